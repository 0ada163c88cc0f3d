/*
 * Writes a model to SQLite through two table adapters. One supplies the table name, the insert
 * statement, the model class and the update conflict action. The other binds the model's values,
 * stores the generated row id and builds the primary-key condition. Each write sends its INSERT or
 * UPDATE change notification only after the database reports success.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public final class ModelSaver {
    public final ModelTableAdapter modelAdapter;
    public final ModelTableAdapter modelHelper;

    public ModelSaver(ModelTableAdapter modelAdapter, ModelTableAdapter modelHelper) {
        this.modelAdapter = modelAdapter;
        this.modelHelper = modelHelper;
    }

    /**
     * Binds the model and inserts it; only when the insert succeeds does it write the new row id
     * back into the model, then send the INSERT notification.
     */
    public final void insert(ModelInstance model) {
        ModelTableAdapter modelAdapter = this.modelAdapter;
        InsertStatement insertStatement = modelAdapter.getInsertStatement();
        ModelTableAdapter modelHelper = this.modelHelper;
        modelHelper.bindToInsertStatement(insertStatement, model);
        // The statement is unwrapped down to the platform SQLiteStatement, whose executeInsert
        // returns the new row id, or -1 when the insert fails.
        long rowId = ((SQLiteStatement) ((SqliteStatementWrapper) insertStatement).statement).executeInsert();
        if (rowId != -1) {
            modelHelper.updateAutoIncrement(model, rowId);
            ColorBlender2.notifyModelChanged(model, modelHelper, modelAdapter, ChangeKind.INSERT);
        }
    }

    public final boolean update(ModelInstance model) {
        ModelTableAdapter modelAdapter = this.modelAdapter;
        WritableDatabase db = com.raizlabs.android.dbflow.config.a.b(modelAdapter.getModelClass()).a();
        ContentValues contentValues = new ContentValues();
        ModelTableAdapter modelHelper = this.modelHelper;
        modelHelper.bindToContentValues(contentValues, model);

        String tableName = modelAdapter.getTableName();
        String whereClause = modelHelper.getPrimaryConditionClause(model).a();
        // updateWithOnConflict returns the number of rows changed. The adapter's conflict action
        // is translated to SQLiteDatabase's int constant. whereArgs is null, so the clause text
        // must carry its own values.
        long affected = ((SQLiteDatabase) ((SqliteDatabaseHolder) db).database).updateWithOnConflict(tableName,
                contentValues, whereClause, null,
                ConflictAlgorithms.getSQLiteDatabaseAlgorithmInt(modelAdapter.getUpdateOnConflictAction()));
        // Zero changed rows means no row matched the primary condition, so update returns false
        // and sends no notification.
        boolean success = affected != 0;
        if (success) {
            ColorBlender2.notifyModelChanged(model, modelHelper, modelAdapter, ChangeKind.UPDATE);
        }
        return success;
    }
}
