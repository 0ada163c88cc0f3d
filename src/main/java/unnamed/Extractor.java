/*
 * Parser contract: sniff input, bind output in init, read2 from input, seek, and release.
 */
package unnamed;

import java.io.IOException;

public interface Extractor {
    boolean sniff(DataSource input);
    void init(LayoutCallbacks output);
    int read2(DataSource input, TaskTracker tracker) throws IOException;

    void seek(long position, long timeUs);

    void release();
}
