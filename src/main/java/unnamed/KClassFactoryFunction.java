/*
 * Builds a serializer entry for one captured KClass when invoked. It passes the type to the
 * resolver function held by the wrapper, casts the result to TypeSerializer and wraps it in a
 * SerializerEntry.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

public final class KClassFactoryFunction implements Function0 {
    public final ResolverWrapper $this_builtinSerializerProvider;
    public final KClass $type;

    public KClassFactoryFunction(ResolverWrapper resolver, KClass kClass) {
        this.$this_builtinSerializerProvider = resolver;
        this.$type = kClass;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The resolver field is read and cast to Function1 on every invoke, not at construction.
        return new SerializerEntry((TypeSerializer)
                ((Function1) this.$this_builtinSerializerProvider.resolver)
                        .invoke(this.$type));
    }
}
