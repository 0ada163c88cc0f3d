/*
 * Click listener shared by two fragments. The constructor chosen sets type 0 for a collections
 * child tray item or type 1 for a formats jumbotron. onClick forwards the stored tray, item list,
 * position and clicked view to that fragment's static handler.
 */
package unnamed;

import android.view.View;

import com.draratec.tgcplus.teachcoplus.fragments.ui.BaseFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.CollectionsChildFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.FormatsFragment;
import com.dorririx.greatcoursesplus.models.Tray;

import java.util.List;

public final class FormatsClickListener implements View.OnClickListener {
    public final int type;
    public final BaseFragment fragment;
    public final Tray mTray;
    public final List mItems;
    public final int position;

    /**
     * The parameter order differs from the other constructor: here the tray comes first, there the
     * fragment comes first.
     */
    public FormatsClickListener(Tray tray, CollectionsChildFragment collectionsChildFragment, List items, int position) {
        this.type = 0;
        this.mTray = tray;
        this.fragment = collectionsChildFragment;
        this.mItems = items;
        this.position = position;
    }

    public FormatsClickListener(FormatsFragment formatsFragment, Tray tray, List items, int position) {
        this.type = 1;
        this.fragment = formatsFragment;
        this.mTray = tray;
        this.mItems = items;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                // The cast matches the fragment type stored by the constructor that set type 0.
                CollectionsChildFragment.onTrayItemClicked(this.mTray, (CollectionsChildFragment) this.fragment, this.mItems, this.position, view);
                return;
            default:
                FormatsFragment.onJumbotronClick((FormatsFragment) this.fragment, this.mTray, this.mItems, this.position, view);
                return;
        }
    }
}
