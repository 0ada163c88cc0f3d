/*
 * Single-method run contract whose EMPTY_TASK constant is a shared IllegalStateHandler built with
 * tag 20.
 */
package unnamed;

public interface Disposable2 {

    IllegalStateHandler EMPTY_TASK = new IllegalStateHandler(20);

    void run();
}
