/*
 * A singleton TimerTask that tracks running MyThread objects under counter-based ids. Its timer
 * fires every two minutes, and each run calls isExpired on every tracked thread, which closes a
 * thread past its lease before it is dropped. close cancels the timer and closes threads still
 * alive.
 */
package net.lanvario.edunet.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class ThreadManager extends TimerTask
{
	 static ThreadManager instance = null;
	 Hashtable threads = null;
	 long id = 0;
	 Timer timer;
	 public synchronized static ThreadManager getInstance() {
	 	if (instance == null) instance = new ThreadManager();
		return instance;	 
	 }
	 
	 /*make sure it is called for each thread*/
	 public synchronized void addThread(MyThread t)
	 {
	 	// Ids stay unique for the manager's lifetime because the counter only grows and the method
	 	// is synchronized.
	 	String tId=String.valueOf(id++);
		t.setId(tId);
	 	threads.put(tId, t);
	 }
	 	 
	 private ThreadManager()	 {
	 	threads = new Hashtable();
		timer = new Timer();
		timer.schedule(this, 120000, 120000);
	 }
	 
	 public void close()
	 {
		timer.cancel();
		Enumeration e = threads.keys();
		while (e.hasMoreElements()) {
			MyThread t = (MyThread) threads.get(e.nextElement());
			if (t.isAlive()) t.close();
		}
	 }
	  
	public synchronized void removeThread(MyThread t)
	{
		threads.remove(t.getThreadId());
	}
  
	 public void run()
	 {
		Enumeration e = threads.keys();
		while (e.hasMoreElements()) {
			MyThread t = (MyThread) threads.get(e.nextElement());
			if (t.isExpired()) threads.remove(t.getThreadId());
		}	 	
	}
}
