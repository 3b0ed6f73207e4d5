/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid;

/**
 * Loads OSID v1 managers by interface name and implementation package.
 */
public class OsidLoader {

	/**
	 * Creates implPackage + "." + the simple name of interfaceName with its no-argument
	 * constructor, checks that it implements interfaceName and hands it the owner. The manager
	 * is not configured: the caller calls updateConfiguration.
	 */
	public static Object getManager(String interfaceName, String implPackage, OsidOwner owner)
		throws OsidException {
		String className = implPackage + "." + interfaceName.substring(interfaceName.lastIndexOf('.') + 1);
		Object manager;
		try {
			manager = Class.forName(className).getDeclaredConstructor().newInstance();
			if (!Class.forName(interfaceName).isInstance(manager)) {
				throw new OsidException(className + " does not implement " + interfaceName);
			}
			((OsidManager) manager).updateOwner(owner);
		} catch (OsidException e) {
			throw e;
		} catch (Exception | LinkageError e) {
			throw new OsidException("cannot load " + className + " as " + interfaceName + ": " + e);
		}
		return manager;
	}
}
