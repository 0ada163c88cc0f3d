/*
 * Shows a media player's video output inside a FrameLayout and carries the container that ads are
 * drawn into. The player setter is the hub: it moves event listeners and the ad container from the
 * old player to the new one, then pushes the merged display config into the UI state and into the
 * content frame's resize mode. Player events flow back into onSourceLoad, onVideoSizeChanged and
 * onPlaylistTransition, which attach the video surface, load the poster and set the aspect ratio.
 * Changes to the scaling mode and to picture in picture support are announced on a main-thread
 * event bus. release tears down the web bridge, ad views, player, poster job and video view.
 */
package unnamed

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.media3.ui.AspectRatioFrameLayout
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity
import com.dorririx.greatcoursesplus.R
import kotlin.reflect.KClass

/**
 * This class is responsible of displaying the player view to the user.
 *
 * In order to show a certain player to the user providing it's reference is sufficient. If the player is null, the view is empty.
 * Additionally, this class also hosts the container in which ads are displayed.
 */
class BitmovinPlayerView(
    activity: AVPlayerActivity,
    player: MediaPlayerApi?,
    config: PlayerDisplayConfig,
) : FrameLayout(activity), ActivityHost {

    /**
     * Backing field for player; attachVideoSurface and release read it directly, and the setter
     * changes it only after detaching the previous value.
     */
    private var playerRef: MediaPlayerApi? = null
    /**
     * Config given at construction; the config getter merges it with the player's filter options
     * on every read and never changes it.
     */
    private val pendingConfig: PlayerDisplayConfig = config
    /**
     * setPictureInPictureHandler only cares whether it is null; the picture in picture paths cast
     * it to ActivityPipHandler to reach the activity.
     */
    private var pictureInPictureHandler: ActivityProvider? = null
    /**
     * While null, setUiVisible and setCustomMessageHandler do nothing and onInterceptTouchEvent
     * never intercepts.
     */
    private var webPlayerBridge: WebPlayerBridge? = null
    /**
     * Used to post UI state updates and playlist tasks to the main thread when a call arrives on
     * another thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val scopeFactory = DefaultScopeFactory()
    private val scope = scopeFactory.createScope(null)
    private lateinit var posterImageView: ImageView
    private lateinit var contentFrame: AspectRatioFrameLayout
    private lateinit var adViewGroup: ViewGroup
    /**
     * Poster load in flight; it is cancelled before a new load starts and on release, so only the
     * latest source's poster reaches the shared image view.
     */
    private var posterLoadJob: LaunchedJob? = null
    /**
     * Set from the source config's posterEnabled flag when a poster is present; a source without a
     * poster leaves it unchanged.
     */
    private var hasPoster = false
    private lateinit var uiEventEmitter: EventBus2
    /**
     * Handed to the video view as its surface listener only while a player is attached.
     */
    private val surfaceListener = ConfigCallback(19, this)
    /**
     * Created lazily by attachVideoSurface, reused after that and cleared by release.
     */
    private var vrVideoView: VrVideoView? = null
    private lateinit var shutterViewController: ShutterViewController
    /**
     * When set, it sees touches first in onInterceptTouchEvent and takes over every onTouchEvent
     * call.
     */
    private var touchHandler: RequestExchange? = null
    private val executor = Executor2(25)

    init {
        // Edit-mode previews skip inflation, so the lateinit views stay uninitialized there and
        // any member that reads them would throw.
        if (!isInEditMode) {
            setBackgroundColor(Color.BLACK)
            LayoutInflater.from(context).inflate(R.layout.view_bitmovin_player, this)
            // playerRef is still null at this point; the player assignment at the end of this
            // block passes the real player to the controller.
            shutterViewController = ShutterViewController(this.playerRef, findViewById<View>(R.id.bmp_shutter), ShutterCallback(15, this))
            posterImageView = findViewById(R.id.poster_image)
            posterImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            posterImageView.visibility = VISIBLE
            contentFrame = findViewById(R.id.bmp_content_frame)
            adViewGroup = findViewById(R.id.ad_container)
            adViewGroup.setBackgroundColor(Color.TRANSPARENT)
            // Listeners added through addTypedUiEventListener and every dispatch in this class go
            // through this bus, which runs on the main looper's handler.
            uiEventEmitter = EventBus2(Handler(Looper.getMainLooper()))
            // Assigning through the setter rather than playerRef registers the listeners, sets the
            // ad container and applies the config.
            this.player = player
        }
    }

    /**
     * The config to take into account.
     */
    val config: PlayerDisplayConfig
        get() {
            // Without a player, or when the player has no filter options, the constructor config
            // is returned unchanged.
            val filterOptions = playerRef?.config()?.filterOptions
            val baseConfig = this.pendingConfig
            if (filterOptions == null) {
                return baseConfig
            }
            // A field still equal to DEFAULT's value counts as unset and takes the player's value;
            // for example, when the base scaling mode equals DEFAULT's, a player option of Zoom is
            // used, and any other base mode is kept.
            val mergedHideFirstFrame = if (baseConfig.hideFirstFrame == DEFAULT.hideFirstFrame) {
                filterOptions.hideFirstFrame
            } else {
                baseConfig.hideFirstFrame
            }
            val mergedScalingMode = if (baseConfig.scalingMode == DEFAULT.scalingMode) {
                filterOptions.scalingMode
            } else {
                baseConfig.scalingMode
            }
            val mergedUiConfig = baseConfig.uiConfig
            val isUiEnabled = filterOptions.enabled
            val defaultUi = DEFAULT.uiConfig
            // Disabled filter options force the UI off; with an enabled default UI, each location
            // left at its default is filled from the filter options, and extraOption always comes
            // from the base config.
            val adjustedUiConfig = when {
                !isUiEnabled -> UiConfigDisabled
                // When the default UI is disabled, the base UI config is kept as it is, together
                // with the merged flag and scaling mode.
                defaultUi is UiConfigDisabled -> return PlayerDisplayConfig(mergedUiConfig, mergedHideFirstFrame, mergedScalingMode)
                defaultUi !is UiConfigEnabled -> throw NoWhenBranchMatchedException()
                else -> when (mergedUiConfig) {
                    is UiConfigEnabled -> UiConfigEnabled(
                        if (mergedUiConfig.primaryLocation == defaultUi.primaryLocation) filterOptions.primaryLocation else mergedUiConfig.primaryLocation,
                        if (mergedUiConfig.optionalLocation == defaultUi.optionalLocation) filterOptions.optionalLocation else mergedUiConfig.optionalLocation,
                        if (mergedUiConfig.secondaryLocation == defaultUi.secondaryLocation) filterOptions.secondaryLocation else mergedUiConfig.secondaryLocation,
                        mergedUiConfig.extraOption,
                    )
                    is UiConfigDisabled -> mergedUiConfig
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            return PlayerDisplayConfig(adjustedUiConfig, mergedHideFirstFrame, mergedScalingMode)
        }

    /**
     * The player associated to the view.
     */
    var player: MediaPlayerApi?
        get() = playerRef
        set(value) {
            // The previous player is detached first: its five typed listeners are unregistered and
            // its ad container and handler are cleared before the new value is stored.
            playerRef?.let { playerToDetach ->
                playerToDetach.unregisterTypedListener(VideoSizeEvent::class, PlayerEventHandler(1, this, BitmovinPlayerView::class.java, "onVideoSizeChanged", "onVideoSizeChanged(Lcom/bitmovin/player/api/event/PlayerEvent\$VideoSizeChanged;)V", 0, 4))
                playerToDetach.unregisterTypedListener(SourceLoadEvent::class, PlayerEventHandler(1, this, BitmovinPlayerView::class.java, "onSourceLoad", "onSourceLoad(Lcom/bitmovin/player/api/event/SourceEvent\$Load;)V", 0, 5))
                playerToDetach.unregisterTypedListener(TimeChangedEvent::class, PlayerEventHandler(1, this, BitmovinPlayerView::class.java, "onTimeChanged", "onTimeChanged(Lcom/bitmovin/player/api/event/PlayerEvent\$TimeChanged;)V", 0, 6))
                playerToDetach.unregisterTypedListener(AdStartedEvent::class, PlayerEventHandler(1, this, BitmovinPlayerView::class.java, "onAdStarted", "onAdStarted(Lcom/bitmovin/player/api/event/PlayerEvent\$AdStarted;)V", 0, 7))
                playerToDetach.unregisterTypedListener(PauseEvent2::class, PlayerEventHandler(1, this, BitmovinPlayerView::class.java, "onPlaylistTransition", "onPlaylistTransition(Lcom/bitmovin/player/api/event/PlayerEvent\$PlaylistTransition;)V", 0, 8))
                playerToDetach.setAdContainer(null)
                playerToDetach.unregisterHandler(null)
            }
            // The shutter receives the new player before playerRef changes.
            shutterViewController.setPlayer(value)
            playerRef = value
            // With no player, the UI state switches to disabled and the video view is created or
            // refreshed with no player and no surface listener.
            if (value == null) {
                val stateUpdate = PlayerStateUpdate(1, UiConfigDisabled, this)
                // The UI state update runs at once on the main thread and is posted to it from any
                // other thread.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    stateUpdate.run()
                } else {
                    mainHandler.post(stateUpdate)
                }
                attachVideoSurface()
            } else {
                value.registerTypedListener(VideoSizeEvent::class, PlayerEventHandler3(1, this, BitmovinPlayerView::class.java, "onVideoSizeChanged", "onVideoSizeChanged(Lcom/bitmovin/player/api/event/PlayerEvent\$VideoSizeChanged;)V", 0, 29))
                value.registerTypedListener(SourceLoadEvent::class, PlayerEventHandler(1, this, BitmovinPlayerView::class.java, "onSourceLoad", "onSourceLoad(Lcom/bitmovin/player/api/event/SourceEvent\$Load;)V", 0, 0))
                value.registerTypedListener(TimeChangedEvent::class, PlayerEventHandler(1, this, BitmovinPlayerView::class.java, "onTimeChanged", "onTimeChanged(Lcom/bitmovin/player/api/event/PlayerEvent\$TimeChanged;)V", 0, 1))
                value.registerTypedListener(AdStartedEvent::class, PlayerEventHandler(1, this, BitmovinPlayerView::class.java, "onAdStarted", "onAdStarted(Lcom/bitmovin/player/api/event/PlayerEvent\$AdStarted;)V", 0, 2))
                value.registerTypedListener(PauseEvent2::class, PlayerEventHandler(1, this, BitmovinPlayerView::class.java, "onPlaylistTransition", "onPlaylistTransition(Lcom/bitmovin/player/api/event/PlayerEvent\$PlaylistTransition;)V", 0, 3))
                value.setAdContainer(adViewGroup)
                // The surface is attached now only if a source is already active; otherwise
                // onSourceLoad attaches it when a source loads.
                if (value.activeSource() != null) {
                    attachVideoSurface()
                }
                // this.config is read twice here, for the UI config and for the scaling mode, and
                // each read merges again with the new player's filter options.
                val stateUpdate = PlayerStateUpdate(1, this.config.uiConfig, this)
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    stateUpdate.run()
                } else {
                    mainHandler.post(stateUpdate)
                }
                // Zoom maps to RESIZE_MODE_ZOOM, Stretch to RESIZE_MODE_FILL and every other mode
                // to RESIZE_MODE_FIT.
                contentFrame.resizeMode = when (this.config.scalingMode) {
                    SortOrder.Zoom -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    SortOrder.Stretch -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                    else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
                }
            }
        }

    var scalingMode: SortOrder
        get() = when (contentFrame.resizeMode) {
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM -> SortOrder.Zoom
            AspectRatioFrameLayout.RESIZE_MODE_FILL -> SortOrder.Stretch
            else -> SortOrder.Fit
        }
        set(value) {
            // The old mode is captured before the frame changes so the event carries both values;
            // the event is sent even when old and new are equal.
            val oldMode = this.scalingMode
            contentFrame.resizeMode = when (value) {
                SortOrder.Zoom -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                SortOrder.Stretch -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            }
            uiEventEmitter.dispatchEvent(ScalingModeEvent(oldMode, value))
        }

    /**
     * Sets the handler which will take care of the picture in picture state.
     */
    fun setPictureInPictureHandler(handler: ActivityProvider?) {
        // An event is sent only when support flips between absent and present; replacing one
        // handler with another sends nothing.
        val alreadyExisted = this.pictureInPictureHandler != null
        this.pictureInPictureHandler = handler
        val nowNonNull = handler != null
        if (alreadyExisted != nowNonNull) {
            uiEventEmitter.dispatchEvent(PictureInPictureEvent(nowNonNull))
        }
    }

    /**
     * Announces a handler which will take care of the fullscreen state; the handler itself is not kept.
     */
    fun setFullscreenHandler(handler: FullscreenToggleHandler?) {
        // A null handler sends no event.
        handler?.let { uiEventEmitter.dispatchEvent(FullscreenEvent()) }
    }

    /**
     * Does nothing when there is no web bridge.
     */
    fun setUiVisible(visible: Boolean) {
        this.webPlayerBridge?.let { bridge ->
            val uiVisibleState = bridge.store.uiVisible as ObservableValue
            // Retries until the new visibility is stored atomically.
            do {
                val current = uiVisibleState.value
                // The cast requires the stored value to be a Boolean; any other value throws
                // ClassCastException before the swap.
                current as Boolean
            } while (!uiVisibleState.compareAndSet(current, visible))
        }
    }

    /**
     * Installs or replaces the JavaScript interface named BMPCustomMessageHandler on the bridge's
     * web view; without a bridge or a web view nothing happens.
     */
    fun setCustomMessageHandler(handler: WebMessageHandler?) {
        this.webPlayerBridge?.let { bridge ->
            bridge.webView?.let { webView ->
                bridge.setJavascriptInterface(webView, handler, "BMPCustomMessageHandler")
            }
        }
    }

    /**
     * Every loaded source first makes sure the video surface is attached, then either starts
     * loading its poster or hides the poster view.
     */
    fun onSourceLoad(event: SourceLoadEvent) {
        attachVideoSurface()
        val sourceConfig = event.source.config()
        val poster = sourceConfig.poster
        val imageView = posterImageView

        if (poster != null) {
            hasPoster = sourceConfig.posterEnabled

            // A load still running for an earlier source is cancelled, so it cannot overwrite the
            // new poster.
            posterLoadJob?.cancel(null)
            val loadTask = PosterLoader(imageView, poster, null, 11)
            posterLoadJob = Runner.launch(scope, null, null, loadTask, 3)
        } else {
            // Without a poster the image view is hidden and hasPoster keeps its previous value.
            imageView.visibility = View.INVISIBLE
        }
    }

    /**
     * The video view is created once and added at index 0 of the content frame so it sits behind
     * the frame's other children; later calls only refresh its player and surface listener.
     */
    fun attachVideoSurface() {
        val existingVideoView = this.vrVideoView
        if (existingVideoView == null) {
            // -1 is MATCH_PARENT for both width and height.
            val layoutParams = ViewGroup.LayoutParams(-1, -1)
            val currentPlayer = this.playerRef
            val newVideoView = VrVideoView(context)
            newVideoView.viewContext = context
            newVideoView.setBackgroundColor(Color.TRANSPARENT)
            newVideoView.setPlayer(currentPlayer)
            newVideoView.layoutParams = layoutParams
            vrVideoView = newVideoView

            contentFrame.addView(vrVideoView, 0)
            // The surface listener is attached only while a player is set and is removed when
            // there is none.
            if (playerRef == null) {
                vrVideoView?.setBitmovinSurfaceListener(null)
            } else {
                vrVideoView?.setBitmovinSurfaceListener(this.surfaceListener)
            }
        } else {
            if (playerRef == null) {
                existingVideoView.setBitmovinSurfaceListener(null)
            } else {
                existingVideoView.setBitmovinSurfaceListener(this.surfaceListener)
            }
            existingVideoView.setPlayer(this.playerRef)
        }
    }

    fun onVideoSizeChanged(options: VideoSizeEvent) {
        // A 0 by 0 size is ignored, so the frame keeps its last aspect ratio; a size with only one
        // zero side still passes.
        if (options.width == 0 && options.height == 0) return
        contentFrame.setAspectRatio(options.aspectRatio)
    }

    fun onPlaylistTransition(event: PauseEvent2) {
        // Sources are compared by the id of their config key, so a transition between two sources
        // with the same id does nothing.
        val sourceChanged = event.before.config().key.id != event.after.config().key.id
        if (sourceChanged) {
            val postTask = PurchasesPageRunnable(6, this)
            // The task runs at once on the main thread and is posted to it from any other thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                postTask.run()
            } else {
                mainHandler.post(postTask)
            }
        }
    }

    /**
     * Leaves picture in picture mode by bringing the activity back to the front.
     */
    fun exitPictureInPicture() {
        val handler = this.pictureInPictureHandler
        // Requires a handler and an activity that is currently in picture in picture mode.
        if (handler != null && this.isInPictureInPictureMode) {
            (handler as ActivityPipHandler).activity.let { activity ->
                if (activity.isInPictureInPictureMode) {
                    // Starting the activity's own class with FLAG_ACTIVITY_REORDER_TO_FRONT brings
                    // the existing instance forward instead of stacking a new one.
                    val intentFromActivity = Intent(activity, activity.javaClass)
                    intentFromActivity.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    activity.startActivity(intentFromActivity)
                }
                uiEventEmitter.dispatchEvent(ExitPictureInPictureEvent())
            }
        }
    }

    /**
     * False when no handler is set; otherwise the handler's activity is asked.
     */
    val isInPictureInPictureMode: Boolean
        get() = pictureInPictureHandler?.let { handler ->
            (handler as ActivityPipHandler).activity.isInPictureInPictureMode
        } ?: false

    /**
     * playerRef is destroyed and cleared directly rather than through the player setter, so the
     * setter's detach, shutter and UI update steps do not run here.
     */
    fun release() {
        webPlayerBridge?.let { bridge ->
            bridge.release()
        }
        webPlayerBridge = null
        adViewGroup.removeAllViews()
        playerRef?.destroy()
        playerRef = null
        posterLoadJob?.cancel(null)
        vrVideoView?.let { videoView ->
            videoView.setBitmovinSurfaceListener(null)
            videoView.removeAllViews()
            // The GL view is paused before its reference is dropped.
            videoView.glView?.onPause()
            videoView.glView = null
            videoView.surfaceView = null
        }
        vrVideoView = null
    }

    /**
     * Interception needs a web bridge; a down event (action 0) must also lie between the web
     * view's top plus positionSeconds and its bottom minus durationSeconds, while later actions
     * skip that check. With top 100, height 500, positionSeconds 20 and durationSeconds 30, the
     * band is 120 to 570, so a down at y 110 is not intercepted and one at y 300 goes on to the
     * touch handler.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val bridge = this.webPlayerBridge
        // A press outside the web UI's vertical bounds is never intercepted.
        val result = if (bridge != null && (ev.action != 0 ||
                (ev.y.toDouble() >= (bridge.webView?.let { (it.top + bridge.positionSeconds).toDouble() } ?: 0.0) &&
                ev.y.toDouble() <= (bridge.webView?.let { (it.top + it.height - bridge.durationSeconds).toDouble() } ?: 0.0)))) {
            // If the touch handler consumes the event, every action except 1 (ACTION_UP) is
            // intercepted; otherwise FrameLayout's default decides.
            val touchConsumed = this.touchHandler
            if (touchConsumed != null && touchConsumed.handleTouch(ev)) {
                ev.action != 1
            } else {
                super.onInterceptTouchEvent(ev)
            }
        } else {
            false
        }
        return result
    }

    /**
     * When a touch handler is set, its result is returned for every event and FrameLayout's own
     * handling is skipped.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handler = this.touchHandler
        return if (handler != null) {
            handler.handleTouch(event)
        } else {
            super.onTouchEvent(event)
        }
    }

    /**
     * Registers the listener on the UI event bus for events of eventClass only.
     */
    override fun addTypedUiEventListener(eventClass: KClass<out UiEvent>, listener: (UiEvent) -> Unit) {
        this.uiEventEmitter.registerListener(eventClass, listener)
    }

    override fun addUiEventListener(listener: (UiEvent) -> Unit) {
        this.uiEventEmitter.unregisterAll(listener)
    }

    override fun removeTypedUiEventListener(eventClass: KClass<out UiEvent>, listener: (UiEvent) -> Unit) {
        throw NullPointerException()
    }

    override fun addEventListener(eventClass: Class<*>, listener: EventCallback) {
        throw NullPointerException()
    }

    override fun removeEventListener(listener: EventCallback) {
        throw NullPointerException()
    }
}
