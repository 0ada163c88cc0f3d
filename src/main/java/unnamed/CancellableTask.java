/*
 * Contract for work that runs with a task context and can be cancelled or removed.
 */
package unnamed;

import java.io.IOException;

public interface CancellableTask {

    void execute(TaskContext context) throws IOException, InterruptedException;

    void cancel();

    void remove();
}
