/*
 * Immutable triple of an int start, an int end and a Kotlin one-argument function, stored as given
 * with no range checks.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class RangeMapping {

	public final int start;

	public final int end;

	public final Function1 transform;

	public RangeMapping(int start, int end, Function1 transform) {
		super();
		this.start = start;
		this.end = end;
		this.transform = transform;
	}
}
