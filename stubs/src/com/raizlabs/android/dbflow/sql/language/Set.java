/* Stand-in for the not-served DBFlow library (com.raizlabs.android:dbflow 4): only the members the app calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language;

/** The SET part of an UPDATE; each assignment is an Operator (column = value). */
public class Set<T> {
    public final Class<T> table;
    public final SQLOperator[] assignments;

    public Set(Class<T> table, SQLOperator... assignments) {
        this.table = table;
        this.assignments = assignments;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.group.add(condition);
        }
        return where;
    }
}
