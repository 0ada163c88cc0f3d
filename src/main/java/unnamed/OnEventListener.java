/*
 * Single-method callback that is handed a Task through onEvent.
 */
package unnamed;

public interface OnEventListener {

  void onEvent(Task task);
}
