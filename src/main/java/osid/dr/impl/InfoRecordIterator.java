/*
 * Hands out the info records of a Vector in order by casting each element from the shared walker,
 * which throws past the end.
 */
package osid.dr.impl;

import java.util.Map;
import java.util.Vector;

import osid.dr.DigitalRepositoryException;

/**
 * Iterates over the info records of a Vector.
 */
public class InfoRecordIterator extends VectorIterator implements osid.dr.InfoRecordIterator {
	public InfoRecordIterator(Vector vector, Map configuration) {
		super(vector, configuration);
	}

	public osid.dr.InfoRecord next() throws DigitalRepositoryException {
		return (osid.dr.InfoRecord)nextElement();
	}
}
