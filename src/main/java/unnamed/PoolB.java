package unnamed;

import com.soldebex.pdf.JavaScriptEventProc;

/**
 * Shared implementations of several small callbacks. Where more than one
 * variant uses the same member, {@link #kind} selects the behaviour.
 * The kinds that PDFViewCtrl does not use are in PoolBKinds (not in the build).
 */
public final class PoolB implements JavaScriptEventProc {

	public final int kind;

	/**
	 * Creates an instance of the given kind.
	 *
	 * @param kind selects the behaviour of shared members
	 */
	public PoolB(int kind) {
		this.kind = kind;
	}
}
