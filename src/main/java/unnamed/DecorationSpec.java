/*
 * Immutable value holding an offset range, an enabled flag and a paragraph style. The constructor
 * stores each argument as given and does not check that the start offset precedes the end offset.
 */
package unnamed;

public final class DecorationSpec {
    public final long startOffset;
    public final long endOffset;
    public final boolean enabled;
    public final EventBatchMessage paragraphStyle;
    
    public DecorationSpec(long startOffset, long endOffset, boolean enabled, EventBatchMessage paragraphStyle) {
        super();
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.enabled = enabled;
        this.paragraphStyle = paragraphStyle;
    }
}
