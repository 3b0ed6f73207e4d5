/*
 * Wraps a ByteValueIterator in one stream created in the constructor. Every getInputStream call
 * returns that same stream, so callers share its read position.
 */
package edu.mit.osidimpl.repository.shared;

import org.osid.shared.ByteValueIterator;

public class SerializableInputStream
    implements com.norridor.osidimpl.repository.hive.SerializableInputStream {

    private java.io.InputStream is;

    public SerializableInputStream(ByteValueIterator bvi) {
	is = new InputStream(bvi);
    }

    public java.io.InputStream getInputStream() {
	return is;
    }
}
