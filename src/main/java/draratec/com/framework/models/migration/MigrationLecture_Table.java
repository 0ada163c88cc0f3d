/*
 * Holds one Property constant for each column of the `Migration` table and resolves column names
 * to those constants. The adapter uses them for ContentValues keys, for the id condition and
 * through getProperty. getAllColumnProperties lists all 18 in the same order as the creation
 * query. Name lookup quotes the incoming name first, matches it against backtick-quoted literals,
 * and logs an error and returns null for anything else.
 */
package draratec.com.framework.models.migration;

import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.config.FlowLog;
import com.raizlabs.android.dbflow.sql.language.property.IPropertyConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

public final class MigrationLecture_Table {
  /**
   * Each constant's name must equal the column name in the adapter's SQL strings, because it
   * supplies the ContentValues keys and query conditions.
   */
  public static final Property id = new Property("id");

  public static final Property courseId = new Property("courseId");

  public static final Property number = new Property("number");

  public static final Property mediaType = new Property("mediaType");

  public static final Property srcFilename = new Property("srcFilename");

  public static final Property srcFilePath = new Property("srcFilePath");

  public static final Property dstFilename = new Property("dstFilename");

  public static final Property dstFilePath = new Property("dstFilePath");

  public static final Property fileSize = new Property("fileSize");

  public static final Property lastModifiedDate = new Property("lastModifiedDate");

  public static final Property inSDCard = new Property("inSDCard");

  public static final Property migrationDone = new Property("migrationDone");

  public static final Property lectureId = new Property("lectureId");

  public static final Property courseTitle = new Property("courseTitle");

  public static final Property lectureTitle = new Property("lectureTitle");

  public static final Property lectureProgress = new Property("lectureProgress");

  public static final Property lectureDuration = new Property("lectureDuration");

  public static final Property migrationFailed = new Property("migrationFailed");

  /**
   * Lets DBFlow turn a column name back into a Property by delegating to getProperty, so it
   * returns the same null for unknown names.
   */
  public static final IPropertyConverter PROPERTY_CONVERTER = new IPropertyConverter() {
    @Override
    public IProperty fromName(String propertyName) {
      return getProperty(propertyName);
    }
  };

  public static final IProperty[] getAllColumnProperties() {
    // Builds a new array on each call, so a caller can change it without affecting later calls.
    // The order matches the column order of the CREATE statement.
    return new IProperty[]{id,courseId,number,mediaType,srcFilename,srcFilePath,dstFilename,dstFilePath,fileSize,lastModifiedDate,inSDCard,migrationDone,lectureId,courseTitle,lectureTitle,lectureProgress,lectureDuration,migrationFailed};
  }

  public static Property getProperty(String columnName) {
    // Every case below is written with backticks, so the name is quoted first; both id and `id`
    // resolve to the id property.
    columnName = QueryBuilder.quoteIfNeeded(columnName);
    // A String switch is case-sensitive, so ID becomes `ID`, matches no case and falls to default.
    switch (columnName) {
      case "`id`": {
        return id;
      }
      case "`courseId`": {
        return courseId;
      }
      case "`number`": {
        return number;
      }
      case "`mediaType`": {
        return mediaType;
      }
      case "`srcFilename`": {
        return srcFilename;
      }
      case "`srcFilePath`": {
        return srcFilePath;
      }
      case "`dstFilename`": {
        return dstFilename;
      }
      case "`dstFilePath`": {
        return dstFilePath;
      }
      case "`fileSize`": {
        return fileSize;
      }
      case "`lastModifiedDate`": {
        return lastModifiedDate;
      }
      case "`inSDCard`": {
        return inSDCard;
      }
      case "`migrationDone`": {
        return migrationDone;
      }
      case "`lectureId`": {
        return lectureId;
      }
      case "`courseTitle`": {
        return courseTitle;
      }
      case "`lectureTitle`": {
        return lectureTitle;
      }
      case "`lectureProgress`": {
        return lectureProgress;
      }
      case "`lectureDuration`": {
        return lectureDuration;
      }
      case "`migrationFailed`": {
        return migrationFailed;
      }
      default: {
        // Callers get null here rather than an exception, so they must check the result before
        // using it.
        FlowLog.log(FlowLog.Level.E, "Invalid column name passed. Ensure you are calling the correct table's column");
        return null;
      }
    }
  }
}
