/*
 * Adapts one listener interface to nine AVPlayerActivity static handlers. The eventType fixed at
 * construction selects which handler receives every event, and the event is cast to that handler's
 * expected model type.
 */
package unnamed;

import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity;

public final class ActivityEventBridge implements EventListener {
    public final int eventType;
    public final AVPlayerActivity activity;

    public ActivityEventBridge(AVPlayerActivity activity, int eventType) {
        this.eventType = eventType;
        this.activity = activity;
    }

    @Override
    public final void onEvent(BaseModel baseModel) {
        // Codes 0 to 7 each pick one handler. Any other code, for example 8 or -1, falls to the
        // PlayerStatusEvent handler. An event whose runtime type does not match the selected cast
        // throws ClassCastException.
        switch (eventType) {
            case 0:
                AVPlayerActivity.onCreatePlayEvent(activity, (PlayEvent2) baseModel);
                break;
            case 1:
                AVPlayerActivity.handleCastSessionEvent(activity, (PauseEvent) baseModel);
                break;
            case 2:
                AVPlayerActivity.handleLectureUpdate(activity, (FallbackRenderer) baseModel);
                break;
            case 3:
                AVPlayerActivity.handleStateEvent(activity, (PlaybackFinishedEvent) baseModel);
                break;
            case 4:
                AVPlayerActivity.handleCreateEvent(activity, (SeekedEvent) baseModel);
                break;
            case 5:
                AVPlayerActivity.forwardPlayerEvent(activity, (PlaybackState2) baseModel);
                break;
            case 6:
                AVPlayerActivity.handleErrorEvent(activity, (ErrorEvent) baseModel);
                break;
            case 7:
                AVPlayerActivity.forwardOnCreateEmptyResponse(activity, (EmptyResponseTrigger) baseModel);
                break;
            default:
                AVPlayerActivity.onCreatePlayerStatusEvent(activity, (PlayerStatusEvent) baseModel);
        }
    }
}
