/*
 * Holds the views of one PDF layer tree row (arrow, lock, name, checkbox and divider), looking
 * each up once by id when the holder is built so binding code can reuse them.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldebex.pdf.tools.R;

public final class LayerViewHolder extends BaseViewHolder {

    public final ImageView arrowImage;
    public final ImageView lockImage;
    public final TextView nameText;
    public final CheckBox selectedBox;
    public final View divider;

    public LayerViewHolder(View itemView) {
        super(itemView);
        arrowImage = (ImageView) itemView.findViewById(R.id.tree_view_arrow);
        lockImage = (ImageView) itemView.findViewById(R.id.tree_view_lock);
        nameText = (TextView) itemView.findViewById(R.id.tree_view_name);
        selectedBox = (CheckBox) itemView.findViewById(R.id.tree_view_selected);
        // The divider is kept as a plain View, with no cast.
        divider = itemView.findViewById(R.id.pdf_layer_divider);
    }
}
