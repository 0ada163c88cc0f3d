/*
 * Routes a dialog dismissal to one of three settings click listeners. The creator passes itself
 * and an index, and onDismiss casts the stored listener back to the class that index names before
 * calling its static handler. SettingsActivity$7 registers with index 2, which reaches the default
 * branch.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.content.DialogInterface;
import android.view.View;

public final class DismissDispatcher implements DialogInterface.OnDismissListener {
  public final int index;
  public final View.OnClickListener listener;

  // index selects which settings click listener handles the dismissal
  @Override public final void onDismiss(DialogInterface dialogInterface) {
    switch (index) {
      case 0:
        SettingsActivity$3.onDialogDismiss((SettingsActivity$3)listener, dialogInterface);
        return;
      case 1:
        SettingsActivity$6.onDialogDismissed((SettingsActivity$6)listener, dialogInterface);
        return;
      // Every index other than 0 and 1 comes here, so the listener must then be a
      // SettingsActivity$7 or the cast fails.
      default:
        SettingsActivity$7.onDialogDismiss((SettingsActivity$7)listener, dialogInterface);
        return;
    }
  }

  public DismissDispatcher(View.OnClickListener listener, int index) {
    this.index = index;
    this.listener = listener;
  }
}
