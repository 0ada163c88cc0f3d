/*
 * Final subtype of ProtoFailure that only passes its description to the superclass.
 */
package unnamed;

public final class ConfigException extends ProtoFailure {
    public ConfigException(String desc) {
        super(desc);
    }
}
