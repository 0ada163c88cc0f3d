/*
 * One Function1 class stands in for many small lambdas, with the branch chosen by an integer kind
 * fixed at construction. The branches cover coroutine-context element filters, text formatters for
 * map entries and key-value nodes, and tray-item predicates forwarded to the digital library
 * fragment. Others handle DataStore corruption, call Character helpers, register JSON element
 * descriptors and hash HashInput data. invoke casts its argument to the type its kind expects, so
 * pairing a kind with the wrong argument type throws ClassCastException. Every kind outside 0-28,
 * negatives included, takes the default hashing branch.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.datastore.core.CorruptionException;

import com.draratec.tgcplus.teachcoplus.adapters.MdlCourseListAdapter;
import com.draratec.tgcplus.teachcoplus.adapters.TrayItem;
import com.draratec.tgcplus.teachcoplus.fragments.ui.DigitalLibraryFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.DigitalLibraryFragment$requestWatchlist$2;

import java.util.Arrays;
import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.time.InstantKt;

public final class SelectorFunction implements Function1 {

    /**
     * Selects the branch in invoke: kinds 0 to 28 have their own case, and any other value falls
     * to the default.
     */
    public final int kind;

    public SelectorFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        Object fallback = null;

        switch (kind) {
            case 0: {
                CoroutineContext.Element element = (CoroutineContext.Element) o;
                // Acts as a type filter that returns the element only when it is a
                // DispatcherElement and null otherwise.
                return element instanceof DispatcherElement ? (DispatcherElement) element : fallback;
            }
            case 1: {
                Map.Entry entry = (Map.Entry) o;
                // getClass() throws NullPointerException on a null entry before anything else
                // runs; the later branches repeat this check.
                entry.getClass();

                String key = (String) entry.getKey();
                Object value = entry.getValue();
                StringBuilder builder = StringBuilders.builderOf(key, " : ");

                // Object arrays are replaced by their Arrays.toString form, so {1, 2} appends as
                // "[1, 2]" rather than the array's identity string.
                if (value instanceof Object[]) {
                    value = Arrays.toString((Object[]) value);
                    value.getClass();
                }

                return builder.append(value).toString();
            }
            // Kinds 2 to 14 pass the TrayItem to a static check on the fragment or its watchlist
            // class and return that result unchanged.
            case 2:
                return DigitalLibraryFragment.isContinueWatchingTrayItemOnClear((TrayItem) o);
            case 3:
                return DigitalLibraryFragment.isContinueWatchingTrayItemOnLoad((TrayItem) o);
            case 4:
                return DigitalLibraryFragment.isContinueWatchingTrayItemCheck((TrayItem) o);
            case 5:
                return DigitalLibraryFragment.isContinueWatchingTrayItemOnClearCheck((TrayItem) o);
            case 6:
                return DigitalLibraryFragment.isContinueWatchingTrayItemIgnored((TrayItem) o);
            case 7:
                return DigitalLibraryFragment.isContinueWatchingTrayItemForClear((TrayItem) o);
            case 8:
                return DigitalLibraryFragment.matchesTrayItem((TrayItem) o);
            case 9:
                return DigitalLibraryFragment$requestWatchlist$2.isWatchlistProgramItem((TrayItem) o);
            case 10:
                return DigitalLibraryFragment$requestWatchlist$2.isWatchlistProgram((TrayItem) o);
            case 11:
                return DigitalLibraryFragment$requestWatchlist$2.isWatchlistEpisodeTray((TrayItem) o);
            case 12:
                return DigitalLibraryFragment$requestWatchlist$2.isWatchlistEpisodeItem((TrayItem) o);
            case 13:
                return DigitalLibraryFragment$requestWatchlist$2.isWatchlistEpisode((TrayItem) o);
            case 14:
                return DigitalLibraryFragment$requestWatchlist$2.isWatchlistProgramTray((TrayItem) o);
            case 15: {
                CoroutineContext.Element element = (CoroutineContext.Element) o;
                return element instanceof ScopeElement ? (ScopeElement) element : fallback;
            }
            case 16:
                CorruptionException exception = (CorruptionException) o;
                exception.getClass();

                // Logs under the FirebaseSessions tag and returns MultiTypeFactory.emptySession,
                // so a corrupted session-config store yields an empty session instead of
                // propagating the exception.
                Log.w("FirebaseSessions", "CorruptionException in session configs DataStore", exception);
                return MultiTypeFactory.emptySession;
            case 17:
                // Identity function: returns the argument itself.
                return o;
            case 18:
                // Kinds 18 to 23 each pass the Character to a different InstantKt helper.
                return InstantKt.b((Character) o);
            case 19:
                return InstantKt.e((Character) o);
            case 20:
                return InstantKt.c((Character) o);
            case 21:
                return InstantKt.a((Character) o);
            case 22:
                return InstantKt.f((Character) o);
            case 23:
                return InstantKt.d((Character) o);
            case 24:
                NamedElementRegistry registry = (NamedElementRegistry) o;
                registry.getClass();

                // Registers one element per JSON element subtype on the registry, each a
                // DescriptorFactory with its own kind (8 to 12) wrapped in a DeferredDescriptor.
                DescriptorFactory primitiveEncoder = new DescriptorFactory(8);
                NamedElementRegistry.addSimpleElement(registry, "JsonPrimitive", new DeferredDescriptor(primitiveEncoder));

                DescriptorFactory nullEncoder = new DescriptorFactory(9);
                NamedElementRegistry.addSimpleElement(registry, "JsonNull", new DeferredDescriptor(nullEncoder));

                DescriptorFactory literalEncoder = new DescriptorFactory(10);
                NamedElementRegistry.addSimpleElement(registry, "JsonLiteral", new DeferredDescriptor(literalEncoder));

                DescriptorFactory objectEncoder = new DescriptorFactory(11);
                NamedElementRegistry.addSimpleElement(registry, "JsonObject", new DeferredDescriptor(objectEncoder));

                DescriptorFactory arrayEncoder = new DescriptorFactory(12);
                NamedElementRegistry.addSimpleElement(registry, "JsonArray", new DeferredDescriptor(arrayEncoder));

                // Returns Unit because this branch is used only for its side effects on the
                // registry.
                return Unit.INSTANCE;
            case 25: {
                Map.Entry entry = (Map.Entry) o;
                entry.getClass();

                String key = (String) entry.getKey();
                JsonValue value = (JsonValue) entry.getValue();
                StringBuilder builder = new StringBuilder();
                // Builds a member string: the key goes through StringQuoting, then a colon, then
                // the JsonValue's own toString.
                StringQuoting.appendQuoted(builder, key);
                return builder.append(':').append(value).toString();
            }
            case 26: {
                KeyValueNode pair = (KeyValueNode) o;
                pair.getClass();

                ParcelAndViewUtils parent = pair.parent;
                // Returns the parent only when it is itself a KeyValueNode; any other parent, or
                // none, gives null.
                return parent instanceof KeyValueNode ? (KeyValueNode) parent : fallback;
            }
            case 27: {
                KeyValueNode pair = (KeyValueNode) o;
                pair.getClass();

                // Produces "key=value" using the default string form of both parts, so a null
                // value prints as "null".
                return pair.key + "=" + pair.value;
            }
            case 28:
                return MdlCourseListAdapter.onBitmapLoaded((Bitmap) o);
            default:
                // Every kind without its own case, such as 29 or -1, lands here and hashes the
                // holder's data with Hashing2.hash.
                HashInput holder = (HashInput) o;
                holder.getClass();

                MediaOwner owner = MediaOwnerRegistry.current;
                return Hashing2.hash(holder.data);
        }
    }
}
