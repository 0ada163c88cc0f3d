/*
 * Builds and fills list or set collections for an element serializer, chosen by kind: 0 uses
 * ArrayList, 1 uses HashSet and any other value uses LinkedHashSet. The constructor wraps the
 * element serializer's descriptor in a DescriptorImpl whose second argument also depends on kind.
 * Every method that casts the builder switches on the same kind, so the builder must come from
 * createCollection of the same instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Objects;

public final class CollectionAdapter extends CollectionBase {

    public final Descriptor delegate;

    /**
     * Kind maps to the DescriptorImpl code as follows: 1 gives 2, 2 gives 3, and 0 or any other
     * value gives 1. requireNonNull throws if the element serializer has no descriptor.
     */
    public CollectionAdapter(ElementSerializer serializer, int kind) {
        super(serializer);
        this.kind = kind;
        switch (kind) {
            case 1:
                this.delegate = new DescriptorImpl(Objects.requireNonNull(serializer.getDescriptor()), 2);
                break;
            case 2:
                this.delegate = new DescriptorImpl(Objects.requireNonNull(serializer.getDescriptor()), 3);
                break;
            default:
                this.delegate = new DescriptorImpl(Objects.requireNonNull(serializer.getDescriptor()), 1);
        }
    }

    @Override
    public AnnotatedDescriptor getDescriptor() {
        int kind = this.kind;
        Descriptor delegate = this.delegate;
        switch (kind) {
            case 0:
                return (DescriptorImpl) delegate;
            case 1:
                return (DescriptorImpl) delegate;
            default:
                return (DescriptorImpl) delegate;
        }
    }

    @Override
    public Object createCollection() {
        switch (kind) {
            case 0:
                return new ArrayList();
            case 1:
                return new HashSet();
            default:
                return new LinkedHashSet();
        }
    }

    @Override
    public int sizeOf(Object result) {
        switch (kind) {
            case 0:
                return ((ArrayList) result).size();
            case 1:
                return ((HashSet) result).size();
            default:
                return ((LinkedHashSet) result).size();
        }
    }

    /**
     * These accept any Collection, not only the builder types made here.
     */
    @Override
    public Iterator iterator(Object collection) {
        return ((Collection) collection).iterator();
    }

    @Override
    public int collectionSize(Object collection) {
        return ((Collection) collection).size();
    }

    @Override
    public Object unsupported(Object builder) {
        switch (kind) {
            case 0:
                throw null;
            case 1:
                throw null;
            default:
                throw null;
        }
    }

    @Override
    public Object asCollection(Object builder) {
        switch (kind) {
            case 0:
                return (ArrayList) builder;
            case 1:
                return (HashSet) builder;
            default:
                return (LinkedHashSet) builder;
        }
    }

    @Override
    public void addElement(int index, Object builder, Object element) {
        switch (kind) {
            case 0:
                ((ArrayList) builder).add(index, element);
                return;
            case 1:
                ((HashSet) builder).add(element);
                return;
            default:
                ((LinkedHashSet) builder).add(element);
                return;
        }
    }

    public final int kind;
}
