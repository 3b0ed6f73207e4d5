/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid;

import java.util.HashMap;
import java.util.Map;

/**
 * The owner of managers: named context values that the managers it is handed to share.
 */
public class OsidOwner
	implements java.io.Serializable {

	private Map<String, Object> context = new HashMap<String, Object>();

	public OsidOwner() {
	}

	public void addContext(String key, Object value)
		throws OsidException {
		context.put(key, value);
	}

	/**
	 * Returns the value added under key, or null when there is none.
	 */
	public Object getContext(String key)
		throws OsidException {
		return context.get(key);
	}
}
