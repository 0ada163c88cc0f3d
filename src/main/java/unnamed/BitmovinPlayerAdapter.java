/*
 * Adapts a player object to the EventSink contract. Playback commands go to player.call as command
 * objects, seeks go through seekHandler or seekController, and the "was in play" flag is read from
 * the eventBus snapshot. The constructor subscribes a DVR-window-exceeded handler on playerEvents
 * and adds two listeners to the player. dispose cancels the scope and undoes each registration, so
 * it must run once the adapter is no longer used. Speed, volume and index are cached in fields,
 * and pendingPlay lets the next play() restart from position 0.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

public final class BitmovinPlayerAdapter implements EventSink {
  /**
   * Built from the supplied provider in the constructor and cancelled first in dispose.
   */
  public final ManagedScope scope;
  public final PlayerStore eventBus;
  public final EventBus2 playerEvents;
  public final PlayerPlatformInfo playerState;
  public final Account player;
  public final SourceProvider playlist;
  public final SeekController seekController;
  public final StoreDispatcher seekHandler;

  public boolean disposed = false;
  /**
   * When true, the next play() clears it and seeks to 0 with the parse flag true; seekTo also
   * clears it, so any explicit seek cancels the restart.
   */
  public boolean pendingPlay = false;

  /**
   * Starts at 0f, so setPlaybackSpeed pushes speeds to the player until a nonzero volume is
   * stored.
   */
  public float volume;
  /**
   * Cached speed that setVolume re-sends together with the player's current pitch.
   */
  public float playbackSpeed = 1f;
  public int index = 0;

  /**
   * The same listener instances are added in the constructor and removed in dispose, so they must
   * not be replaced.
   */
  public final ChainedListener playerListener = new ChainedListener(this);
  public final StateListener stateListener = new StateListener(this);

  public BitmovinPlayerAdapter(
      ScopeProvider scope,
      PlayerStore eventBus,
      EventBus2 playerEvents,
      PlayerPlatformInfo playerState,
      Account player,
      SourceProvider playlist,
      SeekController seekController,
      StoreDispatcher seekHandler) {
    this.eventBus = eventBus;
    this.playerEvents = playerEvents;
    this.playerState = playerState;
    this.player = player;
    this.playlist = playlist;
    this.seekController = seekController;
    this.seekHandler = seekHandler;
    this.scope = ScopeFactory.create(scope);

    // dispose unsubscribes with a separately built reference to the same onDvrWindowExceeded
    // method.
    playerEvents.subscribe(
        Reflection.getOrCreateKotlinClass(DvrWindowExceededEvent.class),
        new MethodReference(1, this, BitmovinPlayerAdapter.class, "onDvrWindowExceeded",
            "onDvrWindowExceeded(Lcom/bitmovin/player/api/event/PlayerEvent$DvrWindowExceeded;)V", 0, 12));
    player.addPlayerListener(playerListener);
    player.addStateListener(stateListener);
  }

  @Override
  public void seekToBoundary() {
    // Mode ordinal 1 seeks to the last item, every other mode to the first.
    ClickTarget targetItem = switch (playerState.analytics.queueIndexMode.ordinal()) {
      case 1 -> CollectionsKt.last(playlist.getItems());
      default -> CollectionsKt.first(playlist.getItems());
    };

    // Dispatches a seek to position 0.0 of the chosen item with the flag false, then syncs
    // eventBus with playerEvents.
    seekHandler.dispatch(targetItem, 0.0, false);
    Hashing2.sync(this.eventBus, this.playerEvents);
  }

  @Override
  public void dispose() {
    ScopeUtils.cancel(scope, null);
    playerEvents.unsubscribe(new MethodReference(1, this,
        BitmovinPlayerAdapter.class, "onDvrWindowExceeded",
        "onDvrWindowExceeded(Lcom/bitmovin/player/api/event/PlayerEvent$DvrWindowExceeded;)V", 0, 13));
    player.removePlayerListener(playerListener);
    player.removeStateListener(stateListener);
    disposed = true;
  }

  @Override
  public float getPlaybackSpeed() {
    return playbackSpeed;
  }

  @Override
  public int getIndex() {
    return index;
  }

  @Override
  public boolean isLive() {
    // Reads value code 11 from the player and unboxes it as a Boolean.
    return (Boolean) player.call(new PlayerValueCall(player, 11));
  }

  @Override
  public void seekTo(double position, boolean parse) {
    seekController.seekTo(position, parse);
    pendingPlay = false;
  }

  @Override
  public void setSeekMode(SeekMode mode_nullable) {
    var mode = mode_nullable;
    if (mode == null) {
      mode = SeekMode.Exact;
    }

    // Each SeekMode maps to the SeekStrategy of the same name; any other mode goes to
    // IllegalStateHandler.handle and returns without sending a command.
    SeekStrategy strategy;
    switch (mode) {
      case Exact:
        strategy = SeekStrategy.EXACT;
        break;
      case NextSync:
        strategy = SeekStrategy.NEXT_SYNC;
        break;
      case ClosestSync:
        strategy = SeekStrategy.CLOSEST_SYNC;
        break;
      case PreviousSync:
        strategy = SeekStrategy.PREVIOUS_SYNC;
        break;
      default:
        IllegalStateHandler.handle();
        return;
    }

    player.call(new PlayerCommand(15, player, strategy));
  }

  @Override
  public void pause() {
    player.call(new PlayWhenReadyCommand(player, false));
  }

  @Override
  public void play() {
    // Play-when-ready is requested before the pending restart, so playback resumes and is then
    // repositioned to 0.
    player.call(new PlayWhenReadyCommand(player, true));
    if (pendingPlay) {
      pendingPlay = false;
      seekTo(0d, true);
    }
  }

  @Override
  public void seekToItem(ClickTarget item, double position) {
    // The flag is true unless the store reports Finished; for example, seeking inside a finished
    // item dispatches with false.
    var wasInPlay = eventBus.getSnapshot().state.playbackState.getValue() != PlaybackState3.Finished;
    seekHandler.dispatch(item, position, wasInPlay);
  }

  @Override
  public void seek(double position) {
    var wasInPlay = eventBus.getSnapshot().state.playbackState.getValue() != PlaybackState3.Finished;
    // Applies the same Finished rule, but targets the playlist's current item through
    // seekToPosition.
    seekToPosition(position, wasInPlay);
  }

  @Override
  public void setPlaybackSpeed(float speed) {
    // Zero and negative speeds are ignored and leave playbackSpeed unchanged.
    if (speed <= 0) {
      return;
    }
    playbackSpeed = speed;

    // The speed reaches the player only while the stored volume is exactly 0: the current Owner
    // from value code 14 supplies the pitch, and command 14 installs a new Owner. For example,
    // speed 1.5 at volume 0 sends Owner(1.5, current pitch).
    if (volume == 0f) {
      // Touches the companion so that Owner is initialised.
      Object companion = Owner.Companion;
      var originalPlayerSpeed = (Owner) player.call(new PlayerValueCall(player, 14));
      player.call(new PlayerCommand(14, player, new Owner(speed, originalPlayerSpeed.pitch)));
    }
  }

  @Override
  public void timeShift(double offset_seconds) {
    // The offset is used as an absolute position with parse true, which also clears pendingPlay.
    seekTo(offset_seconds, true);
  }

  @Override
  public void seekToPosition(double position_seconds, boolean parse) {
    var item = playlist.getCurrent();
    seekHandler.dispatch(item, position_seconds, parse);
  }

  @Override
  public void setVolume(float value_nullable) {
    // Negative values are rejected, but 0 is accepted and stored.
    if (value_nullable < 0) {
      return;
    }
    volume = value_nullable;

    // At any volume, re-sends the stored playbackSpeed, keeping the current pitch; the volume
    // itself is only stored.
    if (value_nullable == 0f) {
      Object companion = Owner.Companion;
      var originalPlayerSpeed = (Owner) player.call(new PlayerValueCall(player, 14));
      player.call(new PlayerCommand(14, player, new Owner(playbackSpeed, originalPlayerSpeed.pitch)));
    } else {
      Object companion = Owner.Companion;
      var originalPlayerSpeed = (Owner) player.call(new PlayerValueCall(player, 14));
      player.call(new PlayerCommand(14, player, new Owner(playbackSpeed, originalPlayerSpeed.pitch)));
    }
  }
}
