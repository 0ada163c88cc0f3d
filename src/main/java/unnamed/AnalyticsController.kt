/*
 * Builds the analytics pipeline for one player. It creates device-info, backend, sample and
 * provider helpers, picks a long-term or short-term sender by persistence policy and wraps it in a
 * service bridge. License callbacks apply the license's feature configuration to registered
 * features under the registry's lock, keeping, disabling or dropping each one. release() tears
 * things down in order: lifecycle observer, features, player listeners and adapter state, then the
 * service bridge. The process-wide context cache is created before any provider that reads it.
 */
package unnamed

import android.content.Context
import android.util.Log
import com.bitmovin.analytics.features.errordetails.ErrorDetailTrackingConfig
import com.bitmovin.analytics.license.FeatureConfigContainer
import kotlin.reflect.full.cast

/**
 * executorProvider defaults to a DefaultExecutorProvider built from the config's key.
 */
class AnalyticsController(
    config: AnalyticsConfig,
    context: Context,
    executorProvider: ExecutorProvider = DefaultExecutorProvider(config.key),
) {

    @JvmField
    var playerAdapter: BitmovinPlayerAdapter2? = null

    @JvmField
    val config: AnalyticsConfig

    @JvmField
    val context: Context

    @JvmField
    val registry: ContextHolder2

    @JvmField
    val featureList: FeatureRegistry

    @JvmField
    val serviceBridge: ServiceBridge

    /**
     * Null when the config disables lifecycle tracking.
     */
    @JvmField
    val lifecycleObserver: AnalyticsLifecycleObserver?

    @JvmField
    var sessionId: Long

    init {
        val systemInfo = SystemInfoProvider()
        // The shared cache is created once per process
        if (ContextInfoCache.instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating a cache.
            synchronized(ContextInfoCache::class) {
                if (ContextInfoCache.instance == null) {
                    ContextInfoCache.instance = ContextInfoCache(context)
                }
            }
        }
        // Non-null here, because the block above assigns it whenever it was missing.
        val contextInfoCache = ContextInfoCache.instance!!
        val deviceInfoProvider = DeviceInfoProvider(systemInfo, ContextInfoReader(systemInfo, contextInfoCache))
        this.config = config
        this.context = context
        val backend = AnalyticsBackend(config, executorProvider, context)
        val sampleBuilder = SampleBuilder(14)
        val providerAdapter = ProviderAdapter(8, deviceInfoProvider)
        this.registry = ContextHolder2(21)
        val callback = ControllerCallback(8, this)
        this.featureList = FeatureRegistry(0)
        // Only the LONG_TERM policy gets LongTermSender, which alone receives deviceInfoProvider;
        // every other policy gets ShortTermSender.
        this.serviceBridge = ServiceBridge(
            25,
            if (config.persistencePolicy == PersistencePolicy.LONG_TERM) {
                LongTermSender(context, config, this, providerAdapter, backend, deviceInfoProvider, sampleBuilder)
            } else {
                ShortTermSender(context, config, this, providerAdapter, backend, sampleBuilder)
            },
            callback,
        )
        this.lifecycleObserver = if (!config.isLifecycleDisabled) AnalyticsLifecycleObserver(this) else null
        // Session numbering starts at 1.
        this.sessionId = 1L
    }

    /**
     * For an authenticated license, a feature is kept only if applying the container returns a
     * non-null config with enabled set; the survivors then receive the license key. For
     * SharedFactory.codec2, every feature is disabled but left in the registry. Any other state
     * throws.
     */
    fun onLicenseChanged(licenseState: LicenseState, container: FeatureConfigContainer) {
        val featureRegistry = this.featureList
        synchronized(featureRegistry) {
            if (licenseState is AuthenticatedLicense) {
                // An explicit iterator lets features be removed while the list is being walked.
                val it = featureRegistry.features.iterator()
                while (it.hasNext()) {
                    val feature = it.next()
                    val errorDetailTrackingConfig: ErrorDetailTrackingConfig? = feature.applyConfig(container)
                    if (errorDetailTrackingConfig != null && errorDetailTrackingConfig.enabled) {
                        continue
                    }
                    Log.d("ly1", "Disabling feature " + Feature::class.java.simpleName + " as it isn't enabled according to license callback.")
                    feature.disable()
                    it.remove()
                }
                // This second pass sees only the features that survived the filter above.
                for (feature in featureRegistry.features) {
                    feature.setLicenseKey(licenseState.licenseKey)
                }
            } else {
                // Any license state other than an authenticated one or codec2 throws
                // NoWhenBranchMatchedException.
                if (licenseState != SharedFactory.codec2) {
                    throw NoWhenBranchMatchedException()
                }
                // Unlike the authenticated branch, disabled features are not removed here.
                for (feature2 in featureRegistry.features) {
                    feature2.applyConfig(container)
                    Log.d("ly1", "Disabling feature " + Feature::class.java.simpleName + " as it isn't enabled according to license callback.")
                    feature2.disable()
                }
            }
        }
    }

    fun release() {
        val analyticsLifecycleObserver = this.lifecycleObserver
        if (analyticsLifecycleObserver != null) {
            // The callback is cleared before the observer is detached from its bridge.
            analyticsLifecycleObserver.callback = null
            analyticsLifecycleObserver.eventBridge?.removeObserver(analyticsLifecycleObserver)
            val bridge = analyticsLifecycleObserver.eventBridge
            if (bridge != null) {
                val bridgePlayer = bridge.player
                // All nine bridge listeners are removed from the bridge's player before the bridge
                // reference is dropped.
                bridgePlayer.off(bridge.firstListener)
                bridgePlayer.off(bridge.secondListener)
                bridgePlayer.off(bridge.thirdListener)
                bridgePlayer.off(bridge.fourthListener)
                bridgePlayer.off(bridge.fifthListener)
                bridgePlayer.off(bridge.sixthListener)
                bridgePlayer.off(bridge.seventhListener)
                bridgePlayer.off(bridge.eighthListener)
                bridgePlayer.off(bridge.ninthListener)
            }
            analyticsLifecycleObserver.eventBridge = null
        }
        val featureRegistry = this.featureList
        // Disabling and clearing happen under the same lock as onLicenseChanged, so a license
        // callback never walks a half-cleared list.
        synchronized(featureRegistry) {
            for (feature in featureRegistry.features) {
                feature.disable()
            }
            featureRegistry.features.clear()
        }
        this.registry.addCallback(SessionState::class, Severity.callback)
        val adapter = this.playerAdapter
        if (adapter != null) {
            Log.d("BitmovinPlayerAdapter", "Removing Player Listeners")
            val player = adapter.player
            // Removal with bound references works because Kotlin bound references to the same
            // function on the same receiver compare equal.
            player.off(adapter::onSourceEventSourceLoaded)
            player.off(adapter::onSourceEventSourceUnloaded)
            player.off(adapter::onPlayerEventPlay)
            player.off(adapter::onPlayerEventPlaying)
            player.off(adapter::onPlayerEventPaused)
            player.off(adapter::onPlayerEventStallEnded)
            player.off(adapter::onPlayerEventSeeked)
            player.off(adapter::onPlayerEventSeek)
            player.off(adapter::onPlayerEventStallStarted)
            player.off(adapter::onPlayerEventPlaybackFinished)
            player.off(adapter::onPlayerEventVideoPlaybackQualityChanged)
            player.off(adapter::onPlayerEventAudioPlaybackQualityChanged)
            player.off(adapter::onPlayerEventDroppedVideoFrames)
            player.off(adapter::onSourceEventSubtitleChanged)
            player.off(adapter::onSourceEventAudioChanged)
            player.off(adapter::onSourceEventDownloadFinished)
            player.off(adapter::onPlayerEventDestroy)
            player.off(adapter::onPlayerErrorEvent)
            player.off(adapter::onSourceErrorEvent)
            player.off(adapter::onPlayerEventAdBreakStarted)
            player.off(adapter::onPlayerEventAdBreakFinished)
            player.off(adapter::onPlayerEventTimeChanged)
            player.off(adapter::onPlayerEventPlaylistTransition)
            // Adapter state is reset to its idle values so that a later source starts from
            // scratch.
            adapter.activeSource = null
            adapter.counter = 0
            adapter.lastSample = null
            adapter.isActive = false
            val stateMachine = adapter.stateMachine
            stateMachine.reset()
            // reset() is called first, then the state is forced to DEFAULT.
            stateMachine.state = PlayerStates.DEFAULT
            // Only players exposing their components get the registered component removed
            val host = try {
                // A failed cast yields null, so players that don't expose components skip the
                // removal below.
                player as ComponentHost
            } catch (e: Throwable) {
                null
            }
            if (host != null) {
                // runCatching swallows any failure from the internal map casts, and its result is
                // discarded.
                runCatching {
                    val componentClass = AnalyticsComponent::class
                    val playerImpl = host as PlayerImpl
                    val removed = (playerImpl.components.store as LinkedHashMap<Any?, Any?>).remove(componentClass) as ScopedComponent?
                    if (removed != null) componentClass.cast(removed) else null
                }
            }
        }
        // The service bridge is shut down last, after every listener that could feed it has been
        // removed.
        this.serviceBridge.shutdown()
    }
}
