/*
 * Keeps a session config in an atomic cache. Construction launches a ProducerLambda in a scope
 * built from context. getCachedConfig blocks on another ProducerLambda to fill the cache while it
 * is still empty. update hands a new config to the updater and only logs IO failures.
 */
package unnamed

import android.util.Log
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Supports retrieving session configuration values and updating the cache */
class ConfigUpdater(
    val context: CoroutineContext,
    val configSource: Clock3,
    val updater: ConfigUpdaterSource
) {
    val cachedSession = AtomicReference<Any?>()
    /** Gets the current cached configuration */
    fun getCachedConfig(): SessionConfig {

        if (cachedSession.get() == null) {
            val fetched =
                runBlocking(
                    EmptyCoroutineContext,
                    ProducerLambda(this, null, 1)
                )
            // The first stored value wins: if another thread filled the cache first, the loop
            // exits and the freshly fetched value is dropped.
            while (!cachedSession.compareAndSet(null, fetched)) {
                if (cachedSession.get() != null) {
                    break
                }
            }
        }
        return cachedSession.get() as SessionConfig
    }

    /** Checks if the current cache has expired */
    fun isCacheValid(): Boolean {
        val updatedAt = getCachedConfig().updatedAt
        val maxAge = getCachedConfig().maxAge
        // Returns true when either field is missing or the age has reached maxAge; for example,
        // now 1000, updatedAt 400 and maxAge 600 give 600 >= 600, so true.
        if (updatedAt == null || maxAge == null || (configSource as ClockImpl).now().timestamp - updatedAt >= maxAge) {
            return true
        }
        return false
    }

    suspend fun update(config: SessionConfig) {
        try {
            this.updater.update(FetchValue(config, null, 1))
        } catch (e: IOException) {
            Log.w("FirebaseSessions", "Failed to update config values: $e")
        }
    }

    init {
        Launcher.launch(
            CoroutineScope2.create(context),
            null,
            null,
            ProducerLambda(this, null, 0),
            3
        )
    }
}
