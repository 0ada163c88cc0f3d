/*
 * Forwards to a wrapped Timeline but reports one chosen window uid and period uid as placeholders:
 * the window uid becomes MediaTimeline.PLACEHOLDER_UID and the period uid becomes the static
 * placeholder object, which getIndexOfPeriod maps back to the real period uid.
 */
package unnamed;

public final class PlaceholderTimeline extends ForwardingTimeline {
   public static final Object placeholder = new Object();
   public final Object periodUid;
   public final Object windowUid;

   public PlaceholderTimeline(Timeline timeline, Object windowUid, Object periodUid) {
      super(timeline);
      this.windowUid = windowUid;
      this.periodUid = periodUid;
   }

   @Override
   public final int getIndexOfPeriod(Object uid) {
      Object placeholderUid = placeholder;
      // Identity check; when periodUid is null the placeholder is passed to the wrapped timeline
      // unchanged.
      if (placeholderUid == uid) {
         Object periodUid = this.periodUid;
         if (periodUid != null) {
            uid = periodUid;
         }
      }

      return super.wrapped.getIndexOfPeriod(uid);
   }

   @Override
   public final PeriodHolder getPeriod(int index, PeriodHolder period, boolean setIds) {
      super.wrapped.getPeriod(index, period, setIds);
      // The uid is swapped only when setIds asks for ids to be filled in.
      if (Util.areEqual(period.uid, this.periodUid) && setIds) {
         period.uid = placeholder;
      }

      return period;
   }

   @Override
   public final Object getUidOfPeriod(int periodIndex) {
      Object uid = super.wrapped.getUidOfPeriod(periodIndex);
      return Util.areEqual(uid, this.periodUid) ? placeholder : uid;
   }

   @Override
   public final MediaTimeline getWindow(int index, MediaTimeline window, long defaultPositionProjectionUs) {
      super.wrapped.getWindow(index, window, defaultPositionProjectionUs);
      if (Util.areEqual(window.uid, this.windowUid)) {
         window.uid = MediaTimeline.PLACEHOLDER_UID;
      }

      return window;
   }
}
