/*
 * A toolbar variant that fills its container with the button row and recomputes horizontal padding
 * whenever it binds or a child changes. bind calls the parent first, resets the extra area and
 * makes container, content and buttons match their parent. It then attaches the button row to the
 * container and applies padding. onChildChanged lets the parent react and then pads again.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public final class ContentLayout extends AnnotationToolbarView {
    @Override
    public final void bind(ItemRecord itemRecord) {
        super.bind(itemRecord);
        // The extra area is emptied and set to GONE so only the button row shows.
        this.extraLayout.removeAllViews();
        this.extraLayout.setVisibility(8);
        ContainerParams containerParams = new ContainerParams(-1, -1);
        this.container.setLayoutParams(containerParams);
        ContentParams contentParams = new ContentParams(-1, -1);
        this.content.setLayoutParams(contentParams);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        this.buttonLayout.setLayoutParams(layoutParams);
        this.container.addView(this.buttonLayout);
        updatePadding();
    }

    @Override
    public final void onChildChanged(int i, boolean z) {
        super.onChildChanged(i, z);
        updatePadding();
    }

    public final void updatePadding() {
        boolean z;
        int childCount = this.buttonLayout.getChildCount();
        int i = 0;
        for (int i2 = 0; i2 < childCount; i2++) {
            if (this.buttonLayout.getChildAt(i2).getVisibility() == 0) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                i++;
            }
        }
        // Only VISIBLE children are counted. Five or more drop the padding to zero, while, for
        // example, three visible buttons get 24dp (converted to pixels) on the left and right.
        if (i > 4) {
            setPadding(0, 0, 0, 0);
            return;
        }
        int padding = (int) DocCloser.dpToPx(getContext(), 24.0f);
        setPadding(padding, 0, padding, 0);
    }

    public ContentLayout(Context context, AnnotationToolbarColors annotationToolbarColors) {
        super(context, annotationToolbarColors);
    }
}
