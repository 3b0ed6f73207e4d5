/*
 * Describes the image info structure with a fixed name, Dublin Core schema and XML format, and
 * builds its two parts. The constructor gets the SharedManager named by Shared_Implementation,
 * builds the id from the ImageInfoStructureId entry, and then creates the size and small parts,
 * each given this structure. getInfoParts returns them in that order.
 */
package osid.dr.impl;

import java.util.Map;
import java.util.Vector;

import osid.OsidOwner;
import osid.dr.DigitalRepositoryException;
import osid.dr.InfoStructure;
import osid.shared.Id;
import osid.shared.SharedManager;

public class ImageInfoStructure implements InfoStructure {
	private OsidOwner owner = null;
	private Map configuration = null;

	Vector partsVector = new Vector();

	private String displayName = "Image";
	private String description = "Provides information images";
	private Id id = null;
	private String schema = "Dublin Core"; 
	private String format = "XML"; 

	public String getDisplayName() throws DigitalRepositoryException {
		return displayName;
	}

	public String getDescription() throws DigitalRepositoryException {
		return description;
	}

	public Id getId() throws DigitalRepositoryException {
		return id;
	}

	public String getSchema() throws DigitalRepositoryException {
		return schema;
	}

	public String getFormat() throws DigitalRepositoryException {
		return format;
	}

	protected ImageInfoStructure(OsidOwner owner, Map configuration) 
								throws DigitalRepositoryException {		
		this.owner = owner;	
		this.configuration = configuration;
		// configuration must be non-null because get is called on it. Any OsidException while
		// loading the manager or making the id is rethrown with its message.
		try {
			SharedManager sharedManager =(SharedManager)osid.OsidLoader.getManager(
					"osid.shared.SharedManager", 
					(String)configuration.get("Shared_Implementation"), 
					owner);			
			id = sharedManager.getId((String)configuration.get("ImageInfoStructureId"));			
		} catch (osid.OsidException oex) {			
			throw new DigitalRepositoryException(oex.getMessage());
		}		
		// The id is set before the parts are built. Passing this ties each part to this structure,
		// and a part that throws aborts construction.
		partsVector.addElement(new ImageSizeInfoPart(owner, configuration, this));
		partsVector.addElement(new ImageSmallInfoPart(owner, configuration, this));	
	}
	
	public osid.dr.InfoPartIterator getInfoParts() throws DigitalRepositoryException {
		return new InfoPartIterator(partsVector, configuration);
	}

	/**
	 * Returns true for any record, including null.
	 */
	public boolean validateInfoRecord(osid.dr.InfoRecord infoRecord) throws DigitalRepositoryException {
		//placeholder 
		return true;
	}

}
