/*
 * Each method forwards exactly one call to a platform PlaybackState, its Builder, a CustomAction
 * or a CustomAction.Builder, with no added logic, validation or caching. To assemble a state,
 * create a builder, call the setters, then build. Custom actions follow the same create, set
 * extras and build order before they are added to a state builder. The getters read the values
 * back from built objects.
 */
package unnamed;

import android.media.session.PlaybackState;
import android.os.Bundle;

import java.util.List;

/**
 * Static helpers around {@link PlaybackState} and its builders.
 */
public abstract class PlaybackStateUtils {

    public static PlaybackState.Builder newPlaybackStateBuilder() {
        return new PlaybackState.Builder();
    }

    public static void setActions(PlaybackState.Builder builder, long actions) {
        builder.setActions(actions);
    }

    public static void setErrorMessage(PlaybackState.Builder builder, CharSequence errorMessage) {
        builder.setErrorMessage(errorMessage);
    }

    /**
     * Sets state, position and speed in one call. updateTime is the reference time from which a
     * reader estimates the current position at the given speed.
     */
    public static void setState(PlaybackState.Builder builder, int state, long position,
                                float playbackSpeed, long updateTime) {
        builder.setState(state, position, playbackSpeed, updateTime);
    }

    public static void setActiveQueueItemId(PlaybackState.Builder builder, long queueItemId) {
        builder.setActiveQueueItemId(queueItemId);
    }

    public static void setBufferedPosition(PlaybackState.Builder builder, long bufferedPosition) {
        builder.setBufferedPosition(bufferedPosition);
    }

    public static PlaybackState buildPlaybackState(PlaybackState.Builder builder) {
        return builder.build();
    }

    public static void addCustomAction(PlaybackState.Builder builder, PlaybackState.CustomAction customAction) {
        // Adds the action to the builder's list of custom actions rather than replacing earlier
        // ones.
        builder.addCustomAction(customAction);
    }

    public static PlaybackState.CustomAction.Builder newCustomActionBuilder(
            String action, CharSequence name, int icon) {
        // action is the identifier of the custom action, name is its displayed label, and icon is
        // a drawable resource id.
        return new PlaybackState.CustomAction.Builder(action, name, icon);
    }

    public static void setExtras(PlaybackState.CustomAction.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static PlaybackState.CustomAction buildCustomAction(PlaybackState.CustomAction.Builder builder) {
        return builder.build();
    }

    public static long getActions(PlaybackState playbackState) {
        return playbackState.getActions();
    }

    public static CharSequence getErrorMessage(PlaybackState playbackState) {
        return playbackState.getErrorMessage();
    }

    public static int getState(PlaybackState playbackState) {
        return playbackState.getState();
    }

    public static long getPosition(PlaybackState playbackState) {
        return playbackState.getPosition();
    }

    public static long getLastPositionUpdateTime(PlaybackState playbackState) {
        // Together with getPosition and getPlaybackSpeed, this time lets a caller estimate the
        // current position: position plus elapsed time multiplied by speed.
        return playbackState.getLastPositionUpdateTime();
    }

    public static float getPlaybackSpeed(PlaybackState playbackState) {
        return playbackState.getPlaybackSpeed();
    }

    public static long getActiveQueueItemId(PlaybackState playbackState) {
        return playbackState.getActiveQueueItemId();
    }

    public static long getBufferedPosition(PlaybackState playbackState) {
        return playbackState.getBufferedPosition();
    }

    public static String getAction(PlaybackState.CustomAction customAction) {
        return customAction.getAction();
    }

    public static CharSequence getName(PlaybackState.CustomAction customAction) {
        return customAction.getName();
    }

    public static int getIcon(PlaybackState.CustomAction customAction) {
        return customAction.getIcon();
    }

    public static Bundle getExtras(PlaybackState.CustomAction customAction) {
        return customAction.getExtras();
    }

    public static List<PlaybackState.CustomAction> getCustomActions(PlaybackState playbackState) {
        // Returns the custom actions that were added to the builder before build.
        return playbackState.getCustomActions();
    }
}
