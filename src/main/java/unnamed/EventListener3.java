/*
 * Single-method listener that receives MediaEvent instances.
 */
package unnamed;

public interface EventListener3 {
  void onEvent(MediaEvent event);
}
