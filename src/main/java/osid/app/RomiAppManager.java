/*
 * Manager contract with one test call that returns a string.
 */
package osid.app;

import osid.OsidException;
import osid.OsidManager;

public interface RomiAppManager extends OsidManager{
	public String test()
		throws OsidException; 
}
