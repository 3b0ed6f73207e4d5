/*
 * Adapts a ByteValueIterator into a java.io.InputStream that yields one byte per read call.
 * available reports 1 while the iterator has a value and 0 at the end, and every read form checks
 * it first.
 */
package edu.mit.osidimpl.repository.shared;

import java.io.IOException;

import org.osid.shared.ByteValueIterator;
import org.osid.shared.SharedException;

public class InputStream
    extends java.io.InputStream
{

    private ByteValueIterator bvi;

    public InputStream(ByteValueIterator bvi) {
	this.bvi = bvi;
    }

    public int available()
	throws java.io.IOException
    {
	try {
	    if (!bvi.hasNextByteValue()) {
		return 0;
	    }
	    else {
		return 1;
	    }
	}
	catch (SharedException se) {
	    throw new java.io.IOException("cannot get next value");
	}
    }

    public void close() {
	return;
    }

    public boolean markSupported() {
	return false;
    }

    public int read()
	throws java.io.IOException
    {
	try {
	    if (available() > 0) {
		return bvi.nextByteValue();
	    }
	}
	catch (SharedException se) {
	    throw new java.io.IOException("cannot get next value");
	}
	// At the end of the data this throws IOException; the array forms check available first and
	// return -1 instead.
	throw new java.io.IOException("no more");
    }

    public int read(byte[] b)
	throws java.io.IOException
    {
	if (available() == 0) {
	    return -1;
	}
	// XXX ignores rest of b[] (!)
	b[0] = (byte) read();
	return 1;
    }

    public int read(byte[] b, int off, int len)
	throws java.io.IOException
    {
	if (available() == 0) {
	    return -1;
	}
	// Checked after available, so at the end of the data even a zero-length read returns -1.
	if (len == 0) {
	    return 0;
	}
	// XXX ignores rest of b[] (!)
	b[off] = (byte)read();
	return 1;
    }

    /**
     * Reads one byte at a time and returns how many it read, stopping quietly at the end: with 3
     * bytes left, skip(5) returns 3.
     */
    public long skip(long n) {
	int i=0;
	try {
	for (i=0; i<n; i++) {
	    read();
	}
	}
	catch (java.io.IOException ie) {}

	return i;
    }
}
