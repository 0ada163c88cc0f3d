/*
 * Relays player events by subscribing listeners to both an event bus and an emitter when
 * constructed, and undoing those subscriptions in dispose. Two RelayListener instances are created
 * here for FirstRelayEvent and SecondRelayEvent. The bus listener and the two emitter listeners
 * come from EventRelayBase. getPlaybackView returns the playback video data of playerState, or
 * null when there is no state.
 */
package unnamed;

public final class PlayerEventRelay extends EventRelayBase implements RelayComponent {
   public final RelayListener firstListener;
   public final RelayListener secondListener;

   public PlayerEventRelay(PlayerEventBus playerEventBus, PlayerEventEmitter playerEventEmitter, MediaSourceResolver mediaSourceResolver) {
      super(RelayComponent.TYPE, playerEventBus, playerEventEmitter, mediaSourceResolver);
      this.firstListener = new RelayListener(this, 0);
      this.secondListener = new RelayListener(this, 0);
      playerEventBus.subscribe(BusEvent.class, this.busListener);
      EmitterListener emitterListener = this.emitterListener;
      EmitterSubscriptions.add(playerEventEmitter, EmitterEvent.class, emitterListener);
      EmitterSubscriptions.add(playerEventEmitter, SecondaryEmitterEvent.class, this.secondaryEmitterListener);
      playerEventBus.subscribe(FirstRelayEvent.class, this.firstListener);
      playerEventBus.subscribe(SecondRelayEvent.class, this.secondListener);
   }

   @Override
   public final VideoQuality getPlaybackView() {
      PlayerState playerState = this.playerState;
      return playerState != null ? playerState.playbackVideoData : null;
   }

   @Override
   public final void dispose() {
      PlayerEventBus eventBus = this.eventBus;
      RelayListener firstListener = this.firstListener;
      EventDispatcher dispatcher = eventBus.dispatcher;
      ListenerStore firstStore = dispatcher.store;
      // Bus listeners are not removed directly: for each of the three, a ListenerAction with code
      // 24 is posted to the dispatcher's store. The two emitter listeners, by contrast, are
      // removed from listenerStore at once.
      firstStore.post(new ListenerAction(24, firstListener));
      RelayListener secondListener = this.secondListener;
      ListenerStore secondStore = dispatcher.store;
      secondStore.post(new ListenerAction(24, secondListener));
      EventDispatcher busDispatcher = eventBus.dispatcher;
      ListenerStore busStore = busDispatcher.store;
      busStore.post(new ListenerAction(24, this.busListener));
      EmitterListener emitterListener = this.emitterListener;
      ListenerStore listenerStore = this.listenerStore;
      listenerStore.remove(emitterListener);
      listenerStore.remove(this.secondaryEmitterListener);
   }
}
