/*
 * Stores event reports as UTF-8 files inside per-session directories and lists the stored session
 * and report files. persistEvent serializes an event and writes it under a name built from a
 * per-instance counter. It then trims that session's event files to the limit taken from the
 * current settings. listAllFiles and listSessionIds read directories held by the FileStore. The
 * serializer, comparator and filter in the static fields are shared by every instance.
 */
package unnamed;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.NavigableSet;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicInteger;

public final class ReportPersistence {
    public static final int MAX_STORED_EVENTS;
    public static final FileComparator FILE_NAME_COMPARATOR;
    public static final ReportSerializer SERIALIZER;
    public static final SessionFileFilter SESSION_FILE_FILTER;
    public static final Charset UTF_8;
    /**
     * Gives each event file of this instance a distinct sequence number. getAndIncrement keeps the
     * numbers unique even when calls run concurrently.
     */
    public final AtomicInteger eventCounter = new AtomicInteger(0);
    public final FileStore fileStore;
    public final Job settingsProvider;
    public final SessionStore2 sessionStore;

    static {
        UTF_8 = Charset.forName("UTF-8");
        MAX_STORED_EVENTS = 15;
        SERIALIZER = new ReportSerializer();
        FILE_NAME_COMPARATOR = new FileComparator(5);
        SESSION_FILE_FILTER = new SessionFileFilter(2);
    }

    public ReportPersistence(FileStore fileStore, Job job, SessionStore2 sessionStore2) {
        this.fileStore = fileStore;
        this.settingsProvider = job;
        this.sessionStore = sessionStore2;
    }

    public static void deleteFiles(List<File> files) {
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * Open and closed session files are merged and sorted together with the name comparator.
     * Report files are then sorted separately and appended, so they always follow every session
     * file.
     */
    public final ArrayList<File> listAllFiles() {
        ArrayList<File> arrayList = new ArrayList<File>();
        FileStore fileStore = this.fileStore;
        // File.listFiles returns null for a missing directory or an I/O error, which is why each
        // listing passes through toListOrEmpty.
        arrayList.addAll(FileStore.toListOrEmpty(((File)fileStore.openSessionsDirectory).listFiles()));
        arrayList.addAll(FileStore.toListOrEmpty(((File)fileStore.closedSessionsDirectory).listFiles()));
        FileComparator fileComparator = FILE_NAME_COMPARATOR;
        Collections.sort(arrayList, fileComparator);
        List<File> reports = FileStore.toListOrEmpty(((File)fileStore.reportsDirectory).listFiles());
        Collections.sort(reports, fileComparator);
        arrayList.addAll(reports);
        return arrayList;
    }

    public final NavigableSet<String> listSessionIds() {
        // Session ids are the names of the entries in the session directory. descendingSet orders
        // them from the largest string to the smallest.
        TreeSet treeSet = new TreeSet(FileStore.toListOrEmpty(((File)this.fileStore.sessionDirectory).list()));
        return treeSet.descendingSet();
    }

    public static String readFile(File file) throws IOException {
        // Reads the file in 8 KB chunks into memory and decodes all the bytes as UTF-8 only at the
        // end, so multibyte characters split across chunks still decode correctly.
        byte[] byArray = new byte[8192];
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try (FileInputStream inputStream = new FileInputStream(file)) {
            int read;
            // read returns -1 at end of file, and the loop stops on any value not above zero.
            while ((read = inputStream.read(byArray)) > 0) {
                outputStream.write(byArray, 0, read);
            }
        }
        return new String(outputStream.toByteArray(), UTF_8);
    }

    public static void writeFile(File file, String content) throws IOException {
        // An existing file is overwritten. Try-with-resources closes the writer, which flushes the
        // buffered text.
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), UTF_8)) {
            writer.write(content);
        }
    }

    public final void persistEvent(Event event, String string, boolean bl) {
        FileStore fileStore = this.fileStore;
        // The limit is read from the settings on every call, so a change in settings takes effect
        // on the next event.
        int maxEvents = this.settingsProvider.getSettings().session.maxEvents;
        String serialized = ReportSerializer.serializer.serialize(event);
        int n = this.eventCounter.getAndIncrement();
        String string2 = bl ? "_" : "";
        // Locale.US keeps the digits ASCII. Zero-padding keeps plain string order equal to numeric
        // order, e.g. counter 9 gives "0000000009", which sorts before "0000000010". For counter
        // 42 with bl true, the parts are "event", "0000000042" and "_".
        String fileName = Strings.joinParts("event", String.format(Locale.US, "%010d", n), string2);
        try {
            ReportPersistence.writeFile(fileStore.resolveFile(string, fileName), serialized);
        }
        catch (IOException iOException) {
            // A failed write is only logged, and trimming below still runs.
            Log.w("FirebaseCrashlytics", "Could not persist event for session " + string, iOException);
        }
        SessionFileFilter eventFileFilter = new SessionFileFilter(3);
        File sessionDirectory = new File((File)fileStore.sessionDirectory, string);
        // mkdirs has no effect when the directory already exists.
        sessionDirectory.mkdirs();
        List<File> list = FileStore.toListOrEmpty(sessionDirectory.listFiles(eventFileFilter));
        // Files are deleted from the front of this order, so which files go first depends on this
        // comparator.
        Collections.sort(list, new FileComparator(6));
        int n2 = list.size();
        // Drop the files beyond the configured event limit.
        for (File file : list) {
            // Example: 20 event files with a limit of 15 remove the first five in sorted order,
            // then the loop stops at 15. With a limit of zero or less, every file is removed.
            if (n2 <= maxEvents) break;
            FileStore.removeFile(file);
            --n2;
        }
    }
}
