/*
 * Runnable that sends an analytics event for a marker through the player reached from
 * listener.delegate, which must be a PlayerListenerSet. Type 0 sends code 1015 against the current
 * event record. Any other type sends code 1020 against the record of the current period in the
 * period queue, and then clears the player's pending event.
 */
package unnamed;

public final class DelayedDispatchTask implements Runnable {
   public final int type;
   public final ToolbarEditorListener listener;
   public final Marker marker;

   public DelayedDispatchTask(ToolbarEditorListener listener, Marker marker, int type) {
      this.type = type;
      this.listener = listener;
      this.marker = marker;
   }

   @Override
   public final void run() {
      switch (this.type) {
         case 0: {
            ToolbarEditorListener listener = this.listener;
            Marker marker = this.marker;
            PlayerListenerSet listenerSet = (PlayerListenerSet) listener.delegate;
            int level = MainHandlerFactory.level;
            AnalyticsDispatcher analytics = listenerSet.player.analytics;
            EventRecord record = analytics.currentEventRecord();
            analytics.send(record, 1015, new ActionDispatcher3(record, marker, 1));
            return;
         }
         default: {
            ToolbarEditorListener listener = this.listener;
            Marker marker = this.marker;
            synchronized (marker) {}

            PlayerListenerSet listenerSet = (PlayerListenerSet) listener.delegate;
            int level = MainHandlerFactory.level;
            PlayerImplementation player = listenerSet.player;
            AnalyticsDispatcher analytics = player.analytics;
            EventRecord record = analytics.eventRecordFor((PeriodId) analytics.periodQueue.current);
            analytics.send(record, 1020, new IndexedEventAction(9, record, marker));
            // Only this branch clears pendingEvent; type 0 leaves it as it was.
            player.pendingEvent = null;
            return;
         }
      }
   }
}
