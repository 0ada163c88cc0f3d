/*
 * Interface for script values, with shared singleton constants for undefined, null, the continue,
 * break and return signals, both booleans and a default string. Implementations convert to
 * boolean, number or string, copy themselves, iterate, and invoke named methods.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public interface ScriptValue {
    public static final Undefined UNDEFINED = new Undefined();
    public static final NullValue NULL = new NullValue();
    /**
     * CONTINUE, BREAK and RETURN are single shared Return instances told apart by their label.
     */
    public static final Return CONTINUE = new Return("continue");
    public static final Return BREAK = new Return("break");
    public static final Return RETURN = new Return("return");
    public static final BooleanValue TRUE = new BooleanValue(Boolean.TRUE);
    public static final BooleanValue FALSE = new BooleanValue(Boolean.FALSE);
    public static final StringValue DEFAULT_STRING = new StringValue("");

    Boolean asBoolean();

    Double asNumber();

    String asString();

    ScriptValue copy();

    Iterator iterator();

    /**
     * Takes a method name, a DownloadStorage and an argument list, and returns the resulting
     * value.
     */
    ScriptValue invokeMethod(String str, DownloadStorage downloadStorage, ArrayList arrayList);
}
