/*
 * Holds one EventRecord and an int selector, and when invoked passes that record to the one
 * PayloadHandler method the selector picks. Selectors 0 to 5 each pick a distinct method, and any
 * other value, including negatives, goes to deliverRecord.
 */
package unnamed;

public final class ActionDispatcher3 implements Dispatchable {
    public final int kind;
    public final EventRecord argument;

    public ActionDispatcher3(EventRecord delays, int n0) {
        this.kind = n0;
        this.argument = delays;
    }

    public ActionDispatcher3(EventRecord delays, Marker marker, int n0) {
        this.kind = n0;
        this.argument = delays;
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.kind;
        EventRecord argument = this.argument;
        // The target must be a PayloadHandler; any other object makes this cast throw
        // ClassCastException before a handler method runs.
        PayloadHandler p = (PayloadHandler) obj;
        switch (kind) {
            case 0:
                p.acceptRecord(argument);
                return;
            case 1:
                p.processRecord(argument);
                return;
            case 2:
                p.handleRecord(argument);
                return;
            case 3:
                p.consumeRecord(argument);
                return;
            case 4:
                p.applyRecord(argument);
                return;
            case 5:
                p.receiveRecord(argument);
                return;
            default:
                p.deliverRecord(argument);
                return;
        }
    }
}
