/* Stand-in for the not-served DBFlow library (com.raizlabs.android:dbflow 4): only the members the app calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

public class DatabaseDefinition {
    private final DatabaseWrapper database;

    public DatabaseDefinition(DatabaseWrapper database) {
        this.database = database;
    }

    /** Runs the transaction on this thread inside one SQLite transaction, rolled back if it throws. */
    public void executeTransaction(ITransaction transaction) {
        database.database.beginTransaction();
        try {
            transaction.execute(database);
            database.database.setTransactionSuccessful();
        } finally {
            database.database.endTransaction();
        }
    }
}
