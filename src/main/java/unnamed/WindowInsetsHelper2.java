/*
 * Static pass-throughs to View's window-insets methods: dispatch insets through a view's
 * hierarchy, apply them to the view alone, or request a new insets pass.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper2 {

    public static WindowInsets dispatchInsets(View view, WindowInsets insets) {
        int apiLevel = InsetsCompat.apiLevel;
        return view.dispatchApplyWindowInsets(insets);
    }

    public static WindowInsets applyInsets(View view, WindowInsets insets) {
        return view.onApplyWindowInsets(insets);
    }

    public static void requestInsets(View view) {
        view.requestApplyInsets();
    }
}
