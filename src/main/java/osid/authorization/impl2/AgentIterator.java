package osid.authorization.impl2;

import java.util.ArrayList;
import java.util.Iterator;

import osid.shared.Agent;
import osid.shared.SharedException;

/**
 *
 * AgentIterator implementation.  Iterates over the Agent objects placed in
 * the ArrayList passed into the constructor.
 */
public class AgentIterator 
	implements osid.shared.AgentIterator {

	private Iterator it = null;

	public AgentIterator(ArrayList list) 
	throws SharedException {

		// The list is not copied; changing it after this point makes next throw
		// ConcurrentModificationException.
		this.it = list.iterator();
	}


	public boolean hasNext() 
	throws SharedException {

		return it.hasNext();
	}


	public Agent next() 
	throws SharedException {

		return (Agent)it.next();
	}
}
