/* Stand-in for the outside OSID API (org.osid v2): written from this tree's callers. */
package org.osid;

import java.util.Properties;

/**
 * Loads OSID v2 managers by interface name and implementation package.
 */
public class OsidLoader {

	/**
	 * Creates implName + "." + the simple name of interfaceName with its no-argument constructor,
	 * checks that it implements interfaceName and hands it the context and the configuration.
	 */
	public static Object getManager(String interfaceName, String implName, OsidContext context,
		Properties configuration)
		throws OsidException {
		String className = implName + "." + interfaceName.substring(interfaceName.lastIndexOf('.') + 1);
		Object manager;
		try {
			manager = Class.forName(className).getDeclaredConstructor().newInstance();
			if (!Class.forName(interfaceName).isInstance(manager)) {
				throw new OsidException(className + " does not implement " + interfaceName);
			}
			if (!(manager instanceof OsidManager)) {
				throw new OsidException(className + " does not implement " + OsidManager.class.getName());
			}
			((OsidManager) manager).assignOsidContext(context);
			((OsidManager) manager).assignConfiguration(configuration);
		} catch (OsidException e) {
			throw e;
		} catch (Exception | LinkageError e) {
			throw new OsidException("cannot load " + className + " as " + interfaceName + ": " + e);
		}
		return manager;
	}
}
