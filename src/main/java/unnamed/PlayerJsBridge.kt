/*
 * Exposes player, view-state and cast controls to JavaScript in a WebView through
 * @JavascriptInterface methods, which Android runs on the WebView's bridge thread rather than the
 * main thread. Getters return numbers and booleans directly, or JSON strings made with
 * encodeAsJson. Setters decode JSON arguments with decodeFromJson and forward them to the player's
 * playback state. Play, pause, seek and time shift are launched on a coroutine scope that this
 * bridge owns, and dispose cancels that scope. The uiReady call releases events that were queued
 * on the WebPlayerBridge before the UI finished loading.
 */
package unnamed

import android.net.Uri
import android.webkit.JavascriptInterface
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PlayerJsBridge(
    private val player: MediaPlayerApi,
    private val viewState: PlayerViewState,
    private val uiState: WebPlayerBridge,
    private val castController: MediaPlayerApi,
    scopeProvider: ScopeProvider
) : Disposable4 {
    /**
     * One scope is created per bridge. The four launching methods share it, and dispose cancels
     * it.
     */
    private val scope = scopeProvider.createScope()

    @JavascriptInterface
    fun castStop() {
        // Cast calls go to castController, not to player, even though both have the MediaPlayerApi
        // type.
        castController.stopCasting()
    }

    @JavascriptInterface
    fun castVideo() {
        castController.startCasting()
    }

    @JavascriptInterface
    fun disableGyroscope() {
        player.getPlaybackState().setGyroscopeEnabled(false)
    }

    override fun dispose() {
        // Cancelling stops any play, pause, seek or time-shift coroutine still pending. A
        // coroutine launched on the cancelled scope later does not run its body, so those calls do
        // nothing after dispose.
        scope.cancel()
    }

    @JavascriptInterface
    fun enableGyroscope() {
        player.getPlaybackState().setGyroscopeEnabled(true)
    }

    @JavascriptInterface
    fun enterFullscreen() {
        // fullscreen not implemented
    }

    @JavascriptInterface
    fun enterPictureInPicture() {
        // Acts only when a handler exists and PiP is not already active, so a repeated call does
        // not dispatch PipEvent a second time.
        if (viewState.pictureInPictureHandler != null && !viewState.isInPictureInPicture()) {
            // The event is dispatched before PiP mode is entered, so listeners see it before the
            // mode change.
            viewState.uiEventEmitter.dispatchEvent(
                PipEvent()
            )
            viewState.pictureInPictureHandler?.enterPictureInPictureMode()
        }
    }

    @JavascriptInterface
    fun exitFullscreen() {
        // fullscreen not implemented
    }

    @JavascriptInterface
    fun exitPictureInPicture() {
        viewState.exitPictureInPicture()
    }

    @JavascriptInterface
    fun getAudio(): String {
        return player.audio.encodeAsJson<AudioTrack2?>()
    }

    @JavascriptInterface
    fun getAudioBufferLength(): Double {
        // Returns the forward buffer of the audio track, in seconds.
        return player.getPlaybackSession()
            .getBufferLength(BufferType.ForwardDuration, MediaType3.Audio).seconds
    }

    @JavascriptInterface
    fun getAudioQuality(): String {
        return player.audioQuality.encodeAsJson<AudioQuality?>()
    }

    @JavascriptInterface
    fun getAvailableAudio(): String {
        // With no audio renderer, orEmpty supplies an empty list, so JavaScript gets an encoded
        // empty list instead of null.
        return (player.audioRenderer?.audioTracks().orEmpty()).encodeAsJson()
    }

    @JavascriptInterface
    fun getAvailableAudioQualities(): String {
        return player.availableAudioQualities.encodeAsJson()
    }

    @JavascriptInterface
    fun getAvailableSubtitles(): String {
        return player.availableSubtitles.encodeAsJson()
    }

    @JavascriptInterface
    fun getAvailableVideoQualities(): String {
        return player.availableVideoQualities.encodeAsJson()
    }

    @JavascriptInterface
    fun getConfig(): String {
        return player.config.encodeAsJson()
    }

    @JavascriptInterface
    fun getCurrentTime(): Double {
        return player.currentTime
    }

    @JavascriptInterface
    fun getDroppedVideoFrames(): Int {
        return player.getDroppedVideoFrames()
    }

    @JavascriptInterface
    fun getDuration(): Double {
        // Negative durations are clamped, so -1.0 is reported as 0.0 and 12.5 stays 12.5.
        return player.duration.coerceAtLeast(0.0)
    }

    @JavascriptInterface
    fun getMaxTimeShift(): Double {
        return player.maxTimeShift
    }

    @JavascriptInterface
    fun getPlaybackAudioData(): String {
        return player.playbackAudioData.encodeAsJson<AudioQuality?>()
    }

    @JavascriptInterface
    fun getPlaybackSpeed(): Float {
        return player.playbackSpeed
    }

    @JavascriptInterface
    fun getPlaybackVideoData(): String {
        return player.playbackVideoData.encodeAsJson<VideoQuality?>()
    }

    @JavascriptInterface
    fun getSource(): String? {
        // The source is reported only once the audio renderer's load state is Loaded. A missing
        // renderer gives null, which is not Loaded, so this also returns null.
        if (player.audioRenderer?.loadState() == LoadState.Loaded) {
            return player.audioRenderer?.mediaItem().encodeAsJson<MediaItem2?>()
        } else {
            return null
        }
    }

    @JavascriptInterface
    fun getStereo(): Boolean {
        return player.getPlaybackState().isStereo()
    }

    @JavascriptInterface
    fun getSubtitle(): String {
        return player.subtitle.encodeAsJson<TextTrackInfo?>()
    }

    @JavascriptInterface
    fun getThumbnail(time: Double): String {
        var range = player.getSeekableRange(time)
        if(range != null && range.thumbnailUri.scheme == "file") {
            range = range.withUri(Uri.parse(range.thumbnailUri.toString().replace("\n", "%0A")))
        }
        return range.encodeAsJson()
    }

    @JavascriptInterface
    fun getTimeShift(): Double {
        return player.timeShift
    }

    @JavascriptInterface
    fun getVideoBufferLength(): Double {
        // This is the video counterpart of getAudioBufferLength, using the same forward-duration
        // measure.
        return player.getPlaybackSession()
            .getBufferLength(BufferType.ForwardDuration, MediaType3.Video).seconds
    }

    @JavascriptInterface
    fun getVideoQuality(): String {
        return player.videoQuality.encodeAsJson<VideoQuality?>()
    }

    @JavascriptInterface
    fun getViewingDirection(): String {
        return player.getPlaybackState().viewingDirection().encodeAsJson<EulerAngles?>()
    }

    @JavascriptInterface
    fun getViewingDirectionChangeEventInterval(): Double {
        return player.getPlaybackState().viewingDirectionChangeEventInterval()
    }

    @JavascriptInterface
    fun getViewingDirectionChangeThreshold(): Double {
        return player.getPlaybackState().viewingDirectionChangeThreshold()
    }

    @JavascriptInterface
    fun getVolume(): Int {
        return player.getVolume()
    }

    @JavascriptInterface
    fun isCastAvailable(): Boolean {
        return castController.isCastAvailable()
    }

    @JavascriptInterface
    fun isCasting(): Boolean {
        return castController.isCasting()
    }

    @JavascriptInterface
    fun isFullscreen(): Boolean {
        // Always reports false, in line with the empty fullscreen methods.
        return false // not implemented
    }

    @JavascriptInterface
    fun isGyroscopeEnabled(): Boolean {
        return player.getPlaybackState().isGyroscopeEnabled()
    }

    @JavascriptInterface
    fun isLive(): Boolean {
        return player.isLive
    }

    @JavascriptInterface
    fun isMuted(): Boolean {
        return player.isMuted()
    }

    @JavascriptInterface
    fun isPaused(): Boolean {
        return player.isPaused()
    }

    @JavascriptInterface
    fun isPictureInPicture(): Boolean {
        return viewState.isInPictureInPicture()
    }

    @JavascriptInterface
    fun isPictureInPictureAvailable(): Boolean {
        // Availability depends only on whether a picture-in-picture handler is set.
        return viewState.pictureInPictureHandler != null
    }

    @JavascriptInterface
    fun isPlaying(): Boolean {
        return player.isPlaying
    }

    @JavascriptInterface
    fun isStalled(): Boolean {
        return player.isStalled()
    }

    @JavascriptInterface
    fun moveViewingDirection(direction: String?) {
        // A null argument becomes a default ViewingDirectionDelta. Any other value is decoded from
        // JSON.
        val typedDirection: ViewingDirectionDelta = if(direction == null) {
            ViewingDirectionDelta()
        } else {
            direction.decodeFromJson()
        }
        player.getPlaybackState().moveViewingDirection(typedDirection)
    }

    @JavascriptInterface
    fun mute() {
        player.mute()
    }

    @JavascriptInterface
    fun onUnsupportedUiVersionDetected() {
        uiState.unsupportedUiVersionDetected()
    }

    @JavascriptInterface
    fun pause() {
        // Launching lets the JavaScript call return before the player has acted on the pause.
        scope.launch {
            player.pause2()
        }
    }

    @JavascriptInterface
    fun play() {
        scope.launch {
            player.play2()
        }
    }

    @JavascriptInterface
    fun seek(seconds: Double) {
        scope.launch {
            player.seek2(seconds)
        }
    }

    @JavascriptInterface
    fun setAudio(audioTrackId: String) {
        player.setAudio(audioTrackId)
    }

    @JavascriptInterface
    fun setAudioQuality(audioQualityId: String) {
        player.selectAudioQuality(audioQualityId)
    }

    @JavascriptInterface
    fun setPlaybackSpeed(speed: Float) {
        // The speed is assigned without a range check in this method.
        player.playbackSpeed = speed
    }

    @JavascriptInterface
    fun setStereo(stereo: Boolean) {
        player.getPlaybackState().setStereo(stereo)
    }

    @JavascriptInterface
    fun setSubtitle(subtitleTrackId: String?) {
        player.setSubtitle(subtitleTrackId)
    }

    @JavascriptInterface
    fun setUiSizes(width: Double, height: Double) {
        uiState.uiResize(width, height)
    }

    @JavascriptInterface
    fun setVideoQuality(videoQualityId: String) {
        player.selectQuality(videoQualityId)
    }

    @JavascriptInterface
    fun setViewingDirection(direction: String?) {
        // A null argument is passed on as null, not decoded.
        player.getPlaybackState().setViewingDirection(direction?.decodeFromJson<EulerAngles?>())
    }

    @JavascriptInterface
    fun setViewingDirectionChangeEventInterval(interval: Double) {
        player.getPlaybackState().setViewingDirectionChangeEventInterval(interval)
    }

    @JavascriptInterface
    fun setViewingDirectionChangeThreshold(threshold: Double) {
        player.getPlaybackState().setViewingDirectionChangeThreshold(threshold)
    }

    @JavascriptInterface
    fun setVolume(level: Int) {
        player.setVolume(level)
    }

    @JavascriptInterface
    fun timeShift(offset: Double) {
        scope.launch {
            // The offset is forwarded in a coroutine, like play, pause and seek.
            player.timeShift2(offset)
        }
    }

    @JavascriptInterface
    fun uiReady() {
        // The ready flag is set first. Then queued events are fired oldest-first by removing index
        // 0 until the list is empty. Because the size is checked on every pass, events added
        // during the loop are fired as well.
        uiState.ready = true
        while (uiState.pendingEvents.size > 0) {
            uiState.fireEvent(uiState.pendingEvents.removeAt(0))
        }
        // UI sizes are requested only after all pending events have been fired.
        uiState.requestUiSizes()
    }

    @JavascriptInterface
    fun unmute() {
        player.unmute()
    }
}
