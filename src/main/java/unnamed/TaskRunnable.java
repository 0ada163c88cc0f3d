package unnamed;

/**
 * Runnable shared by several small tasks; {@code kind} selects which one {@link #run()} performs.
 * The tasks themselves are in TaskRunnableKinds (not in the build): they are copies of library
 * code, and none of them is the PDF view's text-search task, the one use in the build.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public Object target;
    public final Object owner;

    /**
     * reversed is not used.
     */
    public TaskRunnable(int kind, Object owner, Object target, boolean reversed) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    public TaskRunnable(int kind, Object target, Object owner) {
        this.kind = kind;
        this.target = target;
        this.owner = owner;
    }

    public TaskRunnable(int kind) {
        this(kind, null, null);
    }

    @Override
    public void run() {
    }
}
