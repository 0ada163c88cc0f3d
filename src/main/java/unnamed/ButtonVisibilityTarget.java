/*
 * Keeps an ImageView button visible, and enables it only while the cast client is present, not
 * busy and has an item to act on. Mode 0 checks the current item and any other mode checks the
 * next item. Status updates and session connection re-run that check. Sending a request or ending
 * the session disables the button.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

public final class ButtonVisibilityTarget extends TargetBase
{
	/**
	 * 0 selects the current-item check; every other value selects the next-item check.
	 */
	public final int mode;
	public final ImageView view;

	public ButtonVisibilityTarget(ImageView view, int mode)
	{
		super();
		this.mode = mode;
		this.view = view;
		// The button starts disabled, and only updateForCurrent or updateForNext can enable it.
		view.setEnabled(false);
	}

	@Override
	public final void onStatusUpdated()
	{
		switch (mode)
		{
			case 0:
				updateForCurrent();
				break;
			default:
				updateForNext();
				break;
		}
	}

	@Override
	public final void onSendingRequest()
	{
		switch (mode)
		{
			case 0:
				view.setEnabled(false);
				break;
			default:
				view.setEnabled(false);
				break;
		}
	}

	@Override
	public final void onSessionConnected(CastSession cast)
	{
		switch (mode)
		{
			case 0:
				super.onSessionConnected(cast);
				updateForCurrent();
				break;
			default:
				super.onSessionConnected(cast);
				updateForNext();
				break;
		}
	}

	@Override
	public final void onSessionEnded()
	{
		switch (mode)
		{
			case 0:
				view.setEnabled(false);
				// Once the client is null, later status updates fail the client != null test and
				// leave the button disabled.
				client = null;
				break;
			default:
				view.setEnabled(false);
				client = null;
				break;
		}
	}

	public void updateForCurrent()
	{
		if ((client != null) && (client.isCurrentAvailable()) && (!client.isBusy())) {
			this.view.setVisibility(View.VISIBLE);
			this.view.setEnabled(true);
		} else {
			// The button is made visible in both branches; only its enabled state depends on the
			// client.
			this.view.setVisibility(View.VISIBLE);
			this.view.setEnabled(false);
		}
	}

	public void updateForNext()
	{
		if ((client != null) && (client.isNextAvailable()) && (!client.isBusy())) {
			this.view.setVisibility(View.VISIBLE);
			this.view.setEnabled(true);
		} else {
			this.view.setVisibility(View.VISIBLE);
			this.view.setEnabled(false);
		}
	}
}
