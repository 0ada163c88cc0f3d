/* Stand-in for the not-served DBFlow library (com.raizlabs.android:dbflow 4): only the members the app calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/**
 * Holds only the select and table, with no joins or aliases, unlike DBFlow's From.
 */
public class From<T> {
    public final Select select;
    public final Class<T> table;

    public From(Select select, Class<T> table) {
        this.select = select;
        this.table = table;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.group.add(condition);
        }
        return where;
    }

    public com.raizlabs.android.dbflow.sql.queriable.AsyncQuery<T> async() {
        return new com.raizlabs.android.dbflow.sql.queriable.AsyncQuery<>(where());
    }

    public List<T> queryList() {
        return where().queryList();
    }

    public T querySingle() {
        return where().querySingle();
    }
}
