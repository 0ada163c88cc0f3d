/*
 * A single provider class that produces one of eleven kinds of object each time get is called,
 * chosen by switchIndex. Each branch pulls its two dependencies from firstProvider and then
 * secondProvider and casts them to that branch's types. A provider pair wired to the wrong index
 * therefore fails with ClassCastException at get time.
 */
package unnamed;

import android.content.Context;

public final class SwitchingProvider implements Provider2 {
  public final int switchIndex;

  public final Provider2 firstProvider;

  public final Provider2 secondProvider;

  public SwitchingProvider(Provider2 firstProvider, Provider2 secondProvider, int switchIndex) {
    this.switchIndex = switchIndex;
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  @Override
  public final Object get() {
    switch (switchIndex) {
      case 0:
      return new SessionManager((SessionRepository)firstProvider.get(), (SessionConfig)secondProvider.get());
      case 1:
      return new EventDispatcher((Context)firstProvider.get(), (PlayerEventForwarder2)secondProvider.get());
      case 2:
      return new OrientationController((Context)firstProvider.get(), (EventBus2)secondProvider.get());
      case 3:
      return new BoundClassResolver((ClassBinder)firstProvider.get(), (BindingRegistry)secondProvider.get());
      // This case creates nothing new. It registers the controller from firstProvider with the
      // TimeShiftable and returns that same controller, so every get call registers it again.
      case 4:
      {
        CastPlaybackController controller = (CastPlaybackController)firstProvider.get();
        TimeShiftable timeShiftable = (TimeShiftable)secondProvider.get();
        // The getClass calls act as null checks before registration.
        controller.getClass();
        timeShiftable.getClass();
        timeShiftable.register(controller);
        return controller;
      }
      case 5:
      return new ResultPair((EventDispatcher)firstProvider.get(), (UserAccount)secondProvider.get());
      case 6:
      return new ConfigPair((ConfigStore)firstProvider.get(), (ClockProvider)secondProvider.get());
      case 7:
      return new ConditionalRouteProvider((MediaSourceInfo)firstProvider.get(), (DurationRangeProvider)secondProvider.get());
      case 8:
      return new CastStateTracker((CastConnection)firstProvider.get(), (CastStateMonitor)secondProvider.get());
      case 9:
      return new CurrentItemTracker((CurrentItemSource)firstProvider.get(), (CastStoppedSubscription)secondProvider.get());
      // Any index outside 0 to 9, including negative values, produces an EventBusRegistration.
      default:
      return new EventBusRegistration((PlayerStore)firstProvider.get(), (PlayerEventBus)secondProvider.get());
    }
  }
}
