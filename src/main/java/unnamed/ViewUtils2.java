package unnamed;

import android.content.ClipData;
import android.view.PointerIcon;
import android.view.View;

public abstract class ViewUtils2 {
    public static boolean startDragCompat(View view, ClipData clipData, View.DragShadowBuilder dragShadowBuilder, Object obj, int i) {
        return view.startDragAndDrop(clipData, dragShadowBuilder, obj, i);
    }

    public static void setPointerIconCompat(View view, PointerIcon pointerIcon) {
        view.setPointerIcon(pointerIcon);
    }
}
