/* Stand-in for the not-served DBFlow library (com.raizlabs.android:dbflow 4): only the members the app calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

public class Delete {
    /** Deletes the rows of the table that match all conditions (every row when none is given). */
    public static void table(Class<?> table, SQLOperator... conditions) {
        OperatorGroup group = new OperatorGroup();
        for (SQLOperator condition : conditions) {
            group.add(condition);
        }
        StringBuilder where = new StringBuilder();
        List<String> args = new ArrayList<>();
        if (!group.isEmpty()) {
            group.appendConditionToQuery(where, args);
        }
        FlowManager.getWritableDatabaseForTable(table).database.delete(FlowManager.getModelAdapter(table).getTableName(), group.isEmpty() ? null : where.toString(), args.toArray(new String[0]));
    }
}
