package edu.mit.osidimpl.repository.file;

import edu.mit.osidimpl.repository.shared.SerializableInputStream;

import java.io.Serializable;

import org.osid.filing.ByteStore;
import org.osid.filing.FilingException;
import org.osid.repository.RepositoryException;

/**
 * The content of a file. Its value is a SerializableInputStream over the bytes as they are when
 * the value is asked for.
 */
public class Part
    implements org.osid.repository.Part
{
    private ByteStore byteStore;

    Part(ByteStore byteStore)
    {
	this.byteStore = byteStore;
    }

    public Serializable getValue()
	throws RepositoryException
    {
	try {
	    // Each call reads the byte store again and gives a new stream, so the value shows writes
	    // made since the last call.
	    return new SerializableInputStream(byteStore.read());
	}
	catch (FilingException fe) {
	    throw new RepositoryException("Operation failed ");
	}
    }
}
