package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class ModelQuery extends BaseQuery {

    /**
     * The associated {@link ModelAdapter}
     */
    public final ModelAdapter modelAdapter;

    public ModelQuery(Class cls) {
        super(cls);
        modelAdapter = com.raizlabs.android.dbflow.config.a.c(cls);
    }

    /**
     * Returns the {@link List} of converted {@link ModelInstance} from the query.
     *
     * @return A {@link List} of {@link ModelInstance}
     */
    public List queryList() {
        CursorModelLoader listModelLoader = this.modelAdapter.getListModelLoader();
        String query = getQuery();
        // Runs the query text on the database behind the loader, with no bind arguments.
        SQLiteDatabase database = (SQLiteDatabase) ((SqliteHandle) ((DatabaseHolder) listModelLoader.databaseHolder).getDatabase()).database;
        List list = null;
        Cursor cursor = database.rawQuery(query, null);
        // A null cursor gives null rather than an empty list. A query with no rows gives an empty
        // list.
        if (cursor != null) {
            try {
                ModelAdapter adapter = (ModelAdapter) listModelLoader.instanceAdapter;
                list = new ArrayList<>();
                // Each row gets a new instance from the adapter, filled from the cursor's current
                // row.
                if (cursor.moveToFirst()) {
                    do {
                        ModelInstance model = adapter.newInstance();
                        adapter.loadFromCursor(cursor, model);
                        list.add(model);
                    } while (cursor.moveToNext());
                }
            } finally {
                // Closed in finally so a failure while loading rows does not leave the cursor
                // open.
                cursor.close();
            }
        }
        return (List) list;
    }

    /**
     * Returns the first instance of the model specified in the query.
     *
     * @return An instance of the model.
     */
    public ModelInstance querySingle() {
        CursorModelLoader singleModelLoader = this.modelAdapter.getSingleModelLoader();
        String query = getQuery();
        SQLiteDatabase database = (SQLiteDatabase) ((SqliteHandle) ((DatabaseHolder) singleModelLoader.databaseHolder).getDatabase()).database;
        ModelInstance model = null;
        Cursor cursor = database.rawQuery(query, null);
        if (cursor != null) {
            try {
                ModelAdapter adapter = (ModelAdapter) singleModelLoader.instanceAdapter;
                // Only the first row is read. No rows, or a null cursor, gives null.
                if (cursor.moveToFirst()) {
                    model = adapter.newInstance();
                    adapter.loadFromCursor(cursor, model);
                }
            } finally {
                cursor.close();
            }
        }
        return (ModelInstance) model;
    }

    /**
     * Returns a new {@link ChannelFactory} for this query using the shared {@link DrmLicenseSession}.
     */
    public final ChannelFactory asRxQuery() {
        // Each call builds a new ChannelFactory, all sharing the one session instance.
        return new ChannelFactory(this, DrmLicenseSession.getInstance());
    }
}
