/*
 * One listener class serves two kinds of click in the subject screen. It captures the fragment,
 * the item list, a position and a text view at construction, then forwards them with the clicked
 * view to a static handler on the fragment chosen by the mode field.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.fragments.ui.SubjectFragment;

import java.util.List;

public final class SubjectClickListener2 implements View.OnClickListener {
    /**
     * Mode 0 selects the view-all tray handler; any other value selects the list item handler.
     */
    public final int mode;
    public final SubjectFragment fragment;
    public final List items;
    public final int position;
    public final TextView textView;

    public SubjectClickListener2(SubjectFragment subjectFragment, List list, int i, TextView textView, int i2) {
        this.mode = i2;
        this.fragment = subjectFragment;
        this.items = list;
        this.position = i;
        this.textView = textView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int mode = this.mode;
        TextView textView = this.textView;
        int i = this.position;
        List list = this.items;
        SubjectFragment subjectFragment = this.fragment;
        // For example, a listener built with mode 1 and position 2 calls the list item handler
        // with position 2.
        switch (mode) {
            case 0:
                SubjectFragment.onViewAllTrayClick(subjectFragment, list, i, textView, view);
                return;
            default:
                SubjectFragment.onListItemClick(subjectFragment, list, i, textView, view);
                return;
        }
    }
}
