/*
 * Routes a check box click to one of four static handlers, chosen by the type given at
 * construction, and passes both the check box and the clicked view.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.draratec.tgcplus.teachcoplus.adapters.DownloadsExpandableListAdapter;
import com.draratec.tgcplus.teachcoplus.fragments.ui.DownloadsFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.WatchlistFragment;

public final class CheckBoxClickListener implements View.OnClickListener {
   public final int type;
   public final CheckBox checkBox;

   public CheckBoxClickListener(CheckBox checkBox, int type) {
      this.type = type;
      this.checkBox = checkBox;
   }

   @Override
   public final void onClick(View view) {
      int type = this.type;
      CheckBox checkBox = this.checkBox;
      switch (type) {
         case 0:
            DownloadsExpandableListAdapter.onCheckBoxClicked(checkBox, view);
            return;
         case 1:
            DownloadsFragment.onCheckBoxClicked(checkBox, view);
            return;
         case 2:
            WatchlistFragment.onCheckBoxClicked(checkBox, view);
            return;
         // Every type other than 0, 1 and 2 goes to the watchlist's secondary check box handler,
         // so an unexpected type still reaches a handler.
         default:
            WatchlistFragment.onSecondaryCheckBoxClicked(checkBox, view);
            return;
      }
   }
}
