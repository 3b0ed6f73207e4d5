/*
 * Describes the IP info structure with a fixed name, Dublin Core schema and XML format, and builds
 * its three parts. The constructor first gets the structure's id from the SharedManager named by
 * Shared_Implementation, using the IPInfoStructureId entry. It then creates the holder, access
 * type and source parts, each given this structure. getInfoParts returns them in that construction
 * order.
 */
package osid.dr.impl;

import java.util.Map;
import java.util.Vector;

import osid.OsidOwner;
import osid.dr.DigitalRepositoryException;
import osid.dr.InfoStructure;
import osid.shared.Id;
import osid.shared.SharedManager;

public class IPInfoStructure implements InfoStructure {
	private OsidOwner owner = null;
	private Map configuration = null;

	Vector partsVector = new Vector();

	private String displayName = "IP";
	private String description = "Provides information on asset's Intellectual Property Rights";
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

	protected IPInfoStructure(OsidOwner owner, Map configuration) 
								throws DigitalRepositoryException {		
		this.owner = owner;	
		this.configuration = configuration;
		// configuration must not be null. An OsidException while loading the manager or building
		// the id is rethrown with its message.
		try {
			SharedManager sharedManager =(SharedManager)osid.OsidLoader.getManager(
					"osid.shared.SharedManager", 
					(String)configuration.get("Shared_Implementation"), 
					owner);			
			id = sharedManager.getId((String)configuration.get("IPInfoStructureId"));			
		} catch (osid.OsidException oex) {			
			throw new DigitalRepositoryException(oex.getMessage());
		}		
		// Passing this lets each part's getInfoStructure return this object. Each part also looks
		// up its own id from the same configuration, and any failed lookup aborts construction.
		partsVector.addElement(new IPHolderNameInfoPart(owner, configuration, this));
		partsVector.addElement(new IPAccessTypeInfoPart(owner, configuration, this));
		partsVector.addElement(new IPSourceInfoPart(owner, configuration, this));	
	}
	
	public osid.dr.InfoPartIterator getInfoParts() throws DigitalRepositoryException {
		return new InfoPartIterator(partsVector, configuration);
	}

	/**
	 * Returns true for any record, null included.
	 */
	public boolean validateInfoRecord(osid.dr.InfoRecord infoRecord) throws DigitalRepositoryException {
		//placeholder 
		return true;
	}

}
