/*
 * Click handler bound to one list position that forwards the fragment, items, position, text view
 * and clicked view to a static SubjectChildFragment handler.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.fragments.ui.SubjectChildFragment;

import java.util.List;

public final class SubjectClickListener implements View.OnClickListener {
    public final int clickAction;
    public final SubjectChildFragment fragment;
    public final List items;
    public final int position;
    public final TextView textView;

    public SubjectClickListener(SubjectChildFragment fragment, List items, int position, TextView textView, int clickAction) {
        this.clickAction = clickAction;
        this.fragment = fragment;
        this.items = items;
        this.position = position;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 takes the grid view-all path; every other value goes to the tray view-all
        // handler.
        switch (this.clickAction) {
            case 0:
                SubjectChildFragment.onGridViewAllClick(this.fragment, this.items, this.position, this.textView, view);
                return;
            default:
                SubjectChildFragment.onTrayViewAllClick(this.fragment, this.items, this.position, this.textView, view);
                return;
        }
    }
}
