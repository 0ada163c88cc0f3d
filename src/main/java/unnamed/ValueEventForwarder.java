/*
 * Passes each value-change event to the owner's current task, together with a fixed source and
 * that source's metadata.
 */
package unnamed;

public final class ValueEventForwarder implements EventListener {
    public final ValueOwner owner;
    public final AdBreakState source;

    public ValueEventForwarder(ValueOwner owner, AdBreakState source) {
        this.owner = owner;
        this.source = source;
    }

    @Override
    public final void onEvent(BaseModel model) {
        // Any other model type fails this cast with ClassCastException.
        ValueChangeEvent event = (ValueChangeEvent) model;
        MultiTask multiTask = this.owner.task;
        // The task is read again on every event, so while it is null, events are dropped without
        // being reported.
        if (multiTask != null) {
            multiTask.report(this.source, event.type.getValue(), event.detail, this.source.metadata);
        }
    }
}
