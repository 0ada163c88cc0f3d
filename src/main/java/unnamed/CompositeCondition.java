/*
 * Groups SqlCondition children into one condition and renders them as SQL text. add appends a
 * child and sets modified. getQuery rebuilds the cached QueryWriter whenever modified is set,
 * joining children with either each child's own operator or the group's AND, or with commas when
 * commaSeparated is set. appendTo instead writes the children into a caller's writer inside
 * parentheses, so the group can be nested.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class CompositeCondition extends SqlCondition implements Source, Iterable {
    public final ArrayList children = new ArrayList();
    public boolean modified;
    public QueryWriter writer;
    public boolean commaSeparated;

    public CompositeCondition() {
        super(null);
        operator = "AND";
    }

    @Override
    public final String getQuery() {
        // If nothing was ever added, writer stays null and an empty string is returned. For
        // example, children x and y, where x has no operator, render as x, a space, AND, a space,
        // then y.
        if (modified) {
            writer = new QueryWriter();
            ArrayList arrayList = children;
            int size = arrayList.size();
            int i = 0;
            for (int i2 = 0; i2 < size; i2++) {
                SqlCondition child = (SqlCondition) arrayList.get(i2);
                child.appendTo(writer);
                // i always equals i2 here, so a separator follows every child except the last.
                if (i < size - 1) {
                    if (!commaSeparated) {
                        writer.appendSpace();
                        String text = child.operator;
                        // a child without its own operator is joined with this group's operator
                        writer.append(text != null && text.length() > 0 ? child.operator : operator);
                    } else {
                        writer.append(",");
                    }
                    writer.appendSpace();
                }
                i++;
            }
        }
        QueryWriter writer = this.writer;
        return writer == null ? "" : writer.query.toString();
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return children.iterator();
    }

    @Override // unnamed.SqlCondition
    public final void appendTo(QueryWriter writer) {
        ArrayList arrayList = children;
        if (arrayList.size() > 0) {
            writer.append("(");
        }
        // Here a child's operator is written only when it is non-empty, including after the last
        // child, and the group's own operator is never used.
        for (Object obj : arrayList) {
            SqlCondition child = (SqlCondition) obj;
            child.appendTo(writer);
            String text = child.operator;
            if (text != null && text.length() > 0) {
                String conjunction = child.operator;
                writer.appendSpace();
                StringBuilder sb = writer.query;
                sb.append((Object) conjunction);
                writer.appendSpace();
            }
        }
        if (arrayList.size() > 0) {
            writer.append(")");
        }
    }

    public final void add(SqlCondition condition) {
        ArrayList arrayList = children;
        // Before a new condition is appended, the child that ConfigFlagUtil.getFromEnd(1,
        // children) returns gets markNotLast.
        if (arrayList.size() > 0) {
            ((SqlCondition) ConfigFlagUtil.getFromEnd(1, arrayList)).markNotLast();
        }
        arrayList.add(condition);
        modified = true;
    }

    @Override
    public final String toString() {
        // toString goes through getQuery, so it also rebuilds the writer when modified is set.
        return getQuery();
    }
}
