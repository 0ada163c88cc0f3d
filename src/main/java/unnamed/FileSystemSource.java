/*
 * Closeable source that gives access to a file, its file system, path metadata, buffered input and
 * a write target.
 */
package unnamed;

public interface FileSystemSource extends AutoCloseable {

    FilePath file();

    FileSystemHandle getFileSystem();

    SourceMetadata getPath();

    BufferedInput source();

    FilePath openForWrite();
}
