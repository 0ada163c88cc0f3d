/*
 * Adds the platform set-progress accessibility action to a node wrapper, but only when the
 * semantics node is enabled and its configuration holds a set-progress entry.
 */
package unnamed;

import kotlin.jvm.JvmStatic;

public abstract class AccessibilityUtils {

    @JvmStatic
    public static final void setAccessibilityProgress(@org.jetbrains.annotations.NotNull()
    AccessibilityNodeInfoWrapper $this$setAccessibilityProgress, @org.jetbrains.annotations.NotNull()
    SemanticsNode semanticsNode) {
        // A disabled node gets no action at all, even when its configuration holds the entry.
        if (SemanticsChecks.isEnabled(semanticsNode)) {
            StringFunctionPair progressBarRangeInfo = (StringFunctionPair) SemanticsLookup.getOrNull(semanticsNode.config, SemanticsActionKeys.SET_PROGRESS);
            // The entry's label becomes the action label.
            if (progressBarRangeInfo != null) {
                $this$setAccessibilityProgress.addAction(new AccessibilityActionEntry(android.R.id.accessibilityActionSetProgress, progressBarRangeInfo.label));
            }
        }
    }

}
