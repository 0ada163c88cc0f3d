/*
 * Keeps state objects in a map keyed by an id and a Kotlin class, guarded by one fair read-write
 * lock. Lookups take the read lock. register and removeProvider first release any read holds of
 * the calling thread, then take the write lock, and restore those holds before releasing it.
 * unregister routes an action to the state group it affects, found through lookup in this same
 * map, then repeats for every nested action, depth first.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.Unit;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class PlayerStateStore implements ClassBinder {
    /**
     * Fair mode hands the lock to waiting threads roughly in arrival order, so a stream of readers
     * cannot starve a writer.
     */
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);
    /**
     * LinkedHashMap is not synchronized on its own, so each access in this class goes through the
     * lock.
     */
    public final LinkedHashMap<StateKey, ViewModelBase> states = new LinkedHashMap<>();

    @Override // unnamed.ClassBinder
    public final ViewModelBase findProvider(String id, KClass kClass) {
        kClass.getClass();
        ReentrantReadWriteLock.ReadLock readLock = this.lock.readLock();
        readLock.lock();
        try {
            Object result = this.states.get(new StateKey(id, kClass));
            // The instanceof test also turns an unregistered key, whose get returns null, into
            // null.
            ViewModelBase stateStore = result instanceof ViewModelBase ? (ViewModelBase) result : null;
            // Unlike lookup, an unregistered key is an error here; the message names the class's
            // simple name and the id.
            if (stateStore == null) {
                throw new com.bitmovin.player.core.l.b("No state for " + kClass.getSimpleName() + " with ID " + id + " is registered.");
            }
            readLock.unlock();
            return stateStore;
        } catch (Throwable e) {
            // Catching Throwable releases the read lock on the not-found path too, then rethrows
            // the same error.
            readLock.unlock();
            throw e;
        }
    }

    @Override // unnamed.ClassBinder
    public final void removeProvider(String id, KClass kClass) {
        kClass.getClass();
        ReentrantReadWriteLock rwLock = this.lock;
        ReentrantReadWriteLock.ReadLock readLock = rwLock.readLock();
        int oldHolds = 0;
        // Release held read locks so the write lock can be taken; they are restored afterwards.
        int readCount = rwLock.getWriteHoldCount() == 0 ? rwLock.getReadHoldCount() : 0;
        for (int i = 0; i < readCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();
        // Example: a thread holding 2 read holds unlocks twice above and takes the write lock. In
        // the finally block it locks read twice before releasing write, which is the permitted
        // downgrade order.
        writeLock.lock();
        try {
            // lookup takes the read lock again while the write lock is held, which the lock allows
            // for the same thread; an absent key makes the call a no-op.
            if (lookup(id, kClass) != null) {
                ViewModelBase removed = this.states.remove(new StateKey(id, kClass));
            }
        } finally {
            // Read holds are restored before the write lock is dropped, so no other writer can
            // change the map between the two steps.
            while (oldHolds < readCount) {
                readLock.lock();
                oldHolds++;
            }
            writeLock.unlock();
        }
    }

    @Override // unnamed.ClassBinder
    public final void register(ViewModelBase viewModel) {
        // Rejects null with a NullPointerException before any lock is touched.
        viewModel.getClass();
        Map stateMap = this.states;
        ReentrantReadWriteLock rwLock = this.lock;
        ReentrantReadWriteLock.ReadLock readLock = rwLock.readLock();
        int oldHolds = 0;
        // Release held read locks so the write lock can be taken; they are restored afterwards.
        int readCount = rwLock.getWriteHoldCount() == 0 ? rwLock.getReadHoldCount() : 0;
        for (int i = 0; i < readCount; i++) {
            readLock.unlock();
        }
        ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();
        writeLock.lock();
        try {
            // The key uses the runtime class of the object, so the entry is later found only with
            // that concrete class, not with a supertype such as ViewModelBase.
            KClass stateClass = Reflection.getOrCreateKotlinClass(viewModel.getClass());
            String id = viewModel.id;
            StateKey key = new StateKey(id, stateClass);
            // A second object with the same id and class is refused: the existing entry stays, and
            // the exception thrown below carries the new object and its id.
            if (!stateMap.containsKey(key)) {
                stateMap.put(key, viewModel);
                Unit unit = Unit.INSTANCE;
                return;
            }
            throw new com.bitmovin.player.core.l.a(viewModel, id);
        } finally {
            while (oldHolds < readCount) {
                readLock.lock();
                oldHolds++;
            }
            writeLock.unlock();
        }
    }

    @Override // unnamed.ClassBinder
    public final ViewModelBase lookup(String id, KClass kClass) {
        // Returns null when nothing is registered, where findProvider throws instead.
        kClass.getClass();
        ReentrantReadWriteLock.ReadLock readLock = this.lock.readLock();
        readLock.lock();
        try {
            Object result = this.states.get(new StateKey(id, kClass));
            ViewModelBase state = null;
            if (result instanceof ViewModelBase) {
                state = (ViewModelBase) result;
            }
            return state;
        } finally {
            readLock.unlock();
        }
    }

    @Override // unnamed.ClassBinder
    public final void unregister(EmptyListProvider action) {
        action.getClass();
        // Store actions go to the StoreRegistrar registered under a null id; if none is registered
        // the action itself is ignored, but its children are still dispatched.
        if (action instanceof BaseStore) {
            StoreRegistrar storeRegistrar = (StoreRegistrar) lookup(null, Reflection.getOrCreateKotlinClass(StoreRegistrar.class));
            if (storeRegistrar != null) {
                storeRegistrar.accept((BaseStore) action);
            }
        } else if (action instanceof SourceEventBase) {
            SourceEventBase sourceEvent = (SourceEventBase) action;
            // Source events all target the SourceStateGroup registered under a null id, and each
            // event type updates one of its fields.
            SourceStateGroup sourceStateGroup = (SourceStateGroup) lookup(null, Reflection.getOrCreateKotlinClass(SourceStateGroup.class));
            if (sourceStateGroup != null) {
                StateUpdater playbackFlag = sourceStateGroup.playbackFlag;
                StateUpdater playbackState = sourceStateGroup.playbackState;
                StateUpdater sourceIds = sourceStateGroup.sourceIds;
                if (sourceEvent instanceof SetIdleState) {
                    sourceIds.update(new DispatchAction(sourceEvent, 1));
                } else if (sourceEvent instanceof SetBufferingState) {
                    sourceIds.update(new DispatchAction(sourceEvent, 2));
                } else if (sourceEvent instanceof SetActiveSourceId) {
                    // Returning here also skips dispatch of this action's nested actions. For
                    // example, an active id "b" while the list holds only "a" logs a warning and
                    // changes nothing.
                    if (!((List) sourceIds.state.getValue()).contains(((SetActiveSourceId) sourceEvent).sourceId)) {
                        Logger4.warn("Active source ID is not part of registered sources");
                        return;
                    }
                    sourceStateGroup.activeSourceId.update(new DispatchAction(sourceEvent, 3));
                } else if (sourceEvent instanceof PlaybackStateChange) {
                    dw5 stateFlow = playbackState.state;
                    PlaybackState3 previousState = (PlaybackState3) stateFlow.getValue();
                    PlaybackState3 newState = ((PlaybackStateChange) sourceEvent).state;
                    // Only transitions allowed from the previous state are applied.
                    boolean allowed;
                    // Initial is always accepted, while the other states need a matching previous
                    // state: Paused to Play is applied, but Initial to Paused is ignored.
                    switch (newState) {
                        case Initial:
                            allowed = true;
                            break;
                        case Paused:
                            allowed = previousState == PlaybackState3.Play || previousState == PlaybackState3.Stalled || previousState == PlaybackState3.Playing;
                            break;
                        case Play:
                            allowed = previousState == PlaybackState3.Initial || previousState == PlaybackState3.Paused || previousState == PlaybackState3.Finished;
                            break;
                        case Stalled:
                            allowed = previousState == PlaybackState3.Play || previousState == PlaybackState3.Playing;
                            break;
                        case Playing:
                            allowed = previousState == PlaybackState3.Play || previousState == PlaybackState3.Stalled;
                            break;
                        case Finished:
                            allowed = previousState == PlaybackState3.Play || previousState == PlaybackState3.Playing;
                            break;
                        default:
                            Unreachable.fail();
                            return;
                    }
                    if (allowed) {
                        playbackState.update(new DispatchAction(sourceEvent, 4));
                    }
                    // The value is read again after the possible update and checked whether or not
                    // the transition was applied. A rejected Paused from Initial leaves Initial,
                    // so playbackFlag is still updated.
                    if (stateFlow.getValue() != PlaybackState3.Paused) {
                        playbackFlag.update(ConverterLambda.BOOLEAN_TRUE_MAPPER);
                    }
                } else if (sourceEvent instanceof SetPlaybackSuppressed) {
                    playbackFlag.update(new DispatchAction(sourceEvent, 5));
                } else if (sourceEvent instanceof SetPlaybackFlags) {
                    sourceStateGroup.playbackFlags.update(new DispatchAction(sourceEvent, 6));
                } else if (sourceEvent instanceof SetLiveState) {
                    // This update uses a fixed mapper and does not pass the event.
                    sourceStateGroup.liveState.update(ConverterLambda.BOOLEAN_TRUE_MAPPER_ALT);
                } else if (sourceEvent instanceof SetEndedState) {
                    sourceStateGroup.endedState.update(new DispatchAction(sourceEvent, 7));
                } else {
                    // SetPlaybackTimeAction is the last accepted type; any other source event
                    // reaches Unreachable.fail.
                    if (!(sourceEvent instanceof SetPlaybackTimeAction)) {
                        Unreachable.fail();
                        return;
                    }
                    sourceStateGroup.playbackTime.update(new DispatchAction(sourceEvent, 0));
                }
            }
        } else if (action instanceof SourceAction) {
            SourceAction sourceAction = (SourceAction) action;
            // Source actions are applied to the ViewModelState registered under the action's own
            // source id; with no state for that id, the action is ignored.
            final ViewModelState sourceState = (ViewModelState) lookup(sourceAction.getSourceId(), Reflection.getOrCreateKotlinClass(ViewModelState.class));
            if (sourceState != null) {
                // Each action type updates exactly one field of that state through a
                // ProjectionLambda built from the action.
                if (sourceAction instanceof StateChange) {
                    sourceState.status.update(new ProjectionLambda(sourceAction, 10));
                } else if (sourceAction instanceof SetTextTracks) {
                    sourceState.errorMessage.update(new ProjectionLambda(sourceAction, 14));
                } else if (sourceAction instanceof SetDuration) {
                    sourceState.owner.update(new ProjectionLambda(sourceAction, 15));
                } else if (sourceAction instanceof SetVolume) {
                    sourceState.settings.update(new ProjectionLambda(sourceAction, 16));
                } else if (sourceAction instanceof SetPlaybackRate) {
                    sourceState.cache.update(new ProjectionLambda(sourceAction, 17));
                } else if (sourceAction instanceof SetBitrate) {
                    sourceState.listeners.update(new ProjectionLambda(sourceAction, 18));
                } else if (sourceAction instanceof ListUpdatedState) {
                    sourceState.history.update(new ProjectionLambda(sourceAction, 19));
                } else if (sourceAction instanceof AudioTracksUpdate) {
                    sourceState.lookup.update(new ProjectionLambda(sourceAction, 20));
                } else if (sourceAction instanceof SetRemoteAudioTracks) {
                    sourceState.queue.update(new ProjectionLambda(sourceAction, 0));
                } else if (sourceAction instanceof SetSelectedTrack) {
                    sourceState.mode.update(new ProjectionLambda(sourceAction, 1));
                } else if (sourceAction instanceof SetQualityLevels) {
                    sourceState.result.update(new ProjectionLambda(sourceAction, 2));
                } else if (sourceAction instanceof SetBufferLength) {
                    sourceState.options.update(new ProjectionLambda(sourceAction, 3));
                } else if (sourceAction instanceof SetRemoteVideoTracks) {
                    sourceState.tags.update(new ProjectionLambda(sourceAction, 4));
                } else if (sourceAction instanceof SetRemoteTextTracks) {
                    sourceState.flags.update(new ProjectionLambda(sourceAction, 5));
                } else if (sourceAction instanceof SetChapters) {
                    sourceState.lastUpdate.update(new ProjectionLambda(sourceAction, 6));
                } else if (sourceAction instanceof SetSeekableRange) {
                    sourceState.ownerRef.update(new ProjectionLambda(sourceAction, 7));
                } else if (sourceAction instanceof SetVideoDownloadQuality) {
                    sourceState.timestamp.update(new ProjectionLambda(sourceAction, 8));
                } else if (sourceAction instanceof SetLoadedFraction) {
                    sourceState.counter.update(new ProjectionLambda(sourceAction, 9));
                } else if (sourceAction instanceof SetCaptureState) {
                    sourceState.valueHolder.update(new ProjectionLambda(sourceAction, 11));
                } else if (sourceAction instanceof SetBufferedAudioRange) {
                    sourceState.altValue.update(new ProjectionLambda(sourceAction, 12));
                } else {
                    // Any SourceAction type not listed above reaches Unreachable.fail.
                    if (!(sourceAction instanceof SetErrorState)) {
                        Unreachable.fail();
                        return;
                    }
                    sourceState.selection.update(new ProjectionLambda(sourceAction, 13));
                }
            }
        }
        // Nested actions are dispatched as well.
        Iterable childActions = action.getItems();
        for (Object child : childActions) {
            unregister((EmptyListProvider) child);
        }
    }
}
