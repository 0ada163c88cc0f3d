/*
 * Defers a call on a PayloadHandler. It stores an EventRecord, an int argument and a kind; invoke
 * casts the sink to PayloadHandler and calls onStart, onStop, onPause or onResume for kinds 0 to
 * 3, and onError for any other kind, passing the record and the argument.
 */
package unnamed;

public final class RecordDispatcher implements Dispatchable {
    public final int kind;
    public final EventRecord source;
    public final int argument;

    public RecordDispatcher(EventRecord record, int argument, int kind) {
        this.kind = kind;
        this.source = record;
        this.argument = argument;
    }

    /**
     * This form always sets kind 1, so invoke calls onStop.
     */
    public RecordDispatcher(EventRecord record, ConfigSource config, int argument) {
        this.kind = 1;
        this.source = record;
        this.argument = argument;
    }

    @Override
    public final void invoke(Object sink) {
        PayloadHandler handler = (PayloadHandler) sink;
        switch (this.kind) {
            case 0:
                handler.onStart(this.source, this.argument);
                break;
            case 1:
                handler.onStop(this.source, this.argument);
                break;
            case 2:
                handler.onPause(this.source, this.argument);
                break;
            case 3:
                handler.onResume(this.source, this.argument);
                break;
            default:
                handler.onError(this.source, this.argument);
                break;
        }
    }
}
