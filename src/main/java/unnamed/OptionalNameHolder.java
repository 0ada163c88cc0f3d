package unnamed;

public final class OptionalNameHolder extends ProtoFailure {
    public OptionalNameHolder(String name, int flags) {
        // Bit 0 of flags drops the name, so flags 3 passes null and flags 2 passes name.
        super((flags & 0x01) != 0 ? null : name);
    }
}
