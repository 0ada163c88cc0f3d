package draratec.com.framework.models.database;

import unnamed.Column;
import unnamed.IntegerColumn;
import unnamed.IProperty;
import unnamed.Logger;
import unnamed.Property;
import unnamed.PropertyConverter;
import unnamed.StringUtils;

/**
 * Column properties for the `professor` table, named as in the adapter's SQL.
 */
public final class Professor_Table {
    /**
     * Delegates to getProperty, so unknown names give null here too.
     */
    public static final PropertyConverter PROPERTY_CONVERTER = new PropertyConverter() {
        public Property fromName(String columnName) {
            return Professor_Table.getProperty(columnName);
        }
    };
    public static final IntegerColumn professorId = new IntegerColumn("professorId");
    public static final Column courseId = new Column("courseId");
    public static final Column title = new Column("title");
    public static final Column photoUrl = new Column("photoUrl");
    public static final Column bio = new Column("bio");
    public static final Column firstName = new Column("firstName");
    public static final Column lastName = new Column("lastName");
    public static final Column almaMater = new Column("almaMater");
    public static final Column institution = new Column("institution");
    public static final Column qualifications = new Column("qualifications");

    /**
     * Builds a new array on each call, in the same order as the INSERT column list.
     */
    public static final Property[] getAllColumnProperties() {
        return new Property[]{professorId, courseId, title, photoUrl, bio, firstName, lastName, almaMater, institution, qualifications};
    }

    /**
     * The name is passed through StringUtils.normalize and then matched against backtick-quoted
     * names. An unknown name is logged and returns null, so callers must handle null.
     */
    public static IProperty getProperty(String columnName) {
        columnName = StringUtils.normalize(columnName);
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
                Logger.log("Invalid column name passed. Ensure you are calling the correct table's column");
                return null;
        }
    }
}
