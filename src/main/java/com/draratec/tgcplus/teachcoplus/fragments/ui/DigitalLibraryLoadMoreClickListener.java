package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.widgets.HorizontalView;

import java.util.ArrayList;

/**
 * <p>{@link AdapterView.OnItemClickListener} for the items of a {@link HorizontalView} tray.
 * The selector decides whether the click goes to the regular product list handler or to
 * the tagged product list handler of the {@link DigitalLibraryFragment}.</p>
 */
public final class DigitalLibraryLoadMoreClickListener implements AdapterView.OnItemClickListener {
	
	public final int selector;
	public final ArrayList trays;
	public final DigitalLibraryFragment fragment;
	public final TextView titleView;
	public final View itemView;
	public final HorizontalView horizontalView;
	
	
	/**
	 * All six values are stored as given and handed on unchanged with every click, so the listener
	 * keeps the fragment and views reachable while it is attached.
	 */
	public DigitalLibraryLoadMoreClickListener(ArrayList trays, DigitalLibraryFragment fragment, TextView titleView, View view, HorizontalView horizontalView, int selector) {
		this.selector = selector;
		this.trays = trays;
		this.fragment = fragment;
		this.titleView = titleView;
		this.itemView = view;
		this.horizontalView = horizontalView;
	}
	
	/*
	 * Callback method to be invoked when an item in this AdapterView has been clicked.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Only a selector of 0 goes to the regular product list handler; every other value,
		// negative ones included, goes to the tagged handler.
		switch (this.selector) {
			case 0:
				DigitalLibraryFragment$loadMoreTrays$1$1$1.onProductListClick(this.trays, this.fragment, titleView, this.itemView, this.horizontalView, parent, view, position, id);
				break;
			default:
				DigitalLibraryFragment$loadMoreTrays$1$1$1.onProductListTaggedClick(this.trays, this.fragment, titleView, this.itemView, this.horizontalView, parent, view, position, id);
				break;
		}
		
	}
}
