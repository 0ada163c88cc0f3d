/*
 * Holds the database name and version constants together with a migration that adds a TEXT column
 * named prefix to the Downloads table.
 */
package draratec.com.framework.data.database;

import com.raizlabs.android.dbflow.sql.migration.BaseMigration;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class DraraTecPlusDatabase {
    public static final String NAME = "DraraTecPlusDatabase";
    public static final int VERSION = 2;

    public static class CustomBaseMigration extends BaseMigration {
        @Override
        public void migrate(DatabaseWrapper database) {
            // Any failure of the ALTER, such as the column already existing, is printed and not
            // rethrown.
            try {
                DatabaseWrapper db = database;
                db.execSQL("ALTER TABLE Downloads ADD prefix TEXT");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
