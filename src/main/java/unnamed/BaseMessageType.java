/*
 * Abstract base for MessageType implementations that adds no members of its own.
 */
package unnamed;

public abstract class BaseMessageType implements MessageType {
}
