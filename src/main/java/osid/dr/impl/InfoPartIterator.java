/*
 * Hands out the info parts of a Vector in order by casting each element from the shared walker,
 * which throws past the end.
 */
package osid.dr.impl;

import java.util.Map;
import java.util.Vector;

import osid.dr.DigitalRepositoryException;

/**
 * Iterates over the info parts of a Vector.
 */
public class InfoPartIterator extends VectorIterator implements osid.dr.InfoPartIterator {
	public InfoPartIterator(Vector vector, Map configuration) {
		super(vector, configuration);
	}

	public osid.dr.InfoPart next() throws DigitalRepositoryException {
		return (osid.dr.InfoPart)nextElement();
	}
}
