/*
 * Describes a component for a dependency container: its name, provided interfaces, dependencies,
 * type and instantiation codes, the factory that builds it, and an exported set. Static helpers
 * start a builder from an interface or a class, or wrap an already built instance directly. All
 * three sets are wrapped read-only at construction.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ComponentInfo {

    public final String name;
    public final Set publicInterfaces;
    public final Set dependencies;
    public final int type;
    public final int instantiation;
    public final ComponentFactory factory;
    public final Set exportedInterfaces;

    public ComponentInfo(String name, Set publicInterfaces, Set dependencies, int type, int instantiation, ComponentFactory factory, Set exportedInterfaces) {
        this.name = name;
        // The unmodifiable wrappers only block writes through this object; changes to the set that
        // was passed in still show through, which is why create passes fresh copies.
        this.publicInterfaces = Collections.unmodifiableSet(publicInterfaces);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.type = type;
        this.instantiation = instantiation;
        this.factory = factory;
        this.exportedInterfaces = Collections.unmodifiableSet(exportedInterfaces);
    }

    /**
     * Starts a builder with one provided interface, empty dependency and event sets, and type and
     * instantiation both 0.
     */
    public static ComponentBuilder builderWithInterface(QualifiedType iFace) {
        QualifiedType[] extraIFaces = new QualifiedType[0];
        ComponentBuilder builder = new ComponentBuilder();
        builder.name = null;
        HashSet interfaces = new HashSet();
        builder.providedInterfaces = interfaces;
        builder.dependencies = new HashSet();
        builder.type = 0;
        builder.instantiation = 0;
        builder.publishedEvents = new HashSet();
        interfaces.add(iFace);
        // Each extra interface is null-checked before all of them are added to the provided set.
        for (QualifiedType extra : extraIFaces) {
            Checks.checkNotNull(extra, "Null interface");
        }
        Collections.addAll((HashSet) builder.providedInterfaces, extraIFaces);
        return builder;
    }

    public static ComponentBuilder builderOfClass(Class type) {
        return new ComponentBuilder(type);
    }

    /**
     * Wraps an existing instance: type1 and each of the others become provided interfaces, with no
     * dependencies or exports and type and instantiation 0. For example, create(obj, A.class,
     * B.class) provides {A, B}.
     */
    public static ComponentInfo create(Object instance, Class type1, Class... others) {
        HashSet interfaces = new HashSet();
        HashSet deps = new HashSet();
        HashSet exported = new HashSet();
        interfaces.add(QualifiedType.of(type1));
        for (Class other : others) {
            // A null entry in others fails here, before any component is built.
            Checks.checkNotNull(other, "Null interface");
            interfaces.add(QualifiedType.of(other));
        }
        // The instance is handed to an InstanceFactory with tag 1, which becomes the component's
        // factory.
        InstanceFactory instanceFactory = new InstanceFactory(1, instance);
        ComponentInfo component = new ComponentInfo(null, new HashSet(interfaces), new HashSet(deps), 0, 0, instanceFactory, exported);
        return component;
    }

    @Override
    public final String toString() {
        // For a component made by create with interface A, this yields Component<[A]>{0, type=0,
        // deps=[]}.
        StringBuilder builder = new StringBuilder();
        builder.append("Component<");
        builder.append(Arrays.toString(this.publicInterfaces.toArray()));
        builder.append(">{");
        builder.append(this.type);
        builder.append(", type=");
        builder.append(this.instantiation);
        builder.append(", deps=");
        builder.append(Arrays.toString(this.dependencies.toArray()));
        builder.append("}");
        String result = builder.toString();
        return result;
    }
}
