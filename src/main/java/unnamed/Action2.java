/*
 * No-argument callback whose run() returns nothing, so it is called only for its side effects.
 */
package unnamed;

public interface Action2 {
    void run();
}
