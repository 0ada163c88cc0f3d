/*
 * Routes an event by kind: kind 0 forwards it to each listener in a DelegatingEventListener's set,
 * and any other kind refreshes a FormatMonitor from its StateHolder.
 */
package unnamed;

import java.util.HashSet;
import java.util.Objects;

public final class DelegatingListener implements EventListener
{
    /**
     * 0 selects fan-out; every other value requires target to be a FormatMonitor.
     */
    public final int kind;
    public final Object target;
    
    public DelegatingListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onEvent(final ResultSource resultSource) {
        switch (this.kind) {
            case 0: {
                final DelegatingEventListener delegating = (DelegatingEventListener)this.target;
                // Listeners are called in HashSet iteration order, which follows no defined
                // sequence.
                for (final EventListener listener : (HashSet<EventListener>)delegating.listeners) {
                    listener.onEvent(resultSource);
                }
                return;
            }
            default: {
                final FormatMonitor monitor = (FormatMonitor)this.target;
                final StateHolder stateHolder = monitor.stateHolder;
                // requireNonNull throws NullPointerException when the query yields null, so the
                // state must be available whenever this runs.
                final MonitorState state = (MonitorState)Objects.requireNonNull(stateHolder.query(new StateQuery(stateHolder, 9)));
                // Nothing happens unless the monitor has an entry for the current state.
                if (monitor.entryFor(state) != null) {
                    // When frozen, the value comparison is skipped, but the format dispatch below
                    // still runs.
                    if (!monitor.frozen) {
                        final MonitorEntry entry = monitor.entryFor(state);
                        EntryValue value;
                        if (entry != null) {
                            value = entry.value();
                        }
                        else {
                            value = null;
                        }
                        // onValueChanged fires only when the entry's value differs from the last
                        // one seen, so repeated events with the same value report once.
                        if (!Equality.areEqual(monitor.lastValue, value)) {
                            monitor.lastValue = value;
                            monitor.onValueChanged(value);
                        }
                    }
                    final MediaFrame format = monitor.currentFormat();
                    // The current format is delivered through the monitor's handler instead of on
                    // the calling thread.
                    monitor.handler.post(new DispatchRunnable(16, monitor, format));
                }
                return;
            }
        }
    }
}
