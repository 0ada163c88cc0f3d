/* Stand-in for the not-served DBFlow library (com.raizlabs.android:dbflow 4): only the members the app calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language;

/** UPDATE of a table: set(...) takes column = value operators, then where(...). */
public class Update<T> {
    public final Class<T> table;

    public Update(Class<T> table) {
        this.table = table;
    }

    public Set<T> set(SQLOperator... assignments) {
        return new Set<>(table, assignments);
    }
}
