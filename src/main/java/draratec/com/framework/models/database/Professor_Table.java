/*
 * Holds one DBFlow Property per column of the `professor` table and maps a column name back to its
 * Property. Professor_Adapter uses these fields for ContentValues keys and key conditions, and
 * delegates its getProperty to the lookup here. PROPERTY_CONVERTER exposes the same lookup through
 * DBFlow's IPropertyConverter interface.
 */
package draratec.com.framework.models.database;

import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.config.FlowLog;
import com.raizlabs.android.dbflow.sql.language.property.IPropertyConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

public final class Professor_Table {
    public static final IPropertyConverter PROPERTY_CONVERTER = new IPropertyConverter() {
        public IProperty fromName(String columnName) {
            return Professor_Table.getProperty(columnName);
        }
    };
    public static final Property professorId = new Property("professorId");
    public static final Property courseId = new Property("courseId");
    public static final Property title = new Property("title");
    public static final Property photoUrl = new Property("photoUrl");
    public static final Property bio = new Property("bio");
    public static final Property firstName = new Property("firstName");
    public static final Property lastName = new Property("lastName");
    public static final Property almaMater = new Property("almaMater");
    public static final Property institution = new Property("institution");
    public static final Property qualifications = new Property("qualifications");

    /**
     * A new array is built on every call, in the same order as the adapter's INSERT column list.
     * Replacing an element therefore does not touch the shared static fields.
     */
    public static final Property[] getAllColumnProperties() {
        return new Property[]{professorId, courseId, title, photoUrl, bio, firstName, lastName, almaMater, institution, qualifications};
    }

    public static IProperty getProperty(String columnName) {
        // Normalizes the name to backtick-quoted form, so title and `title` reach the same case.
        // For example, "bio" becomes "`bio`" and returns bio. Matching is case-sensitive, so "Bio"
        // falls to default.
        columnName = QueryBuilder.quoteIfNeeded(columnName);
        switch (columnName) {
            case "`professorId`":
                return professorId;
            case "`courseId`":
                return courseId;
            case "`title`":
                return title;
            case "`photoUrl`":
                return photoUrl;
            case "`bio`":
                return bio;
            case "`firstName`":
                return firstName;
            case "`lastName`":
                return lastName;
            case "`almaMater`":
                return almaMater;
            case "`institution`":
                return institution;
            case "`qualifications`":
                return qualifications;
            default:
                // An unknown name is logged at error level and yields null, so callers must check
                // the result before using it.
                FlowLog.log(FlowLog.Level.E, "Invalid column name passed. Ensure you are calling the correct table's column");
                return null;
        }
    }
}
