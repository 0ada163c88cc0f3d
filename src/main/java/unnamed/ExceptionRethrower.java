package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Flow value whose resume always throws the stored throwable, checked or unchecked, and never
 * returns.
 */
public final class ExceptionRethrower implements FlowValue {
    public final Throwable validation;

    public ExceptionRethrower(Throwable th) {
        this.validation = th;
    }

    @Override
    public final Object resume(Object obj, Continuation continuation) {
        // sneakyThrow never returns normally. The outer throw is never reached but lets resume end
        // without a return value.
        throw sneakyThrow(this.validation);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked exception passes through without any
        // throws clause requiring it.
        throw (T) thrown;
    }
}
