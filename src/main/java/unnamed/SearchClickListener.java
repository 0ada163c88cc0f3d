/*
 * Routes a click to a SearchFragment static method by actionType. 0 calls focusSearchDelayed, 1
 * calls performSearch, and any other value calls closeSearch. Each call gets the fragment and the
 * clicked view.
 */
package unnamed;

import android.view.View;

import com.draratec.tgcplus.teachcoplus.fragments.ui.SearchFragment;

public final class SearchClickListener implements View.OnClickListener {
    public final SearchFragment fragment;
    public final int actionType;

    public SearchClickListener(SearchFragment fragment, int actionType) {
        this.fragment = fragment;
        this.actionType = actionType;
    }

    @Override
    public final void onClick(View v) {
        switch (actionType) {
            case 0:
                SearchFragment.focusSearchDelayed(fragment, v);
                break;
            case 1:
                SearchFragment.performSearch(fragment, v);
                break;
            default:
                SearchFragment.closeSearch(fragment, v);
                break;
        }
    }
}
