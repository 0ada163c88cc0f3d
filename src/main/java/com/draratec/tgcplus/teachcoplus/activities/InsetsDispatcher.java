/*
 * Implements the a04 callback by forwarding the view and insets to one of four static handlers,
 * chosen by the index given at construction, and returns whatever that handler returns.
 * SettingsActivity$7 creates it with index 3.
 */
package com.draratec.tgcplus.teachcoplus.activities;

import android.view.View;

import unnamed.a04;
import unnamed.zt6;

public final class InsetsDispatcher implements a04 {
  public final int index;

  // index selects which screen applies the insets
  @Override public final zt6 y(final View v, final zt6 insets) {
    switch (index) {
      case 0:
        return AVPlayerActivity$12.applyInsetPadding(v, insets);
      case 1:
        return SettingsActivity$3.applyTopInsetPadding(v, insets);
      case 2:
        return SettingsActivity$6.applyTopInsetPadding(v, insets);
      // Index 3, and any index outside 0 to 2, ends here.
      default:
        return SettingsActivity$7.applyTopInsetPadding(v, insets);
    }
  }

  public InsetsDispatcher(int index) {
    this.index = index;
  }
}
