/*
 * Abstract Spannable type with no members; concrete subclasses supply the interface methods.
 */
package unnamed;

import android.text.Spannable;

public abstract class AbstractSpannableText implements Spannable {
}
