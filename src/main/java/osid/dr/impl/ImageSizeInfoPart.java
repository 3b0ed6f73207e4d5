/*
 * Describes the image-size part of an image info structure: a fixed name, description and flags,
 * and an Id read from the configuration. It is held in memory only, with no file of its own. The
 * package constructor lets a subclass reuse it under its own name, description and Id key.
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

/**
 * An optional part of ImageInfoStructure that the repository does not fill in itself.
 */
public class ImageSizeInfoPart implements InfoPart {
	/**
	 * Nothing in this class adds to it, so the part iterator starts empty.
	 */
	Vector partsVector = new Vector();

	private OsidOwner owner = null;
	private Map configuration = null;
	private String displayName = null;
	private String description = null;
	private Id id = null;
	/**
	 * No code here sets these flags, so the part reports itself as optional, not repeatable and
	 * not filled in by the repository.
	 */
	private boolean populatedByDR = false;
	private boolean mandatory = false;
	private boolean repeatable = false;
	private InfoStructure infoStructure = null;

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

	protected ImageSizeInfoPart(OsidOwner owner, Map configuration,
			InfoStructure imageInfoStructure) throws DigitalRepositoryException {
		// Passes this part's name, description and the configuration key of its Id.
		this(owner, configuration, imageInfoStructure, "Image Size", "Size of the image", "ImageSizeInfoPartId");
	}

	/**
	 * The Id comes from the entry named by idKey, through the SharedManager named by
	 * "Shared_Implementation".
	 */
	ImageSizeInfoPart(OsidOwner owner, Map configuration, InfoStructure imageInfoStructure,
			String displayName, String description, String idKey) throws DigitalRepositoryException {
		this.owner = owner;
		this.configuration = configuration;
		this.infoStructure = imageInfoStructure;
		this.displayName = displayName;
		this.description = description;
		try {
			SharedManager sharedManager =(SharedManager)osid.OsidLoader.getManager(
					"osid.shared.SharedManager",
					(String)configuration.get("Shared_Implementation"),
					owner);
			// getId turns the configured string into an Id rather than making a new one as
			// StoredObject does, so the Id follows the configuration.
			id = sharedManager.getId((String)configuration.get(idKey));
		} catch (osid.OsidException oex) {
			// An OsidException from the loader or the manager is rethrown with its message.
			throw new DigitalRepositoryException(oex.getMessage());
		}
	}

	public osid.dr.InfoPartIterator getInfoParts() throws DigitalRepositoryException {
		return new InfoPartIterator(partsVector, configuration);
	}

	public boolean validateInfoField(osid.dr.InfoField infoField)
	throws DigitalRepositoryException {
		//placeholder
		return true;
	}

}
