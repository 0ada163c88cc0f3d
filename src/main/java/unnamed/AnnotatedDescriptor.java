/*
 * A read-only description of a named, possibly nullable structure whose elements are addressed by
 * index, each with a name, parameters, an element type and nullability.
 */
package unnamed;

import java.util.List;

public interface AnnotatedDescriptor {
    String getName();

    boolean isNullable();

    int indexOfName(String name);

    int getCount();

    String getNameAt(int index);

    List getParameters(int index);

    List getAnnotations();

    CacheManager getKind();

    AnnotatedDescriptor getElementType(int index);

    boolean isElementNullable(int index);

    boolean isInline();
}
