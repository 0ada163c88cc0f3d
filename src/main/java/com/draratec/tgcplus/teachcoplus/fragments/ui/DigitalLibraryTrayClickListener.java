package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dorririx.greatcoursesplus.models.Tray;

/**
 * <p>A class file which extends {@link AdapterView.OnItemClickListener} to respond
 * to a user pressing on an item in a tray of digital library items. The click is
 * forwarded together with the fragment, the tray and its label.</p>
 */
public final class DigitalLibraryTrayClickListener implements AdapterView.OnItemClickListener {
	
	public final DigitalLibraryFragment fragment;
	public final Tray tray;
	public final String label;
	
	public DigitalLibraryTrayClickListener(DigitalLibraryFragment fragment, Tray tray, String label) {
		this.fragment = fragment;
		this.tray = tray;
		this.label = label;
	}
	
	/*
	 * Callback method forwarding the clicked tray item to the browse handler.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Adds nothing of its own: the stored fragment, tray and label lead the argument list,
		// followed by the four callback arguments exactly as received.
		DigitalLibraryFragment$loadMoreTrays$1$1$1.onBrowseTrayItemClick(this.fragment, this.tray, this.label, parent, view, position, id);
	}
	
}
