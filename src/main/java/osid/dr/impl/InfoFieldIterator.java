/*
 * Hands out the info fields of a Vector in order by casting each element from the shared walker,
 * which throws past the end.
 */
package osid.dr.impl;

import java.util.Map;
import java.util.Vector;

import osid.dr.DigitalRepositoryException;

/**
 * Iterates over the info fields of a Vector.
 */
public class InfoFieldIterator extends VectorIterator implements osid.dr.InfoFieldIterator {
	public InfoFieldIterator(Vector vector, Map configuration) {
		super(vector, configuration);
	}

	public osid.dr.InfoField next() throws DigitalRepositoryException {
		return (osid.dr.InfoField)nextElement();
	}
}
