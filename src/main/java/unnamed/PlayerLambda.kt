/*
 * Runs one of many player operations against owner.player, chosen by kind, so one class serves as
 * many zero-argument callbacks. Some branches return Unit after changing player state: surface,
 * audio session, focus, removal of media sources, release. Others return a value such as a
 * position in milliseconds, a timeline, tracks, a duration or a flag. Many branches call
 * verifyThread before reading player state. Any kind above 17 returns the media item holder count,
 * and kind 17 relies on this by dispatching a kind-18 instance to get that count.
 */
package unnamed

import android.media.AudioTrack
import android.os.Handler
import android.util.Pair
import android.view.Surface

class PlayerLambda(@JvmField val owner: Account, @JvmField val kind: Int) : Function0<Any?> {

    override operator fun invoke(): Any? {
        // Unset size or index; a missing surface reports size 0 instead
        var sizeOrIndex = -1
        when (kind) {
            0 -> {
                val player = owner.player
                val surface: Surface? = owner.surface
                player.verifyThread()
                // The old surface is cleared before the new one is set. The reported size is then
                // -1 by -1, or 0 by 0 when owner.surface is null.
                player.clearVideoSurfaceInternal()
                player.setVideoSurfaceInternal(surface)
                if (surface == null) {
                    sizeOrIndex = 0
                }
                player.notifyVideoSizeChanged(sizeOrIndex, sizeOrIndex)
                return Unit
            }
            1 -> {
                val player = owner.player
                player.setAudioSessionIdInternal(owner.audioSessionId)
                return Unit
            }
            2 -> {
                val looper = owner.player.looper
                // The Handler is bound to the player's looper, so work posted through the returned
                // holder runs on that looper's thread.
                val handler = Handler(looper)
                val flags = FeatureFlags.mode
                return ContextHolder(handler, "ExoPlayer app thread dispatcher", false)
            }
            3 -> {
                val player = owner.player
                player.verifyThread()
                // Kind 3 returns a buffered position. During an ad, it uses the buffered position
                // when the loading and playing periods match, and otherwise the duration.
                if (player.isPlayingAdSafe()) {
                    val info = player.playbackInfo
                    return if (info.loadingMediaPeriodId == info.periodId) {
                        MainHandlerFactory.usToMs(player.playbackInfo.bufferedPositionUs)
                    } else {
                        player.getDuration()
                    }
                } else {
                    player.verifyThread()
                    if (player.playbackInfo.timeline.isEmpty()) {
                        // An empty timeline returns the masking position as it stands.
                        return player.maskingPositionUs
                    } else {
                        val info = player.playbackInfo
                        // If loading has moved to another window, the current window's duration is
                        // returned instead.
                        if (info.loadingMediaPeriodId.windowSeq != info.periodId.windowSeq) {
                            return MainHandlerFactory.usToMs(info.timeline.getWindow(player.currentWindowIndex(), player.window, 0).durationUs)
                        } else {
                            var bufferedUs = info.bufferedPositionUs
                            // For a loading ad, the ad's duration replaces the buffered position,
                            // and the period duration is used when the ad duration equals
                            // Long.MIN_VALUE.
                            if (player.playbackInfo.loadingMediaPeriodId.isAd()) {
                                val loadingInfo = player.playbackInfo
                                val adPeriod = loadingInfo.timeline.getPeriodByUid(loadingInfo.loadingMediaPeriodId.periodUid, player.period)
                                val adDurationUs = adPeriod.getAdDurationUs(player.playbackInfo.loadingMediaPeriodId.adGroupIndex)
                                bufferedUs = if (adDurationUs == Long.MIN_VALUE) adPeriod.durationUs else adDurationUs
                            }
                            val currentInfo = player.playbackInfo
                            val timeline = currentInfo.timeline
                            val periodUid = currentInfo.loadingMediaPeriodId.periodUid
                            val period = player.period
                            timeline.getPeriodByUid(periodUid, period)
                            // The period's offset in its window is added. For example, 2,000,000
                            // us buffered plus a 500,000 us offset gives 2,500,000 us before
                            // conversion.
                            return MainHandlerFactory.usToMs(bufferedUs + period.positionInWindowUs)
                        }
                    }
                }
            }
            4 -> {
                val player = owner.player
                player.verifyThread()
                player.audioFocusManager.updateAudioFocus(1, player.getPlayWhenReady())
                player.setPlaybackInfoState(null)
                val emptyIterator = ImmutableStringList.EMPTY_ITERATOR
                val emptyList = ArrayBackedList.EMPTY
                val positionUs = player.playbackInfo.positionUs
                PositionHolder(positionUs, emptyList)
                val target = owner
                target.dispatch(ApplyModeAction(target, false))
                return Unit
            }
            5 -> {
                val player = owner.player
                val holders = player.mediaSourceHolders
                player.verifyThread()
                val size = holders.size
                // removeCount covers every holder. An empty list skips the whole removal, and
                // nothing is posted.
                val removeCount = Math.min(Integer.MAX_VALUE, size)
                if (size > 0 && removeCount != 0) {
                    val oldInfo = player.playbackInfo
                    val windowIndex = player.resolveWindowIndex(oldInfo)
                    val positionUs = player.resolvePositionUs(oldInfo)
                    val oldTimeline = oldInfo.timeline
                    val holderCount = holders.size
                    // The pending count is raised before the holders are removed and the new
                    // timeline is built from those that remain.
                    player.pendingOperationCount++
                    player.removeMediaSourceHolders(removeCount)
                    val remainingHolders = player.mediaSourceHolders
                    val shuffleOrder = player.shuffleOrder
                    val newTimeline = SourceListTimeline(remainingHolders, shuffleOrder)
                    val period = player.period
                    var pair: Pair<Any, Long>
                    // When both timelines have content, the old position is mapped to a period
                    // uid. If the new timeline lacks that period, a following period's window
                    // default position is used. If there is none, window -1 with the same constant
                    // as unsetPosition is used.
                    if (!oldTimeline.isEmpty() && !newTimeline.isEmpty()) {
                        pair = oldTimeline.getPeriodPosition(player.window, player.period, windowIndex, MainHandlerFactory.msToUs(positionUs))
                        val first = pair.first
                        if (newTimeline.getIndexOfPeriod(first) == -1) {
                            val newPeriodUid = PlaybackHandler.resolveSubsequentPeriod(player.window, player.period, 0, false, first, oldTimeline, newTimeline)
                            if (newPeriodUid != null) {
                                newTimeline.getPeriodByUid(newPeriodUid, period)
                                val newWindowIndex = period.windowIndex
                                val window = player.window
                                newTimeline.getWindow(newWindowIndex, window, 0)
                                pair = player.getPeriodPositionUs(newTimeline, newWindowIndex, MainHandlerFactory.usToMs(window.defaultPositionUs))
                            } else {
                                pair = player.getPeriodPositionUs(newTimeline, -1, -9223372036854775807L)
                            }
                        }
                    } else {
                        val unsetPosition = -9223372036854775807L
                        // sizeOrIndex is still -1 here, since only kind 0 changes it. An old
                        // non-empty timeline that became empty therefore gets window -1 and
                        // unsetPosition. Otherwise the old window index and position are kept.
                        val useUnset: Int = if (!oldTimeline.isEmpty() && newTimeline.isEmpty()) 1 else 0
                        pair = player.getPeriodPositionUs(newTimeline, if (useUnset == 0) windowIndex else sizeOrIndex, if (useUnset == 0) positionUs else unsetPosition)
                    }
                    val maskedInfo = player.maskTimelineAndPosition(oldInfo, newTimeline, pair)
                    val state = maskedInfo.playbackState
                    // State 4 is forced only if the masked state is neither 1 nor 4, all holders
                    // were removed, and the old window index is at or beyond the new window count.
                    val newInfo = if (state != 1 && state != 4 && removeCount > 0 && removeCount == holderCount && windowIndex >= maskedInfo.timeline.getWindowCount()) maskedInfo.copyWithPlaybackState(4) else maskedInfo
                    val internalPlayer = player.playbackHandler
                    val currentShuffleOrder = player.shuffleOrder
                    val messageQueue = internalPlayer.messageQueue
                    val message = MessageQueue.obtainMessageHolder()
                    // Message 20 carries 0 and removeCount as arguments and the shuffle order as
                    // its object, for the playback handler's queue.
                    message.message = messageQueue.handler.obtainMessage(20, 0, removeCount, currentShuffleOrder)
                    message.sendToTarget()
                    player.updatePlaybackInfo(newInfo, 0, 1, !newInfo.periodId.periodUid.equals(player.playbackInfo.periodId.periodUid), 4, player.getPositionDiscontinuity(newInfo), -1)
                }
                return Unit
            }
            6 -> {
                val player = owner.player
                return player.getCurrentTracks()
            }
            7 -> {
                val player = owner.player
                return player.getCurrentPosition()
            }
            8 -> {
                val player = owner.player
                return player.getCurrentTimeline()
            }
            9 -> {
                val player = owner.player
                player.verifyThread()
                val selections = player.playbackInfo.trackGroups.selections as Array<TrackFormat>
                return TrackGroupList(selections)
            }
            10 -> {
                val player = owner.player
                return player.getDuration()
            }
            11 -> {
                val player = owner.player
                val timeline = player.getCurrentTimeline()
                // False on an empty timeline; otherwise the current window's seekable flag.
                return !timeline.isEmpty() && timeline.getWindow(player.currentWindowIndex(), player.window, 0).isSeekable
            }
            12 -> {
                // Each listener is invoked in iteration order and must be a Function0, or the cast
                // throws.
                val iterator = owner.listeners.iterator()
                while (iterator.hasNext()) {
                    (iterator.next() as Function0<*>).invoke()
                }
                return Unit
            }
            13 -> {
                val player = owner.player
                return player.getPlayWhenReady()
            }
            14 -> {
                val player = owner.player
                player.verifyThread()
                return player.playbackInfo.staticMetadata
            }
            15 -> {
                val player = owner.player
                return player.getCurrentTracks()
            }
            16 -> {
                val player = owner.player
                val builder = StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(player))).append(" [AndroidXMedia3/1.1.1] [")
                    .append(MainHandlerFactory.DEVICE_INFO).append("] [")
                val modules = ReleaseTags.registeredModules
                // The module string is read under the ReleaseTags class lock before the release
                // line is logged.
                val moduleNames: String = synchronized(ReleaseTags::class.java) {
                    ReleaseTags.registeredModulesString
                }
                Logger6.logInfo("ExoPlayerImpl", builder.append(moduleNames).append("]").toString())
                player.verifyThread()
                // Below SDK 21, a held AudioTrack is released and its reference dropped.
                if (MainHandlerFactory.SDK_INT < 21) {
                    val track: AudioTrack? = player.audioTrack
                    if (track != null) {
                        track.release()
                        player.audioTrack = null
                    }
                }
                player.audioBecomingNoisyManager.setEnabled(false)
                val focusManager = player.audioFocusManager
                focusManager.playerControl = null
                focusManager.abandonAudioFocus()
                val internalPlayer = player.playbackHandler
                // Message 7 is sent and waited on only while the internal player is unreleased and
                // its looper thread is alive; otherwise it counts as released. A failed release
                // sends event 10 to listeners before they are released.
                val released: Boolean = synchronized(internalPlayer) {
                    if (!internalPlayer.released && internalPlayer.playbackLooper.thread.isAlive) {
                        internalPlayer.messageQueue.sendEmptyMessage(7)
                        internalPlayer.waitUninterruptibly(StateSupplier(5, internalPlayer))
                        internalPlayer.released
                    } else {
                        true
                    }
                }
                if (!released) {
                    player.listeners.sendEvent(10, IllegalStateHandler(28))
                }
                player.listeners.release()
                player.playbackInfoUpdateHandler.handler.removeCallbacksAndMessages(null)
                player.bandwidthMeter.removeEventListener(player.analyticsCollector)
                var info = player.playbackInfo
                // A sleeping info first takes its estimated position. It is then set to state 1,
                // its loading period is reset to the playing one, its buffered position is set to
                // its position and its total buffered duration is zeroed.
                if (info.isSleeping) {
                    info = info.copyWithEstimatedPosition()
                    player.playbackInfo = info
                }
                val idleInfo = info.copyWithPlaybackState(1)
                player.playbackInfo = idleInfo
                val resetInfo = idleInfo.copyWithLoadingMediaPeriodId(idleInfo.periodId)
                player.playbackInfo = resetInfo
                resetInfo.bufferedPositionUs = resetInfo.positionUs
                player.playbackInfo.totalBufferedDurationUs = 0L
                val collector = player.analyticsCollector
                val collectorHandler = collector.handler
                // The analytics handler must be non-null before a ListenerTask is posted to it.
                // The surface is cleared, and any held surface is released last.
                Checks.checkNotNull(collectorHandler)
                collectorHandler.post(ListenerTask(16, collector))
                player.playbackInfoUpdateListener.release()
                player.clearVideoSurfaceInternal()
                val surface: Surface? = player.surface
                if (surface != null) {
                    surface.release()
                    player.surface = null
                }
                val positionType = PositionHolder.TYPE
                return Unit
            }
            17 -> {
                val target = owner
                // The count comes from dispatching a kind-18 instance, whose own invoke takes the
                // last branch. Holders at indices 0 until that count are collected, and the thread
                // is verified for each.
                val itemCount = (target.dispatch(PlayerLambda(target, 18)) as Number).toInt()
                return (0 until itemCount).map { index ->
                    val player = target.player
                    player.verifyThread()
                    player.mediaItemHolders[index]
                }.toTypedArray()
            }
            else -> {
                // Reached for every kind above 17, including the 18 that kind 17 dispatches.
                val player = owner.player
                player.verifyThread()
                return player.mediaItemHolders.size
            }
        }
    }
}
