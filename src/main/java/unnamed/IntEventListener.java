/*
 * Callback contract that receives one int event value.
 */
package unnamed;

public interface IntEventListener {
    void onIntEvent(int event);
}
