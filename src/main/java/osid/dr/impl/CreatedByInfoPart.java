/*
 * Describes the mandatory, non-repeatable field of a creation log structure that records the agent
 * who created an asset, flagged as filled in by the repository. The getters return fixed field
 * values, except for the parent structure and the Id, which are set during construction. Unlike
 * the configured parts, it does not look up its Id: the constructor asks a SharedManager, chosen
 * by the "Shared_Implementation" entry, for a new Id on every construction.
 */
package osid.dr.impl;

import java.util.Map;
import java.util.Vector;

import osid.OsidException;
import osid.OsidLoader;
import osid.OsidOwner;
import osid.dr.DigitalRepositoryException;
import osid.dr.InfoPart;
import osid.dr.InfoStructure;
import osid.shared.Id;
import osid.shared.SharedManager;

/** 
 * Class CreatedByInfoPart implements one of the mandatory parts of the
 * Creation Log Info Structure.
 * This class defines the agent who created the asset
 * 
 * 
 */
public class CreatedByInfoPart implements InfoPart
{
	/**
	 * Nothing is ever added to this vector, so getInfoParts passes an empty vector to the
	 * iterator.
	 */
	Vector partsVector = new Vector ();
	InfoStructure creationLogInfoStructure = null;
	
	private OsidOwner owner = null;
	private Map configuration = null;
	private String displayName = "Asset Created By";	
	private String description = "Agent name passed to factory that created this asset in the repositiory";
	private Id id = null;
	private boolean populatedByDR = true;
	private boolean mandatory = true;
	private boolean repeatable = false;
	/**
	 * Field initializers run before the constructor body, when creationLogInfoStructure is still
	 * null, so this is null until the constructor assigns the parent.
	 */
	private InfoStructure infoStructure = creationLogInfoStructure;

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
  
	public boolean isPopulatedByDR () throws DigitalRepositoryException
	{
		return populatedByDR;
	}
  
	public boolean isMandatory () throws DigitalRepositoryException
	{
		return mandatory;
	}
  
	public boolean isRepeatable () throws DigitalRepositoryException
	{
		return repeatable;
	}
  
	public InfoStructure getInfoStructure () throws DigitalRepositoryException
	{
		return infoStructure;
	}
  
	/**
	 * The configuration is read here only for "Shared_Implementation"; it must be non-null, or the
	 * get throws an unchecked exception that the catch does not handle.
	 */
	protected CreatedByInfoPart (OsidOwner owner,
							 			 Map configuration,
							 			 InfoStructure creationLogInfoStructure)
							 			 throws DigitalRepositoryException
	{
		this.owner = owner;
		this.configuration = configuration;
		this.creationLogInfoStructure = creationLogInfoStructure;
		this.infoStructure = creationLogInfoStructure;
		try {
			/** get a Shared Manager as defined by properties, and
			 *  ask it to create a unique id for this partType
		 	 */
			SharedManager sharedManager = (SharedManager)OsidLoader.
				getManager("osid.shared.SharedManager",
						    (String)configuration.get("Shared_Implementation"),
						    owner);
			id = sharedManager.createId();
		} catch (OsidException oex) {
			// Only the message of the OsidException is kept; the original is not attached as a
			// cause.
			throw new DigitalRepositoryException(oex.getMessage());
		}
	}
	
	public osid.dr.InfoPartIterator getInfoParts () throws DigitalRepositoryException
	{
		return new InfoPartIterator (partsVector, configuration);
	}
	
	public boolean validateInfoField (osid.dr.InfoField infoField)
	throws DigitalRepositoryException
	{      
		// Returns true for any field, null included, because the argument is never read.
		return true;
	}
}
