/*
 * Single shared instance whose bindView passes the view to ViewUtils.detach.
 */
package unnamed;

import android.view.View;

public final class ViewHelper {
	
	public static final ViewHelper INSTANCE = new ViewHelper();
	
	public final void bindView(View view, BindingAction action) {
		ViewUtils.detach(view);
	}
}
