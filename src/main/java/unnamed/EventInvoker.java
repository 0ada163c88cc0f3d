/*
 * Dispatchable that calls one of four PayloadHandler methods with the stored record and string,
 * picked by kind: 0 start, 1 stop, 2 pause, any other value resume.
 */
package unnamed;

public final class EventInvoker implements Dispatchable {
  public final int kind;
  public final EventRecord target;
  public final String argument;

  public EventInvoker(EventRecord eventRecord, String str, int i) {
    this.kind = i;
    this.target = eventRecord;
    this.argument = str;
  }

  @Override
  public final void invoke(Object obj) {
    int i = this.kind;
    String str = this.argument;
    EventRecord eventRecord = this.target;
    // The dispatched object has to be a PayloadHandler; anything else fails this cast with
    // ClassCastException.
    PayloadHandler mediaEventListener = (PayloadHandler) obj;
    switch (i) {
      case 0:
        mediaEventListener.handleStart(eventRecord, str);
        return;
      case 1:
        mediaEventListener.handleStop(eventRecord, str);
        return;
      case 2:
        mediaEventListener.handlePause(eventRecord, str);
        return;
      default:
        mediaEventListener.handleResume(eventRecord, str);
        return;
    }
  }

  public EventInvoker(EventRecord eventRecord, String str, long first, long second, int i) {
    this.kind = i;
    this.target = eventRecord;
    this.argument = str;
  }
}
