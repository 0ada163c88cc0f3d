/*
 * Script-callable log function. With one argument it logs that value's string form at priority 3.
 * With two or more, the first argument is a numeric level that is mapped to a sink priority, the
 * second is the message, and up to three further arguments become extra strings. Each argument is
 * evaluated through the call context's interpreter before logging, and every path returns the
 * undefined value.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ConsoleLogFunction extends Function4 {
    public final boolean includeLocation;
    public final ConsoleLogSink sink;
    public final boolean verbose;

    public ConsoleLogFunction(ConsoleLogSink consoleLogSink, boolean z, boolean z2) {
        super("log");
        this.sink = consoleLogSink;
        this.verbose = z;
        this.includeLocation = z2;
    }

    @Override
    public ScriptValue call(DownloadStorage lh, List arguments) {
        ObjectsUtil.validateArgs(1, "log", arguments);
        int size = arguments.size();
        UndefinedValue q = ScriptValue.UNDEFINED;
        ConsoleLogSink consoleLogSink = this.sink;
        if (size == 1) {
            ScriptValue message = (ScriptValue) arguments.get(0);
            String text = ((Interpreter) lh.interpreter).evaluate(lh, message).stringValue();
            List extra = Collections.EMPTY_LIST;
            ((ConsoleLogger) consoleLogSink.logger).log(3, text, extra, this.verbose, this.includeLocation);
            return q;
        }
        ScriptValue q2 = (ScriptValue) arguments.get(0);
        Interpreter interpreter = (Interpreter) lh.interpreter;
        int i = ObjectsUtil.toInt(interpreter.evaluate(lh, q2).numberValue());
        // Maps the requested level to the sink's priority
        int i2;
        // For example, level 6 becomes priority 2. A level with no case, such as 4, falls back to
        // 3, the same priority the single-argument form uses.
        switch (i) {
            case 2:
                i2 = 4;
                break;
            case 3:
                i2 = 1;
                break;
            case 5:
                i2 = 5;
                break;
            case 6:
                i2 = 2;
                break;
            default:
                i2 = 3;
                break;
        }
        String text = interpreter.evaluate(lh, (ScriptValue) arguments.get(1)).stringValue();
        if (arguments.size() == 2) {
            List extra = Collections.EMPTY_LIST;
            ((ConsoleLogger) consoleLogSink.logger).log(i2, text, extra, this.verbose, this.includeLocation);
            return q;
        }
        ArrayList extra = new ArrayList<>();
        // Extras come only from indices 2 to 4, so with seven arguments the last two are never
        // evaluated.
        for (int i3 = 2; i3 < Math.min(arguments.size(), 5); i3++) {
            extra.add(interpreter.evaluate(lh, (ScriptValue) arguments.get(i3)).stringValue());
        }
        ((ConsoleLogger) consoleLogSink.logger).log(i2, text, extra, this.verbose, this.includeLocation);
        return q;
    }
}
