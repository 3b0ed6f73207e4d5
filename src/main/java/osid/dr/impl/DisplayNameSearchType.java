/*
 * Type constant for display-name searches. Its protected constructor limits creation to this
 * package and subclasses.
 */
package osid.dr.impl;

import osid.shared.Type;

public class DisplayNameSearchType extends Type {
	protected DisplayNameSearchType() { 
		super("DR_Search", "mit.edu", "DisplayName"); 			
	}
}
