/*
 * Opens an SQLite database and routes creation and version upgrades through the migrator. Each
 * path wraps the raw database, runs one task inside a transaction, then asks the migrator to
 * migrate between versions.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AppDatabaseHelper extends SQLiteOpenHelper {
    public TaggedHolder3 migrator;
    public MultiCallbackAdapter2 wrapper;

    @Override
    public final void onCreate(SQLiteDatabase db) {
        TaggedHolder3 migrator = this.migrator;
        MultiCallbackAdapter2 wrappedDb = new MultiCallbackAdapter2(db);
        DrmLicenseSession.runInTransaction(wrappedDb, new TaggedTask(6, migrator, wrappedDb,false));
        // Creation passes -1 as the old version, where onUpgrade passes the real one. migrator
        // must be set before the database is first opened, or this call fails on null.
        migrator.runMigrations(wrappedDb, -1, db.getVersion());
    }

    @Override
    public final void onOpen(SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        TaggedHolder3 migrator = this.migrator;
        MultiCallbackAdapter2 wrappedDb = new MultiCallbackAdapter2(db);
        DrmLicenseSession.runInTransaction(wrappedDb, new TaggedTask(6, migrator, wrappedDb,false));
        migrator.runMigrations(wrappedDb, oldVersion, newVersion);
    }

    public AppDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory cursorFactory, int version) {
        super(context, name, cursorFactory, version);
    }
}
