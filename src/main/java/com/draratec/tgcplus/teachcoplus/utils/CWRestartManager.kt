/*
 * Holds a single process-wide flag that starts false and that any caller can read or set.
 */
package com.draratec.tgcplus.teachcoplus.utils

object CWRestartManager {
    var shouldRestartCWLecture: Boolean = false
}
