/*
 * Single-method callback that is handed a ViewGroup to act on.
 */
package unnamed;

import android.view.ViewGroup;

public interface ViewGroupCallback {
	
	public void apply(ViewGroup viewGroup);
}
