/*
 * Registers named elements for an owner in parallel lists. addElement rejects a repeated name with
 * IllegalArgumentException. Otherwise it appends the name, descriptor, argument list and a false
 * flag, so index i in names, elementTypes, elementArgs and flags describes the same element. The
 * static helper registers an element with an empty argument list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NamedElementRegistry {

    public final String ownerName;

    public List attributes;

    public final ArrayList names;

    public final HashSet registeredNames;

    public final ArrayList elementTypes;

    public final ArrayList elementArgs;

    public final ArrayList flags;

    public NamedElementRegistry(String ownerName) {
        this.ownerName = ownerName;
        attributes = CollectionsKt.emptyList();
        names = new ArrayList();
        registeredNames = new HashSet();
        elementTypes = new ArrayList();
        elementArgs = new ArrayList();
        flags = new ArrayList();
    }

    public static void addElement(NamedElementRegistry registry, String name, AnnotatedDescriptor elementType) {
        registry.addElement(name, elementType, CollectionsKt.emptyList());
    }

    public final void addElement(String name, AnnotatedDescriptor descriptor, List args) {
        // HashSet.add doubles as the duplicate check, so a repeat fails before any list is
        // touched.
        if (!registeredNames.add(name)) {
            String m = ConfigFlagUtil.newBuilder("Element with name '", name, "' is already registered in ").append(ownerName).toString();
            throw new IllegalArgumentException(m.toString());
        } else {
            names.add(name);
            elementTypes.add(descriptor);
            elementArgs.add(args);
            // Every element starts with its flag set to false.
            flags.add(Boolean.FALSE);
        }
    }
}
