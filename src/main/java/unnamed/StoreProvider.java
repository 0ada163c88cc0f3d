/*
 * Builds, once per construction, three StoreFactory instances indexed 0, 1 and 2, along with an
 * optional LegacyHelper. All of them take the application context and the given main-thread
 * executor. The provider itself keeps the context exactly as passed in.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.Objects;

public final class StoreProvider {
    public final Context context;
    public final StoreHolder firstStore;
    public final StoreHolder thirdStore;
    public final LegacyHelper legacyHelper;
    public final StoreFactory secondStore;

    public StoreProvider(final Context context, final MainThreadExecutor mainThreadExecutor) {
        super();
        // requireNonNull throws NullPointerException if the context has no application context, so
        // construction fails before any store exists.
        StoreFactory firstStore = new StoreFactory(Objects.requireNonNull(context.getApplicationContext()), mainThreadExecutor, 0);
        StoreFactory secondStore = new StoreFactory(Objects.requireNonNull(context.getApplicationContext()), mainThreadExecutor, 1);
        LegacyHelper legacyHelper;
        // The LegacyHelper is created only below API level 28. On 28 and above the field is null,
        // and callers must check it before use.
        if (Build.VERSION.SDK_INT < 28) {
            final Context applicationContext = context.getApplicationContext();
            final String tag = LegacyHelperConstants.TAG;
            legacyHelper = new LegacyHelper(applicationContext, mainThreadExecutor);
        }
        else {
            legacyHelper = null;
        }
        final StoreFactory storeFactory = new StoreFactory(Objects.requireNonNull(context.getApplicationContext()), mainThreadExecutor, 2);
        this.context = context;
        this.firstStore = firstStore;
        this.secondStore = secondStore;
        this.legacyHelper = legacyHelper;
        // The factory with index 2 is stored as thirdStore, while the one with index 1 becomes
        // secondStore.
        this.thirdStore = storeFactory;
    }
}
