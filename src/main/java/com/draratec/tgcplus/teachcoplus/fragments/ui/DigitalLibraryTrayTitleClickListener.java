package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dorririx.greatcoursesplus.models.Tray;

/**
 * <p>This is a simple implementation file of {@link AdapterView.OnItemClickListener} which
 * forwards a click on a tray's product together with the tray, the fragment, the title view
 * and the stored position.</p>
 */
public final class DigitalLibraryTrayTitleClickListener implements AdapterView.OnItemClickListener {
	
	public final Tray tray;
	public final DigitalLibraryFragment fragment;
	public final TextView titleView;
	/**
	 * Fixed when the listener is built and never updated, unlike the position passed to each
	 * click.
	 */
	public final int position;
	
	/*
	 * A simple constructor which accepts 4 fields used to pass through in the
	 * onItemClick callback method.
	 */
	public DigitalLibraryTrayTitleClickListener(Tray tray, DigitalLibraryFragment fragment, TextView titleView, int position) {
		this.tray = tray;
		this.fragment = fragment;
		this.titleView = titleView;
		this.position = position;
	}
	
	/**
	 * Callback method to be invoked when an item in this AdapterView has been clicked.
	 *
	 * @param parent   The AdapterView where the click happened.
	 * @param view     The view within the AdapterView that was clicked.
	 * @param position The position of the view in the adapter.
	 * @param id       The row id of the item that was clicked.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Two positions travel together: this.position is the one fixed at construction, while the
		// bare position is the clicked row in the adapter. Keep the stored one first.
		DigitalLibraryFragment$loadMoreTrays$1$1$1.onTrayProductClick(this.tray, this.fragment, this.titleView, this.position, parent, view, position, id);
	}
	
}
