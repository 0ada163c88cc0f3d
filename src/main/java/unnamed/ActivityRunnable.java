/*
 * Defers one of two static calls on the player activity until the runnable runs, passing the
 * stored flag to whichever call the mode picks.
 */
package unnamed;

import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity;

public final class ActivityRunnable implements Runnable {
	public final AVPlayerActivity activity;
	public final boolean flag;

	@Override
	public void run() {
		// Mode 0 runs the cast call; every other mode value falls through to applyFlag.
		switch (this.mode) {
			case 0:
				AVPlayerActivity.invokeCastLecture(this.activity, this.flag);
				break;
			default:
				AVPlayerActivity.applyFlag(this.activity, this.flag);
		}

	}

	public final int mode;

	public ActivityRunnable(AVPlayerActivity activity, boolean flag, int mode) {
		this.mode = mode;
		this.activity = activity;
		this.flag = flag;
	}
}
