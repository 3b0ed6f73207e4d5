package edu.mit.osidimpl.agent.shared;

import java.util.Collection;
import java.util.Iterator;

import org.osid.agent.Agent;
import org.osid.agent.AgentException;

/**
 * Wraps the iterator of a collection. Exhaustion, a non-Agent element or any other failure in
 * nextAgent becomes an AgentException.
 */
public class AgentIterator
    implements org.osid.agent.AgentIterator
{

    private Iterator iterator;

    public AgentIterator(Collection collection) {
	// The iterator is taken once, here. With java.util collections, changing the collection
	// afterwards makes the next nextAgent fail with AgentException.
	iterator = collection.iterator();
    }

    public boolean hasNextAgent()
	throws AgentException
    {
	// The element type is not checked here; a non-Agent element shows up only in nextAgent.
	return iterator.hasNext();
    }

    public Agent nextAgent()
	throws AgentException
    {
	try {
	    return (Agent) iterator.next();
	}
	catch (Exception e) {
	    throw new AgentException("Iterator has no more elements ");
	}
    }
}
