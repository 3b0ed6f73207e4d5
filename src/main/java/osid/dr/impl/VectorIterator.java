package osid.dr.impl;

import java.util.Map;
import java.util.Vector;

import osid.dr.DigitalRepositoryException;

/**
 * Base of the iterators of this package. It walks the caller's Vector without copying it; the
 * configuration is only carried.
 */
abstract class VectorIterator {
	private Vector vector = new Vector();
	private Map configuration = null;
	/**
	 * Position of the next element; starts at 0 and only grows.
	 */
	private int i = 0;

	VectorIterator(Vector vector, Map configuration) {
		this.vector = vector;
		this.configuration = configuration;
	}

	public boolean hasNext() throws DigitalRepositoryException {
		// Size is read on each call, so elements added during the walk are reached.
		return i < vector.size();
	}

	Object nextElement() throws DigitalRepositoryException {
		if (i >= vector.size())
			throw new DigitalRepositoryException("Iterator has no more elements ");
		// Returns element i, then moves on.
		return vector.elementAt(i++);
	}
}
