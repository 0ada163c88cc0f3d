/*
 * Type name for an array of the described type, formed by appending "Array" to the source's name,
 * e.g. Int becomes IntArray.
 */
package unnamed;

public final class ArrayTypeName extends TypeName {
    public final String arrayName;

    public ArrayTypeName(AnnotatedDescriptor source) {
        super(source);
        source.getClass();
        String baseName = source.getName();
        this.arrayName = baseName + "Array";
    }

    @Override
    public final String getName() {
        return arrayName;
    }
}
