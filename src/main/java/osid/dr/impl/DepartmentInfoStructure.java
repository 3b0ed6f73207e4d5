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
 * Class DepartmentInfoStructure implements the Department  metadata
 * set as a Record Structure in this Digital Repository
 * In addition, provides published interfaces to the data.
 * 
 * 
 */
public class DepartmentInfoStructure implements InfoStructure
{
	private OsidOwner owner = null;
	private Map configuration = null;
	
	/**
	 * The constructor fills this with the mission part first, then the link part, and getInfoParts
	 * iterates in that order.
	 */
	Vector partsVector = new Vector ();
	private String displayName = "Academic Department";	
	private String description = "Provides mission statement and link to the department";
	private Id id = null;
	/**
	 * No schema is set, so getSchema returns null and callers must handle that.
	 */
	private String schema = null;
	private String format = "Plain Text";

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
	
	protected DepartmentInfoStructure (OsidOwner owner, Map configuration)
	throws DigitalRepositoryException
	{
		this.owner = owner;
		this.configuration = configuration;
		
		// Unlike the creation log, this id is looked up from the "DepartmentInfoStructureId"
		// entry, not created. A null configuration throws NullPointerException outside the catch.
		try {
			/** get a Shared Manager as defined by properties and
			 * look up the id configured for this structure
			 */
			SharedManager sharedManager = (SharedManager)OsidLoader.
				getManager("osid.shared.SharedManager",
							(String)configuration.get("Shared_Implementation"),
							owner);
								    
			id = sharedManager.getId((String)configuration.get("DepartmentInfoStructureId"));
		} catch (OsidException oex) {
			// Only the message is kept. If the lookup fails, no parts are built.
			throw new DigitalRepositoryException(oex.getMessage());
		}
		
		/** Add all the parts that make up this schema */
		partsVector.addElement (new DepartmentMissionInfoPart (owner,
		                                                    configuration,
							  		                                         this));
			// Each part receives this structure before its constructor has finished. Either part
			// failing its own id lookup aborts this constructor.
			partsVector.addElement (new DepartmentLinkInfoPart (owner,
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
		// Records are never inspected; every record is accepted.
		return true;
	}
}
