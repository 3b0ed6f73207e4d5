package osid.shared.impl;

import osid.shared.SharedException;

/**
 * An agent, known by its id.
 */
public class Agent implements osid.shared.Agent, java.io.Serializable {

	private osid.shared.Id id;

	/**
	 * Package-private, so agents are created only inside osid.shared.impl.
	 */
	Agent(osid.shared.Id id) {
		this.id = id;
	}

	public osid.shared.Id getId() throws SharedException {
		return id;
	}
}
