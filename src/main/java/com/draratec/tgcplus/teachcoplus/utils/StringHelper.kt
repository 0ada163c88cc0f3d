package com.draratec.tgcplus.teachcoplus.utils

import android.util.Log
import kotlin.jvm.JvmStatic

object StringHelper {

    /** Returns true if the two strings are non-null and equal. */
    @JvmStatic
    fun equal(str1: String?, str2: String?): Boolean =
        str1 != null && str2 != null && str1 == str2

    /** Returns true if the string is null or empty. */
    @JvmStatic
    fun isNullOrEmpty(str: String?): Boolean =
        str == null || str.isEmpty()

    /**
     * Safely formats a string using the given arguments.
     * If formatting fails or the `format` is null, returns the original format string.
     */
    @JvmStatic
    fun format(format: String?, vararg args: Any?): String? {
        // With no args the format is returned as is, so text like "100%" never reaches
        // String.format.
        if (format == null || args.isEmpty()) return format
        return try {
            // Uses the default locale, so numbers may be formatted with local digits or
            // separators.
            String.format(format, *args)
        } catch (e: Exception) {
            Log.e("StringHelper", "Error while formatting String: ${e.message}", e)
            format
        }
    }

    /** Converts a hex string to byte array. Returns empty array on invalid input. */
    @JvmStatic
    fun hexToBytes(hex: String?): ByteArray {
        if (hex.isNullOrEmpty()) return byteArrayOf()
        val clean = hex.trim()
        // Length is checked after trimming: "0a1" gives an empty array.
        if (clean.length % 2 != 0) return byteArrayOf()

        return try {
            ByteArray(clean.length / 2) { i ->
                val high = Character.digit(clean[i * 2], 16)
                val low = Character.digit(clean[i * 2 + 1], 16)
                // ByteArray's init is inline, so this returns an empty array from hexToBytes
                // itself, not just a zero byte.
                if (high == -1 || low == -1) return byteArrayOf()
                ((high shl 4) + low).toByte()
            }
        } catch (e: Exception) {
            Log.e("StringHelper", "Error converting hex to bytes: ${e.message}", e)
            byteArrayOf()
        }
    }

    /** Converts a map to a formatted string of key-value pairs. */
    @JvmStatic
    fun mapToString(map: Map<*, *>?): String? {
        if (map == null) return null
        // An empty map gives "". {a=1} gives "'a':'1'".
        return map.entries.joinToString(", ") { entry ->
            "'${entry.key}':'${entry.value}'"
        }
    }

    /**
     * Converts a 2D array into a formatted table string.
     * Each column is aligned using the max width of values in that column.
     *
     * Optionally includes a [title].
     */
    @JvmStatic
    @JvmOverloads
    fun table(rows: Array<Array<Any?>>, title: String? = null): String {
        if (rows.isEmpty() || rows[0].isEmpty()) return title ?: ""

        // The column count comes from the longest row.
        val cols = rows.maxOf { it.size }
        val widths = IntArray(cols)

        // Calculate column widths
        for (row in rows) {
            for (i in row.indices) {
                widths[i] = maxOf(widths[i], toStringSafe(row[i]).length)
            }
        }

        // The divider covers all column widths plus 3 per " | " separator: widths 4 and 6 give 13
        // dashes.
        val divider = "-".repeat(widths.sum() + (cols - 1) * 3)
        val builder = StringBuilder()

        // Optional title
        title?.takeIf { it.isNotEmpty() }?.let {
            builder.append(it).append("\n")
        }

        builder.append(divider)

        // Rows
        for (row in rows) {
            builder.append("\n")
            row.forEachIndexed { i, value ->
                if (i > 0) builder.append(" | ")
                // Each value is left-aligned, padded on the right to the column width.
                builder.append(toStringSafe(value).padEnd(widths[i]))
            }
        }

        builder.append("\n").append(divider)
        return builder.toString()
    }

    /** Safely converts any object to string (returns "null" for null). */
    @JvmStatic
    fun toStringSafe(value: Any?): String = value?.toString() ?: "null"
}
