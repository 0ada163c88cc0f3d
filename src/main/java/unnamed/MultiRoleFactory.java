/*
 * Bundles unrelated callbacks behind one class. The role given at construction picks what get()
 * builds, and static helpers turn a load error held by a CastStateListener into a retry decision
 * or delay. Logging helpers write to a fixed tag only when isLoggable allows, and hit-test hooks
 * forward to a node chain's coordinator. getInstance lazily adds a role-12 instance beside the ten
 * constants.
 */
package unnamed;

import android.util.Log;

import androidx.media3.common.ParserException;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.upstream.Loader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.Executors;

public final class MultiRoleFactory implements MessageFactory, SceneListener, NodeFilter, ExecutorProvider,
        ScrollListener, Prioritized, ResultFactory {
    public final int role;

    public static MultiRoleFactory cachedInstance;

    /**
     * None of these role values is handled in get(), so get() returns null on each of these
     * constants.
     */
    public static final MultiRoleFactory ROLE_ONE = new MultiRoleFactory(1);
    public static final MultiRoleFactory ROLE_TWO = new MultiRoleFactory(2);
    public static final MultiRoleFactory ROLE_THREE = new MultiRoleFactory(3);
    public static final MultiRoleFactory ROLE_FOUR = new MultiRoleFactory(4);
    public static final MultiRoleFactory ROLE_FIVE = new MultiRoleFactory(5);
    public static final MultiRoleFactory ROLE_SIX = new MultiRoleFactory(6);
    public static final MultiRoleFactory ROLE_SEVEN = new MultiRoleFactory(7);
    public static final MultiRoleFactory ROLE_EIGHT = new MultiRoleFactory(8);
    public static final MultiRoleFactory ROLE_NINE = new MultiRoleFactory(9);
    public static final MultiRoleFactory ROLE_TWENTY_NINE = new MultiRoleFactory(29);

    /**
     * Fixes role at 25 whatever factory is passed, so get() on this instance returns null.
     */
    public MultiRoleFactory( MultiTypeFactory matrixMultiTypeFactory ) {
        this.role = 25;
    }

    /**
     * Only an HttpDataSource.InvalidResponseCodeException with one of the listed HTTP status codes
     * leads to a decision. That decision is fallback type 1 with 300000 ms if it is available,
     * otherwise type 2 with 60000 ms. Other errors, or no available fallback, return null.
     */
    public static RetryDecision resolveRetry(RetryContext retryContext, CastStateListener castStateListener) {

        IOException iOE = ( IOException ) castStateListener.exception;
        if (iOE instanceof HttpDataSource.InvalidResponseCodeException) {
            int responseCode = ((HttpDataSource.InvalidResponseCodeException)iOE).responseCode;
            if (responseCode == 403 || responseCode == 404 ||
                    responseCode == 410 || responseCode == 416 || responseCode == 500 || responseCode == 503) {
                if (retryContext.isFallbackAvailable(1)) {
                    return new RetryDecision(1, 300000L);
                }
                if (retryContext.isFallbackAvailable(2)) {
                    return new RetryDecision(2, 60000L);
                }
            }
        }
        return null;
    }

    /**
     * The first call creates and caches a role-12 instance; later calls return that same object.
     */
    public static MultiRoleFactory getInstance() {
        MultiRoleFactory matrixTypeChecker = cachedInstance;

        if( matrixTypeChecker == null ) {
            matrixTypeChecker = new MultiRoleFactory(12);
            cachedInstance = matrixTypeChecker;
        }
        return matrixTypeChecker;
    }

    /**
     * The listed exception types, and any DataSourceException with reason 2008 anywhere in the
     * cause chain, return Long.MIN_VALUE + 1 instead of a delay.
     */
    public static long computeRetryDelay(CastStateListener castStateListener) {
        Throwable throwable = ( IOException ) castStateListener.exception;

        if (throwable instanceof ParserException) {
            return -9223372036854775807L;
        }
        if (throwable instanceof FileNotFoundException) {
            return -9223372036854775807L;
        }
        if( throwable instanceof HttpDataSource.CleartextNotPermittedException) {
            return -9223372036854775807L;
        }
        if( throwable instanceof Loader.UnexpectedLoaderException) {
            return -9223372036854775807L;
        }

        while (throwable != null) {
            if (throwable instanceof DataSourceException) {
                int reason = ((DataSourceException) throwable).reason;
                if (reason == 2008) {
                    return -9223372036854775807L;
                }
            }
            throwable = throwable.getCause();
        }
        // The delay grows by one second per earlier error and is capped at five seconds:
        // errorCount 1 gives 0 ms, 3 gives 2000 ms, and 8 gives 7000, which is capped to 5000.
        return Math.min((castStateListener.errorCount - 1) * 1000, 5000);
    }

    @Override
    public Object createMap() {
        return new TreeMap();
    }

    @Override
    public void hitTestChild( ModifierOwner modifierOwner, long time, HitTestBuffer pointerEvent, boolean allowed, boolean propagate ) {

        NodeChain nodeChain = modifierOwner.nodes;
        NodeCoordinator nodeCoordinator = nodeChain.coordinator;

        ActionDispatcher actionDispatcher = NodeCoordinator.DISPATCHER;
        long localPosition = nodeCoordinator.toLocal(time);
        // The position is first converted into the coordinator's local space, and true is passed
        // as the fourth argument whatever allowed is.
        nodeChain.coordinator.hitTest(NodeCoordinator.SOURCE, localPosition, pointerEvent, true, propagate);
    }

    @Override
    public void handleNode(ModifierNode modifierNode) {
        return;
    }

    public boolean isLoggable( int level ) {
        // Levels below 4 are always loggable; for 4 and above, Log.isLoggable on the fixed tag
        // decides. So logDebug (3) and logVerbose (2) pass this gate unconditionally, while
        // logWarning (5) depends on the device's log level.
        if( !( 4 > level ) ) {
            if( !Log.isLoggable("FirebaseCrashlytics", level) )
                return false;
            else
                return true;
        } else {
            return true;
        }
    }

    @Override
    public int getPriority() {
        return 8;
    }

    public void logDebug( String msg ) {
        if( isLoggable(3) ) {
            Log.d("FirebaseCrashlytics", msg, null);
        }
    }

    @Override
    public boolean shouldHitTest(ModifierOwner modifierOwner) {
        boolean result = true;
        LayoutFlags layoutFlags = modifierOwner.layoutFlags();

        if (layoutFlags != null) {
            // A node is hit-tested unless its layout flags are marked blocking; missing flags
            // count as not blocking.
            result = !layoutFlags.blocking;
        }

        return result;
    }

    @Override
    public Object get() {

        // Role 16 wraps a fresh single-thread executor on every call, and role 26 builds a new
        // ObjectFactory each time.
        switch( this.role ) {
            case 25:
                return null;

            case 16:
                return new ExecutorWrapper( 0, Executors.newSingleThreadExecutor());

            case 26:
                return new ObjectFactory();
        }
        return null;
    }

    public int mapLevel( int level ) {
        // Maps 7 to 6 and every other level to 3.
        if( level == 7 )
        {
            return 6;
        }
        return 3;
    }

    public void logVerbose( String msg ) {

        if( isLoggable( 2) ) {
            Log.v("FirebaseCrashlytics", msg, null);
        }
    }

    public void logWarning( String msg, Exception e2 ) {
        if ( isLoggable(5) ) {
            Log.w("FirebaseCrashlytics", msg, e2);
        }
    }

    @Override
    public void onScrollLimit( int first, int second, int third, boolean reached ) {
    }

    @Override
    public void onScrollProgress( int first, int second, int third, int fourth ) {
    }

    @Override
    public Object create() {
        // Reads FlagRegistry.flags and calls FlagDefaults.supplier.get(), discarding both results,
        // before reading the Boolean. Its getClass() call makes a null value fail with
        // NullPointerException.
        List flags = FlagRegistry.flags;
        FlagDefaults.supplier.get();

        Boolean b = (Boolean) FlagValues.value.read();
        b.getClass();
        return b;
    }

    public MultiRoleFactory(int role) {
        this.role = role;
    }
}
