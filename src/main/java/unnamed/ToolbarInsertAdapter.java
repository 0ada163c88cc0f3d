/*
 * Inserts rows into one of three tables, picked by kind: measure_count_tool from GroupEntry,
 * ToolbarEntity and ToolbarItemEntity. createQuery gives the SQL, and bind fills its parameters in
 * the same column order. insertAll acquires one statement, binds and executes it for each object,
 * then releases it.
 */
package unnamed;

public final class ToolbarInsertAdapter extends InsertionAdapter {
    /**
     * Picks both the SQL and the entity cast in bind, so the objects passed in must match it, or
     * the cast throws ClassCastException.
     */
    public final int kind;

    @Override // unnamed.InsertionAdapter
    public String createQuery() {
        switch (kind) {
            case 0:
                // nullif(?, 0) stores an id of 0 as NULL, and OR REPLACE overwrites a row whose
                // key already exists.
                return "INSERT OR REPLACE INTO `measure_count_tool` (`id`,`label`,`annotStyleJson`,`annotCount`) VALUES (nullif(?, 0),?,?,?)";
            case 1:
                return "INSERT OR REPLACE INTO `ToolbarEntity` (`id`,`title`) VALUES (?,?)";
            default:
                return "INSERT OR REPLACE INTO `ToolbarItemEntity` (`id`,`buttonId`,`toolbarId`,`order`,`buttonType`) VALUES (nullif(?, 0),?,?,?,?)";
        }
    }

    /**
     * Parameter indexes start at 1 and follow the column list of the matching query.
     */
    public void bind(StatementBinder statementBinder, Object obj) {
        switch (kind) {
            case 0:
                GroupEntry groupEntry = (GroupEntry) obj;
                statementBinder.bindLong(1, groupEntry.id);
                String str = groupEntry.label;
                // Null strings go through bindNull rather than bindString.
                if (str == null) {
                    statementBinder.bindNull(2);
                } else {
                    statementBinder.bindString(2, str);
                }
                String str2 = groupEntry.annotStyleJson;
                if (str2 == null) {
                    statementBinder.bindNull(3);
                } else {
                    statementBinder.bindString(3, str2);
                }
                statementBinder.bindLong(4, groupEntry.annotCount);
                return;
            case 1:
                ToolbarEntity toolbarEntity = (ToolbarEntity) obj;
                // This table's id is a string and may be null.
                String str3 = toolbarEntity.id;
                if (str3 == null) {
                    statementBinder.bindNull(1);
                } else {
                    statementBinder.bindString(1, str3);
                }
                String str4 = toolbarEntity.title;
                if (str4 == null) {
                    statementBinder.bindNull(2);
                } else {
                    statementBinder.bindString(2, str4);
                }
                return;
            default:
                ToolbarItemEntity toolbarItemEntity = (ToolbarItemEntity) obj;
                // A long id of 0 becomes NULL through the query's nullif.
                statementBinder.bindLong(1, toolbarItemEntity.id);
                statementBinder.bindLong(2, toolbarItemEntity.buttonId);
                String str5 = toolbarItemEntity.toolbarId;
                if (str5 == null) {
                    statementBinder.bindNull(3);
                } else {
                    statementBinder.bindString(3, str5);
                }
                statementBinder.bindLong(4, toolbarItemEntity.order);
                statementBinder.bindLong(5, toolbarItemEntity.buttonType);
                return;
        }
    }

    public ToolbarInsertAdapter(ResourceSource resourceSource, int i) {
        super(resourceSource);
        this.kind = i;
    }

    /**
     * An empty array acquires and releases the statement without inserting. The one statement is
     * reused, and each bind overwrites the last row's parameters. If an insert throws, later
     * objects are skipped, and earlier inserts are not undone here.
     */
    public void insertAll(Object[] objArr) {
        StatementBinder sQLiteStatementAcquire = acquire();
        try {
            for (Object obj : objArr) {
                bind(sQLiteStatementAcquire, obj);
                sQLiteStatementAcquire.executeInsert();
            }
        } finally {
            // Runs in finally, so the statement is released even when bind or an insert throws.
            release(sQLiteStatementAcquire);
        }
    }
}
