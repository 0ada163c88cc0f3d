/*
 * Timeline with exactly one window and one period, both placeholders. The window carries the given
 * mediaItem and is marked isPlaceholder, and the period's uid is PlaceholderPeriods.placeholder,
 * which also drives the index lookup.
 */
package unnamed;

public final class SingleWindowTimeline extends PlaybackTimeline {
public final ConfigSource mediaItem;
public SingleWindowTimeline (ConfigSource mediaItem) {
this.mediaItem = mediaItem;
}

@Override
public final int getWindowCount() {
return 1;
}

@Override
public final int getIndexOfPeriod(Object uid) {
// Identity comparison: only that exact object maps to period 0; any other uid, even an equal one,
// gives -1.
return uid == PlaceholderPeriods.placeholder ? 0 : -1;
}

@Override
public final MediaTimeline getWindow(
int windowIndex,
MediaTimeline window,
long defaultPositionProjectionUs) {
    // -9223372036854775807L is Long.MIN_VALUE + 1 and fills each of the long time slots here apart
    // from the 0L ones.
    window.populate(
MediaTimeline.PLACEHOLDER_UID,
mediaItem,
null,
-9223372036854775807L,
-9223372036854775807L,
-9223372036854775807L,
false,
true,
null,
0L,
-9223372036854775807L,
0,
0,
0L);

    window.isPlaceholder = true;
    return window;
    }

@Override
public final int getPeriodCount() {
return 1;
}

@Override
public final PeriodHolder getPeriod(
int periodIndex, PeriodHolder period, boolean setIds) {
// With setIds false both the id and the uid are null; with true they are Integer 0 and the shared
// placeholder.
period.set(
setIds ? Integer.valueOf(0) : null,
setIds ? PlaceholderPeriods.placeholder : null,
0,
-9223372036854775807L,
0L,
AdGroupState.NONE,
true);
return period;
    }

@Override
public final Object getUidOfPeriod(int periodIndex) {
return PlaceholderPeriods.placeholder;
    }
    }
