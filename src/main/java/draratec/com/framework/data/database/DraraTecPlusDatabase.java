package draratec.com.framework.data.database;

import unnamed.BaseMigration;
import unnamed.DatabaseWrapper;
import unnamed.MultiCallbackAdapter2;

/**
 * The database name and version are declared here, and version 2 pairs with the migration below.
 */
public class DraraTecPlusDatabase {
    public static final String NAME = "DraraTecPlusDatabase";
    public static final int VERSION = 2;

    /**
     * Adds the prefix column to Downloads. Any failure of the statement is printed, not rethrown.
     */
    public static class CustomBaseMigration extends BaseMigration {
        @Override
        public void migrate(DatabaseWrapper database) {
            try {
                MultiCallbackAdapter2 db = (MultiCallbackAdapter2) database;
                db.execSql("ALTER TABLE Downloads ADD prefix TEXT");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
