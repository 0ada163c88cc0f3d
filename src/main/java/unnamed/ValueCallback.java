/*
 * Declares a callback that receives an instance id and an untyped value.
 */
package unnamed;

public interface ValueCallback {void onValue(int forInstanceId, Object value);}
