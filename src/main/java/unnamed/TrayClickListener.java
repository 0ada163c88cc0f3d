/*
 * One click listener class shared by several controls of the trays fragment. The action code set
 * at construction picks which static handler of the fragment runs, and each handler receives the
 * fragment and the clicked view.
 */
package unnamed;

import android.view.View;

import com.draratec.tgcplus.teachcoplus.fragments.ui.MdlTraysFragment;

public final class TrayClickListener implements View.OnClickListener {
    public final int action;
    public final MdlTraysFragment fragment;

    public TrayClickListener(MdlTraysFragment mdlTraysFragment, int i) {
        this.action = i;
        this.fragment = mdlTraysFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        MdlTraysFragment mdlTraysFragment = this.fragment;
        // Codes 0 to 4 map, in that order, to the category handler, the clear-search handler and
        // the recently viewed, purchase date and title sort toggles.
        switch (i) {
            case 0:
                MdlTraysFragment.onCategoryButtonClick(mdlTraysFragment, view);
                return;
            case 1:
                MdlTraysFragment.handleClearSearch(mdlTraysFragment, view);
                return;
            case 2:
                MdlTraysFragment.toggleRecentlyViewedSort(mdlTraysFragment, view);
                return;
            case 3:
                MdlTraysFragment.togglePurchaseDateSort(mdlTraysFragment, view);
                return;
            case 4:
                MdlTraysFragment.toggleTitleSort(mdlTraysFragment, view);
                return;
            // Any code other than 0 to 4, including negative ones, goes to the sign-in handler.
            default:
                MdlTraysFragment.onSignInClick(mdlTraysFragment, view);
                return;
        }
    }
}
