/*
 * Abstract bridge to an action bar or toolbar: subclasses supply the context, menu, title, display
 * and action view operations, while a few optional queries have defaults here.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;

public abstract class ToolbarBridge {

    /**
     * The defaults report no overflow menu, no expanded action view and no showing overflow. They
     * also ignore state saving, leave key shortcuts unhandled and supply no action provider, so a
     * subclass overrides only what it supports.
     */
    public boolean canShowOverflow() {
        return false;
    }

    public boolean hasExpandedActionView() {
        return false;
    }

    public void onSaveState() {}

    public boolean onKeyShortcut(KeyEvent event) {
        return false;
    }

    public boolean isOverflowShowing() {
        return false;
    }

    public ToolbarAction getActionProvider(ServiceBridge action) {
        return null;
    }

    public abstract void setMenu(ToolbarMenu menuItem);

    public abstract boolean isShowing();

    public abstract void setMenuVisible(boolean visible);

    public abstract int getDisplayOptions();

    public abstract Context getContext();

    public abstract void collapseActionView();

    public abstract void dismissPopups();

    public abstract boolean performShortcut(int keyCode, KeyEvent event);

    public abstract void setHomeButtonEnabled(boolean visibility);

    public abstract void setCustomView(boolean visibility);

    public abstract void setIndeterminate(boolean indeterminate);

    public abstract void expandActionView();

    public abstract void setDisplayShowing(boolean visible);

    public abstract void setSubtitle(String subtitle);

    public abstract void setTitle(CharSequence text);

    public abstract void setWindowTitle(CharSequence title);

    public abstract void invalidateMenu();
}
