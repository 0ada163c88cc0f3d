/*
 * When run, sets a stored drawable as a MaterialButton's icon. The mode value picks a branch, but
 * mode 0 and every other value make the same setIcon call.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.google.android.material.button.MaterialButton;

public final class IconSetter implements Runnable {

    public final MaterialButton button;
    public final Drawable icon;
    public final int mode;

    public IconSetter(MaterialButton materialButton, Drawable icon, int mode) {
        super();
        this.mode = mode;
        this.button = materialButton;
        this.icon = icon;
    }

    @Override
    public final void run() {
        // Both branches behave alike: each reads the button class's state set and then sets the
        // icon.
        switch(this.mode) {
            case 0: {
                int[] stateSet = MaterialButton.m0;
                this.button.setIcon(this.icon);
                return;
            }
            default: {
                int[] stateSet = MaterialButton.m0;
                this.button.setIcon(this.icon);
            }
        }
    }

}
