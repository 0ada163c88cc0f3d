package unnamed;

// Notice you can close this stream as many times as you like but 
// the close instructions will only happen once

public final class SingleCloseStream extends ForwardingSink {
    public final StreamOwner owner;
    public final IndexStore closeFlag;

    public SingleCloseStream(StreamOwner owner, IndexStore closeFlag, Sink sink) {
        super(sink);
        this.owner = owner;
        this.closeFlag = closeFlag;
    }

    @Override
    public void close() {
        StreamOwner owner = this.owner;
        IndexStore closeFlag = this.closeFlag;
        // The flag is checked and set under the owner's lock, so only the first caller gets past
        // it.
        synchronized (owner) {
            if (closeFlag.closed) {
                return;
            }
            closeFlag.closed = true;
        }
        // This runs outside the lock, followed by the commit. If close throws, the commit does not
        // run, and the flag already blocks any retry.
        super.close();
        ((DrmLicenseSession) this.closeFlag.sink).commit();
    }
}
