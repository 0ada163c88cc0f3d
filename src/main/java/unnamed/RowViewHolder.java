/*
 * Plain holder for the views of one row, with public fields that stay null until assigned.
 */
package unnamed;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.soldebex.pdf.widget.InertSwitch;

public final class RowViewHolder {
    public ImageView icon;
    public LinearLayout container;
    public TextView title;
    public TextView subtitle;
    public RadioButton radio;
    public InertSwitch switchView;
    public ImageButton button;
    public ImageButton actionButton;
}
