/*
 * Measures the bytes taken by a file or a whole directory tree by adding up file lengths
 * recursively.
 */
package unnamed;

import android.content.Context;

import java.io.File;

public final class FileSizeHelper {
    public final Context context;

    public FileSizeHelper(Context context) {
        this.context = context;
    }

    /**
     * A plain file returns its own length. A directory whose listFiles returns null counts as 0,
     * and an empty directory also gives 0.
     */
    public static long directorySize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        File[] files = file.listFiles();
        long len = 0L;
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                len += directorySize(files[i]);
            }
        }
        return len;
    }
}
