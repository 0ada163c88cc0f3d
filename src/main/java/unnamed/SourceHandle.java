/*
 * Handle to one path in a FileStore that lazily opens and caches a buffered source, guarded by a
 * private lock and a closed flag. getPath, openForWrite and source throw IllegalStateException
 * once close has run. close marks the handle closed, then closes the cached source and the
 * optional closeable. getFileSystem and getMetadataOrNull ignore the closed state.
 */
package unnamed;

import kotlin.Unit;

public final class SourceHandle implements FileSystemSource {

    public final StoragePath path;
    public final FileStore fileSystem;
    public final String name;
    public final AutoCloseable closeable;
    /**
     * Private monitor for closed and bufferedSource, so callers cannot contend on it from outside.
     */
    public final Object lock;
    public RealBufferedUpstream bufferedSource;
    public boolean closed;

    public SourceHandle(StoragePath path, FileStore fileSystem, String name, AutoCloseable closeable) {
        this.path = path;
        this.fileSystem = fileSystem;
        this.name = name;
        this.closeable = closeable;
        this.lock = new Object();
    }

    @Override
    public final StoragePath getPath() {
        StoragePath path;
        synchronized (this.lock) {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            path = this.path;
        }
        return path;
    }

    @Override
    public final FileStore getFileSystem() {
        return this.fileSystem;
    }

    @Override
    public final SourceMetadata getMetadataOrNull() {
        // No metadata is ever supplied; callers always get null.
        return null;
    }

    @Override
    public final StoragePath openForWrite() {
        // Writing is not separate here: it returns the same path and obeys the same closed check
        // as getPath.
        return this.getPath();
    }

    @Override
    public final BufferedUpstream source() {
        RealBufferedUpstream upstream;
        synchronized (this.lock) {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            upstream = this.bufferedSource;
            if (upstream == null) {
                // The first call opens the file and stores the buffered wrapper, so later calls
                // return that same object until close.
                return this.bufferedSource = HlsTextUtils.buffer(this.fileSystem.source(this.path));
            }
        }
        return upstream;
    }

    @Override
    public final void close() {
        synchronized (this.lock) {
            // closed is set before any resource is closed, so calls waiting on the lock see the
            // handle as closed once they get in.
            this.closed = true;
            RealBufferedUpstream upstream = this.bufferedSource;
            if (upstream != null) {
                try {
                    // A runtime exception from the source propagates and skips closing the
                    // closeable; checked exceptions are swallowed.
                    upstream.close();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    ;
                }
            }

            AutoCloseable closeable = this.closeable;
            // The closeable is optional; a null one is simply skipped. Failures here follow the
            // same rethrow-or-swallow rule as above.
            if (closeable != null) {
                try {
                    ResourceUtils.closeResource(closeable);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    ;
                }
            }

            Unit unit = Unit.INSTANCE;
        }
    }
}
