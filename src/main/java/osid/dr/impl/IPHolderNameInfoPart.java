/*
 * Describes the IP holder part of the IP info structure: a fixed name and description, flags set
 * to not filled by the repository, optional and repeatable, and an id taken from configuration.
 * The constructor gets a SharedManager through the Shared_Implementation entry and builds the id
 * from the IPHolderNameInfoPartId entry. No code in this class adds to partsVector, so
 * getInfoParts yields an empty iterator unless other package code fills it.
 */
package osid.dr.impl;

import java.util.Map;
import java.util.Vector;

import osid.OsidOwner;
import osid.dr.DigitalRepositoryException;
import osid.dr.InfoPart;
import osid.dr.InfoStructure;
import osid.shared.Id;
import osid.shared.SharedManager;

public class IPHolderNameInfoPart implements InfoPart {
	Vector partsVector = new Vector();
	InfoStructure ipInfoStructure = null;

	private OsidOwner owner = null;
	private Map configuration = null;
	private String displayName = "IP Holder";
	private String description = "Asset's Intellectual Property Rights holder";
	private Id id = null;
	private boolean populatedByDR = false;
	private boolean mandatory = false;
	private boolean repeatable = true;
	/**
	 * This initializer runs before the constructor body, when ipInfoStructure is still null, so it
	 * starts null. The constructor then assigns both fields the given structure.
	 */
	private InfoStructure infoStructure = ipInfoStructure;

	public String getDisplayName() throws DigitalRepositoryException {
		return displayName;
	}

	public String getDescription() throws DigitalRepositoryException {
		return description;
	}

	public Id getId() throws DigitalRepositoryException {
		return id;
	}

	public boolean isPopulatedByDR() throws DigitalRepositoryException {
		return populatedByDR;
	}

	public boolean isMandatory() throws DigitalRepositoryException {
		return mandatory;
	}

	public boolean isRepeatable() throws DigitalRepositoryException {
		return repeatable;
	}

	public InfoStructure getInfoStructure() throws DigitalRepositoryException {
		return infoStructure;
	}


	protected IPHolderNameInfoPart(OsidOwner owner, Map configuration,
			InfoStructure ipInfoStructure) throws DigitalRepositoryException {
		this.owner = owner;
		this.configuration = configuration;
		this.ipInfoStructure = ipInfoStructure;					
		this.infoStructure = ipInfoStructure;
		// configuration must be non-null since get is called on it. An OsidException from loading
		// the manager or creating the id is rethrown carrying the same message.
		try {
			SharedManager sharedManager =(SharedManager)osid.OsidLoader.getManager(
					"osid.shared.SharedManager", 
					(String)configuration.get("Shared_Implementation"), 
					owner);			
			id = sharedManager.getId((String)configuration.get("IPHolderNameInfoPartId"));			
		} catch (osid.OsidException oex) {			
			throw new DigitalRepositoryException(oex.getMessage());
		}				
	}	

	public osid.dr.InfoPartIterator getInfoParts() throws DigitalRepositoryException {
		return new InfoPartIterator(partsVector, configuration);
	}

	/**
	 * Returns true for any field, null included, without checking it.
	 */
	public boolean validateInfoField(osid.dr.InfoField infoField)
	throws DigitalRepositoryException {
		//placeholder
		return true;
	}

}
