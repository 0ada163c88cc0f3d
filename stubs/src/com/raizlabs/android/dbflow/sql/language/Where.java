/* Stand-in for the not-served DBFlow library (com.raizlabs.android:dbflow 4): only the members the app calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    public final From<T> from;
    public final OperatorGroup group = new OperatorGroup();
    private final StringBuilder orderBy = new StringBuilder();

    public Where(From<T> from) {
        this.from = from;
    }

    /** The number of rows of the table that match the conditions. */
    public long count() {
        StringBuilder sql = new StringBuilder("SELECT COUNT(*) FROM ").append(FlowManager.getModelAdapter(from.table).getTableName());
        List<String> args = new ArrayList<>();
        if (!group.isEmpty()) {
            sql.append(" WHERE ");
            group.appendConditionToQuery(sql, args);
        }
        return DatabaseUtils.longForQuery(FlowManager.getWritableDatabaseForTable(from.table).database, sql.toString(), args.toArray(new String[0]));
    }

    public Where<T> orderBy(IProperty property, boolean ascending) {
        orderBy.append(orderBy.length() == 0 ? " ORDER BY " : ",").append(property.getName()).append(ascending ? " ASC" : " DESC");
        return this;
    }

    /** The matching rows, each loaded into a new model. */
    public List<T> queryList() {
        return query("");
    }

    /** The first matching row, or null. */
    public T querySingle() {
        List<T> rows = query(" LIMIT 1");
        return rows.isEmpty() ? null : rows.get(0);
    }

    private List<T> query(String limit) {
        ModelAdapter adapter = FlowManager.getModelAdapter(from.table);
        StringBuilder columns = new StringBuilder();
        for (IProperty property : from.select.properties) {
            columns.append(columns.length() > 0 ? "," : "").append(property.getName());
        }
        StringBuilder sql = new StringBuilder("SELECT ").append(columns.length() == 0 ? "*" : columns).append(" FROM ").append(adapter.getTableName());
        List<String> args = new ArrayList<>();
        if (!group.isEmpty()) {
            sql.append(" WHERE ");
            group.appendConditionToQuery(sql, args);
        }
        sql.append(orderBy).append(limit);
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = FlowManager.getWritableDatabaseForTable(from.table).database.rawQuery(sql.toString(), args.toArray(new String[0]))) {
            while (cursor.moveToNext()) {
                Model model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                rows.add((T) model);
            }
        }
        return rows;
    }
}
