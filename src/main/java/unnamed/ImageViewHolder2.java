package unnamed;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

// View holder for a single image item
public final class ImageViewHolder2 extends androidx.recyclerview.widget.i {
    public AppCompatImageView icon;

    public ImageViewHolder2(View itemView) {
        super(itemView);
    }
}
