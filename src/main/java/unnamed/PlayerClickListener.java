package unnamed;

import android.view.View;

import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity;

public final class PlayerClickListener implements View.OnClickListener {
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
        switch (i) {
            case 0:
                AVPlayerActivity.forwardOnCreateClick(aVPlayerActivity, view);
                return;
            case 1:
                AVPlayerActivity.handleViewClick(aVPlayerActivity, view);
                return;
            case 2:
                AVPlayerActivity.forwardOnCreateViewClick(aVPlayerActivity, view);
                return;
            case 3:
                AVPlayerActivity.onCreateClickListener(aVPlayerActivity, view);
                return;
            case 4:
                AVPlayerActivity.forwardOnCreateViewClick4(aVPlayerActivity, view);
                return;
            case 5:
                AVPlayerActivity.onCreateClickSeven(aVPlayerActivity, view);
                return;
            case 6:
                AVPlayerActivity.onCreateClickEight(aVPlayerActivity, view);
                return;
            case 7:
                AVPlayerActivity.onControlClick(aVPlayerActivity, view);
                return;
            case 8:
                AVPlayerActivity.forwardOnCreateViewClick10(aVPlayerActivity, view);
                return;
            case 9:
                AVPlayerActivity.forwardInitSleepTimerViews(aVPlayerActivity, view);
                return;
            case 10:
                AVPlayerActivity.onSleepTimerStartClick(aVPlayerActivity, view);
                return;
            default:
                AVPlayerActivity.forwardSleepTimerCancelClick(aVPlayerActivity, view);
                return;
        }
    }
}
