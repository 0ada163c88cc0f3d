/*
 * Handles SQLite corruption reports by logging the database path and deleting its files. A closed
 * database has only its main file removed. An open one is asked for its attached databases,
 * closed, and then each attached file is deleted, or the main file if that list could not be read.
 */
package unnamed;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class CorruptionErrorHandler implements DatabaseErrorHandler {
	public final OpenHelperCallback callback;
	public final MultiCallbackAdapter2 dbProvider;

	public CorruptionErrorHandler(OpenHelperCallback diskCache, MultiCallbackAdapter2 multiCallback) {

		this.callback = diskCache;
		this.dbProvider = multiCallback;

	}

	@Override
	public final void onCorruption(SQLiteDatabase db) {

		int openFlag = OpenHelperState.openFlag;
		// The corrupt database is wrapped together with the provider, so that closing the wrapper
		// closes it.
		ErrorSink errorSink = HlsTextUtils.wrapDatabase(this.dbProvider, db);
		this.callback.getClass();
		Log.e("SupportSQLite", "Corruption reported by sqlite on database: " + errorSink.database.getPath());
		SQLiteDatabase sqLiteDatabase = errorSink.database;
		// A closed database cannot list its attached databases, so only its own path is deleted.
		if (!sqLiteDatabase.isOpen()) {
			String path = sqLiteDatabase.getPath();
			if (path != null) {
				OpenHelperCallback.deleteDatabaseFile(path);
			}
		} else {
			List attachedDbs = null;
			try {
				try {
					// The attached list is read while the database is still open, before the close
					// below.
					attachedDbs = sqLiteDatabase.getAttachedDbs();
				} catch (SQLiteException e) {
					// Fall back to the main database path below.
				}
				try {
					if (false) {
						throw new IOException();
					} else {
						errorSink.close();
					}
				} catch (IOException e2) {
					// Closing failures are ignored; the files are deleted anyway.
				}
			} finally {
				// Delete every attached database file, or the main one if none are known.
				if (attachedDbs != null) {
					final Iterator iterator = attachedDbs.iterator();
					while (iterator.hasNext()) {
						Object second = ((Pair) iterator.next()).second;
						// getClass() throws NullPointerException for a null path before it reaches
						// the delete.
						second.getClass();
						OpenHelperCallback.deleteDatabaseFile((String) second);
					}
				} else {
					String path2 = sqLiteDatabase.getPath();
					if (path2 != null) {
						OpenHelperCallback.deleteDatabaseFile(path2);
					}
				}
			}
		}
	}
}
