package osid.dr.impl;

import osid.shared.Type;

/**
 * Fixed repository Type. It is protected, so only this package or subclasses create it.
 */
public class CourseManagementDRType extends Type {
	protected CourseManagementDRType() {
		// Every instance carries the same three fixed strings.
		super("DR", "mit.edu", "CourseManagement");
	}
}
