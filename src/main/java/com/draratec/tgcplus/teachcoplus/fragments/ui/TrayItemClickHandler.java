/*
 * Item click listener for adapter views. It binds a DigitalLibraryFragment and a Tray at
 * construction and, on each click, forwards them with all four AdapterView callback arguments to
 * one of two static handlers on DigitalLibraryFragment$loadMoreTrays$1$1$1. Each handler therefore
 * receives the tray of the clicked list without any lookup.
 */
package com.draratec.tgcplus.teachcoplus.fragments.ui;

import android.view.View;
import android.widget.AdapterView;

import com.dorririx.greatcoursesplus.models.Tray;

public final class TrayItemClickHandler implements AdapterView.OnItemClickListener {
    public final int kind;
    public final DigitalLibraryFragment fragment;
    public final Tray tray;

    public TrayItemClickHandler(DigitalLibraryFragment digitalLibraryFragment, Tray tray, int kind) {
        this.kind = kind;
        this.fragment = digitalLibraryFragment;
        this.tray = tray;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int itemPosition, long id) {
        int kind = this.kind;
        DigitalLibraryFragment digitalLibraryFragment = this.fragment;
        Tray tray = this.tray;
        // Kind 0 routes to onCategoryItemClick; every other kind routes to onMdlItemClick.
        switch (kind) {
            case 0:
                DigitalLibraryFragment$loadMoreTrays$1$1$1.onCategoryItemClick(digitalLibraryFragment, tray, adapterView, view, itemPosition, id);
                return;
            default:
                DigitalLibraryFragment$loadMoreTrays$1$1$1.onMdlItemClick(digitalLibraryFragment, tray, adapterView, view, itemPosition, id);
                return;
        }
    }
}
