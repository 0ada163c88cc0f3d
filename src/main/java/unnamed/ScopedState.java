package unnamed;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ScopedState {
    public static final LinkedHashSet registry = new LinkedHashSet();
    public static final Object lock = new Object();
    public final ErrorReporter scope;
    public final Function1 onChange;
    public final Function0 onCleanup;

    public ScopedState(ErrorReporter errorReporter, Function1 function1, Function0 function0) {
        function1.getClass();
        this.scope = errorReporter;
        this.onChange = function1;
        this.onCleanup = function0;
    }
}
