/*
 * Context wrapper with two modes: the one-argument constructor gives mode 1, whose
 * getApplicationContext returns a mode-0 wrapper around the base application context, and mode 0
 * wraps the window service in SafeWindowManager.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.WindowManager;

public final class WrappedContext extends ContextWrapper {
	public final int mode;

	public WrappedContext(Context base) {
		super(base);
		this.mode = 1;
	}

	// Context handed out as the application context; it wraps the window service
	public WrappedContext(WrappedContext parent, Context base) {
		super(base);
		this.mode = 0;
	}

	@Override
	public Context getApplicationContext() {
		switch (this.mode) {
		case 1:

			// A new wrapper is made on every call, so two calls never return the same object.
			WrappedContext wrappedContext = new WrappedContext(this, this.getBaseContext().getApplicationContext());

			return wrappedContext;
		case 0:
			return super.getApplicationContext();
		default:
			return super.getApplicationContext();
		}
	}

	@Override
	public Object getSystemService(String serv) {
		switch (this.mode) {
		case 0:

			if (Context.WINDOW_SERVICE.equals(serv)) {

				return new SafeWindowManager((WindowManager) this.getBaseContext().getSystemService(serv));

			}
			return super.getSystemService(serv);
		case 1:
			return super.getSystemService(serv);
		default:
			return super.getSystemService(serv);
		}
	}
}
