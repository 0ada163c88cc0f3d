/*
 * Runnable that, when run, throws the stored throwable's cause, or the throwable itself if it has
 * no cause, without wrapping it. This works even for checked exceptions that run cannot declare.
 */
package unnamed;

public final class CauseThrower implements Runnable {

    public final int mode;
    public final Throwable throwable;

    public CauseThrower(Throwable throwable, int mode) {
        this.mode = mode;
        this.throwable = throwable;
    }

    @Override
    public final void run() {
        try {
            // Both branches behave the same: they unwrap only one level of cause. The catch then
            // passes whatever was thrown to sneakyThrow, so it escapes unchanged.
            switch (this.mode) {
                case 0:
                    Throwable cause = this.throwable.getCause();
                    if (cause == null) {
                        cause = this.throwable;
                    }

                    throw cause;

                default:
                    Throwable cause2 = this.throwable.getCause();
                    if (cause2 == null) {
                        cause2 = this.throwable;
                    }

                    throw cause2;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
