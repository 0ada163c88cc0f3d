/*
 * A Task whose run does nothing and whose string names it.
 */
package unnamed;

// No-op action
public final class EmptyAction implements Task {

    @Override // unnamed.Task
    public void run() {
    }

    @Override
    public String toString() {
        return "EmptyAction";
    }
}
