/*
 * Mutable public state: two booleans that start false, an int mode and a third boolean.
 */
package unnamed;

public final class SurfaceState {
  public boolean isEnabled = false;

  public boolean isVisible = false;

  public int mode;

  public boolean isChanged;

}
