/*
 * Script value for null: false as a boolean, 0.0 as a number, "null" as a string, and an error for
 * any method call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class NullValue implements ScriptValue {

  @Override
public final Boolean asBoolean() {
  return false;
}

  @Override
public final Double asNumber() {
  return 0.0;
}

  @Override
public final String asString() {
  return "null";
}

  @Override
public final ScriptValue copy() {
  // Copying returns the shared ScriptValue.NULL instead of making a new object.
  return ScriptValue.NULL;
}

  @Override
public final ScriptValue invokeMethod(String method, DownloadStorage interpreter, ArrayList arguments) {
  // The message names the method, so calling foo gives "null has no function foo".
  throw new IllegalStateException("null has no function ".concat(method));
}

  @Override
public final Iterator iterator() {
  return null;
}

  @Override
  public final boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    // All NullValue instances compare equal, which is why hashCode returns the constant 1.
    return other instanceof NullValue;
  }

  @Override
  public final int hashCode() {
    return 1;
  }
}
