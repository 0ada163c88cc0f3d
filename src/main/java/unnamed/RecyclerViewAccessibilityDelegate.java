/*
 * Accessibility delegate for a RecyclerView. Each method runs the base behaviour first, then
 * forwards events, node info and actions to the layout manager. Forwarding happens only when
 * recyclerView.O() is false and a layout manager is set; otherwise the base result stands. At
 * construction it also creates an AccessibilityDelegateHelper bound to itself.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的无障碍代理，把无障碍事件、节点信息和操作
 * 转交给它的布局管理器处理。
 */
public final class RecyclerViewAccessibilityDelegate extends AccessibilityDelegate {

    public final RecyclerView recyclerView;
    public final AccessibilityDelegateHelper accessibilityDelegate;

    public RecyclerViewAccessibilityDelegate(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.accessibilityDelegate = new AccessibilityDelegateHelper(this);
    }

    @Override
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        // Forwards only when the event's view is itself a RecyclerView. The local variable shadows
        // the field, so the event goes to that view's layout manager, while O() is checked on the
        // stored recyclerView.
        if ((view instanceof RecyclerView) && !recyclerView.O()) {
            RecyclerView recyclerView = (RecyclerView) view;
            if (recyclerView.getLayoutManager() != null) {
                recyclerView.getLayoutManager().onInitializeAccessibilityEvent(accessibilityEvent);
            }
        }
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoWrapper accessibilityNodeInfoV3) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoV3);
        RecyclerView recyclerView2 = recyclerView;
        if (!recyclerView2.O() && recyclerView2.getLayoutManager() != null) {
            recyclerView2.getLayoutManager().onInitializeAccessibilityNodeInfo(accessibilityNodeInfoV3);
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        // Base handling wins: once it reports the action as handled, the layout manager is not
        // asked.
        if (super.performAccessibilityAction(view, i, bundle)) {
            return true;
        }
        RecyclerView recyclerView2 = recyclerView;
        if (!recyclerView2.O() && recyclerView2.getLayoutManager() != null) {
            return recyclerView2.getLayoutManager().performAccessibilityAction(i, bundle);
        }
        // Returns false when O() is true or no layout manager is set.
        return false;
    }
}
