/*
 * Builds SQL text for one model table, placing the source's own query text ahead of the table
 * name. The table name is resolved once, in the constructor, from per-class lookups. count and
 * both query methods each run through a fresh WhereClause wrapping this object. where adds the
 * given conditions to such a clause, so conditions passed there are not stored on this instance.
 */
package unnamed;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Iterator;

public final class SelectQuery extends ModelQuery implements DelegatingSource {
    public final Source source;
    public final ArrayList conditions = new ArrayList();
    public final TableName tableName;

    public SelectQuery(Source source, Class cls) {
        super(cls);
        this.source = source;
        ModelTableAdapter adapter = (ModelTableAdapter) com.raizlabs.android.dbflow.config.a.b(cls).c.get(cls);
        String str;
        // If the first lookup has no entry, the table name stays null unless the second lookup
        // holds an entry for cls.
        if (adapter == null) {
            Object viewAdapter = com.raizlabs.android.dbflow.config.a.b(cls).e.get(cls);
            str = null;
            if (viewAdapter != null) {
                Failures.fail();
                throw null;
            }
        } else {
            str = adapter.getTableName();
        }
        this.tableName = new TableName(str);
    }

    @Override
    public final String getQuery() {
        QueryStringBuilder queryBuilder = new QueryStringBuilder();
        StringBuilder builder = queryBuilder.builder.append(this.source.getQuery());
        // UpdateStatement text is followed directly by the table name; every other source gets
        // FROM before it.
        if (!(this.source instanceof UpdateStatement)) {
            queryBuilder.append("FROM ");
        }
        queryBuilder.append(this.tableName);
        if (this.source instanceof SelectStatement) {
            Iterator it = this.conditions.iterator();
            if (it.hasNext()) {
                if (it.next() == null) {
                    queryBuilder.appendSpace();
                    throw null;
                }
                Failures.fail();
                return null;
            }
        } else {
            // Sources that are not a SelectStatement end with a space after the table name.
            queryBuilder.appendSpace();
        }
        return builder.toString();
    }

    @Override
    public final Source getSource() {
        return this.source;
    }

    @Override
    public final long count(DatabaseWrapper databaseWrapper) {
        WhereClause where = new WhereClause(this);
        return where.count(databaseWrapper);
    }

    @Override
    public final Cursor query() {
        WhereClause where = new WhereClause(this);
        return where.query();
    }

    @Override
    public final Cursor query(DatabaseWrapper databaseWrapper) {
        WhereClause where = new WhereClause(this);
        return where.query(databaseWrapper);
    }

    public final WhereClause where(SqlCondition... sqlConditions) {
        WhereClause where = new WhereClause(this);
        // With no conditions, the clause's group stays empty.
        for (SqlCondition condition : sqlConditions) {
            where.group.add(condition);
        }
        return where;
    }
}
