/*
 * A data holder wrapping one SQLiteDatabase; equality compares that database.
 */
package unnamed

import android.database.sqlite.SQLiteDatabase

data class Transaction(val db: SQLiteDatabase)
