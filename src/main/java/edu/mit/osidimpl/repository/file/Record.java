/*
 * Serves a file's content as the parts of a record. Every getParts call wraps a new one-item list
 * in the shared PartIterator.
 */
package edu.mit.osidimpl.repository.file;

import java.util.ArrayList;

import org.osid.filing.ByteStore;
import org.osid.repository.PartIterator;
import org.osid.repository.RepositoryException;

/**
 * The plain-content record of a file: one part, the content.
 */
public class Record
    implements org.osid.repository.Record
{
    private ByteStore byteStore;

    Record(ByteStore byteStore)
    {
	this.byteStore = byteStore;
    }

    public PartIterator getParts()
	throws RepositoryException
    {
	ArrayList parts = new ArrayList();
	// The Part reads the byte store only when its value is asked for.
	parts.add(new Part(byteStore));
	return new edu.mit.osidimpl.repository.shared.PartIterator(parts);
    }
}
