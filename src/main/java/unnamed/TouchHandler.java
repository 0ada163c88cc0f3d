/*
 * Starts dragging a layer tree row as soon as it is touched, recording the dragged node in the
 * adapter's shared drag state.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TouchHandler implements View.OnTouchListener {
    public final TreeViewAdapter hostField;
    public final LayerRowHolder boundObject;
    public final LayerTreeNode targetObj;

    public TouchHandler(TreeViewAdapter hostField, LayerTreeNode targetObj, int id, LayerRowHolder boundObject) {
        this.hostField = hostField;
        this.targetObj = targetObj;
        this.boundObject = boundObject;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Runs for every touch event it receives, not only the first press, and each call sets the
        // dragging flag, asks the touch helper to drag this row and stores the node; returning
        // true consumes the event.
        TreeDragState src = this.hostField.listener;
        src.dragging = true;
        LayerRowHolder boundObj = this.boundObject;
        src.touchHelper.startDrag(boundObj);
        src.dragInfo.draggedNode = this.targetObj;

        return true;
    }
}
