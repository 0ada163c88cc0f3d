/*
 * Routes clicks on player controls to AVPlayerActivity's static handlers, passing along the
 * captured activity and the clicked view. The actionId fixed at construction chooses the handler,
 * so this one class can serve the play/pause, skip, lecture navigation, audio/video, settings,
 * close and sleep-timer buttons.
 */
package unnamed;

import android.view.View;

import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity;

public final class PlayerClickListener implements View.OnClickListener {
    /**
     * Ids 0 to 10 select specific handlers, and every other value goes to the sleep-timer cancel
     * handler.
     */
    public final int actionId;
    public final AVPlayerActivity activity;

    public PlayerClickListener(AVPlayerActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        AVPlayerActivity aVPlayerActivity = this.activity;
        // Each case returns at once, so exactly one handler runs per click.
        switch (i) {
            case 0:
                AVPlayerActivity.onPlayPauseClick(aVPlayerActivity, view);
                return;
            case 1:
                AVPlayerActivity.onSkipBackClick(aVPlayerActivity, view);
                return;
            case 2:
                AVPlayerActivity.onSkipAheadClick(aVPlayerActivity, view);
                return;
            case 3:
                AVPlayerActivity.onSettingsClick(aVPlayerActivity, view);
                return;
            case 4:
                AVPlayerActivity.onNextLectureClick(aVPlayerActivity, view);
                return;
            case 5:
                AVPlayerActivity.onPreviousLectureClick(aVPlayerActivity, view);
                return;
            case 6:
                AVPlayerActivity.onAudioVideoClick(aVPlayerActivity, view);
                return;
            case 7:
                AVPlayerActivity.onAudioVideoDoneClick(aVPlayerActivity, view);
                return;
            case 8:
                AVPlayerActivity.onCloseClick(aVPlayerActivity, view);
                return;
            case 9:
                AVPlayerActivity.onSleepTimerSettingsClick(aVPlayerActivity, view);
                return;
            case 10:
                AVPlayerActivity.onSleepTimerStartClick(aVPlayerActivity, view);
                return;
            // This branch catches 11 and every out-of-range id, so both 11 and -1 cancel the sleep
            // timer instead of doing nothing.
            default:
                AVPlayerActivity.onSleepTimerCancelClick(aVPlayerActivity, view);
                return;
        }
    }
}
