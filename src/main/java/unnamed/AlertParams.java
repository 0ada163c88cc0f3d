/*
 * Collects the settings for an alert dialog: title or custom title view, message, icon, cancelable
 * flag, two buttons with their listeners, a list source (adapter or cursor) with its item
 * listener, and a custom view.
 */
package unnamed;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;

public final class AlertParams {
    public final ContextThemeWrapper context;
    public final LayoutInflater inflater;
    public CharSequence title;
    public String message;
    public View customTitleView;
    public Drawable icon;
    public boolean cancelable;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public DialogInterface.OnClickListener itemClickListener;
    public ListAdapter adapter;
    public CursorSource cursor;
    public View view;
    /**
     * Starts at -1, which is not a valid list position.
     */
    public int checkedItem = -1;

    public AlertParams(ContextThemeWrapper context) {
        this.context = context;
        // The inflater is obtained once from the same themed context passed in, so it is bound to
        // that context.
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }
}
