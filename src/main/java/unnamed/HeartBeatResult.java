/*
 * Immutable value pairing a user agent string with a list of used dates. Equality, hashing and
 * toString cover both fields.
 */
package unnamed;

import java.util.ArrayList;

public final class HeartBeatResult {
	public final String userAgent;
	public final ArrayList usedDates;

	public HeartBeatResult(String userAgent, ArrayList usedDates) {
		super();
		// A null user agent is reported through NullChecks and then a NullPointerException is
		// thrown, so no instance ever holds a null userAgent.
		if (userAgent == null) {
			NullChecks.reportNull("Null userAgent");
			throw null;
		}
		this.userAgent = userAgent;
		this.usedDates = usedDates;
	}

	@Override
	public boolean equals(Object other) {
		boolean result = true;
		// The same reference is equal at once. Otherwise both fields must match.
		if (this != other) {
			if (other instanceof HeartBeatResult) {
				HeartBeatResult that = (HeartBeatResult) other;
				if (this.userAgent.equals(that.userAgent) && this.usedDates.equals(that.usedDates)) {
					return result;
				}
			}

			result = false;
		}

		return result;
	}

	@Override
	public int hashCode() {
		// The user-agent hash is XORed with 1000003, multiplied by 1000003 with int overflow
		// allowed, then XORed with the list hash.
		return (this.userAgent.hashCode() ^ 1000003) * 1000003 ^ this.usedDates.hashCode();
	}

	@Override
	public String toString() {
		return "HeartBeatResult{userAgent=" + this.userAgent + ", usedDates=" + this.usedDates + "}";
	}

}
