/*
 * Mutable touch tracking state: pressed and moved flags plus the starting coordinates.
 */
package unnamed;

public final class TouchState {
  public boolean pressed;
  public float startX;
  public float startY;
  public boolean moved;
}
