/*
 * Model holding an info message, compared and hashed by that text alone.
 */
package unnamed

class InfoMessage(val message: String) : AbstractBaseModel() {

    override fun equals(other: Any?): Boolean {
        return this === other || other is InfoMessage && message == other.message
    }

    override fun hashCode(): Int {
        return message.hashCode()
    }

    override fun toString(): String {
        // Renders as Info(message=...) with the closing parenthesis appended.
        return HashingUtils.appendAndClose(StringBuilder("Info(message="), message, ')')
    }
}
