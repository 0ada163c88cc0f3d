package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A script function bound to the scope it was created in. argNames are the parameter names;
 * defaults are the body entries, evaluated in order.
 */
public final class BoundFunction extends Function4 {

    public final ToolbarSaveTask scope;
    public final ArrayList argNames;
    public final ArrayList defaults;
    
    public BoundFunction(String string, ArrayList arrayList, List defaults, ToolbarSaveTask scope) { // general constructor
        super(string);
        argNames = new ArrayList();
        this.scope = scope;
        // Each parameter entry becomes a name through asString. defaults is copied, so later
        // changes to the caller's list do not affect this function.
        if (!arrayList.isEmpty()) {
            Iterator iter = arrayList.iterator();
            while(iter.hasNext()) {
                Object value = iter.next();
                argNames.add(((ScriptValue)value).asString());
            }
        }
        this.defaults = new ArrayList(defaults);
    }

    /**
     * Copies both lists but shares the defining scope.
     */
    public BoundFunction(BoundFunction other) { // copy constructor
        super(other.name);
        argNames = new ArrayList(other.argNames.size());
        argNames.addAll(other.argNames);
        defaults = new ArrayList(other.defaults.size());
        defaults.addAll(other.defaults);
        scope = other.scope;
    }
    
    @Override
    public ScriptValue call(ToolbarSaveTask scope, List args) {
        // A new child of the defining scope on every call, not of the caller's scope, so locals do
        // not carry over between calls.
        ToolbarSaveTask closure = this.scope.createChild();
        Interpreter interpreter = (Interpreter) closure.interpreter;

        // Set up the arguments given to the method as local parameters
        // of the new scope.
        for (int i = 0; i<argNames.size(); i++) {
            if (i<args.size()) {
                String argName = (String)argNames.get(i);
                ScriptValue value = (ScriptValue)args.get(i);
                // Arguments are evaluated in the caller's scope before binding. Arguments beyond
                // argNames.size() are never evaluated.
                value = ((Interpreter) scope.interpreter).evaluate(scope, value);
                closure.define(argName, value);
            } else {
                // Not enough arguments provided; fill in the rest with undefined.
                closure.define((String) argNames.get(i), ScriptValue.UNDEFINED);
            }
        }

        // Evaluate each entry in the new scope; a return value ends the call.
        Iterator defaultsIterator = defaults.iterator();
        while(defaultsIterator.hasNext()) {
            Object defaultVal = defaultsIterator.next();
            ScriptValue value = interpreter.evaluate(
                closure,
                (ScriptValue)defaultVal
            );
            // A Marker3 result causes the same entry to be evaluated once more. The second result
            // is kept, even if it is another Marker3.
            if (value instanceof Marker3) {
                value = interpreter.evaluate(
                    closure,
                    (ScriptValue)defaultVal
                );
            }
            // A Return ends the call with its unwrapped value, and the remaining entries are
            // skipped.
            if (value instanceof Return) {
                value = ((Return)value).value;
                return (ScriptValue)value;
            }
        }
        // The end was reached without a return value,
        // so return undefined.
        return ScriptValue.UNDEFINED;
    }

    @Override
    public ScriptValue copy() {
        return new BoundFunction(this);
    }
}
