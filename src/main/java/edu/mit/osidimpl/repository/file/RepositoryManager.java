/*
 * Serves OSID repositories stored as sub-directories of one configured directory, reached through
 * a filing manager loaded at start-up. initialize must run first: it loads the FilingManager named
 * by the filing_osid setting and resolves the root cabinet from the directory setting, and the
 * other methods use that root, the logger and the directory. Each sub-cabinet holding a readable
 * .properties file is one repository; createRepository writes that file and
 * makeRepositoryFromCabinetEntry reads it back. Lookups by type, by id or by asset all rescan the
 * root through getRepositories, so each call reflects what is on disk at that moment.
 */
package edu.mit.osidimpl.repository.file;

import edu.mit.osidimpl.manager.OsidLogger;
import edu.mit.osidimpl.manager.OsidManagerWithCascadingPropertiesAndLogging;
import edu.mit.osidimpl.repository.shared.Id;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

import org.osid.OsidContext;
import org.osid.OsidException;
import org.osid.OsidLoader;
import org.osid.filing.Cabinet;
import org.osid.filing.CabinetEntry;
import org.osid.filing.CabinetEntryIterator;
import org.osid.filing.FilingException;
import org.osid.filing.FilingManager;
import org.osid.repository.AssetIterator;
import org.osid.repository.RepositoryException;
import org.osid.repository.RepositoryIterator;
import org.osid.shared.LongValueIterator;
import org.osid.shared.SharedException;
import org.osid.shared.Type;
import org.osid.shared.TypeIterator;
import org.elsatra.registry.OsidTypeRegistry;

