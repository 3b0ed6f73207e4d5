/*
 * Hands out the assets of a Vector in order, casting each element taken from the shared walker,
 * which throws past the end.
 */
package osid.dr.impl;

import java.util.Map;
import java.util.Vector;

import osid.dr.DigitalRepositoryException;

/**
 * Iterates over the assets of a Vector.
 */
public class AssetIterator extends VectorIterator implements osid.dr.AssetIterator {
	public AssetIterator(Vector vector, Map configuration) {
		super(vector, configuration);
	}

	public osid.dr.Asset next() throws DigitalRepositoryException {
		return (osid.dr.Asset)nextElement();
	}
}
