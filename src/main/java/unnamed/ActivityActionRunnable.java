/*
 * Wraps one AVPlayerActivity action in a Runnable, so that action can be handed to anything that
 * accepts a Runnable. The constructor fixes the target activity and an integer action id. run
 * dispatches on that id to one static AVPlayerActivity helper or to showWifiWarning. Both fields
 * are final, so a given instance always repeats the same action on the same activity.
 */
package unnamed;

import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity;

public final class ActivityActionRunnable
implements Runnable {
    /**
     * Selects the branch in run. Ids 0 to 18 each have their own case, and any other value falls
     * to the default branch.
     */
    public final int actionId;
    public final AVPlayerActivity activity;

    public ActivityActionRunnable(AVPlayerActivity aVPlayerActivity, int n) {
        this.actionId = n;
        this.activity = aVPlayerActivity;
    }

    public final void run() {
        // Every non-empty case returns at once, so their order does not matter. Case 0 has an
        // empty body and leaves the switch, so control reaches the call placed after it.
        switch (this.actionId) {
            // Unknown ids, for example 19 or -1, show the Wi-Fi warning exactly as id 18 does.
            default: {
                this.activity.showWifiWarning();
                return;
            }
            case 18: {
                this.activity.showWifiWarning();
                return;
            }
            case 17: {
                AVPlayerActivity.onMediaMountAction(this.activity);
                return;
            }
            case 16: {
                AVPlayerActivity.runBuildUpdatedMedia(this.activity);
                return;
            }
            case 15: {
                AVPlayerActivity.forwardCloseActivity(this.activity);
                return;
            }
            case 14: {
                AVPlayerActivity.runLoadingMaskUpdate(this.activity);
                return;
            }
            case 13: {
                AVPlayerActivity.forwardAdjustPlayButtonAlpha(this.activity);
                return;
            }
            case 12: {
                AVPlayerActivity.forwardOnCreateAction19(this.activity);
                return;
            }
            case 11: {
                AVPlayerActivity.handleOnCreateCompletion(this.activity);
                return;
            }
            case 10: {
                AVPlayerActivity.onUpdateLectureAction(this.activity);
                return;
            }
            case 9: {
                AVPlayerActivity.runOnCreateTask(this.activity);
                return;
            }
            case 8: {
                AVPlayerActivity.runCastLectureAction(this.activity);
                return;
            }
            case 7: {
                AVPlayerActivity.forwardCastLecture(this.activity);
                return;
            }
            case 6: {
                AVPlayerActivity.onCastLectureAction(this.activity);
                return;
            }
            case 5: {
                AVPlayerActivity.forwardRenderPosterBlur(this.activity);
                return;
            }
            case 4: {
                AVPlayerActivity.forwardHideLoadingMask(this.activity);
                return;
            }
            case 3: {
                AVPlayerActivity.forwardOnCreateAction22(this.activity);
                return;
            }
            case 2: {
                AVPlayerActivity.runOnCompleteLecture(this.activity);
                return;
            }
            case 1: {
                AVPlayerActivity.handleAudioFocusChange(this.activity);
                return;
            }
            case 0: 
        }
        // Reached only for id 0, because every other branch returns before the end of the switch.
        AVPlayerActivity.forwardOnCreateAction0(this.activity);
    }
}
