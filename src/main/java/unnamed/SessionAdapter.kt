/*
 * Session backed by the SqliteDatabase held in holder.target; each useConnection call opens a new
 * connection, wraps it and passes it to block.
 */
package unnamed

import java.io.IOException

class SessionAdapter(val holder: DispatchHandler) : Session {

    @Throws(IOException::class)
    override fun close() {
        (holder.target as SqliteDatabase).close()
    }

    override suspend fun <R> useConnection(
        isReadOnly: Boolean,
        block: suspend (SqliteSession) -> R
    ): R {
        val db = holder.target as SqliteDatabase

        return block(ConnectionSession(SqliteConnection(db.openConnection())))
    }

}
