/*
 * Passes popup-menu item clicks on to the static category handler of the tray fragment given at
 * construction, and returns that handler's boolean as the click result.
 */
package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.draratec.tgcplus.teachcoplus.fragments.ui.MdlTraysFragment;

public final class MenuItemClickListener2 implements PopupMenu.OnMenuItemClickListener {
    public final MdlTraysFragment fragment;

    public MenuItemClickListener2(MdlTraysFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        return MdlTraysFragment.onCategoryMenuItem(this.fragment, menuItem);
    }
}
