/*
 * Hands out the repositories of a Vector in order, casting each element from the shared walker;
 * calling next past the last one throws.
 */
package osid.dr.impl;

import java.util.Map;
import java.util.Vector;

import osid.dr.DigitalRepositoryException;

/**
 * Iterates over the digital repositories of a Vector.
 */
public class DigitalRepositoryIterator extends VectorIterator implements osid.dr.DigitalRepositoryIterator {
	public DigitalRepositoryIterator(Vector vector, Map configuration) {
		super(vector, configuration);
	}

	public osid.dr.DigitalRepository next() throws DigitalRepositoryException {
		return (osid.dr.DigitalRepository)nextElement();
	}
}
