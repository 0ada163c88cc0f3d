package unnamed

import android.content.SharedPreferences

import java.util.ArrayList

class PreferenceLoopCoroutine(
    val items: List<PrefsMigration>,
    val output: ArrayList<MigrationCleanup>,
) : suspend (Any?) -> Any? {

    /**
     * Each migration receives the previous one's result. Empty items returns initial unchanged,
     * and output lists applied items in order.
     */
    override suspend fun invoke(initial: Any?): Any? {
        return items.fold(initial) { acc, item ->
            if (item.shouldMigrate(acc)) {
                // Remember the applied item and continue with its result.
                output.add(MigrationCleanup(item, null, 0))
                item.migrate(PrefsView(item.sharedPreferences.value as SharedPreferences, item.keys), acc)
            } else {
                // Item not applied; the value stays acc.
                acc
            }
        }
    }
}
