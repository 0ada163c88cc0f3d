/*
 * Function object that runs a single-row UPDATE on the workspec table for one id. Mode 0 writes
 * the timestamp to schedule_requested_at and returns CombineFlows.changedRowCount for the
 * connection. Any other mode writes it to last_enqueue_time and returns Unit. Whatever is thrown
 * is rethrown unchanged.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WorkSpecUpdate implements Function1 {
    public final int mode;
    public final long timestamp;
    public final String workSpecId;

    public WorkSpecUpdate(long timestamp, int mode, String workSpecId) {
        this.mode = mode;
        this.timestamp = timestamp;
        this.workSpecId = workSpecId;
    }

    @Override
    public final Object invoke( final Object o) {
        try {
            switch (mode) {
                case 0:
                    final DbConnection connection = (DbConnection)o;
                    // Parameters are numbered from 1, so position 1 takes the timestamp and
                    // position 2 takes the id.
                    final RowCursor prepare = connection.prepare("UPDATE workspec SET schedule_requested_at=? WHERE id=?");
                    try {
                        prepare.bindLong(1, this.timestamp);
                        prepare.bindText(2, this.workSpecId);
                        prepare.moveToNext();
                        return CombineFlows.changedRowCount(connection);
                    }
                    finally {
                        // The statement is closed whether binding or stepping succeeds or throws,
                        // before the outer catch rethrows.
                        prepare.close();
                    }
                default:
                    final DbConnection connection2 = (DbConnection)o;
                    final RowCursor prepare2 = connection2.prepare("UPDATE workspec SET last_enqueue_time=? WHERE id=?");
                    try {
                        prepare2.bindLong(1, this.timestamp);
                        prepare2.bindText(2, this.workSpecId);
                        prepare2.moveToNext();
                        return Unit.INSTANCE;
                    }
                    finally {
                        prepare2.close();
                    }
            }
        } catch (Throwable thrown) {
            // Checked exceptions pass through here even though invoke declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
