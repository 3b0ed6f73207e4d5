/*
 * Builds the creation log structure, which has a fixed display name, description, schema label and
 * format, a newly created Id, and two parts. The constructor first gets the Id from a
 * SharedManager chosen by the "Shared_Implementation" configuration entry. It then constructs a
 * created-by part and a created-date part, passing itself as their parent. getInfoParts exposes
 * those two parts through an InfoPartIterator, and every record passes validation.
 */
package osid.dr.impl;

import java.util.Map;
import java.util.Vector;

import osid.OsidException;
import osid.OsidLoader;
import osid.OsidOwner;
import osid.dr.DigitalRepositoryException;
import osid.dr.InfoStructure;
import osid.shared.Id;
import osid.shared.SharedManager;

/** 
 * Class CreationLogInfoStructure implements the Dublin Core metadata
 * set as a Record Structure in this Digital Repository
 * In addition, provides published interfaces to the data.
 * 
 * 
 */
public class CreationLogInfoStructure implements InfoStructure
{
	private OsidOwner owner = null;
	private Map configuration = null;
	
	/**
	 * Filled only in the constructor, with the created-by part first and the created-date part
	 * second; that insertion order is the order the vector hands to the iterator.
	 */
	Vector partsVector = new Vector ();
	private String displayName = "Creation Log";	
	private String description = "Provides information on who created and updated assets and when";
	private Id id = null;
	private String schema = "Dublin Core";
	private String format = "XML";

	public String getDisplayName () throws DigitalRepositoryException
	{
		return displayName;
	}
  
	public String getDescription () throws DigitalRepositoryException
	{
		return description;
	}
  
	public Id getId () throws DigitalRepositoryException
	{
		return id;
	}
  
	public String getSchema () throws DigitalRepositoryException
	{
		return schema;
	}
  
	public String getFormat () throws DigitalRepositoryException
	{
		return format;
	}
	
	protected CreationLogInfoStructure (OsidOwner owner, Map configuration)
	throws DigitalRepositoryException
	{
		// The configuration is kept so that getInfoParts can pass it on to the iterator; it is
		// also passed to each part's constructor.
		this.owner = owner;
		this.configuration = configuration;
		
		try {
			/** get a Shared Manager as defined by properties */
			SharedManager sharedManager = (SharedManager)OsidLoader.
			getManager("osid.shared.SharedManager",
					    (String)configuration.get("Shared_Implementation"),
					    owner);
			/** a recordStructure defines its own mandatory id */
			id = sharedManager.createId();
		} catch (OsidException oex) {
			// Only the message is carried over; the original exception is not attached.
			throw new DigitalRepositoryException(oex.getMessage());
		}
		
		/** Add all the parts that make up this schema */
		partsVector.addElement (new CreatedByInfoPart (owner,
		                                                                configuration,
							  		                                                 this));
		partsVector.addElement (new CreatedDateInfoPart (owner,
							  		                                configuration,
							  		                                                 this));
	}
	
	public osid.dr.InfoPartIterator getInfoParts () throws DigitalRepositoryException
	{
		return new InfoPartIterator (partsVector, configuration);
	}
	
	public boolean validateInfoRecord (osid.dr.InfoRecord infoRecord)
	throws DigitalRepositoryException
	{      
		// Returns true for any record, null included, because the argument is never read.
		return true;
	}
}
