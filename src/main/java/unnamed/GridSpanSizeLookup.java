/*
 * Tells a grid how many columns each position spans: positions whose adapter view type is 1 span
 * layoutManager.b, all others span one. The kind given at construction decides which host type the
 * adapter is cast to, so the host passed in must match it.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

public final class GridSpanSizeLookup extends SpanSizeResolver {
    public final int kind;

    public final MenuHost adapter;
    public final GridLayoutManager layoutManager;

    public GridSpanSizeLookup(MenuHost adapter, GridLayoutManager layoutManager, int kind) {
        super();
        this.kind = kind;
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public final int getSpanSize(int position) {
        // kind 0 casts the host to MenuCreatorFragment and any other value to MenuEditorDialog; a
        // host of the wrong type throws ClassCastException here.
        switch (kind) {
            case 0:
                int spanSize = 1;
                switch (((MenuCreatorFragment) adapter).allAdapter.getItemViewType(position)) {
                    case 1:
                        spanSize = layoutManager.b;
                }
                return spanSize;
            default:
                spanSize = 1;
                switch (((MenuEditorDialog) adapter).itemsAdapter.getItemViewType(position)) {
                    case 1:
                        spanSize = layoutManager.b;
                }
                return spanSize;
        }
    }
}
