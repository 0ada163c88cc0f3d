/*
 * Wraps a WindowManager and passes each call it implements to the delegate. addView is the
 * exception: a BadTokenException is dropped silently, and any other Throwable is wrapped in an
 * Exception and reported through ErrorReporter. In both cases nothing propagates and the view is
 * not added.
 */
package unnamed;

import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class SafeWindowManager implements WindowManager {
	public final WindowManager delegate;

	public SafeWindowManager(WindowManager delegate) {
		this.delegate = delegate;
	}

	@Override
	public final Display getDefaultDisplay() {
		return delegate.getDefaultDisplay();
	}

	@Override
	public final void addView(View view, ViewGroup.LayoutParams params) {
		try {
			delegate.addView(view, params);
		} catch (BadTokenException ignored) {
			/* Ignored */
		} catch (Throwable e) {
			ErrorReporter.getInstance();
			ErrorReporter.report(new Exception(e));
		}
	}

	@Override
	public final void updateViewLayout(View view, ViewGroup.LayoutParams params) {
		delegate.updateViewLayout(view, params);
	}

	@Override
	public final void removeView(View view) {
		delegate.removeView(view);
	}

	@Override
	public final void removeViewImmediate(View view) {
		delegate.removeViewImmediate(view);
	}
}
