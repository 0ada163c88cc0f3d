/* Stand-in for the not-served DBFlow library (com.raizlabs.android:dbflow 4): only the members the app calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A condition: writes its SQL, with "?" for each value it adds to args. */
public interface SQLOperator {
    void appendConditionToQuery(StringBuilder sql, List<String> args);
}
