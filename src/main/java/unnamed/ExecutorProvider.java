/*
 * Supplies an Executor through a single getter.
 */
package unnamed;

public interface ExecutorProvider {
    Executor getExecutor();
}
