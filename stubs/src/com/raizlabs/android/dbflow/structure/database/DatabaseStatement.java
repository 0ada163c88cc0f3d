/* Stand-in for the not-served DBFlow library (com.raizlabs.android:dbflow 4): only the members the app calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.structure.database;

/** Binds values to the 1-based "?" placeholders of a compiled statement. */
public interface DatabaseStatement {
    void bindLong(int index, long value);

    void bindString(int index, String value);

    void bindDouble(int index, double value);

    void bindNull(int index);
}
