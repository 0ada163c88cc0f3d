/*
 * Runnable that, when run, builds an analytics EventTime for the period tracker's reading period
 * and sends event code 1018 carrying the stored event type and timestamp.
 */
package unnamed;

public final class EventDispatchTask implements Runnable {
  public final ListenerWrapper host;
  public final int eventType;
  public final long timestamp;

  public EventDispatchTask(final int eventType, final long timestamp, final ListenerWrapper host) {
    this.host = host;
    this.eventType = eventType;
    this.timestamp = timestamp;
  }

  @Override
  public void run() {
      // host.target must be a PlayerListenerSet, or this cast throws ClassCastException.
      PlayerListenerSet listeners = (PlayerListenerSet)this.host.target;
      int defaultValue = Util.DEFAULT_VALUE;
      AnalyticsDispatcher analytics = listeners.owner.analytics;
      EventTime eventTime = analytics.createEventTime((MediaPeriodKey)analytics.periodTracker.readingPeriod);
      analytics.sendEvent(eventTime, 1018, new DispatchedEvent(eventTime, this.eventType, this.timestamp));
  }
}
