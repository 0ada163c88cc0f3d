/*
 * Plain holder for one TextView reference, with no behaviour of its own.
 */
package unnamed;

import android.widget.TextView;

public final class ViewHolder {
    public TextView textView;
}
