package unnamed;

/** Holds a {@link MetadataHolder} together with a start and an end time. */
public final class TimeWindow {

  public final MetadataHolder timeline;
  public final long startUs;
  public final long endUs;

  /**
   * Creates a time window.
   *
   * @param timeline The {@link MetadataHolder}.
   * @param startUs The start time.
   * @param durationUs The duration, added to the start time to give the end time.
   */
  public TimeWindow(MetadataHolder timeline, long startUs, long durationUs) {
    this.timeline = timeline;
    this.startUs = startUs;
    // Example: start 1,000,000 and duration 500,000 give 1,500,000; the long sum wraps on
    // overflow.
    this.endUs = startUs + durationUs;
  }
}
