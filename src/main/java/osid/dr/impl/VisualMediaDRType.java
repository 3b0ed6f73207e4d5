package osid.dr.impl;

import osid.shared.Type;

/**
 * Fixed repository Type. It is protected, so only this package or subclasses create it.
 */
public class VisualMediaDRType extends Type {
	protected VisualMediaDRType() {
		// Domain, authority and keyword are all fixed, so every instance names the same type.
		super("DR", "mit.edu", "VisualMedia");
	}
}
