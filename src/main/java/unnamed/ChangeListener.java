/*
 * Callback that receives a single changed value as a plain Object.
 */
package unnamed;

public interface ChangeListener {
    void onChanged(Object value);
}
