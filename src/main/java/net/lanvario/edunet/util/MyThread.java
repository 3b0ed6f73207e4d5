/*
 * Base class for worker threads that stay registered with ThreadManager while runThread executes.
 * Each carries a lease, two minutes by default, which the manager checks through isExpired. close
 * takes effect once: it clears execute, interrupts the thread and calls clean.
 */
package net.lanvario.edunet.util;

public abstract class MyThread extends Thread 
{
	protected boolean execute = true, isClose = false;
	long ttl = System.currentTimeMillis() + 120000;
	String threadId = null; //used by ThreadManager
	
	public abstract void runThread();
	public abstract void clean();
	
	public void setId(String id) { threadId = id;}
	public void run() {
		ThreadManager tm = ThreadManager.getInstance();
		tm.addThread(this);	
		runThread();
		tm.removeThread(this);
		execute = false;
		isClose = true;
	}
	
	public String getThreadId() { return threadId;}
	public void close(){
		if (!isClose) {
			execute = false;	
			interrupt();
			isClose = true;
			clean();
		}		
	}
	public void renewLease() { ttl = System.currentTimeMillis() + 120000;}
	public void renewLease(long millisecond) { ttl = System.currentTimeMillis() + millisecond;}
	public boolean isExpired(){ 
		if (System.currentTimeMillis() > ttl) {
			close();
			return true;
		}
		else return false;
	}
}
