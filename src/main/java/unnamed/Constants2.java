/*
 * Holds one Constants6 instance, created once when the class loads and shared.
 */
package unnamed;

public abstract class Constants2 {
  public static final Constants6 SPEC = new Constants6(27);
}
