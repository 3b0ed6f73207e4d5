/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid;

import java.io.Serializable;

/**
 * A manager that invokes a method of an object on a remote side.
 */
public interface OsidRomiManager
	extends OsidManager {

	Object invoke(Object object, String methodName, String[] argumentTypes, Serializable[] arguments) throws OsidException;
}
