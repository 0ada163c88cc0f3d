package unnamed;

import android.view.View;

import com.draratec.tgcplus.teachcoplus.fragments.ui.SubjectChildFragment;

import java.util.List;

/**
 * Click on a Jumbotron image: hands the trays and the tray's index to the fragment's static entry
 * point. kind is the handler number its caller gives (SubjectChildFragment passes 5).
 */
public final class JumboTronClickListener implements View.OnClickListener {
    public final SubjectChildFragment fragment;
    public final List items;
    public final int position;
    public final int kind;

    public JumboTronClickListener(SubjectChildFragment fragment, List items, int position, int kind) {
        this.fragment = fragment;
        this.items = items;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SubjectChildFragment.onJumboTronClick(fragment, items, position, view);
    }
}
