/*
 * Exception reporting a missing required attribute; equality and hash code use only attributeName,
 * so two instances for the same name compare equal and collide in hash sets.
 */
package com.bitmovin.player.core.attribute

class MissingAttributeException(val attributeName: String) : IllegalStateException(
    "Missing required attribute $attributeName"
) {

    override fun equals(
        other: Any?
    ): Boolean {
        return when {
            this === other ->
                true

            other is MissingAttributeException &&
                attributeName == other.attributeName ->
                true

            else -> false
        }
    }

    override fun hashCode() =
        attributeName.hashCode()

    override fun toString() =
        "MissingAttributeException(attribute=$attributeName)"
}
