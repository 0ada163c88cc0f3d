/*
 * Single-method interface, extending FunctionBase, that maps one Object to another.
 */
package unnamed;

public interface Converter extends FunctionBase {
    Object convert(Object from);
}
