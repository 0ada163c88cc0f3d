/*
 * Holds one shared ChunkConfig, created at class load from 12 and 0.
 */
package unnamed;

public abstract class PathFactory {
    public static final ChunkConfig CONFIG = new ChunkConfig(12, (byte) 0);
}
