package net.lanvario.splash.id;

import java.util.UUID;

/**
 * Makes unique ids on java.util.UUID. Their text is "uuid-", 32 hex digits and a two-digit type
 * code ("02" for a peer group).
 */
public class IDFactory {

	public static ID newPeerGroupID() {
		// The 36-character UUID text loses its 4 hyphens, leaving 32 hex digits, then "02": 34
		// characters.
		return new ID(UUID.randomUUID().toString().replace("-", "") + "02");
	}

	public static class ID {
		String value;

		ID(String value) {
			this.value = value;
		}

		public Object getUniqueValue() {
			// Adding "uuid-" makes 39 characters.
			return "uuid-" + value;
		}
	}
}
