/*
 * Builder for a lite generated message; it adds nothing to GeneratedMessageBuilder and only passes
 * the message up.
 */
package unnamed;

public final class LiteMessageBuilder extends GeneratedMessageBuilder {
    public LiteMessageBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
