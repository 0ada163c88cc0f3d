/*
 * Declares play, pause, stop and status calls, plus a setter taking an AdBreakState source.
 */
package unnamed;

public interface MediaPlayer {
  boolean isPlaying();
  void pause();
  void play();
  void stop();
  void setSource(AdBreakState state);
}
