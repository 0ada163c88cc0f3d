/*
 * Single-method callback that receives one ResultValue each time it is invoked.
 */
package unnamed;

public interface ResultCallback5 {
	void onResult(ResultValue result);
}
