package osid.shared.impl;

import java.util.Map;

import osid.OsidOwner;
import osid.shared.SharedException;

/**
 * The shared OSID: makes ids from their strings, and new unique ones.
 */
public class SharedManager implements osid.shared.SharedManager, java.io.Serializable {

	private OsidOwner owner = null;

	public OsidOwner getOwner() throws SharedException {
		return owner;
	}

	public void updateOwner(OsidOwner owner) throws SharedException {
		this.owner = owner;
	}

	/**
	 * The shared manager takes no settings.
	 */
	public void updateConfiguration(Map configuration) throws SharedException {
	}

	public void osidVersion_1_0() throws SharedException {
	}

	/**
	 * Returns the id of the given string.
	 */
	public osid.shared.Id getId(String idString) throws SharedException {
		// Null is refused with SharedException; any other string is passed to Id unchecked.
		if (idString == null) {
			throw new SharedException("NULL ARGUMENT");
		}
		return new Id(idString);
	}

	/**
	 * Returns a new unique id.
	 */
	public osid.shared.Id createId() throws SharedException {
		// A random UUID in its 36-character hyphenated form. No store is consulted, so uniqueness
		// rests on the UUID's randomness alone.
		return new Id(java.util.UUID.randomUUID().toString());
	}

	/**
	 * Returns the agent of the given id.
	 */
	public osid.shared.Agent getAgent(osid.shared.Id id) throws SharedException {
		// A null id is refused here, before an Agent is built.
		if (id == null) {
			throw new SharedException("NULL ARGUMENT");
		}
		return new Agent(id);
	}
}
