/*
 * Builds an ad-playback stack when the source config carries a non-empty ad schedule, then queues
 * each scheduled ad with it. Setup runs in a fixed order. First comes a separate media player
 * seeded with the current volume and mute state, then a view handler on the ad container. Next
 * come loaders and players keyed by ScanMode: progressive always, IMA only when the component
 * factory supplies it. Last is a SeekController, built from the loader and player, that holds the
 * sorted ad queue. The player field doubles as the active flag, so isActive is true only from the
 * end of setup until dispose tears the stack down, detaches the construction-time listeners and
 * marks the manager disposed.
 */
package unnamed

import android.content.Context
import java.util.Collections
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.write
import kotlin.jvm.internal.Reflection

class AdManager(
    scope: ScopeProvider,
    context: Context,
    store: StorageHolder,
    eventEmitter: EventBus2,
    config: PlayerConfig,
    adsConfig: TimeShiftable,
    adsListener: AdsListener,
    adContainer: ViewGroupHolder,
    componentFactory: ComponentFactory
) : Disposable4 {

    /**
     * Handed to the ad loader as its listener during setup.
     */
    val adBreakHandler = MultiTask(11, this)
    val adContainer: ViewGroupHolder = adContainer
    val adsConfig: TimeShiftable = adsConfig
    val adsListener: AdsListener = adsListener
    /**
     * These four lateinit components are assigned only inside the setup branch, and reading one
     * before that throws, so dispose touches them only behind isActive.
     */
    lateinit var adLoader: AdLoader
    lateinit var adPlayer: AdPlayer
    lateinit var adScheduler: SeekController
    lateinit var adViewHandler: AdViewHandler
    /**
     * Collects each built part that is an AdComponent: the view handler, qualifying loaders and
     * players, and the scheduler. Each + creates a new list, and dispose resets it to empty.
     */
    var adComponents: List<Any> = emptyList()
    val componentFactory: ComponentFactory = componentFactory
    val eventEmitter: EventBus2 = eventEmitter
    /**
     * Set last during setup and cleared in dispose; isActive checks that this is non-null and that
     * disposed is false.
     */
    var player: MediaPlayerHandle? = null
    val scope: ScopeProvider = scope
    val sourceConfig: PlayerConfig = config
    val store: StorageHolder = store
    /**
     * Set at the very end of dispose, after teardown, so isActive still reports true while the
     * stack is being released.
     */
    var disposed: Boolean = false

    init {
        // Routes the container's view-group changes to this manager's notifyObservers reference;
        // dispose sets the listener back to null.
        adContainer.listener = EventEmitter(2, this, AdManager::class.java, "notifyObservers", "notifyObservers(Landroid/view/ViewGroup;Landroid/view/ViewGroup;)V", 0, 5)

        // Three handlers on this manager are registered, one per event class. Dispose unsubscribes
        // refs built with the same owner, class and method names, so renaming one means changing
        // both places.
        eventEmitter.subscribe(Reflection.getOrCreateKotlinClass(ReadyEvent::class.java), EventHandlerRef(1, this, AdManager::class.java, "onAdBreakStarted", "onAdBreakStarted(Lcom/bitmovin/player/api/event/PlayerEvent\$AdBreakStarted;)V", 0, 22))
        eventEmitter.subscribe(Reflection.getOrCreateKotlinClass(CastEvent::class.java), EventHandlerRef(1, this, AdManager::class.java, "onAdBreakFinished", "onAdBreakFinished(Lcom/bitmovin/player/api/event/PlayerEvent\$AdBreakFinished;)V", 0, 23))
        eventEmitter.subscribe(Reflection.getOrCreateKotlinClass(PlaybackFinishedEvent::class.java), EventHandlerRef(1, this, AdManager::class.java, "onPlaybackFinished", "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent\$PlaybackFinished;)V", 0, 24))

        val progressive = componentFactory.progressive
        val ima = componentFactory.ima
        // An empty schedule skips all setup, which leaves player null and the lateinit components
        // unassigned, so isActive stays false.
        val schedule = sourceConfig.advertisingConfig.schedule
        if (schedule.isNotEmpty()) {
            // Property initializers run before init, so player is still null here, and this branch
            // always runs whenever the schedule is non-empty.
            if (!isActive()) {
                // The ad media player gets a config that holds only the source's ads tweak.
                val tweaks = TweaksConfig(adsTweak = sourceConfig.tweaksConfig.adsTweak)
                val player = MediaPlayerHandle(
                    ErrorHandler.create(context, PlayerConfig(tweaksConfig = tweaks), true)
                )
                // Copies the main player's current volume level and mute flag once, at
                // construction.
                player.setVolume(store.playerState().volume.flow.value.level)
                if (store.playerState().volume.flow.value.muted) {
                    player.mute()
                }
                val viewHandler = AdViewHandler(context, player, adContainer.viewGroup)
                adComponents = adComponents + viewHandler
                this.adViewHandler = viewHandler

                // Loaders keyed by ScanMode: Progressive is always present and Ima only when the
                // factory provides IMA parts, so with ima null the map has one entry.
                val loaders = buildMap<ScanMode, Any> {
                    put(ScanMode.Progressive, ProgressiveAdLoader())
                    if (ima != null) {
                        put(
                            ScanMode.Ima,
                            ImaAdLoader(
                                ima.context,
                                ima.store,
                                ima.eventEmitter,
                                ima.adUiConfig,
                                ima.timeShiftable,
                                ImaLoaderSettings(),
                                ima.imaFactory,
                                ima.adContainer.viewGroup,
                                ima.settings,
                                ima.imaSdk
                            )
                        )
                    }
                }
                // Only values implementing AdComponent join adComponents; other loaders are still
                // used but not tracked there.
                for (component in loaders.values.filterIsInstance<AdComponent>()) {
                    adComponents = adComponents + component
                }
                // The loader must exist before the scheduler, which receives it at construction.
                val loader = AdLoader(loaders, eventEmitter)
                loader.listener = adBreakHandler
                adLoader = loader

                val players = buildMap<ScanMode, Any> {
                    // Listeners are appended to the shared media player in this order: the
                    // progressive listener, then the IMA listener if present, then adsListener.
                    val progressiveListener = ProgressivePlayerListener(player, progressive.eventEmitter, progressive.timeShiftable)
                    player.listeners = player.listeners + progressiveListener
                    put(
                        ScanMode.Progressive,
                        ProgressiveAdPlayer(
                            player,
                            progressive.handler,
                            progressive.store,
                            progressive.scope,
                            progressive.timeShiftable,
                            progressive.adEvents,
                            progressiveListener,
                            progressive.eventEmitter
                        )
                    )
                    if (ima != null) {
                        // A single tracker instance is passed to both the IMA player and its
                        // media-player listener.
                        val tracker = AdTimeTracker(ima.eventEmitter, ima.timeShiftable)
                        val imaPlayer = ImaAdPlayer(
                            player,
                            ima.store,
                            ima.scope,
                            ima.eventEmitter,
                            ima.config,
                            ima.adUiConfig,
                            ima.timeShiftable,
                            ima.adEvents,
                            tracker,
                            ima.settings,
                            ima.imaSdk
                        )
                        // The listener and the IMA player reference each other: the listener takes
                        // the player, then becomes the player's playerListener.
                        val imaListener = ImaPlayerListener(imaPlayer, player, tracker)
                        imaPlayer.playerListener = imaListener
                        player.listeners = player.listeners + imaListener
                        put(ScanMode.Ima, imaPlayer)
                    }
                }
                for (component in players.values.filterIsInstance<AdComponent>()) {
                    adComponents = adComponents + component
                }
                // Built before the scheduler, which needs both adLoader and adPlayer; reordering
                // these steps would read an uninitialized lateinit.
                adPlayer = AdPlayer(players, eventEmitter)

                val scheduler = SeekController(
                    store,
                    eventEmitter,
                    this.scope,
                    sourceConfig,
                    this.adsConfig,
                    adLoader,
                    adPlayer,
                    adContainer.viewGroup
                )
                adComponents = adComponents + scheduler
                adScheduler = scheduler
                player.listeners = player.listeners + this.adsListener
                eventEmitter.emit(InfoEvent("Initialize ad playback components"))
                // Assigned last, so isActive turns true only after every component above is wired.
                this.player = player
            }

            // Schedule items become ScheduledAd by source type, and unsupported items are logged
            // and dropped. For example, a three-item schedule with one IMA entry and no IMA
            // factory queues two ads.
            val scheduledAds = ArrayList<ScheduledAd>()
            for (adItem in schedule) {
                // Warnings and errors go to the component factory's emitter, not to the manager's.
                val logger = componentFactory.eventEmitter
                val scheduledAd = when (AdSourceTypes.typeOf(adItem)) {
                    ScanMode.Progressive -> ScheduledAd(adItem)
                    ScanMode.Ima -> if (ima != null) {
                        val imaAd = ScheduledAd(adItem)
                        val requests = ima.adRequests
                        // For IMA items, the ad request task is launched on the requests' own
                        // scope, and an IMA callback is attached to the ad.
                        CoroutineLaunchers.launch(requests.scope, null, null, AdRequestTask(requests, imaAd, null, 27), 3)
                        imaAd.callbacks.add(ImaAdCallback(1, ima))
                        imaAd
                    } else {
                        EventLogging.emitWarning(logger, "Cannot schedule Ads of source type IMA without the IMA SDK. ")
                        null
                    }
                    ScanMode.Unknown -> {
                        EventLogging.emitError(logger, "Cannot schedule Ads of source type UNKNOWN")
                        null
                    }
                }
                if (scheduledAd != null) {
                    scheduledAds.add(scheduledAd)
                }
            }

            // Reached only after the setup branch has run, so adScheduler is assigned.
            val scheduler = adScheduler
            for (scheduledAd in scheduledAds) {
                scheduledAd.configure(scheduler.playbackSettings)
                val queue = scheduler.scheduledAds
                queue.add(scheduledAd)
                // The whole queue is re-sorted after each insert, so it stays ordered by
                // adComparator whatever the schedule order was.
                Collections.sort(queue, scheduler.adComparator)
                // Prefix increment, so the event carries the new total: a count of 2 becomes 3,
                // and 3 is emitted.
                val count = ++scheduler.scheduledCount
                scheduler.eventEmitter.emit(AdScheduledEvent(count))
                val schedulerStore = scheduler.store
                // Each insert at once checks the schedule against the current source time,
                // converted to a double, with the playing state passed for both boolean arguments.
                val playing = SourceStates.isPlaying(schedulerStore.sourceState().playback.flow.value)
                scheduler.checkSchedule(schedulerStore.sourceState().time.flow.value.toDouble(), playing, playing)
            }
        }
    }

    /**
     * Appends the QueuedAction object to the emitter's queued actions while holding its write
     * lock, so no reader holds the lock during the add. Does nothing once the manager is disposed.
     */
    fun enqueueAction() {
        if (disposed) {
            return
        }
        val action = QueuedAction
        val lock = eventEmitter.lock as ReentrantReadWriteLock
        lock.write {
            @Suppress("UNCHECKED_CAST")
            (eventEmitter.queuedActions as ArrayList<Any>).add(action)
        }
    }

    /**
     * Detaches the container listener and the three construction-time subscriptions first. Only
     * while isActive does it then release the ad stack. The component factory is disposed after
     * that, and disposed is set last.
     */
    override fun dispose() {
        adContainer.listener = null
        eventEmitter.unsubscribe(EventHandlerRef(1, this, AdManager::class.java, "onAdBreakStarted", "onAdBreakStarted(Lcom/bitmovin/player/api/event/PlayerEvent\$AdBreakStarted;)V", 0, 25))
        eventEmitter.unsubscribe(EventHandlerRef(1, this, AdManager::class.java, "onAdBreakFinished", "onAdBreakFinished(Lcom/bitmovin/player/api/event/PlayerEvent\$AdBreakFinished;)V", 0, 26))
        eventEmitter.unsubscribe(EventHandlerRef(1, this, AdManager::class.java, "onPlaybackFinished", "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent\$PlaybackFinished;)V", 0, 27))
        eventEmitter.dispatch(CallbackRemover)

        if (isActive()) {
            // The loader is released first. Then the scheduler's five handlers are unsubscribed,
            // its scope is cancelled and the scheduler is released, and only after that go the ad
            // players and the media player.
            adLoader.release()
            val seekController = adScheduler
            val schedulerEvents = seekController.eventEmitter
            schedulerEvents.unsubscribe(EventHandlerRef(1, seekController, SeekController::class.java, "onTimeChanged", "onTimeChanged(Lcom/bitmovin/player/api/event/PlayerEvent\$TimeChanged;)V", 0, 1))
            schedulerEvents.unsubscribe(EventHandlerRef(1, seekController, SeekController::class.java, "onPlaybackFinished", "onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent\$PlaybackFinished;)V", 0, 2))
            schedulerEvents.unsubscribe(EventHandlerRef(1, seekController, SeekController::class.java, "onPlay", "onPlay(Lcom/bitmovin/player/api/event/PlayerEvent\$Play;)V", 0, 3))
            schedulerEvents.unsubscribe(EventHandlerRef(1, seekController, SeekController::class.java, "onRenderFirstFrame", "onRenderFirstFrame(Lcom/bitmovin/player/api/event/PlayerEvent\$RenderFirstFrame;)V", 0, 4))
            schedulerEvents.unsubscribe(EventHandlerRef(1, seekController, SeekController::class.java, "onPlaylistTransition", "onPlaylistTransition(Lcom/bitmovin/player/api/event/PlayerEvent\$PlaylistTransition;)V", 0, 5))
            ScopeUtils.cancel(seekController.scope, null)
            seekController.release()
            adPlayer.release()
            // Destroying and then nulling player makes isActive false for any later call.
            player?.destroy()
            player = null
            adViewHandler.dispose()
            adComponents = emptyList()
        }

        // Runs even when no ad stack was built.
        componentFactory.dispose()
        disposed = true
    }

    fun notifyPlayerListeners() {
        // Acts only when not disposed and the player status is outside standby, unless the
        // allowInStandby tweak permits standby.
        if (!disposed && (!PlayerStates.isStandby(store.playerState().status.flow.value) || sourceConfig.tweaksConfig.allowInStandby)) {
            // A local copy, so the null check and the loop use the same value.
            val player = player
            if (player != null) {
                // the listeners are only walked; none of them is called here
                for (listener in player.listeners) {
                }
            }
        }
    }

    /**
     * True only from the end of setup until dispose nulls player; both setup and teardown are
     * gated on it.
     */
    fun isActive(): Boolean {
        return !disposed && player != null
    }
}
