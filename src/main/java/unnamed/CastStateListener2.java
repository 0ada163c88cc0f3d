/*
 * Callback contract that receives a cast state as an int.
 */
package unnamed;

public interface CastStateListener2 {
    void onCastStateChanged(int state);
}
