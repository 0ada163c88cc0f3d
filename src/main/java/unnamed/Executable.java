/*
 * One-method callback that does some work and returns an Object result.
 */
package unnamed;

public interface Executable {
    Object execute();
}
