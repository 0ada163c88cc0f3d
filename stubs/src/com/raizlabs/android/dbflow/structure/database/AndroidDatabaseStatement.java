/* Stand-in for the not-served DBFlow library (com.raizlabs.android:dbflow 4): only the members the app calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.structure.database;

import android.database.sqlite.SQLiteStatement;

/**
 * Only the four bind calls pass through; unlike DBFlow's class there is no executeInsert or close,
 * so callers use the public statement field.
 */
public class AndroidDatabaseStatement implements DatabaseStatement {
    public final SQLiteStatement statement;

    public AndroidDatabaseStatement(SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    @Override
    public void bindNull(int index) {
        statement.bindNull(index);
    }
}
