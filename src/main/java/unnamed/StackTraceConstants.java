/*
 * Holds one shared zero-length StackTraceElement array; the static block also builds a ListHolder
 * from an empty list and null.
 */
package unnamed;

import kotlin.collections.CollectionsKt;

public abstract class StackTraceConstants {
    public static final StackTraceElement[] EMPTY_STACK_TRACE;

    static {
        new ListHolder(CollectionsKt.emptyList(), null);
        EMPTY_STACK_TRACE = new StackTraceElement[0];
    }
}
