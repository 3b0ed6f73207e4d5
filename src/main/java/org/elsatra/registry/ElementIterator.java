package org.elsatra.registry;

import java.util.Collection;
import java.util.Iterator;

/** ElementIterator.
 *
 * Iterates over the elements of a registry.
 */
public class ElementIterator {

	private Iterator iterator;

	/**
	 * Construct an iterator over a collection of elements.
	 * 
	 * @param collection the elements
	 */
	public ElementIterator(Collection collection) {
		// With fail-fast java.util collections, changing the collection after this makes next
		// throw ConcurrentModificationException.
		iterator = collection.iterator();
	}

	/**
	 * @return boolean <code>true</code> if there are more elements
	 */
	public boolean hasNext() {
		return iterator.hasNext();
	}

	/**
	 * @return Object the next element
	 */
	public Object next() {
		// Past the end this throws NoSuchElementException.
		return iterator.next();
	}
}
