/*
 * Callback that takes a view and an insets value and returns a value of the same type.
 */
package unnamed;

import android.view.View;

public interface InsetsListener {
    zt6 onApplyInsets(View view, zt6 insets);
}
