/*
 * Asset type constant for images. Its protected constructor keeps creation within this package and
 * subclasses.
 */
package osid.dr.impl;

import osid.shared.Type;

public class ImageAssetType extends Type {	
	protected ImageAssetType() { 
		super("DR_Asset", "mit.edu", "Image"); 			
	}
}
