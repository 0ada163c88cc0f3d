/*
 * Linked-list node pairing a Runnable with the Executor meant to run it. next is mutable, so nodes
 * can be chained after construction. EMPTY is a shared node with neither field set.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutionNode {
  public static final ExecutionNode EMPTY = new ExecutionNode();

  public final Runnable runnable;
  public final Executor executor;
  public ExecutionNode next;

  public ExecutionNode(Runnable runnable, Executor executor) {
    this.runnable = runnable;
    this.executor = executor;
  }

  /**
   * Leaves both the runnable and the executor null; this is the constructor used for EMPTY.
   */
  public ExecutionNode() {
    this.runnable = null;
    this.executor = null;
  }
}
