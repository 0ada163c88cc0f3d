/*
 * Click listener that passes each click to one of two static handlers on
 * CollectionsSubChildFragment, chosen by the action code given at construction: 0 calls
 * onPrimaryClick, any other value calls onSecondaryClick.
 */
package unnamed;

import android.view.View;

import com.draratec.tgcplus.teachcoplus.fragments.ui.CollectionsSubChildFragment;

public final class CollectionsClickListener implements View.OnClickListener {
	public final int action;
	public final CollectionsSubChildFragment fragment;

	public CollectionsClickListener(CollectionsSubChildFragment fragment, int action) {
		this.action = action;
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		switch (this.action) {
			case 0:
				CollectionsSubChildFragment.onPrimaryClick(this.fragment, view);
				return;
			default:
				CollectionsSubChildFragment.onSecondaryClick(this.fragment, view);
				return;
		}
	}
}
