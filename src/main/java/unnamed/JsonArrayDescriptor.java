/*
 * Describes the JSON array serial type as a non-nullable structure with a single element slot and
 * no annotations. Name lookup, parameters and element type are delegated to an ElementDescriptor
 * that wraps JsonElements' descriptor. Element names are just their indices as text.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class JsonArrayDescriptor implements AnnotatedDescriptor {
    public static final JsonArrayDescriptor INSTANCE = new JsonArrayDescriptor();

    public static final String SERIAL_NAME = "kotlinx.serialization.json.JsonArray";

    public final ElementDescriptor elementDescriptor;

    public JsonArrayDescriptor() {
        // requireNonNull makes construction, and with it creating INSTANCE at class load, fail if
        // JsonElements has no descriptor.
        elementDescriptor = new ElementDescriptor(Objects.requireNonNull(JsonElements.INSTANCE.getDescriptor()), 1);
    }

    @Override
    public String getName() {
        return SERIAL_NAME;
    }

    @Override
    public boolean isNullable() {
        return false;
    }

    @Override
    public int indexOfName(String name) {
        return elementDescriptor.indexOfName(name);
    }

    @Override
    public int getCount() {
        // Fixed at 1 whatever elementDescriptor holds.
        return 1;
    }

    @Override
    public String getNameAt(int index) {
        // For example, index 3 gives the name "3".
        return String.valueOf(index);
    }

    @Override
    public List getParameters(int i) {
        return elementDescriptor.getParameters(i);
    }

    @Override
    public List getAnnotations() {
        return CollectionsKt.emptyList();
    }

    @Override
    public SerialKind getKind() {
        return StepType.SECOND_INSTANCE;
    }

    @Override
    public AnnotatedDescriptor getElementType(int i) {
        return elementDescriptor.getElementType(i);
    }

    @Override
    public boolean isElementNullable(int i) {
        // The delegate's answer is discarded; false is returned for every index the delegate call
        // does not reject.
        elementDescriptor.isElementNullable(i);
        return false;
    }

    @Override
    public boolean isInline() {
        return false;
    }
}
