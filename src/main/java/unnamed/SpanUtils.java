/*
 * Cuts a list of SpanRange items down to those touching a [start, end] window. It returns copies
 * whose offsets are relative to the window start. Overlap is tested in two stages, first selecting
 * spans and then clipping them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class SpanUtils {
    public static final ArrayList sliceSpans(List list, int i, int i2) {
        // A window with start greater than end is rejected before the list is examined.
        if (!(i <= i2)) {
            RangeChecks.throwRangeError("start (", i, i2, 41, ") should be less than or equal to end (");
            return null;
        } else if (list != null) {
            int size = list.size();
            ArrayList arrayList = new ArrayList(size);
            for (int i3 = 0; i3 < size; i3++) {
                Object obj = list.get(i3);
                SpanRange span = (SpanRange) obj;
                // Collects the matching spans first, so the second list can be sized exactly.
                if (overlaps(i, i2, span.start, span.end)) {
                    arrayList.add(obj);
                }
            }
            int size2 = arrayList.size();
            ArrayList sliced = new ArrayList(size2);
            for (int i4 = 0; i4 < size2; i4++) {
                SpanRange span2 = (SpanRange) arrayList.get(i4);
                Object obj2 = span2.item;
                // Clips each span to the window and shifts it by the window start. For window
                // [5,10] and span [3,8], the result is [0,3].
                int max = Math.max(i, span2.start) - i;
                sliced.add(new SpanRange(span2.tag, max, Math.min(i2, span2.end) - i, obj2));
            }
            // A null list, or one with no overlapping span, yields null rather than an empty list.
            if (!sliced.isEmpty()) {
                return sliced;
            }
            return null;
        } else {
            return null;
        }
    }

    public static final boolean overlaps(int i, int i2, int i3, int i4) {
        // True when the two ranges share positive length, or when one contains the other. When
        // both end at the same point, containment counts only if both are empty or both are
        // non-empty. For range [0,5] and span [5,5], nothing qualifies and the result is false.
        // For range [5,5] and span [3,8], the third clause holds and the result is true.
        return Math.max(i, i3) < Math.min(i2, i4) || (i <= i3 && i4 <= i2 && (i2 != i4 || (i3 == i4) == (i == i2))) || (i3 <= i && i2 <= i4 && (i4 != i2 || (i == i2) == (i3 == i4)));
    }

    static {
        new AnnotatedText("");
    }
}
