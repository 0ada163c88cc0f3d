/*
 * Holds one shared ChunkConfig created once from fixed constructor arguments.
 */
package unnamed;

public abstract class Defaults {
    public static final ChunkConfig DEFAULT_CONFIG = new ChunkConfig(23, (byte) 0);
}
