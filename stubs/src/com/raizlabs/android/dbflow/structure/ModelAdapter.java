/* Stand-in for the not-served DBFlow library (com.raizlabs.android:dbflow 4): only the members the app calls, over android.database.sqlite. */
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

import java.util.ArrayList;
import java.util.List;

/** Maps one model class to its table; the generated *_Adapter classes fill in the table's part. */
public abstract class ModelAdapter<T extends Model> {
    public abstract String getTableName();

    public abstract Class<T> getModelClass();

    public abstract T newInstance();

    public abstract String getCreationQuery();

    public abstract String getInsertStatementQuery();

    public abstract String getCompiledStatementQuery();

    public abstract IProperty getProperty(String columnName);

    public abstract IProperty[] getAllColumnProperties();

    public abstract void bindToInsertStatement(DatabaseStatement statement, T model, int start);

    public abstract void bindToInsertValues(ContentValues values, T model);

    public abstract void bindToContentValues(ContentValues values, T model);

    public abstract void loadFromCursor(Cursor cursor, T model);

    public abstract OperatorGroup getPrimaryConditionClause(T model);

    public abstract boolean exists(T model);

    public void bindToStatement(DatabaseStatement statement, T model) {
        bindToInsertStatement(statement, model, 0);
    }

    public void updateAutoIncrement(T model, Number id) {
    }

    public Number getAutoIncrementingId(T model) {
        return null;
    }

    public String getAutoIncrementingColumnName() {
        return null;
    }

    /** Updates the row when it exists, else inserts it. */
    public boolean save(T model) {
        // When the row exists, the update's result is returned and no insert follows even if that
        // update changes no row; DBFlow's ModelSaver falls back to an insert in that case.
        return exists(model) ? update(model) : insert(model) > -1;
    }

    /** Returns the new row id, or -1. */
    public long insert(T model) {
        // A fresh insert statement is compiled and then closed on every call, whereas DBFlow's
        // ModelAdapter compiles it once and reuses it.
        AndroidDatabaseStatement statement = (AndroidDatabaseStatement) FlowManager.getWritableDatabaseForTable(getModelClass()).compileStatement(getInsertStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            long id = statement.statement.executeInsert();
            if (id > -1) {
                updateAutoIncrement(model, id);
            }
            return id;
        } finally {
            statement.statement.close();
        }
    }

    public boolean update(T model) {
        ContentValues values = new ContentValues();
        bindToContentValues(values, model);
        List<String> args = new ArrayList<>();
        String where = primaryKeyWhere(model, args);
        return FlowManager.getWritableDatabaseForTable(getModelClass()).database.update(getTableName(), values, where, args.toArray(new String[0])) > 0;
    }

    public boolean delete(T model) {
        List<String> args = new ArrayList<>();
        String where = primaryKeyWhere(model, args);
        return FlowManager.getWritableDatabaseForTable(getModelClass()).database.delete(getTableName(), where, args.toArray(new String[0])) > 0;
    }

    private String primaryKeyWhere(T model, List<String> args) {
        StringBuilder where = new StringBuilder();
        getPrimaryConditionClause(model).appendConditionToQuery(where, args);
        return where.toString();
    }
}