public class RepositoryManager
    extends OsidManagerWithCascadingPropertiesAndLogging
    implements org.osid.repository.RepositoryManager 
{
    /**
     * Set only by initialize; root is the cabinet for the configured directory and the parent of
     * every repository cabinet.
     */
    FilingManager filingMgr;
    Cabinet root;
    OsidLogger logger;
    /**
     * Path from configuration, used as the parent directory when createRepository writes a new
     * .properties file.
     */
    private String directory;

    /**
     * Settings come from getConfiguration. A missing filing_osid value or a missing directory both
     * end in an OsidException, so a successful return leaves filingMgr and root set.
     */
    protected void initialize() throws OsidException {

	logger = this.getLogger();
	logger.logDebug("initializing edu.mit.osidimpl.repository.file.RepositoryManager");

	// get configuration
	String property = this.getConfiguration("directory");
	if (property != null) {
	    directory = property;
	    logger.logTrace("directory=" + directory);
	}
	property = this.getConfiguration("filing_osid");
	if (property != null) {
	
	    // load FilingManager
	    try {
		// The filing_osid value is passed to OsidLoader as the implementation to load, with an
		// empty context and empty properties.
		filingMgr = (FilingManager) 
		    OsidLoader.getManager("org.osid.filing.FilingManager", 
					  property, new OsidContext(), 
					  new Properties());
	    }
	    catch (OsidException oe) {
		logger.logCritical("cannot load FilingManager: " + 
				   oe.getMessage());
		throw new OsidException("Operation failed ");
	    }
	    
	    // get root cabinet
	    if (directory == null) {
		logger.logCritical("repository directory not set");
		throw new OsidException("Configuration error");
	    }
	    // The root is addressed as a file: Id, e.g. directory /data/repos gives file:/data/repos.
	    // The directory check runs only after the manager has loaded, so an unset directory is
	    // reported only once filing_osid resolves.
	    Id id = new Id("file:" + directory);
	    try {
		root = (Cabinet) filingMgr.getCabinetEntry(id);
	    }
	    catch (FilingException fe) {
		logger.logCritical("cannot get cabinet for " + directory);
		throw new OsidException("Operation failed ");
	    }
	    catch (ClassCastException cce) {
		// The entry was found but is not a Cabinet, so it cannot serve as the root.
		logger.logCritical(directory + " is not a directory");
		throw new OsidException("Configuration error");
	    }
	}
	else {
	    logger.logCritical("cannot load FilingManager: config not set");
	    throw new OsidException("Configuration error");
	}
    }

    /**
     * Creates a sub-cabinet named displayName under root, with the .properties that lists it
     * again: its id is displayName. Properties start empty.
     */
    public org.osid.repository.Repository createRepository(
					  String displayName,
					  String description,
			                  Type repositoryType) 
	                          throws RepositoryException
    {
	logger.logMethod(displayName, description);
	Cabinet nc;
	try {
	    // The cabinet is named displayName, so the .properties path below is
	    // directory/displayName/.properties, e.g. /data/repos/books/.properties.
	    nc = root.createCabinet(displayName);
	}
	catch (FilingException fe) {
	    logger.logError("unable to create repository " + displayName, fe);
	    throw new RepositoryException("Operation failed ");
	}
	// These four dot-prefixed keys are the ones makeRepositoryFromCabinetEntry requires. .id is
	// displayName, so the repository is later found with new Id(displayName).
	// Properties.setProperty throws NullPointerException on a null value, so a null description
	// fails here.
	Properties properties = new Properties();
	properties.setProperty(".id", displayName);
	properties.setProperty(".type", logger.typeToString(repositoryType));
	properties.setProperty(".description", description);
	properties.setProperty(".display_name", displayName);
	try (FileOutputStream out =
		 new FileOutputStream(new File(directory, displayName + "/.properties"))) {
	    properties.store(out, null);
	}
	catch (IOException ie) {
	    logger.logError("unable to write properties of repository " + displayName, ie);
	    throw new RepositoryException("Operation failed ");
	}
	// The new repository gets an empty property map, matching a freshly written file that has no
	// keys without a leading dot.
	Id id = new Id(displayName);
	return new Repository(this, 
				       id, 
				       repositoryType, 
				       displayName, 
				       description,
				       new edu.mit.osidimpl.repository.shared.Properties(new HashMap()),
				       nc);
    }


    public void deleteRepository(org.osid.shared.Id repositoryId) 
	                         throws RepositoryException
    {
	logger.logMethod(repositoryId);
	return;
    }


    public RepositoryIterator getRepositories() 
	                          throws RepositoryException
    {
	logger.logMethod();
	CabinetEntryIterator cei;
	try {
	    cei = root.entries();
	}
	catch (FilingException fe) {
	    logger.logError("unable to get repositories", fe);
	    throw new RepositoryException("Operation failed ");
	}

	ArrayList repositories = new ArrayList();
	
	// A FilingException while stepping through the entries aborts the whole call, whereas a
	// failure to build one repository only skips that entry.
	try {
	
	    while (cei.hasNextCabinetEntry()) {
		org.osid.repository.Repository rep;
		try {
		    // Each entry is rebuilt from its .properties file on every call, so two calls return
		    // distinct Repository objects for the same directory.
		    rep = makeRepositoryFromCabinetEntry(
					cei.nextCabinetEntry());
		}
		catch (RepositoryException re) {
		    logger.logWarning("skipping repository");
		    continue;
		}
		// entries that are not cabinets yield no repository
		if (rep != null) {
		    repositories.add(rep);
		}
	    }
	}
	catch (FilingException fe) {
	    logger.logError("problem getting cabinet entries", fe);
	    throw new RepositoryException("Operation failed ");
	}
	return new edu.mit.osidimpl.repository.shared.RepositoryIterator(
				repositories);
    }

    public RepositoryIterator getRepositoriesByType(Type repositoryType) 
	                          throws RepositoryException
    {
	logger.logMethod(repositoryType);
	if (repositoryType == null) {
	    throw new RepositoryException("Null argument");
	}
	// Filters the full list with Type.isEqual; a failure reading any repository's type fails the
	// whole call instead of skipping that repository.
	RepositoryIterator ri = this.getRepositories();
	ArrayList al = new ArrayList();
	try {
	    while (ri.hasNextRepository()) {
		org.osid.repository.Repository r = ri.nextRepository();
		if (r.getType().isEqual(repositoryType)) {
		    al.add(r);
		}
	    }
	}
	catch (RepositoryException re) {
	    logger.logError("unable to get repositories from iterator", re);
	    throw new RepositoryException("Operation failed ");
	}
	return new edu.mit.osidimpl.repository.shared.RepositoryIterator(al);
    }

    public org.osid.repository.Repository getRepository(org.osid.shared.Id repositoryId) 
	                          throws RepositoryException
    {
	logger.logMethod(repositoryId);
	if (repositoryId == null) {
	    throw new RepositoryException("Null argument");
	}
	// Linear scan comparing Ids with isEqual; the first match wins, so when two cabinets share an
	// .id value only the first one listed is ever returned.
	RepositoryIterator ri = this.getRepositories();
	try {
	    while (ri.hasNextRepository()) {
		org.osid.repository.Repository r = ri.nextRepository();
		try {
		    if (r.getId().isEqual(repositoryId)) {
			return r;
		    }
		}
		catch (SharedException se) {
		    // This exception is caught by the handler below, logged, and replaced by another
		    // Operation failed.
		    throw new RepositoryException("Operation failed ");
		}
	    }
	}
	catch (RepositoryException re) {
	    logger.logError("unable to get repositories from iterator", re);
	    throw new RepositoryException("Operation failed ");
	}
	// Reached when no repository matches, including when there are none at all.
	throw new RepositoryException("Unknown Id ");
    }


    public org.osid.repository.Asset getAsset(org.osid.shared.Id assetId) 
	                          throws RepositoryException
    {
	logger.logMethod(assetId);
	if (assetId == null) {
	    throw new RepositoryException("Null argument");
	}
	RepositoryIterator ri = this.getRepositories();
	try {
	    while (ri.hasNextRepository()) {
		try {
		    // Each repository is asked in turn and the first that returns without throwing wins. A
		    // RepositoryException from nextRepository or getAsset counts as not found there.
		    return ri.nextRepository().getAsset(assetId);
		}
		catch (RepositoryException re) {
		    // keep looking
		}
	    }
	}
	catch (RepositoryException re) {
	    logger.logError("unable to get repositories from iterator", re);
	    throw new RepositoryException("Operation failed ");
	}
	throw new RepositoryException("Unknown Id ");
    }


    public org.osid.repository.Asset getAssetByDate(org.osid.shared.Id assetId, 
					 long date) 
	                          throws RepositoryException
    {
	logger.logMethod("UNIMPLEMENTED");
	throw new RepositoryException("Unimplemented method ");
    }

    public LongValueIterator getAssetDates(org.osid.shared.Id assetId) 
	                          throws RepositoryException
    {
	logger.logMethod("UNIMPLEMENTED");
	throw new RepositoryException("Unimplemented method ");
    }


    public AssetIterator getAssetsBySearch(org.osid.repository.Repository[] repositories,
				Serializable searchCriteria, 
				Type searchType, 
				org.osid.shared.Properties searchProperties) 
	                          throws RepositoryException
    {
	logger.logMethod(repositories, searchCriteria, searchType, 
			 searchProperties);
	if ((repositories == null) ||
	    (searchType == null)) {
	    throw new RepositoryException("Null argument");
	}
	// Results from every repository are merged into one list in array order; searchCriteria and
	// searchProperties are passed on unchecked.
	ArrayList al = new ArrayList();
	for (int i=0; i<repositories.length; i++) {
	    // A null element in the array throws NullPointerException at the search call below.
	    org.osid.repository.Repository repository = repositories[i];
	    try {
		AssetIterator assets = 
		    repository.getAssetsBySearch(searchCriteria, 
						 searchType,
						 searchProperties);
		try {
		    while (assets.hasNextAsset()) {
			al.add(assets.nextAsset());
		    }
		}
		catch (RepositoryException re) {
		    // A failure while draining one repository's results keeps the assets already collected
		    // and moves on to the next repository, whereas a failed search call aborts everything.
		    logger.logError("unable to get assets from iterator", re);
		}
	    }
	    catch (RepositoryException re) {
		logger.logError("unable to search repository", re);
		throw new RepositoryException("Operation failed ");
	    }
	}
	return new edu.mit.osidimpl.repository.shared.AssetIterator(al);
    }


    public org.osid.shared.Id copyAsset(org.osid.repository.Repository repository,
			     org.osid.shared.Id assetId) 
	                          throws RepositoryException
    {
	logger.logMethod(repository, assetId);
	if ((repository == null) ||
	    (assetId == null)) {
	    throw new RepositoryException("Null argument");
	}
	// The asset is looked up in any repository and copied into the given one.
	return repository.copyAsset(getAsset(assetId));
    }

    public TypeIterator getRepositoryTypes() throws RepositoryException
    {
	logger.logMethod();
	RepositoryIterator ri = this.getRepositories();
	ArrayList al = new ArrayList();
	try {
	    while (ri.hasNextRepository()) {
		org.osid.repository.Repository r = ri.nextRepository();
		try {
		    // Duplicates are found with ArrayList.contains, which relies on equals instead of
		    // Type.isEqual. A repository whose type cannot be read is left out.
		    if (!al.contains(r.getType())) {
			al.add(r.getType());
		    }
		}
		catch (RepositoryException re) {
		    // skip
		}
	    }
	}
	catch (RepositoryException re) {
	    logger.logError("unable to get repositories from iterator", re);
	    throw new RepositoryException("Operation failed ");
	}
	return new edu.mit.osidimpl.repository.shared.TypeIterator(al);
    }


    /**
     * Returns null, not an exception, for an entry that is not a Cabinet; getRepositories relies
     * on that to skip such entries.
     */
    private org.osid.repository.Repository makeRepositoryFromCabinetEntry(CabinetEntry ce) 
	                          throws RepositoryException
    {
	Cabinet c;
	try {
	    c = (Cabinet) ce;
	}
	catch (ClassCastException cce) {
	    try {
		// If the display name cannot be read, only the warning is lost; the entry is still
		// skipped.
		logger.logWarning(ce.getDisplayName() + " not a cabinet", cce);
	    }
	    catch (FilingException fe) {}
	    return null;
	}
	String path;
	try {
	    path = ce.getId().getIdString();
	}
	catch (SharedException se) {
	    logger.logError("unable to get id from cabinet entry");
	    throw new RepositoryException("Operation failed ");
	}
	// When the Id string carries the file: prefix, dropping its 5 characters gives the path, e.g.
	// file:/data/repos/books becomes /data/repos/books and the file read is
	// /data/repos/books/.properties.
	if (path.startsWith("file:")) {
	    path = path.substring(5);
	}
	Properties properties = new Properties();
	try (FileInputStream in =
		 new FileInputStream(new File(path + "/.properties"))) {
	    properties.load(in);
	}
	catch (IOException ie) {
	    logger.logWarning("cannot get properties for " + path, ie);
	    throw new RepositoryException("Operation failed ");
	}
	// All four dot-prefixed keys must be present. A missing one, or a .type the registry cannot
	// turn into a Type, throws, and getRepositories turns that into a skipped entry.
	String idStr = properties.getProperty(".id");
	if (idStr == null) {
	    logger.logError("unable to get id for " + path);
	    throw new RepositoryException("Operation failed ");
	}
	Id id = new Id(idStr);
	Type type = OsidTypeRegistry.makeType(properties.getProperty(".type"));
	if (type == null) {
	    logger.logError("unable to make type for " + path);
	    throw new RepositoryException("Operation failed ");
	}

	String description = properties.getProperty(".description");
	if (description == null) {
	    logger.logError("unable to get description for " + path);
	    throw new RepositoryException("Operation failed ");
	}
	String displayName = properties.getProperty(".display_name");
	if (displayName == null) {
	    logger.logError("unable to get display name for " + path);
	    throw new RepositoryException("Operation failed ");
	}
	HashMap map = new HashMap();
	Enumeration propertyNames = properties.propertyNames();
	while (propertyNames.hasMoreElements()) {
	    String name = (String) propertyNames.nextElement();
	    // Dot-prefixed keys hold the repository's own fields and are left out; the rest become its
	    // properties, e.g. a file with .id=books and owner=lib yields the map {owner=lib}.
	    if (name.startsWith(".")) {
		continue;
	    }
	    map.put(name, properties.getProperty(name));
	}
	return new Repository(this,
			      id,
			      type,
			      displayName,
			      description,
			      new edu.mit.osidimpl.repository.shared.Properties(map),
			      c);
    }
}
