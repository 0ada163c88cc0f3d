/*
 * Maps strings to SvodType constants by comparing them with each constant's stored value.
 */
package com.draratec.tgcplus.teachcoplus.utils

enum class SvodType(
    val value: String
) {
    SIGNATURE("signature"),
    LIVING("living"),
    CLASSIC("classics"),
    PLUS("plus");

    companion object {
        // Unknown values fall back to PLUS
        fun fromString(value: String): SvodType {
            // Matching ignores case, so "Classics" yields CLASSIC, but "classic" yields PLUS.
            return values().find { it.value.equals(value, ignoreCase = true) } ?: PLUS
        }
    }
}
