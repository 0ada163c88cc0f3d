/*
 * Decides, for a given Disposable2 source, whether play, pause and seek are permitted.
 */
package unnamed;

public interface PlaybackPolicy {
  boolean allowsPlay(Disposable2 source);
  boolean allowsPause(Disposable2 source);
  boolean allowsSeek(Disposable2 source);
}
