/*
 * Returns the autofill id the platform assigns to the view, via View.getAutofillId.
 */
package unnamed;

import android.view.View;
import android.view.autofill.AutofillId;

public abstract class AutofillHelper {

    public static AutofillId autofillIdOf(View view) {
        return view.getAutofillId();
    }
}
