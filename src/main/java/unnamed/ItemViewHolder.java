/*
 * RecyclerView row holder with container, icon, title and checkbox fields. The constructor leaves
 * these fields null, so the code creating the holder must assign them.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class ItemViewHolder extends androidx.recyclerview.widget.i {
    public RelativeLayout container;
    public ImageView icon;
    public TextView title;
    public CheckBox selectBox;

    public ItemViewHolder(View view) {
        super(view);
    }
}
