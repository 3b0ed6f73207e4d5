package osid.dbc.impl;

import java.io.Serializable;

import osid.shared.SharedException;

/**
 *  An implementation of the ByteValueIterator interface over a byte array.
 */
public class ByteValueIterator implements osid.shared.ByteValueIterator, Serializable {
	private byte[] bytes = null;

	public ByteValueIterator() {
	}

	/**
	 * Returns an iterator over the given bytes, or null for SQL NULL.
	 */
	public osid.shared.ByteValueIterator toIterator(byte[] bytes) throws SharedException {
		// Null stays null, so SQL NULL is kept apart from an empty array.
		if (null == bytes)
			return null;
		ByteValueIterator iterator = new ByteValueIterator();
		// The array is not copied; later changes to it show through.
		iterator.bytes = bytes;
		return iterator;
	}
}
