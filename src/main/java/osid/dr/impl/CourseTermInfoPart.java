/*
 * Describes one optional, non-repeatable field of a course info structure, labelled as the
 * academic term, whose value callers supply. Its name, description and flags are fixed field
 * values that the getters return as they are. At construction the part stores its parent
 * structure, loads a SharedManager named by the "Shared_Implementation" configuration entry, and
 * looks up its Id from the string under "CourseTermInfoPartId". It has no sub-parts and approves
 * every field.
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
 * Class CourseTermInfoPart implements one of the parts of the
 * Info Structure defined for Course assets.
 * This class defines Course Term
 * 
 * 
 */
public class CourseTermInfoPart implements InfoPart
{
	/**
	 * Never filled in this class, so getInfoParts always wraps an empty vector.
	 */
	Vector partsVector = new Vector ();
	InfoStructure courseInfoStructure = null;
	
	private OsidOwner owner = null;
	private Map configuration = null;
	private String displayName = "Course Term";	
	private String description = "Academic Term for the course";
	private Id id = null;
	private boolean populatedByDR = false;
	private boolean mandatory = false;
	private boolean repeatable = false;
	/**
	 * Evaluated before the constructor body, while courseInfoStructure is still null, so this
	 * begins null and is linked to the parent only by the constructor's assignment.
	 */
	private InfoStructure infoStructure = courseInfoStructure;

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
	 * Requires a non-null configuration whose values are Strings; a null map or a non-String value
	 * throws an unchecked exception that is not turned into a DigitalRepositoryException.
	 */
	protected CourseTermInfoPart (OsidOwner owner,
							 			 Map configuration,
							 			 InfoStructure courseInfoStructure)
							 			 throws DigitalRepositoryException
	{
		this.owner = owner;
		this.configuration = configuration;
		this.courseInfoStructure = courseInfoStructure;
		this.infoStructure = courseInfoStructure;
		try {
			/** get a Shared Manager as defined by properties, and
			 *  ask it for the id configured for this partType
		 	 */
			SharedManager sharedManager = (SharedManager)OsidLoader.
				getManager("osid.shared.SharedManager",
						    (String)configuration.get("Shared_Implementation"),
						    owner);
			id = sharedManager.getId((String)configuration.get("CourseTermInfoPartId"));
		} catch (OsidException oex) {
			// Only the message crosses over; the original exception's type and stack trace are
			// dropped.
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
		/** No validation is performed; every field is accepted. */
      
		return true;
	}
}
