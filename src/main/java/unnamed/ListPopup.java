/*
 * Declares what a popup list supports: show with two ints, dismiss and isShowing, an adapter, and
 * settable prompt text, background, offsets and content width.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

public interface ListPopup {
    boolean isShowing();

    int getHorizontalOffset();

    void dismiss();

    void setHorizontalOffset(int offset);

    CharSequence getPromptText();

    Drawable getBackground();

    void setPromptText(CharSequence text);

    void setBackground(Drawable drawable);

    void setVerticalOffset(int offset);

    void setContentWidth(int width);

    void show(int first, int second);

    int getVerticalOffset();

    void setAdapter(ListAdapter adapter);
}
