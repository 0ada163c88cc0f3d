/*
 * Base RecyclerView item decoration. Its draw hooks do nothing and getItemOffsets sets every
 * offset to zero.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemDecorationBase {
    public void onDraw(Canvas canvas, RecyclerView parent) {
    }

    public void onDrawOver(Canvas canvas, RecyclerView parent) {
    }

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        // Every decorated child must carry ItemLayoutParams, or this cast throws.
        ItemLayoutParams pageParams = (ItemLayoutParams) view.getLayoutParams();
        int itemPosition = pageParams.viewHolder.getLayoutPosition();
        outRect.set(0, 0, 0, 0);
    }
}
