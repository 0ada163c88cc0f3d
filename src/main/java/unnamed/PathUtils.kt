/*
 * Byte-level path handling that treats both slash and backslash as separators. resolve joins a
 * child onto a parent unless the child is already rooted, then hands the joined bytes to
 * normalize. normalize keeps any root prefix (leading separator, UNC double backslash or drive
 * letter), splits the rest into segments, drops "." and empty ones, optionally collapses "..", and
 * rejoins with one chosen separator. rootLength and slash are small probes that resolve uses to
 * decide between returning the child and building a new path.
 */
package unnamed

import java.util.ArrayList

object PathUtils {
    val SLASH = ByteStrings.encodeUtf8("/")
    val BACKSLASH = ByteStrings.encodeUtf8("\\")
    val DIRECTORY_SEPARATORS = ByteStrings.encodeUtf8("/\\")
    val DOT = ByteStrings.encodeUtf8(".")
    val DOT_DOT = ByteStrings.encodeUtf8("..")

    fun resolve(
        parent: MediaOwner,
        child: MediaOwner,
        collapseParents: Boolean
    ): MediaOwner {
        // A rooted child replaces the parent entirely, for example resolving "/x" against "a/b"
        // gives "/x".
        if (rootLength(child) != -1 || child.root() != null) {
            return child
        }
        // The separator comes from the parent first, then the child, then the platform default, so
        // the joined path keeps one style.
        var separator = slash(parent)
        if (separator == null) {
            separator = slash(child)
            if (separator == null) {
                separator = stringToSlash(MediaOwner.DIRECTORY_SEPARATOR)
            }
        }

        val buffer = Buffer2()
        buffer.write(parent.bytes)
        // An empty parent gets no separator, so the result stays relative; parent "a/b" and child
        // "../c" with collapseParents give "a/b/../c", then "a/c".
        if (buffer.size > 0L) {
            buffer.write(separator)
        }

        buffer.write(child.bytes)
        return normalize(buffer, collapseParents)
    }

    /**
     * Slash is checked before backslash, so a path containing both reports slash.
     */
    fun slash(path: MediaOwner): ByteString? {
        if (ByteString.indexOf(path.bytes, SLASH) != -1) {
            return SLASH
        }
        if (ByteString.indexOf(path.bytes, BACKSLASH) != -1) {
            return BACKSLASH
        }
        return null
    }

    /**
     * Returns the length of the root prefix, or -1 for a relative or empty path: 1 for a single
     * leading separator, 3 for a drive letter followed by a backslash, and for a UNC path the
     * offset of the backslash after the server name.
     */
    fun rootLength(path: MediaOwner): Int {
        val bytes = path.bytes
        if (bytes.size() != 0) {
            if (bytes.getByte(0) != 47.toByte()) {
                if (bytes.getByte(0) != 92.toByte()) {
                    // Windows drive letter such as C:\
                    if (bytes.size() > 2 && bytes.getByte(1) == 58.toByte() && bytes.getByte(2) == 92.toByte()) {
                        val c = bytes.getByte(0).toInt().toChar()
                        if ('a' <= c && c < '{' || 'A' <= c && c < '[') {
                            return 3
                        }
                    }
                    return -1
                }
                // UNC path such as \\server\share
                if (bytes.size() > 2 && bytes.getByte(1) == 92.toByte()) {
                    // For "\\server\share" this finds the backslash at offset 8; with no further
                    // backslash the whole path counts as root.
                    val index = bytes.indexOfBytes(2, BACKSLASH.internalArray())
                    if (index == -1) {
                        return bytes.size()
                    }
                    return index
                }
            }
            // Also reached for a lone leading backslash or for a two-byte "\\", which count as a
            // one-byte root.
            return 1
        }
        return -1
    }

    fun normalize(buffer: Buffer2, collapseParents: Boolean): MediaOwner {
        val result = Buffer2()
        var slash: ByteString? = null
        var leadingSlashCount = 0

        // Leading separators are consumed here and the first one seen fixes the output separator.
        while (buffer.rangeEquals(0L, SLASH) || buffer.rangeEquals(0L, BACKSLASH)) {
            val b = buffer.readByte()
            if (slash == null) {
                slash = byteToSlash(b)
            }

            ++leadingSlashCount
        }

        // Two or more leading backslashes keep a double backslash; any other run of leading
        // separators collapses to one, so "//a" becomes "/a".
        val windowsUncPath = leadingSlashCount >= 2 && slash == BACKSLASH
        if (windowsUncPath) {
            result.write(slash!!)
            result.write(slash)
        } else if (leadingSlashCount > 0) {
            result.write(slash!!)
        } else {
            val limit = buffer.indexOfElement(DIRECTORY_SEPARATORS)
            if (slash == null) {
                slash = if (limit == -1L) stringToSlash(MediaOwner.DIRECTORY_SEPARATOR) else byteToSlash(buffer.getByte(limit))
            }

            // Keep a leading drive letter such as C: or C:\
            if (slash == BACKSLASH && buffer.size >= 2L && buffer.getByte(1L) == 58.toByte()) {
                val c = buffer.getByte(0L).toInt().toChar()
                if ('a' <= c && c < '{' || 'A' <= c && c < '[') {
                    // When the first separator sits right after "C:", three bytes ("C:\") are
                    // kept; otherwise only "C:".
                    if (limit == 2L) {
                        result.writeFrom(buffer, 3L)
                    } else {
                        result.writeFrom(buffer, 2L)
                    }
                }
            }
        }

        // Any written root prefix, including a bare drive letter, makes the path absolute.
        val absolute = result.size > 0L
        val segments = ArrayList<ByteString>()

        while (!buffer.exhausted()) {
            val limit = buffer.indexOfElement(DIRECTORY_SEPARATORS)
            val segment: ByteString
            if (limit == -1L) {
                segment = buffer.readByteString(buffer.size)
            } else {
                segment = buffer.readByteString(limit)
                buffer.readByte()
            }

            // A ".." at the start of an absolute path is dropped; with collapsing it removes the
            // previous segment unless that is also "..", and in a relative path with nothing to
            // remove it is kept, so "../a/.." becomes "..".
            if (segment == DOT_DOT) {
                if (absolute && segments.isEmpty()) {
                    continue
                }
                if (collapseParents && (absolute || segments.isNotEmpty() && segments.last() != DOT_DOT)) {
                    // In a UNC path the first segment (the server name) is never removed.
                    if (windowsUncPath && segments.size == 1) {
                        continue
                    }
                    segments.removeLastOrNull()
                    continue
                }
                segments.add(segment)
                continue
            }
            if (segment != DOT && segment != ByteString.EMPTY) {
                segments.add(segment)
            }
        }

        for (i in 0 until segments.size) {
            if (i > 0) {
                result.write(slash)
            }

            result.write(segments[i])
        }

        // A path that reduces to nothing is written as ".".
        if (result.size == 0L) {
            result.write(DOT)
        }

        return MediaOwner(result.readByteString(result.size))
    }

    /**
     * Maps a separator byte to its ByteString; any other byte goes to Errors.illegalArgument.
     */
    fun byteToSlash(b: Byte): ByteString {
        return when (b) {
            47.toByte() -> SLASH
            92.toByte() -> BACKSLASH
            else -> Errors.illegalArgument("not a directory separator: $b")
        }
    }

    fun stringToSlash(s: String): ByteString {
        return when (s) {
            "/" -> SLASH
            "\\" -> BACKSLASH
            else -> Errors.illegalArgument("not a directory separator: $s")
        }
    }
}
