package unnamed;

import android.net.Uri;
import android.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WebVttDownloader implements CancellableTask {

    public final Uri uri;
    public final File outputFile;
    public final String tempPrefix;
    public final CachingDataSource cacheDataSource;
    public final CachingDataSource dataSource;
    public final LocalFileSink dataSink;

    public volatile long bytesDownloaded;
    /**
     * -1 until the manifest is parsed, which makes progress report -1 percent.
     */
    public volatile int totalSegments = -1;
    public volatile int completedSegments;
    public List cues;

    public final AtomicBoolean cancelled;

    static {
        LogUtils.makeTag(WebVttDownloader.class.getSimpleName());
    }

    public WebVttDownloader(Uri uri, File outputFile, CachingDataSourceFactory cacheDataSourceFactory) {
        this.uri = uri;
        this.outputFile = outputFile;


        File parent = outputFile.getParentFile();
        // For an output file in /data/x the prefix is "/data/x/thn-", and images become
        // /data/x/thn-0, /data/x/thn-1 and so on.
        tempPrefix = new File(parent, "thn-").toString();

        // Only remove reads through this cache source; execute uses dataSource for both manifest
        // and images.
        cacheDataSource = cacheDataSourceFactory.create(null, 1);
        dataSource = cacheDataSourceFactory.createForDownloading();
        dataSink = new LocalFileSink(23, false);

        cancelled = new AtomicBoolean();
    }

    @Override
    public final void execute(ProgressListener2 progressListener) throws IOException, InterruptedException {

        CachingDataSource source = dataSource;
        Uri uriToDownload = uri;

        ThumbnailParser parser = new ThumbnailParser(new CueDecoder());

        DataSpec mDataSpec = createDataSpec(uriToDownload);
        CountingDataSource defaultDataSource = new CountingDataSource(source);
        LoadIds.idSource.getAndIncrement();
        defaultDataSource.bytesRead = 0L;
        DataSourceStream loaderErrorThrower = new DataSourceStream(defaultDataSource, mDataSpec);
        try {
            // The source must be opened before the stream is read; the finally block closes it
            // even if reading or parsing throws.
            loaderErrorThrower.dataSource.open(loaderErrorThrower.dataSpec);
            loaderErrorThrower.opened = true;
            // The whole manifest is read into memory before parsing.
            cues = parser.parse(source.getUri().toString(), StreamUtils.toByteArray(loaderErrorThrower));

        } finally {
            Util.closeQuietly(loaderErrorThrower);
        }
        completedSegments = 0;
        bytesDownloaded = 0;
        // Scan the segments, removing any that exist from toDownload.

        // Check if there are segments that have been already downloaded.
        List cues = this.cues;
        HashMap<String, String> toDownload = new HashMap<>();
        // Cues sharing an image URI keep the first path assigned, so the map holds one entry per
        // distinct image.
        for (ThumbnailCue cue : (List<ThumbnailCue>) cues) {
            assignLocalPath(toDownload, cue);
        }
        // This counts distinct image files, as completedSegments does, and there can be fewer
        // files than cues.
        totalSegments = toDownload.size();
        Iterator<Map.Entry<String, String>> iterator = toDownload.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            File local = new File(entry.getValue());
            // An image already on disk counts as completed and is dropped, so it is not downloaded
            // again.
            if (local.exists()) {
                synchronized (this) {
                    ++completedSegments;
                }
                iterator.remove();
            }
        }
        // Create the list of Pairs of the segments that need to be downloaded and their destination file names.
        List<Pair<String, String>> segmentsNamesDestination = new ArrayList<>(toDownload.size());
        for (Map.Entry<String, String> entry : toDownload.entrySet()) {
            segmentsNamesDestination.add(Pair.create(entry.getKey(), entry.getValue()));
        }

        // 128 KiB copy buffer, reused for every image.
        byte[] buffer = new byte[131072];
        outputFile.getParentFile().mkdirs();
        outputFile.createNewFile();
        // false truncates any existing output file.
        FileOutputStream outputStream = new FileOutputStream(outputFile, false);
        // Generate output cues.
        cues = this.cues;
        ArrayList<ThumbnailCue> outputCues = new ArrayList<>();

        HashMap<String, String> assignments = new HashMap<>();
        for (ThumbnailCue cue : (List<ThumbnailCue>) cues) {
            assignLocalPath(assignments, cue);
            Uri clipUri = Uri.parse("file://" + assignments.get(cue.uri.toString()));
            ThumbnailCue readCue = SerializerUtils.withUri(cue, clipUri);
            outputCues.add(readCue);
        }
        // Write the output file.
        try (OutputStreamWriter writer = new OutputStreamWriter(outputStream)) {
            // The header line comes first, then each cue after a blank line with its timing line
            // and text.
            writer.write("WEBVTT\n");
            for (ThumbnailCue cue : outputCues) {
                // Seconds become whole milliseconds by truncation, e.g. 12.3456 becomes 12345.
                long start = (long) (cue.startSeconds * 1000.0);
                long end = (long) (cue.endSeconds * 1000.0);
                writer.write("\n");
                writer.write(TimestampFormatter.format(start) + " --> " + TimestampFormatter.format(end));
                writer.write("\n");
                writer.write(cue.text);
                writer.write("\n");
            }
            writer.flush();
        }

        for (int i = 0; i < segmentsNamesDestination.size(); i++) {
            // Checked before each image; Thread.interrupted also clears the interrupt flag.
            if (Thread.interrupted() || cancelled.get()) {
                throw new InterruptedException();
            }
            try {
                DataSpec segmentSpec = new DataSpec(Uri.parse(segmentsNamesDestination.get(i).first));
                DataSpec sink = new DataSpec(Uri.parse(segmentsNamesDestination.get(i).second));
                dataSource.open(segmentSpec);
                dataSink.open(sink);
                // Write the data to the sink.
                int read;
                while ((read = dataSource.read(buffer, 0, buffer.length)) != -1) {
                    // Checked again per buffer so a cancel stops a large image partway through.
                    if (Thread.interrupted() || cancelled.get()) {
                        throw new InterruptedException();
                    }
                    dataSink.write(buffer, 0, read);
                    synchronized (this) {
                        bytesDownloaded += read;
                        long downloaded = bytesDownloaded;
                        int total = totalSegments;
                        int completed = completedSegments;
                        // -1 while the number of segments is unknown.
                        float percent = -1.0F;
                        if (total != -1 && completed != -1) {
                            // Percent reflects finished images, not bytes: 3 of 8 gives 37.5, and
                            // zero images gives 100.
                            percent = total == 0 ? 100.0F : completed * 100.0F / total;
                        }
                        progressListener.onProgress(-1, downloaded, percent);
                    }
                }
                synchronized (this) {
                    // Counted only once the whole image has been copied to the sink.
                    completedSegments += 1;
                    long downloaded = bytesDownloaded;
                    int total = totalSegments;
                    int completed = completedSegments;
                    float percent = -1.0F;
                    if (total != -1 && completed != -1) {
                        percent = total == 0 ? 100.0F : completed * 100.0F / total;
                    }
                    progressListener.onProgress(-1, downloaded, percent);
                }
            } finally {
                // Sink and source are closed after every image, including on error or
                // cancellation.
                dataSink.close();
                dataSource.close();
            }
        }
    }

    @Override
    public final void cancel() {
        // Takes effect only at execute's next check.
        cancelled.set(true);
    }

    @Override
    public final void remove() {
        File toFile = outputFile;

        Uri uriToDownload = uri;
        CachingDataSource cache = cacheDataSource;
        // Fetched before the try so the finally block can evict the manifest even if parsing
        // fails.
        Logger4 cacheKeyFactory = cache.cacheKeyFactory;
        MediaCache linkedCache = cache.mediaCache;
        try {

            ThumbnailParser parser = new ThumbnailParser(new CueDecoder());

            DataSpec mDataSpec = createDataSpec(uriToDownload);
            CountingDataSource defaultDataSource = new CountingDataSource(cache);
            LoadIds.idSource.getAndIncrement();
            defaultDataSource.bytesRead = 0L;
            DataSourceStream loaderErrorThrower = new DataSourceStream(defaultDataSource, mDataSpec);
            List cues;
            try {
                loaderErrorThrower.dataSource.open(loaderErrorThrower.dataSpec);
                loaderErrorThrower.opened = true;
                // Reads the manifest through the cache source instead of the network source that
                // execute used.
                cues = parser.parse(cache.getUri().toString(), StreamUtils.toByteArray(loaderErrorThrower));

            } finally {
                Util.closeQuietly(loaderErrorThrower);
            }

            HashMap<String, String> assignments = new HashMap<>();
            for (ThumbnailCue cue : (List<ThumbnailCue>) cues) {

                assignLocalPath(assignments, cue);
            }
            for (Map.Entry<String, String> entry : assignments.entrySet()) {
                // Paths come from the same numbering as execute, so they name the files it wrote;
                // a missing file is simply not deleted.
                new File(entry.getValue()).delete();
            }

            toFile.delete();
            // A directory is deleted only when empty, so it stays if other files remain in it.
            toFile.getParentFile().delete();
        } catch (IOException e) {
            // ignore
        } finally {
            // Always evict the source from the cache.
            linkedCache.removeResource(cacheKeyFactory.buildCacheKey(createDataSpec(uriToDownload)));
        }
    }

    /**
     * Paths are numbered by the map's size at insertion, so distinct URIs get 0, 1, 2 in
     * first-seen order and a repeated URI keeps its path.
     */
    public final void assignLocalPath(HashMap<String, String> assignments, ThumbnailCue cue) {
        if (assignments.containsKey(cue.uri.toString())) {
            return;
        }
        String path = tempPrefix + assignments.size();
        assignments.put(cue.uri.toString(), path);
    }

    public static DataSpec createDataSpec(Uri uri) {
        // Both execute and remove build the manifest spec here, so the cache key computed in
        // remove matches the spec execute read with.
        Checks.checkNotNull(uri, "The uri must be set.");
        return new DataSpec(uri, 0L, 1, null, Collections.emptyMap(), 0L, -1L,
                null, 1);
    }
}
