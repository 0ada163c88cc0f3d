/*
 * Forwards a view click to one of two static handlers on MainActivity.OnTabClickListener, chosen
 * by the index given at construction, passing along the stored listener and the clicked view.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.view.View;

public final class TabClickDispatcher implements View.OnClickListener {
  public final int index;
  public final MainActivity.OnTabClickListener listener;

  @Override public final void onClick(View v) {
    switch (index) {
      case 0:
        MainActivity.OnTabClickListener.handleBackClick(listener, v);
        return;
      // Every index other than 0, including negative ones, goes to handleBackClickAlt.
      default:
        MainActivity.OnTabClickListener.handleBackClickAlt(listener, v);
        return;
    }
  }

  public TabClickDispatcher(MainActivity.OnTabClickListener listener, int index) {
    this.index = index;
    this.listener = listener;
  }
}
