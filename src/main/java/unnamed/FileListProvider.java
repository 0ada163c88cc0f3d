/*
 * Implements FileListSource by passing its string and both flags unchanged to
 * FileListing.listFiles.
 */
package unnamed;

import java.util.List;

public final class FileListProvider implements FileListSource {
    @Override
    public final List listFiles(final String s, final boolean flag, final boolean otherFlag) {
        return FileListing.listFiles(s, flag, otherFlag);
    }
}
