/*
 * Reads a file through an ErrorReporter until the reader is closed. After close() sets the flag,
 * readFile() reports a failure and returns null. A file that is missing falls back to the
 * reporter's fallback value.
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean

open class FileStreamReader(
    private val file: File,
    private val reader: ErrorReporter,
) : ScopedResource {
    /**
     * AtomicBoolean makes the flag set by close() visible to later readFile() calls on other
     * threads.
     */
    private val closed = AtomicBoolean(false)

    suspend fun readFile(): Any? {
        if (this.closed.get()) {
            TypedDispatcher.fail("This scope has already been closed.")
            return null
        }
        return try {
            FileInputStream(this.file).use { inputStream ->
                this.reader.read(inputStream)
            }
        } catch (_: FileNotFoundException) {
            // After a FileNotFoundException, the read is tried once more if the file now exists.
            // Otherwise the fallback supplies the result.
            if (this.file.exists()) {
                FileInputStream(this.file).use { inputStream ->
                    this.reader.read(inputStream)
                }
            } else {
                this.reader.fallback()
            }
        }
    }

    final override fun close() {
        this.closed.set(true)
    }
}
