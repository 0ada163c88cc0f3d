/*
 * Provider that builds a new instance of one of eleven component types on every get call, chosen
 * by switchId. Each case calls the six stored providers in order A to F and casts each result to
 * the type the constructor needs. Each switchId must therefore be paired with providers whose
 * outputs match that case's casts; a mismatch fails with ClassCastException only when get runs. No
 * result is cached here.
 */
package unnamed;

import android.os.Handler;

public final class ProviderSwitch2 implements Provider2 {

    public final Provider2 dependencyA;
    public final Provider2 dependencyB;
    public final Provider2 dependencyC;
    public final Provider2 dependencyD;
    public final Provider2 dependencyE;
    public final Provider2 dependencyF;
    /**
     * Values 0 to 9 pick a case; any other value, negatives included, falls to the default and
     * builds a PlayheadModeController.
     */
    public final int switchId;

    public ProviderSwitch2(Provider2 provider0, Provider2 provider1, Provider2 provider2, Provider2 provider3, Provider2 provider4, Provider2 provider5, int i) {
        this.switchId = i;
        this.dependencyA = provider0;
        this.dependencyB = provider1;
        this.dependencyC = provider2;
        this.dependencyD = provider3;
        this.dependencyE = provider4;
        this.dependencyF = provider5;
    }

    @Override
    public final Object get() {
        switch (this.switchId) {
            case 0:
                // Slots A to F go to the constructor in order.
                return new SessionManager((EventBus2) this.dependencyA.get(), (TimeShiftable) this.dependencyB.get(), (PlayerStore) this.dependencyC.get(), (ScopeProvider) this.dependencyD.get(), (EventSink) this.dependencyE.get(), (Handler) this.dependencyF.get());
            case 1: {
                // Slots are read A to F but passed out of order: account from E goes second and
                // name from B fifth, so the slot B provider must yield a String.
                ScopeProvider scopeProvider = (ScopeProvider) this.dependencyA.get();
                String name = (String) this.dependencyB.get();
                MediaSource mediaSource = (MediaSource) this.dependencyC.get();
                PlayerEventForwarder2 forwarder = (PlayerEventForwarder2) this.dependencyD.get();
                Account account = (Account) this.dependencyE.get();
                DefaultProvider defaultProvider = (DefaultProvider) this.dependencyF.get();
                return new MediaSourceLoader(scopeProvider, account, mediaSource, forwarder, name, defaultProvider);
            }
            case 2:
                // Cases 2, 3, 4, 6, 7, 9 and the default pass slots A to F straight through in
                // constructor order.
                return new SessionListenerHolder((ScopeProvider) this.dependencyA.get(), (EventBus2) this.dependencyB.get(), (SessionInfo) this.dependencyC.get(), (PlayerPlatformInfo) this.dependencyD.get(), (EventSender) this.dependencyE.get(), (SessionStore) this.dependencyF.get());
            case 3:
                return new TrackSelectionUpdater((String) this.dependencyA.get(), (MediaSource) this.dependencyB.get(), (TrackFactory) this.dependencyC.get(), (ResourceBinding) this.dependencyD.get(), (Router) this.dependencyE.get(), (PlayerEventForwarder2) this.dependencyF.get());
            case 4:
                return new EventBus((CastContext) this.dependencyA.get(), (Handler) this.dependencyB.get(), (EventBus2) this.dependencyC.get(), (SourceProvider) this.dependencyD.get(), (BusRegistry) this.dependencyE.get(), (EventConfig) this.dependencyF.get());
            case 5: {
                // The constructor layout matches case 1, but the name comes from A and the scope
                // from B. Provider wiring for cases 1 and 5 is therefore not interchangeable.
                String name = (String) this.dependencyA.get();
                ScopeProvider scopeProvider = (ScopeProvider) this.dependencyB.get();
                MediaSource mediaSource = (MediaSource) this.dependencyC.get();
                PlayerEventForwarder2 forwarder = (PlayerEventForwarder2) this.dependencyD.get();
                Account account = (Account) this.dependencyE.get();
                DefaultProvider defaultProvider = (DefaultProvider) this.dependencyF.get();
                return new MediaSourceCreator(scopeProvider, account, mediaSource, forwarder, name, defaultProvider);
            }
            case 6:
                return new MediaSourceRequest((String) this.dependencyA.get(), (Clock2) this.dependencyB.get(), (PlayerStore) this.dependencyC.get(), (SourceProvider) this.dependencyD.get(), (RequestFactory) this.dependencyE.get(), (PlayerEventForwarder2) this.dependencyF.get());
            case 7:
                return new StoreCoordinator((PlayerStore) this.dependencyA.get(), (SourceProvider) this.dependencyB.get(), (ScopeProvider) this.dependencyC.get(), (StateStore) this.dependencyD.get(), (StoreDispatcher) this.dependencyE.get(), (SyncDisposable) this.dependencyF.get());
            case 8:
                // Slots D and E both yield an EventSink; their order decides which sink fills
                // which parameter.
                return new PlaybackController((ScopeProvider) this.dependencyA.get(), (PlayerStore) this.dependencyB.get(), (EventBus2) this.dependencyC.get(), (EventSink) this.dependencyD.get(), (EventSink) this.dependencyE.get(), (SettingsStore) this.dependencyF.get());
            case 9:
                return new PlaybackTracker((Clock2) this.dependencyA.get(), (DispatcherHolder) this.dependencyB.get(), (SourceProvider) this.dependencyC.get(), (CastContext) this.dependencyD.get(), (PlaybackClock) this.dependencyE.get(), (EventConfig) this.dependencyF.get());
            default:
                return new PlayheadModeController((ScopeProvider) this.dependencyA.get(), (PlayerStore) this.dependencyB.get(), (EventBus2) this.dependencyC.get(), (SourceProvider) this.dependencyD.get(), (Account) this.dependencyE.get(), (SettingsStore) this.dependencyF.get());
        }
    }

}
