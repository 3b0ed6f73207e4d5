package osid.dr.impl;

import java.util.Map;

import osid.OsidOwner;
import osid.dr.DigitalRepositoryException;
import osid.dr.InfoStructure;

/**
 * An optional part of ImageInfoStructure, the small version of the image, that the repository
 * does not fill in itself.
 */
public class ImageSmallInfoPart extends ImageSizeInfoPart {
	protected ImageSmallInfoPart(OsidOwner owner, Map configuration,
			InfoStructure imageInfoStructure) throws DigitalRepositoryException {
		// Behaves as the size part; only the texts and the configuration key of its Id differ.
		super(owner, configuration, imageInfoStructure, "Small Image", "Small version of the image", "ImageSmallInfoPartId");
	}
}
