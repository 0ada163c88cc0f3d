/*
 * A ValueSupplier whose get builds one of three context-bound objects, chosen by kind. Kind 0
 * gives a ContextService with a fresh ServiceConfig. Kind 1 gives a ResolverCore built from loader
 * options derived from the context. Kinds 0 and 1 create a new object on every call; any other
 * kind returns one process-wide ContextMapBase, created on first use.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class ServiceProvider2 implements ValueSupplier {

    public final int kind;

    public final Context context;

    public ServiceProvider2(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        Context context = this.context;

        switch (kind) {
            case 0:
                ServiceConfig config = new ServiceConfig();
                return new ContextService(context, config);
            case 1:
                AdaptiveTrackSelectionFactory selectionFactory = new AdaptiveTrackSelectionFactory(0);

                LoaderOptions defaultOptions = LoaderOptions.defaults;
                LoaderOptionsBuilder builder = new LoaderOptionsBuilder(context);
                LoaderOptions options = new LoaderOptions(builder);

                return new ResolverCore(options, selectionFactory, context);
            default:
                StringList stringList = ContextMapBase.defaultStrings;
                ContextMapBase instance;
                // lazily creates the shared instance
                synchronized (ContextMapBase.class) {
                    // The check and assignment both run under the class lock, so concurrent first
                    // calls build a single instance. The first caller's context is the one kept,
                    // and later contexts are ignored.
                    instance = ContextMapBase.instance;
                    if (instance == null) {
                        ResolverWrapper wrapper = new ResolverWrapper(context);
                        Context wrappedContext = (Context) wrapper.context;
                        HashMap map = (HashMap) wrapper.map;
                        instance = new ContextMapBase(wrappedContext, map);
                        ContextMapBase.instance = instance;
                    }
                }
                return instance;
        }
    }
}
