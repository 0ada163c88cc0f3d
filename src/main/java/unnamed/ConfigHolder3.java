/*
 * Mutable pair of a RequestDto and a Metadata; both fields stay null until assigned.
 */
package unnamed;

public final class ConfigHolder3 {
    public RequestDto request;
    public Metadata metadata;

    public ConfigHolder3() {}
}
