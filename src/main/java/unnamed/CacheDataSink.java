/*
 * Writes a data stream into a file cache as a series of span files. open stores the spec and opens
 * the first file, write copies bytes into the current file and rolls over to a new one whenever
 * the per-file limit is reached, and close flushes and registers the last file. Each file is named
 * from the cache entry id, its start position in the spec and the current time. Each closed
 * non-empty file is added to the cache index under the cache's lock, the index is stored, and
 * waiting threads are notified. open must come before write and close.
 */
package unnamed;

import androidx.media3.datasource.cache.Cache$CacheException;
import androidx.media3.datasource.cache.CacheDataSink$CacheDataSinkException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CacheDataSink implements DataWriter {
    public final FileCache cache;
    /**
     * Per-file limit used when flag bit 4 is set: 5242880 bytes, which is 5 MiB.
     */
    public final long fragmentSize;
    public DataSpec dataSpec;
    public File file;
    public OutputStream outputStream;
    /**
     * bytesWrittenToFile counts bytes in the current file; bytesWritten counts all bytes written
     * for the current spec and sets where the next file starts.
     */
    public long bytesWrittenToFile;
    public long fileSizeLimit;
    public long bytesWritten;
    public ReusableBufferedStream bufferStream;

    public CacheDataSink(FileCache cache) {
        // Throws a NullPointerException at once if cache is null.
        cache.getClass();
        this.cache = cache;
        this.fragmentSize = 5242880L;
    }

    @Override
    public final void open(DataSpec spec) {
        spec.key.getClass();
        // A spec of length -1 with flag bit 2 set leaves dataSpec null, which turns the later
        // write and close calls into no-ops.
        if (spec.length == -1L && (spec.flags & 2) == 2) {
            this.dataSpec = null;
        } else {
            this.dataSpec = spec;
            int flags = spec.flags;
            // Without flag bit 4 the limit is Long.MAX_VALUE.
            this.fileSizeLimit = (flags & 4) == 4 ? this.fragmentSize : Long.MAX_VALUE;
            this.bytesWritten = 0L;

            try {
                this.openNextFile(spec);
            } catch (IOException e) {
                // IOException is wrapped in CacheDataSinkException and rethrown through
                // sneakyThrow, which needs no checked declaration.
                throw sneakyThrow(new CacheDataSink$CacheDataSinkException(e));
            }
        }
    }

    @Override
    public final void close() {
        if (this.dataSpec != null) {
            try {
                this.closeFile();
            } catch (IOException e) {
                throw sneakyThrow(new CacheDataSink$CacheDataSinkException(e));
            }
        }
    }

    @Override
    public final void write(byte[] buffer, int offset, int count) {
        DataSpec spec = this.dataSpec;
        if (spec != null) {
            int written = 0;

            while (written < count) {
                try {
                    // Rolling over happens at the start of a write, so a file that ends exactly at
                    // the limit stays open until more data arrives.
                    if (this.bytesWrittenToFile == this.fileSizeLimit) {
                        this.closeFile();
                        this.openNextFile(spec);
                    }

                    // Example: limit 5242880 with 5242000 bytes already in the file and 2000 bytes
                    // to write gives min(2000, 880) = 880; on the next pass the file rolls over
                    // and the remaining 1120 bytes go to the new file.
                    int chunk = (int) Math.min((long) (count - written), this.fileSizeLimit - this.bytesWrittenToFile);
                    OutputStream stream = this.outputStream;
                    int sdkInt = Util.sdkInt;
                    stream.write(buffer, offset + written, chunk);
                    written += chunk;
                    this.bytesWrittenToFile += (long) chunk;
                    this.bytesWritten += (long) chunk;
                } catch (IOException e) {
                    throw sneakyThrow(new CacheDataSink$CacheDataSinkException(e));
                }
            }
        }

    }

    public final void openNextFile(DataSpec spec) throws Cache$CacheException, FileNotFoundException {
        long length = spec.length;
        if (length != -1L) {
            // The new file's expected length is what remains of the spec, capped by the limit;
            // e.g. length 12000000 with 5242880 already written gives min(6757120, 5242880) =
            // 5242880. An unknown length stays -1.
            length = Math.min(length - this.bytesWritten, this.fileSizeLimit);
        } else {
            length = -1L;
        }

        FileCache cache = this.cache;
        String key = spec.key;
        int sdkInt = Util.sdkInt;
        // Each file starts where the previous one ended within the spec's byte range.
        long position = spec.position + this.bytesWritten;
        synchronized (cache) {
            cache.ensureInitialized();
            CacheEntry entry = cache.contentIndex.get(key);
            entry.getClass();
            // The entry must exist, and isRangeLocked must be true for the range about to be
            // written, or the check fails.
            MediaAssertions.checkStateTrue(entry.isRangeLocked(position, length));
            // If the cache directory no longer exists, it is recreated and the cache reloaded
            // before a file is placed in it.
            if (!cache.directory.exists()) {
                FileCache.createDirectories(cache.directory);
                cache.reload();
            }

            cache.evictor.getClass();
            // Files are spread at random over ten numbered subdirectories, 0 to 9.
            File subDirectory = new File(cache.directory, Integer.toString(cache.random.nextInt(10)));
            if (!subDirectory.exists()) {
                FileCache.createDirectories(subDirectory);
            }

            long now = System.currentTimeMillis();
            this.file = CachedSpan.getCacheFile(subDirectory, entry.id, position, now);
        }

        FileOutputStream fileStream = new FileOutputStream(this.file);
        ReusableBufferedStream buffered = this.bufferStream;
        // The buffered stream is created once with a 20480-byte buffer and then reset onto each
        // new file, so its buffer is reused across files.
        if (buffered == null) {
            this.bufferStream = new ReusableBufferedStream(fileStream, 20480);
        } else {
            buffered.reset(fileStream);
        }

        this.outputStream = this.bufferStream;
        this.bytesWrittenToFile = 0L;
    }

    public final void closeFile() throws IOException {
        OutputStream stream = this.outputStream;
        if (stream != null) {
            try {
                stream.flush();
            } catch (Throwable e) {
                Util.closeQuietly(this.outputStream);
                this.outputStream = null;
                File failedFile = this.file;
                this.file = null;
                failedFile.delete();
                throw e;
            }

            Util.closeQuietly(this.outputStream);
            this.outputStream = null;
            File closedFile = this.file;
            this.file = null;
            FileCache cache = this.cache;
            long length = this.bytesWrittenToFile;
            synchronized (cache) {
                // A file that no longer exists is skipped, and one with zero bytes written is
                // deleted; neither is registered.
                if (!closedFile.exists()) {
                    return;
                }

                if (length == 0L) {
                    closedFile.delete();
                    return;
                }

                CachedSpan span = CachedSpan.fromFile(closedFile, length, -9223372036854775807L, cache.contentIndex);
                span.getClass();
                CacheEntry entry = cache.contentIndex.get(span.key);
                entry.getClass();
                MediaAssertions.checkStateTrue(entry.isRangeLocked(span.position, span.length));
                long contentLength = ContentMetadataUtils.getContentLength(entry.metadata);
                // When the entry's metadata gives a content length, the span must end within it; a
                // length of -1 skips the check.
                if (contentLength != -1L) {
                    MediaAssertions.checkStateTrue(span.position + span.length <= contentLength);
                }

                cache.addSpan(span);

                try {
                    // The index is stored right after the span is added; a failure surfaces as
                    // Cache$CacheException.
                    cache.contentIndex.store();
                } catch (IOException e) {
                    throw new Cache$CacheException(e);
                }

                // Wakes all threads waiting on the cache's monitor.
                cache.notifyAll();
            }
        }
    }

    // Throws a checked exception from a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
