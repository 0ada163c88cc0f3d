package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl

class PopAdReference(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val store = p1 as EventQueueStore
        // The pop runs inside a transaction on the store's database. A null result means there
        // is no entry.
        return DatabaseHelper.runInTransaction(store.database, StoreAction(store, 1)) as EventEntry?
    }

    companion object {
        /**
         * This is one shared instance with no bound receiver, so the store arrives as p1.
         */
        @JvmField
        val POP_AD = PopAdReference(
            1,
            EventQueueStore::class.java,
            "popAd",
            "popAd()Lcom/bitmovin/analytics/data/persistence/EventDatabaseEntry;",
            0
        )
    }

}
