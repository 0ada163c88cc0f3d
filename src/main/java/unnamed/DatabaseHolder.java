/*
 * Lazily builds the open helper for the app database and returns a writable wrapper over it. On
 * the first call, getDatabase creates the helper. If the database file does not exist yet, it
 * first fills the file from a temp database copy when one exists, or else from the bundled asset.
 * The helper and its wrapper are then cached in fields, so later calls skip all of this. The
 * constructor sets up the maps and an invalidator bound to this holder.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.a;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public abstract class DatabaseHolder {

  public final DatabaseWrapper getDatabase() {
    AppDatabaseHelper openHelper = helper;
    if (openHelper == null) {
      // The cast means every subclass must be an AppDatabase, or a ClassCastException is thrown
      // here.
      final AppDatabase database = (AppDatabase)this;
      openHelper = new AppDatabaseHelper(a.a(), "DraraTecPlusDatabase.db", null, 2);
      final TaggedHolder3 holder = new TaggedHolder3(18, database);
      File dbFile = a.a().getDatabasePath("DraraTecPlusDatabase.db");
      if (!dbFile.exists()) {
        // seed the database from a leftover temp copy or from the bundled asset
        dbFile.getParentFile().mkdirs();

        try {
          File tempDbFile = a.a().getDatabasePath("temp-DraraTecPlusDatabase.db");
          InputStream istr;
           if (tempDbFile.exists()) {
            istr = new FileInputStream(tempDbFile);
          } else {
            istr = a.a().getAssets().open("DraraTecPlusDatabase.db");
          }

          OutputStream os = new FileOutputStream(dbFile);
          byte[] buffer = new byte[1024];
          int length;
          // Copies in 1024-byte chunks and stops once read returns zero or less. A read of -1 at
          // end of stream ends the loop.
          while((length = istr.read(buffer)) > 0) {
            os.write(buffer, 0, length);
          }

          os.flush();
          os.close();
          istr.close();
        } catch (IOException e) {
          // A failed copy is only logged. The method still goes on to attach the migrator and
          // cache the helper.
          FlowLog.log(FlowLogLevel.W, "Failed to open file", e);
        }
      }

      openHelper.migrator = holder;
      // Caching the helper here means the seeding block runs only while helper is still null.
      helper = openHelper;
    }

    SQLiteDatabaseWrapper wrapper = openHelper.wrapper;
    // The wrapper is made once per helper from the writable database and is reused afterwards.
    if (wrapper == null) {
      SQLiteDatabase db = openHelper.getWritableDatabase();
      wrapper = openHelper.wrapper = new SQLiteDatabaseWrapper(db);
    }

    return wrapper;
  }

   public AppDatabaseHelper helper;
   public final HashMap entities = new HashMap();
   public final ArrayList pendingList = new ArrayList();
    public final HashMap tables = new HashMap();
     public final HashMap adapters;
     public final HashMap listeners;
     public final HashMap observers;
  public final KindedShape invalidator;

    public DatabaseHolder() {
      this.adapters = new HashMap();
      new HashMap();
      new ArrayList();
      this.listeners = new HashMap();
      this.observers = new HashMap();
      this.invalidator = new KindedShape(11, this);

    }
}
