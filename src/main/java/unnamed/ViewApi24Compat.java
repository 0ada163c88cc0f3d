/*
 * Static wrappers that pass drag-and-drop start and pointer-icon setting straight to View methods
 * added in API level 24, so calls need API 24 or later.
 */
package unnamed;

import android.content.ClipData;
import android.view.PointerIcon;
import android.view.View;

public abstract class ViewApi24Compat {
    public static boolean startDragCompat(View view, ClipData clipData, View.DragShadowBuilder dragShadowBuilder, Object obj, int i) {
        return view.startDragAndDrop(clipData, dragShadowBuilder, obj, i);
    }

    public static void setPointerIconCompat(View view, PointerIcon pointerIcon) {
        view.setPointerIcon(pointerIcon);
    }
}
