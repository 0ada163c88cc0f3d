/*
 * Holds HTTP-style headers as a map from names to value lists.
 */
package unnamed

import java.util.Locale

class NetworkHeaders(val data: Map<String, List<String>>) {
    companion object {
        val EMPTY = NetworkHeaders(mapOf())
    }

    /**
     * Looks names up lower-cased with Locale.ROOT, so keys must be stored lower-case; for example,
     * Content-Type reads content-type. A repeated header yields its last value, and an absent one
     * yields null.
     */
    fun getHeader(name: String): String? = data[name.toLowerCase(Locale.ROOT)]?.lastOrNull()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NetworkHeaders) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data.hashCode()
    }

    override fun toString(): String {
        return "NetworkHeaders(data=$data)"
    }
}
