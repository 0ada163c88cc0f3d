/*
 * Holds one shared TypeDescriptor for strings, built with STRING kind for both arguments.
 */
package unnamed;

public abstract class TypeConstants {
    public static final TypeDescriptor STRING_TYPE = new TypeDescriptor(TypeKind.STRING, TypeKind.STRING);
}
