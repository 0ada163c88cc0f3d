/*
 * Passes AudioTrack stream events on to the player's audio renderer. A data request and a teardown
 * are handled the same way: the event must come from the track the controller's player holds now,
 * and stream callbacks must be enabled. Only then is message 2 sent to the renderer's player
 * handler.
 */
package unnamed;

import android.media.AudioTrack;
import android.media.AudioTrack.StreamEventCallback;

public final class AudioStreamCallback extends StreamEventCallback {
	public final PlayerController owner;

	public AudioStreamCallback(PlayerController controller) {
		super();
		owner = controller;
	}

	public final void onDataRequest(AudioTrack audioTrack, int i) {
		PlayerController controller = owner;
		// Events from any track other than the player's current one are dropped, so callbacks left
		// on a replaced track do nothing.
		if (audioTrack.equals(((AudioPlayer) controller.player).audioTrack)) {
			DispatchHandler dispatchHandler = ((AudioPlayer) controller.player).dispatchHandler;
			boolean enabled = ((AudioPlayer) controller.player).streamCallbacksEnabled;
			// A missing dispatch handler, disabled callbacks or a missing renderer each end the
			// call without sending anything.
			if (dispatchHandler != null && enabled) {
				AudioRenderer audioRenderer = ((RendererHolder) dispatchHandler.target).audioRenderer;
				if (audioRenderer != null) {
					audioRenderer.player.handler.send(2);
				}
			}
		}
	}

	/**
	 * Teardown passes the same checks and sends the same message as a data request.
	 */
	public final void onTearDown(AudioTrack audioTrack) {
		PlayerController controller = owner;
		if (audioTrack.equals(((AudioPlayer) controller.player).audioTrack)) {
			DispatchHandler dispatchHandler = ((AudioPlayer) controller.player).dispatchHandler;
			boolean enabled = ((AudioPlayer) controller.player).streamCallbacksEnabled;
			if (dispatchHandler != null && enabled) {
				AudioRenderer audioRenderer = ((RendererHolder) dispatchHandler.target).audioRenderer;
				if (audioRenderer != null) {
					audioRenderer.player.handler.send(2);
				}
			}
		}
	}
}
