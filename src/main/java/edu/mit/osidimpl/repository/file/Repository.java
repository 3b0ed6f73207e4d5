package edu.mit.osidimpl.repository.file;

import edu.mit.osidimpl.repository.shared.Id;
import edu.mit.osidimpl.repository.shared.RepositoryType;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import org.osid.filing.ByteStore;
import org.osid.filing.Cabinet;
import org.osid.filing.CabinetEntry;
import org.osid.filing.CabinetEntryIterator;
import org.osid.filing.FilingException;
import org.osid.repository.AssetIterator;
import org.osid.repository.RepositoryException;
import org.osid.shared.SharedException;
import org.osid.shared.Type;

/**
 * A repository over one cabinet. Each byte store in the cabinet is an asset, except those whose
 * names start with "." such as the .properties that describes the repository. The assets are
 * read from the cabinet anew on every call.
 */
public class Repository
    implements org.osid.repository.Repository
{
    private RepositoryManager manager;
    private Id id;
    private Type type;
    private String displayName;
    private String description;
    private Cabinet cabinet;

    /**
     * The properties are the repository's own keys from its .properties; no caller asks for
     * them, so they are not kept.
     */
    public Repository(RepositoryManager manager,
		      Id id,
		      Type type,
		      String displayName,
		      String description,
		      edu.mit.osidimpl.repository.shared.Properties properties,
		      Cabinet cabinet)
    {
	this.manager = manager;
	this.id = id;
	this.type = type;
	this.displayName = displayName;
	this.description = description;
	this.cabinet = cabinet;
    }

    public org.osid.shared.Id getId()
	throws RepositoryException
    {
	return id;
    }

    public Type getType()
	throws RepositoryException
    {
	return type;
    }

    public String getDisplayName()
	throws RepositoryException
    {
	return displayName;
    }

    public String getDescription()
	throws RepositoryException
    {
	return description;
    }

    public AssetIterator getAssets()
	throws RepositoryException
    {
	manager.logger.logMethod();
	ArrayList assets = new ArrayList();
	try {
	    // Listed anew on every call, so byte stores added to the cabinet show up at once.
	    CabinetEntryIterator cei = cabinet.entries();
	    while (cei.hasNextCabinetEntry()) {
		CabinetEntry ce = cei.nextCabinetEntry();
		// Sub-cabinets and dot-named byte stores are left out, so the .properties never shows as
		// an asset.
		if ((ce instanceof ByteStore) &&
		    !ce.getDisplayName().startsWith(".")) {
		    assets.add(new Asset((ByteStore) ce));
		}
	    }
	}
	catch (FilingException fe) {
	    // The cause is logged here because the thrown exception carries none of it.
	    manager.logger.logError("unable to get assets", fe);
	    throw new RepositoryException("Operation failed ");
	}
	return new edu.mit.osidimpl.repository.shared.AssetIterator(assets);
    }

    /**
     * Throws "Unknown Id" when no asset of this repository has the id.
     */
    public org.osid.repository.Asset getAsset(org.osid.shared.Id assetId)
	throws RepositoryException
    {
	manager.logger.logMethod(assetId);
	if (assetId == null) {
	    throw new RepositoryException("Null argument");
	}
	// A linear scan of a fresh listing, so each lookup reads the whole cabinet.
	AssetIterator ai = getAssets();
	while (ai.hasNextAsset()) {
	    org.osid.repository.Asset asset = ai.nextAsset();
	    try {
		if (asset.getId().isEqual(assetId)) {
		    return asset;
		}
	    }
	    catch (SharedException se) {
		throw new RepositoryException("Operation failed ");
	    }
	}
	throw new RepositoryException("Unknown Id ");
    }

    /**
     * The properties search: the assets whose display names contain the criteria's text; null
     * criteria match every asset. The search properties are not used.
     */
    public AssetIterator getAssetsBySearch(Serializable searchCriteria,
					   Type searchType,
					   org.osid.shared.Properties searchProperties)
	throws RepositoryException
    {
	manager.logger.logMethod(searchCriteria, searchType, searchProperties);
	if (searchType == null) {
	    throw new RepositoryException("Null argument");
	}
	// Only the properties search type is accepted; any other type gives "Unknown Type".
	if (!searchType.isEqual(RepositoryType.SEARCH.getType())) {
	    throw new RepositoryException("Unknown Type ");
	}
	ArrayList al = new ArrayList();
	AssetIterator ai = getAssets();
	while (ai.hasNextAsset()) {
	    org.osid.repository.Asset asset = ai.nextAsset();
	    if ((searchCriteria == null) ||
		(asset.getDisplayName().indexOf(searchCriteria.toString()) != -1)) {
		al.add(asset);
	    }
	}
	return new edu.mit.osidimpl.repository.shared.AssetIterator(al);
    }

    /**
     * Copies the content of the asset's first part into a new byte store of this repository,
     * named "copy of " and the asset's name, and returns the copy's id. Fails when a byte store
     * of that name is there already.
     */
    public org.osid.shared.Id copyAsset(org.osid.repository.Asset asset)
	throws RepositoryException
    {
	manager.logger.logMethod(asset);
	if (asset == null) {
	    throw new RepositoryException("Null argument");
	}
	// Only the first part of the first record is copied.
	Serializable value = asset.getRecords().nextRecord().getParts().nextPart().getValue();
	try {
	    // The whole content is held in memory before it is written.
	    byte[] content = ((com.norridor.osidimpl.repository.hive.SerializableInputStream) value)
		.getInputStream().readAllBytes();
	    // A name beginning "copy of " never starts with ".", so the copy is listed as an asset.
	    ByteStore copy = cabinet.createByteStore("copy of " + asset.getDisplayName());
	    copy.write(content);
	    return copy.getId();
	}
	catch (IOException ie) {
	    manager.logger.logError("unable to read asset", ie);
	    throw new RepositoryException("Operation failed ");
	}
	catch (FilingException fe) {
	    manager.logger.logError("unable to copy asset", fe);
	    throw new RepositoryException("Operation failed ");
	}
    }
}
