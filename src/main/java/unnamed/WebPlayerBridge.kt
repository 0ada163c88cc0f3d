package unnamed

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.webkit.WebView
import android.widget.FrameLayout
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import kotlin.reflect.KClass
import kotlinx.serialization.encodeToString

/**
 * Bridges player events to the JavaScript UI running in a [WebView].
 *
 * [queueEvent] sends a [BaseModel] to the js, or queues it while the web side is not ready.
 *
 * @param context The Android Context
 * @param store The player view
 * @param eventBus The bus the listeners are registered on.
 * @param repository A [ScopeProvider] implementation
 * @param webViewConfigurer A [WebUiCallback] called with the webView before it is destroyed.
 * @param viewConfigurer A [WebUiCallback] used to configure the new webView.
 * @param handler Used to post the JavaScript calls when not on the main thread.
 */
class WebPlayerBridge(
    private val context: Context,
    private val store: BitmovinPlayerView,
    private val eventBus: EventBus2,
    private val repository: ScopeProvider,
    private val webViewConfigurer: WebUiCallback,
    viewConfigurer: WebUiCallback,
    private val handler: Handler
) {

    internal var webView: WebView?
    private var javascriptInterface: PlayerJsBridge? = null
    private var scope: MediaPlayerApi? = null
    private var ready = false
    private var positionSeconds: Double = 0.0
    private var durationSeconds: Double = 0.0

    private var sourceUrl: String = ""
    private var version: String = ""
    private var title: String = ""

    /**
     * Property initializers run in order, so scope is still null when the tracker is built.
     */
    private val eventTracker = EventTracker(
        repository,
        scope,
        MergedFunctionReference(
            2, this, WebPlayerBridge::class.java, "setInternalUiVisible",
            "setInternalUiVisible(ZLkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, 2
        )
    )
    private val classHandlers = HashMap<KClass<*>, RemoteDeviceEventHandler>()
    private val listeners = HashMap<KClass<*>, RemoteDeviceEventHandler>()
    private val pendingEvents = Collections.synchronizedList<BaseModel>(ArrayList())

    fun queueEvent(event: BaseModel) {
        // Sends directly only when ready and nothing is queued, so queued events keep their order
        // ahead of new ones.
        if (ready && pendingEvents.size <= 0) {
            fireEvent2(event)
        } else {
            pendingEvents.add(event)
        }
    }

    fun setJavascriptInterface(webView: WebView, bridge: PlayerJsBridge?, name: String) {
        // Any earlier interface under this name is removed first; a null bridge only removes.
        webView.removeJavascriptInterface(name)

        // Only the interface under the name Android is tracked, and the one it replaces is
        // disposed.
        if (name == "Android") {
            javascriptInterface?.dispose()
            javascriptInterface = bridge
        }

        bridge?.let { webView.addJavascriptInterface(bridge, name) }
    }

    fun release() {
        unregisterHandlers()

        for ((kClass, handler) in listeners) {
            eventBus.registerTypedListener(kClass, handler)
        }
        // From here on queueEvent queues instead of sending.
        ready = false

        eventTracker.dispose()

        // The configurer sees the view before it is destroyed, and the reference is then dropped.
        webView?.let { view ->
            webViewConfigurer(view)
            view.destroy()
            webView = null
        }

        javascriptInterface?.dispose()
        javascriptInterface = null

        sourceUrl = ""
        version = ""
        title = ""
    }

    fun fireEvent2(event: BaseModel) {
        val value = Globals.json.encodeToString(event)
        // Both the event name and the URI-encoded JSON payload are quoted as script arguments.
        val function = "fireEvent(${quote(event.webEventName)}, ${quote(
            value.encodeUri()
        )});"

        val runnable = MultiTaskRunnable2(13, this, function)

        // WebView calls must happen on the main thread, so other threads post through the handler.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run()
        } else {
            handler.post(runnable)
        }

        lazyDefault.debug("emitEventToGui. calling: $function with: $value")
    }

    fun unregisterHandlers() {
        // Does nothing while scope is null.
        scope?.let {
            for ((kClass, handler) in classHandlers) {
                it.registerTypedListener(kClass, handler)
            }
        }
    }

    /**
     * Get the string name of what will be called by the web player.
     */
    private val BaseModel.webEventName: String
        get() {
            // Matches the exact class, so subclasses fall to the default; PlayingEvent gives
            // onPlayingEvent. An anonymous class has no simple name and throws.
            return when (javaClass) {
                PlayerErrorEvent::class.java -> "onPlayerError"
                SourceErrorEvent::class.java -> "onSourceError"
                LoadingEvent::class.java -> "onSourceLoad"
                LoadedEvent::class.java -> "onSourceLoaded"
                else -> "on" + this::class.simpleName!!
            }
        }

    init {
        // Create the WebView
        webView = WebView(context).also { webView ->
            webView.apply {
                background = null
                setBackgroundColor(Color.TRANSPARENT)
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )

                // Let the caller configure the WebView
                viewConfigurer(this)

                // Apply various settings
                settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    allowFileAccess = true
                }
            }
        }

        // Handlers registered on the player scope
        classHandlers.clear()
        for (kClass in firstKClasses) {
            classHandlers[kClass] = RemoteDeviceEventHandler(this, 0)
        }
        // Set after the loop, so these three replace any entry the loop made for the same class.
        classHandlers[CastStartedEvent::class] = RemoteDeviceEventHandler(this, 1)
        classHandlers[TextTrackEvent::class] = RemoteDeviceEventHandler(this, 2)
        classHandlers[PlayingEvent::class] = RemoteDeviceEventHandler(this, 3)

        // Handlers registered on the event bus
        listeners.clear()
        for (kClass in secondKClasses) {
            listeners[kClass] = RemoteDeviceEventHandler(this, 0)
        }

        // Listeners are added to the bus only after the map is complete.
        for ((kClass, handlers) in listeners) {
            eventBus.addTypedUiEventListener(kClass, handlers)
        }
    }
}
