/*
 * Supplies one of two objects on demand, chosen by index: 0 builds a preference store, and any
 * other value builds a ContextService. Both take their Context from the holder's payload and their
 * second input from the provider; every get() call builds a new object.
 */
package unnamed;

import android.content.Context;

import kotlin.coroutines.CoroutineContext;

public final class ContextProviderFactory implements ParcelWriter {
    public final int index;
    public final TypedHolder contextSource;
    public final Provider2 provider;

    public ContextProviderFactory(TypedHolder holder, ParcelWriter provider, int index) {
        this.index = index;
        this.contextSource = holder;
        this.provider = provider;
    }

    @Override
    public final Object get() {
        int i = this.index;
        TypedHolder holder = this.contextSource;
        Provider2 provider = this.provider;
        // For index 0, the provider must yield a CoroutineContext, which becomes the store's
        // scope.
        switch (i) {
            case 0:
                Context appContext = (Context) holder.payload;
                CoroutineContext backgroundDispatcher = (CoroutineContext) provider.get();
                appContext.getClass();
                backgroundDispatcher.getClass();
                return PreferenceStoreFactory.create(MultiTypeFactory.instance, new ActionHandler(8, new IndexedFunction(16)), ScopeUtils.scopeOf(backgroundDispatcher), new ContextFileProvider(appContext, 0));
            default:
                Context context = (Context) holder.payload;
                EmptyValue utils = (EmptyValue) provider.get();
                return new ContextService(context, utils);
        }
    }
}
