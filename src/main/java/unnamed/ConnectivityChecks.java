/*
 * Builds an ordered list of connectivity checks from a StoreProvider, or a two-name list from a
 * Kotlin class. The provider constructor always starts with three StoreCheck entries over the
 * provider's stores. On Android P and later it then adds one observer backed by the system
 * ConnectivityManager. Earlier releases get four checks over the legacy helper instead. The class
 * constructor stores the qualified names of this class and the given class, so in that case the
 * checks field holds strings rather than checks.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class ConnectivityChecks {

    public final List checks;

    public ConnectivityChecks(StoreProvider storeProvider) {
        String tag = LogTags.TAG;
        StoreTracker firstStore = storeProvider.firstStore;
        LegacyNetworkHelper legacyHelper = storeProvider.legacyHelper;
        // The integer given to each StoreCheck tells the entries apart: 0, 1 and 4 go to the three
        // stores, and 2 and 3 to the legacy helper.
        StoreCheck firstCheck = new StoreCheck(firstStore, 0);
        StatusTracker secondStore = storeProvider.secondStore;
        StoreCheck secondCheck = new StoreCheck(secondStore, 1);
        StoreTracker thirdStore = storeProvider.thirdStore;
        // Always have these first few
        List checks = CollectionsKt.mutableListOf(new ConnectivityCheck[]{firstCheck, secondCheck, new StoreCheck(thirdStore, 4)});
        // Then add connection-specific ones
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Context context = storeProvider.context;
            // Only looked up on P and later, where a single observer replaces the four legacy
            // checks.
            ConnectivityManager ch = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            checks.add(new ConnectivityNetworkObserver(ch));
        } else {
            checks.addAll((Collection) CollectionsKt.listOf(new BaseCheck[]{
                    new StoreCheck(legacyHelper, 2),
                    new StoreCheck(legacyHelper, 3),
                    new LegacyWifiCheck(legacyHelper),
                    new LegacyMobileCheck(legacyHelper)
            }));
        }
        // On this path the list stays mutable, while the class-based constructor stores the
        // read-only result of listOf.
        this.checks = checks;
    }

    public ConnectivityChecks(KClass conn) {
        this.checks = CollectionsKt.listOf(new String[]{
                Reflection.getOrCreateKotlinClass(ConnectivityChecks.class).getQualifiedName(),
                conn.getQualifiedName()});
    }
}
