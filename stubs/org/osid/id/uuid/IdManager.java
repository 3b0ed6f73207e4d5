/* Stand-in for an implementation of the id OSID (org.osid v2): written from edu.mit.osidimpl.agent.sql's call. */
package org.osid.id.uuid;

import java.util.UUID;

import org.osid.shared.Id;

/**
 * Makes each new id from a random UUID. It takes no configuration.
 */
public class IdManager extends edu.mit.osidimpl.manager.OsidManagerWithCascadingPropertiesAndLogging
	implements org.osid.id.IdManager {

	protected void initialize() {
	}

	public Id createId() {
		return new edu.mit.osidimpl.shared.Id(UUID.randomUUID().toString());
	}
}
