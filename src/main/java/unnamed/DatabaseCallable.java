/*
 * Wraps one database query as a Callable, so it can be handed to an executor. When call runs, it
 * makes sure the owner's Checks is open, reads its helper, and passes the three strings to either
 * queryOne or queryAll, depending on the mode.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class DatabaseCallable implements Callable {
    public final String arg1;
    public final String arg2;
    public final String arg3;
    public final DatabaseOwner owner;
    public final int mode;

    public DatabaseCallable(DatabaseOwner owner, String arg1, String arg2, String arg3, int mode) {
        this.mode = mode;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.owner = owner;
    }

    public Object call() {
        int mode = this.mode;
        String arg3 = this.arg3;
        String arg2 = this.arg2;
        String arg1 = this.arg1;
        DatabaseOwner owner = this.owner;
        // Modes 0 and 1 both return queryOne, while 2 and every other value return queryAll, so
        // only the one-row or all-rows choice depends on mode.
        switch (mode) {
            case 0:
                Checks checks = owner.checks;
                // ensureOpen comes before the helper is read, which makes sure the helper field
                // has been set before checkNotNull inspects it.
                checks.ensureOpen();
                DatabaseHelper helper = checks.helper;
                Checks.checkNotNull(helper);
                return helper.queryOne(arg1, arg2, arg3);
            case 1:
                Checks checks1 = owner.checks;
                checks1.ensureOpen();
                DatabaseHelper helper1 = checks1.helper;
                Checks.checkNotNull(helper1);
                return helper1.queryOne(arg1, arg2, arg3);
            case 2:
                Checks checks2 = owner.checks;
                checks2.ensureOpen();
                DatabaseHelper helper2 = checks2.helper;
                Checks.checkNotNull(helper2);
                return helper2.queryAll(arg1, arg2, arg3);
            default:
                Checks checks3 = owner.checks;
                checks3.ensureOpen();
                DatabaseHelper helper3 = checks3.helper;
                Checks.checkNotNull(helper3);
                DatabaseHelper dbHelper = helper3;
                return dbHelper.queryAll(arg1, arg2, arg3);
        }
    }
}
