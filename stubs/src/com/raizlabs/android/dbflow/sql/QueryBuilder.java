/* Stand-in for the not-served DBFlow library (com.raizlabs.android:dbflow 4): only the members the app calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql;

public final class QueryBuilder {
    private QueryBuilder() {
    }

    /** Wraps name in backticks unless it already is. */
    public static String quoteIfNeeded(String name) {
        return name == null || name.startsWith("`") && name.endsWith("`") ? name : "`" + name + "`";
    }
}
