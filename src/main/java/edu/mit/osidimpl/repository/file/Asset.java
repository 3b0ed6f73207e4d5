package edu.mit.osidimpl.repository.file;

import java.util.ArrayList;

import org.osid.filing.ByteStore;
import org.osid.filing.FilingException;
import org.osid.repository.RecordIterator;
import org.osid.repository.RepositoryException;
import org.osid.shared.Id;

/**
 * A file of a repository's cabinet. Its id and name are the byte store's; its one record holds
 * the content.
 */
public class Asset
    implements org.osid.repository.Asset
{
    private ByteStore byteStore;

    Asset(ByteStore byteStore)
    {
	this.byteStore = byteStore;
    }

    public String getDisplayName()
	throws RepositoryException
    {
	try {
	    return byteStore.getDisplayName();
	}
	catch (FilingException fe) {
	    // The FilingException's message is not carried into the RepositoryException.
	    throw new RepositoryException("Operation failed ");
	}
    }

    public Id getId()
	throws RepositoryException
    {
	// Taken straight from the byte store, which is what Repository.getAsset compares ids against.
	return byteStore.getId();
    }

    public RecordIterator getRecords()
	throws RepositoryException
    {
	ArrayList records = new ArrayList();
	// A new Record over the same byte store on each call.
	records.add(new Record(byteStore));
	return new edu.mit.osidimpl.repository.shared.RecordIterator(records);
    }
}
