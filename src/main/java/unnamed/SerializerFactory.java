/*
 * Abstract factory that builds a KSerializer from a list of arguments given by the caller.
 */
package unnamed;

import java.util.List;

public abstract class SerializerFactory {
    public abstract KSerializer createSerializer(List paramList);
}
