/*
 * Serializer for polymorphic values whose declared type is a given base class. The descriptor is
 * built lazily by a Caller on the first getDescriptor call and then reused. PUBLICATION mode lets
 * concurrent first calls each run the initializer, but all callers see one published value.
 * Annotations start empty; the second constructor replaces them with the class annotations before
 * any descriptor is requested.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;

public final class PolymorphicClassSerializer extends AbstractPolymorphicSerializer {
    public final KClass baseClass;
    public List annotations;
    public final Lazy descriptor$delegate;

    public PolymorphicClassSerializer(KClass baseClass) {
        this.baseClass = baseClass;
        this.annotations = CollectionsKt.emptyList();
        this.descriptor$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new Caller(15, this));
    }

    public PolymorphicClassSerializer(KClass baseClass, Annotation[] classAnnotations) {
        this(baseClass);
        this.annotations = ArraysKt.asList(classAnnotations);
    }

    @Override
    public AnnotatedDescriptor getDescriptor() {
        return (AnnotatedDescriptor) this.descriptor$delegate.getValue();
    }

    @Override
    public KClass getBaseClass() {
        return this.baseClass;
    }

    @Override
    public String toString() {
        // Produces, for example, "kotlinx.serialization.PolymorphicSerializer(baseClass: "
        // followed by the class and ")".
        return "kotlinx.serialization.PolymorphicSerializer" + "(baseClass: " + this.baseClass + ")";
    }
}
