/* Stand-in for the not-served DBFlow library (com.raizlabs.android:dbflow 4): only the members the app calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

public class Delete {
    /** Deletes every row of the table. */
    public static void table(Class<?> table) {
        FlowManager.getWritableDatabaseForTable(table).database.delete(FlowManager.getModelAdapter(table).getTableName(), null, null);
    }
}
