/*
 * Passes menu items through the menu wrapper's wrapMenuItem before handing them to the caller's
 * action-expand listener. Each callback forwards the wrapped item and returns the listener's
 * answer unchanged.
 */
package unnamed;

import android.view.MenuItem;

public final class ActionExpandListenerWrapper implements MenuItem.OnActionExpandListener {
   public final MenuWrapperBase menuWrapper;
   public final MenuItem.OnActionExpandListener listener;
   /**
    * Both references are used on every callback, so a null wrapper or listener makes each callback
    * throw NullPointerException.
    */
   public ActionExpandListenerWrapper(MenuWrapperBase menuWrapper, MenuItem.OnActionExpandListener listener) {
      this.menuWrapper = menuWrapper;
      this.listener = listener;
   }

   @Override
   public final boolean onMenuItemActionCollapse(MenuItem item) {
      return this.listener.onMenuItemActionCollapse(this.menuWrapper.wrapMenuItem(item));
   }

   @Override
   public final boolean onMenuItemActionExpand(MenuItem item) {
      return this.listener.onMenuItemActionExpand(this.menuWrapper.wrapMenuItem(item));
   }
}
