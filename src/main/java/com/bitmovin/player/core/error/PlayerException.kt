/*
 * Sealed exception hierarchy with two wrappers: one pairs a string key with a NestedError, the
 * other carries a ValuedError; neither sets a message.
 */
package com.bitmovin.player.core.error

import unnamed.NestedError
import unnamed.ValuedError

sealed class PlayerException : RuntimeException() {

    /**
     * A keyed exception container.
     */
    class KeyedException(
        val key: String,
        val detail: NestedError
    ) : PlayerException()

    /**
     * A valued exception container.
     */
    class ValueException(
        val value: ValuedError
    ) : PlayerException()
}
