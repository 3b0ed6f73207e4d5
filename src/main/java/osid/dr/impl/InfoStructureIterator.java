/*
 * Hands out the info structures of a Vector in order, casting each element from the shared walker;
 * calling next past the end throws.
 */
package osid.dr.impl;

import java.util.Map;
import java.util.Vector;

import osid.dr.DigitalRepositoryException;

/**
 * Iterates over the info structures of a Vector.
 */
public class InfoStructureIterator extends VectorIterator implements osid.dr.InfoStructureIterator {
	public InfoStructureIterator(Vector vector, Map configuration) {
		super(vector, configuration);
	}

	public osid.dr.InfoStructure next() throws DigitalRepositoryException {
		return (osid.dr.InfoStructure)nextElement();
	}
}
