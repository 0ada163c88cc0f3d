/*
 * Key-value element with value equality: two messages are equal when both key and value match. The
 * hash is 31 * key hash + value hash, with a null value counting as 0.
 */
package unnamed

class ScteMessage(
    val key: String,
    val value: String?
) : ScteElement {

    // region Generated functions

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScteMessage) return false

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "ScteMessage(key=$key, value=$value)"

    // endregion
}
