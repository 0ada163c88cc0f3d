/* Stand-in for the not-served DBFlow library (com.raizlabs.android:dbflow 4): only the members the app calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.queriable.AsyncQuery;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {
    public final From<T> from;
    /** Set for an UPDATE, else null. */
    public final Set<T> set;
    public final OperatorGroup group = new OperatorGroup();
    private final StringBuilder orderBy = new StringBuilder();
    private final StringBuilder groupBy = new StringBuilder();

    public Where(From<T> from) {
        this.from = from;
        this.set = null;
    }

    public Where(Set<T> set) {
        this.from = null;
        this.set = set;
    }

    public Where<T> and(SQLOperator condition) {
        group.add(condition);
        return this;
    }

    public Where<T> groupBy(IProperty... properties) {
        for (IProperty property : properties) {
            groupBy.append(groupBy.length() == 0 ? " GROUP BY " : ",").append(property.getName());
        }
        return this;
    }

    public AsyncQuery<T> async() {
        return new AsyncQuery<>(this);
    }

    /** Runs the UPDATE this clause belongs to. */
    public void execute() {
        StringBuilder sql = new StringBuilder("UPDATE ").append(FlowManager.getModelAdapter(set.table).getTableName()).append(" SET ");
        List<Object> args = new ArrayList<>();
        for (SQLOperator assignment : set.assignments) {
            // Each SET assignment must be an Operator here, since its column and value are read
            // directly; DBFlow's Set accepts any SQLOperator.
            Operator operator = (Operator) assignment;
            sql.append(args.isEmpty() ? "" : ",").append(QueryBuilder.quoteIfNeeded(operator.columnName())).append("=?");
            args.add(operator.value());
        }
        List<String> whereArgs = new ArrayList<>();
        if (!group.isEmpty()) {
            sql.append(" WHERE ");
            group.appendConditionToQuery(sql, whereArgs);
        }
        args.addAll(whereArgs);
        FlowManager.getWritableDatabaseForTable(set.table).database.execSQL(sql.toString(), args.toArray());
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
        sql.append(groupBy).append(orderBy).append(limit);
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
