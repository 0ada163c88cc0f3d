/*
 * Holds a list of track groups, built with copyOf, answers whether any supported group has a given
 * type, and compares by that list.
 */
package unnamed;

/** A collection of tracks. */
public final class TrackTypeSet implements Bundleable {

  public static final TrackTypeSet EMPTY = new TrackTypeSet(ArrayBackedList.EMPTY);

  /**
   * Integer.toString(0, 36) gives the short key "0".
   */
  private static final String FIELD_TRACK_GROUP_INFOS = Integer.toString(0, 36);

  public final ImmutableArrayList2<TrackGroupHolder> tracks;

  public TrackTypeSet(ImmutableArrayList2<TrackGroupHolder> trackGroupInfos) {
    this.tracks = ImmutableArrayList2.copyOf(trackGroupInfos);
  }

  /** Returns whether this set contains at least one supported track of the given type. */
  public final boolean hasTrackOfType(int trackType) {
    for (int i = 0; i < tracks.size(); i++) {
      TrackGroupHolder trackGroupInfo = tracks.get(i);
      // Unsupported groups are skipped even when their type matches, so an empty or
      // all-unsupported list returns false.
      if (trackGroupInfo.isSupported() && trackGroupInfo.group.type == trackType) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Compares exact classes; both equality and hash come from tracks alone.
    if (o == null || TrackTypeSet.class != o.getClass()) {
      return false;
    }
    TrackTypeSet other = (TrackTypeSet) o;
    return tracks.equals(other.tracks);
  }

  @Override
  public final int hashCode() {
    return tracks.hashCode();
  }
}
