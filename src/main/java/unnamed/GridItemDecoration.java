/*
 * Item decoration that acts only when the RecyclerView pairs a YearAdapter with a
 * GridLayoutManager; for any other adapter or layout manager, or when either is null, onDraw
 * returns without drawing anything.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridItemDecoration extends ItemDecorationBase {
    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent) {
        if (parent.getAdapter() instanceof YearAdapter && parent.getLayoutManager() instanceof GridLayoutManager) {
            YearAdapter adapter = (YearAdapter) parent.getAdapter();
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            int i = 1 | 0;
            throw null;
        }
    }
}
