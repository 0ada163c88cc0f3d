/*
 * Plays progressive ad breaks one at a time through a shared player handle. setSource queues
 * breaks that are not in an error state, and playNextItem takes from the queue only while no break
 * is current. Depending on the dequeued break's state, it either waits on the item listener or
 * prepares the player and posts a task to the handler. startSource builds a linear ad and break
 * info for the current break, then posts a play action and emits started events; finishCurrentItem
 * emits the matching finished events, clears the break and moves on to the next queued one. The
 * forwarder's adActive flag, changed only while locking the forwarder, pairs each started pair of
 * events with one finished pair.
 */
package unnamed;

import android.os.Handler;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

import kotlin.Lazy;
import kotlin.collections.CollectionsKt;

public final class ProgressiveAdPlayer implements MediaPlayer {

    public final MediaPlayerHandle binding;
    public final Handler handler;
    public final PlayerStore scope;
    public final TimeShiftable positionProvider;
    public final EventSink eventSink;
    public final EventForwarder analyticsHolder;
    public final EventBus2 config;
    /**
     * Untyped FIFO of pending breaks, so playNextItem casts what poll returns.
     */
    public final LinkedBlockingQueue itemQueue;
    public final CoroutineScope3 coroutineScope;
    public final ItemListener itemListener;
    /**
     * Break this player currently owns; null means idle, and playNextItem dequeues only while it
     * is null.
     */
    public AdBreakState currentItem;

    public ProgressiveAdPlayer(MediaPlayerHandle binding, Handler handler, PlayerStore scope, ScopeProvider coroutineScopeFactory, TimeShiftable positionProvider, EventSink eventSink, EventForwarder analyticsHolder, EventBus2 config) {

        this.binding = binding;
        this.handler = handler;
        this.scope = scope;
        this.positionProvider = positionProvider;
        this.eventSink = eventSink;
        this.analyticsHolder = analyticsHolder;
        this.config = config;
        this.itemQueue = new LinkedBlockingQueue();

        // The block launched next runs in this scope until stop cancels it.
        this.coroutineScope = coroutineScopeFactory.createScope("ProgressiveAdPlayer");
        Launcher.launch(this.coroutineScope, null, null, new CoroutineBlock(this, null, 11), 3);
        this.itemListener = new ItemListener(0, this);
    }

    @Override
    public final void stop() {
        // Only the scope is cancelled; queued breaks and currentItem are left untouched.
        ScopeUtils.cancel(this.coroutineScope, null);
    }

    @Override
    public final void setSource(AdBreakState adBreak) {

        // Breaks already in an error state are dropped without being queued.
        if (AdStateUtils.isError(adBreak.state)) {
            Lazy lazyInstance = LazyHolder.instance;
            return;
        }

        // A break queued while another is current waits here until a later playNextItem call.
        this.itemQueue.add(adBreak);
        playNextItem();
    }

    public final void finishCurrentItem(boolean playNextItem) {
        AdBreakState current = this.currentItem;

        if (current != null) {
            // The break's listener and the playback-finished callback are detached before the
            // finished events go out, so later player events are not routed to this break.
            this.binding.player.removeEventListener(current.eventListener);
            this.binding.player.unregisterAll(new ReferenceDispatcher(1, this, ProgressiveAdPlayer.class, "onPlaybackFinished","onPlaybackFinished(Lcom/bitmovin/player/api/event/PlayerEvent$PlaybackFinished;)V",0, 9));
            MediaUtil.handleFinished(current, this.scope, positionProvider, eventSink, new ReferenceCallback(26, this));
            // The ad and break info are captured before clearing, so the finished events can still
            // carry them.
            Ad finishedAd = current.ad;
            var finishedBreakInfo = current.adBreakInfo;
            clearCurrentItem();

            EventForwarder forwarder = this.analyticsHolder;
            synchronized (forwarder) {
                // Finish events are only sent once for an ad that was started
                if (forwarder.adActive) {
                    forwarder.emitter.emit(new AdFinishedEvent(finishedAd));
                    forwarder.emitter.emit(new AdBreakFinishedEvent(finishedBreakInfo));
                    forwarder.adActive = false;
                }
            }

            // Listeners are notified only after the finished events are emitted and currentItem is
            // null.
            for(AdBreakListener event : this.binding.listeners){
                event.onItemFinished();
            }

            if (playNextItem) {
                playNextItem();
                // If the next break only waits on its listener (ordinal 0 or 1), or the queue is
                // empty, it has no ad yet, isPlaying is false and content is restored.
                if (!isPlaying()) {
                    Hashing2.restoreContent(this.scope, this.config);
                }
            }
        }
    }

