/*
 * Keeps a packed offset and its limits and recomputes the clamped bounds whenever either one
 * changes; subclasses supply state creation and animation.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public abstract class ZoomOffsetState
{
    /**
     * Two ints packed into a long: getScrollX returns the high 32 bits, and the low 32 bits hold
     * the other coordinate.
     */
    public long offset;
    public long limits;
    public long velocity;
    public int boundsTop;
    public int boundsLeft;
    
    public ZoomOffsetState() {
        this.offset = OffsetUtil.pack(0, 0);
        this.limits = PlayerDefaults.defaultTimestamp;
        this.velocity = 0L;
    }
    
    public final int getScrollX() {
        return (int)(this.offset >> 32);
    }
    
    /**
     * An equal offset returns early; otherwise the offset is stored as given and the clamped
     * fields are recomputed.
     */
    public final void setOffset(final long offset) {
        if (SizeUtil.areEqual(this.offset, offset)) {
            return;
        }
        this.offset = offset;
        this.clampOffset();
    }
    
    public final void setLimits(final long limits) {
        if (this.limits == limits) {
            return;
        }
        this.limits = limits;
        this.clampOffset();
    }
    
    /**
     * Clamps each half into the range taken from limits without changing offset, and stores half
     * of each correction, packed by ListUtils.offsetOf, in velocity. Example: a high half of 150
     * with range 0 to 100 gives boundsTop 100 and a half-correction of -25.
     */
    public final void clampOffset() {
        this.boundsTop = RangesKt.coerceIn((int)(this.offset >> 32), Position.minWidth(this.limits), Position.maxWidth(this.limits));
        this.boundsLeft = RangesKt.coerceIn((int)(this.offset & -1L), Position.minHeight(this.limits), Position.maxHeight(this.limits));
        this.velocity = ListUtils.offsetOf((this.boundsTop - (int)(this.offset >> 32)) / 2, (this.boundsLeft - (int)(this.offset & -1L)) / 2);
    }
    
    public abstract Object newState();
    
    public abstract void animateTo(final long target, final float factor, final Function1 callback);
}
