/*
 * Wraps a reference to EventDatabase.pop as a one-argument function object with one shared
 * INSTANCE. Invoking it runs a PopTransaction for the given database through
 * RichTextUtils.runInTransaction on the database's db and casts the outcome to a nullable entry.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class PopEventFunction(
    arity: Int,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(
    arity,
    owner,
    name,
    signature,
    flags
), Function1<EventDatabase, EventDatabaseEntry?> {
    override fun invoke(database: EventDatabase): EventDatabaseEntry? {
        return RichTextUtils.runInTransaction(database.db, PopTransaction(database, 0)) as EventDatabaseEntry?
    }

    companion object {
        @JvmField
        val INSTANCE: PopEventFunction = PopEventFunction(
            1,
            EventDatabase::class.java,
            "pop",
            "pop()Lcom/bitmovin/analytics/data/persistence/EventDatabaseEntry;",
            0
        )
    }
}