    public final void clearCurrentItem() {
        AdBreakState current = this.currentItem;

        if (current != null) {
            current.removeListener(this.itemListener);
            this.binding.player.removeEventListener(current.eventListener);
            // The ad list is emptied, the ad and break info are nulled, and the state is set to
            // DESTROYED, so nothing of this break survives in currentItem.
            current.items.clear();

            AdBreakState currentItem = this.currentItem;
            if (currentItem != null) {
                currentItem.ad = null;
                currentItem.adBreakInfo = null;
            }

            current.setState(AdState.DESTROYED);
            this.currentItem = null;
        }
    }

    @Override
    public final boolean isPlaying() {
        AdBreakState currentItem = this.currentItem;
        // True only once the current break holds an ad; a break that is current but still waiting
        // holds none.
        Ad ad = currentItem != null ? currentItem.ad : null;
        return ad != null;
    }

    public final void playNextItem() {

        if (this.currentItem == null) {
            AdBreakState item = (AdBreakState) this.itemQueue.poll();
            if (item != null) {
                // Ordinals 0 and 1 wait for state changes through itemListener, 2 starts right
                // away, and 3 and 4 are skipped by recursing, one call deeper for each consecutive
                // skipped break.
                switch (item.state.ordinal()){
                    case 0:
                    case 1:
                        item.addListener(this.itemListener);
                        break;
                    case 2:
                        item.addListener(this.itemListener);
                        Hashing2.prepareForAd(this.scope, this.config, false);
                        // Player preparation happens on the calling thread; the start itself is
                        // posted to the handler.
                        this.handler.post(new PostedTask(this.binding,this, item, 16));
                        break;
                    case 3:
                    case 4:
                        // Items in these states are skipped
                        item.removeListener(this.itemListener);
                        playNextItem();
                        return;
                    default:
                        break;
                }
                // Reached for ordinals 0, 1, 2 and any other value not listed; skipped breaks
                // never become current.
                currentItem = item;
            }
        }
    }

    public final void startSource() {

        AdBreakState currentItem = this.currentItem;
        if (currentItem != null) {
            double duration;
            String address;
            // One random id serves both the linear ad and its break info.
            String id = UUID.randomUUID().toString();

            duration = this.binding.player.getDuration();
            // Ad URL comes from the config source selected by sourceIndex.
            address = currentItem.adConfig.sources[currentItem.sourceIndex].url;

            DefaultLinearAd linearAd = new DefaultLinearAd(0, 0, duration, id, null, address, null, null, 427);
            currentItem.addAd(linearAd);
            // Start position is derived from the content duration reported by positionProvider.
            double calculatedStartedAt = currentItem.calculateStartedAt(positionProvider.getDuration());

            List list = CollectionsKt.listOf(linearAd);
            AdBreakExtension ext = currentItem.extension;
            Double replaceContentDuration;
            if (ext != null){
                replaceContentDuration = ext.getReplaceContentDuration();
            }else{
                // Without an extension the break info carries no replace-content duration.
                replaceContentDuration = null;
            }

            currentItem.adBreakInfo = new DefaultAdBreak(id, calculatedStartedAt, list, replaceContentDuration);
        }

        // The source-load callback is unregistered and the play action is posted even when no
        // break is current.
        this.binding.player.unregisterAll(new ReferenceDispatcher(1, this, ProgressiveAdPlayer.class, "onSourceLoad","onSourceLoad(Lcom/bitmovin/player/api/event/SourceEvent$Load;)V",0, 11));
        this.handler.post(new PlayerAction(this.binding, 1));
        AdBreakState adBreak = this.currentItem;
        if (adBreak != null) {
            EventForwarder forwarder = this.analyticsHolder;
            synchronized (forwarder) {
                double contentDuration = forwarder.positionProvider.getDuration();
                String label = adBreak.adConfig.label;
                forwarder.emitter.emit(new AdBreakStartedEvent(adBreak.adBreakInfo));
                Ad ad = adBreak.ad;
                String url = ad != null ? ad.getUrl() : null;
                double playerDuration = forwarder.playerHandle.player.getDuration();
                double startedAt = adBreak.calculateStartedAt(contentDuration);
                // Setting adActive after the two started events lets finishCurrentItem emit the
                // finished pair once.
                forwarder.emitter.emit(new AdStartedEvent(AdSourceType.Progressive, url, 0, playerDuration, startedAt, label, 0.0, adBreak.ad));
                forwarder.adActive = true;
            }
        }

    }

    @Override
    public final void pause() {

        // Nothing is posted while no ad is active.
        if (!this.isPlaying()) {
            return;
        }

        this.handler.post(new PlayerAction(this.binding, 0));
    }

    @Override
    public final void play() {
        // As in pause, play requests are ignored unless the current break holds an ad.
        if (!this.isPlaying()) {
            return;
        }

        this.handler.post(new PlayerAction(this.binding, 1));
    }
}
