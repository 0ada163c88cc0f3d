/*
 * Defines one Property per column of the download table and resolves a column name back to its
 * Property. Each Property is built once from its column name and shared as a static constant.
 * PROPERTY_CONVERTER and getAllColumnProperties expose the same set of constants. The converter
 * sends name lookups through getProperty, which quotes the name before matching it.
 */
package draratec.com.framework.models.database;

import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.config.FlowLog;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.property.IPropertyConverter;

/**
 * Column properties of the download table.
 */
public  final class Download_Table {
  /**
   * Adapts getProperty to the IPropertyConverter interface, so a caller holding only this
   * converter can look up columns by name and gets the same constants and the same null for
   * unknown names.
   */
  public static final IPropertyConverter PROPERTY_CONVERTER = new IPropertyConverter() {
    @Override
    public IProperty fromName(
        String name) {
      return getProperty(name);
    }
  };


  /**
   * The string passed to each Property is the bare column name, which getProperty must match once
   * it is wrapped in backticks.
   */
  public static final Property downloadId = (new Property("downloadId"));

  public static final Property managerId = (new Property("managerId"));

  public static final Property batchId = (new Property("batchId"));

  public static final Property courseId = (new Property("courseId"));

  public static final Property lectureId = (new Property("lectureId"));

  public static final Property number = (new Property("number"));

  public static final Property mediaType = (new Property("mediaType"));

  public static final Property prefix = (new Property("prefix"));

  public static final Property courseTitle = (new Property("courseTitle"));

  public static final Property lectureTitle = (new Property("lectureTitle"));

  public static final Property lectureProgress = (new Property("lectureProgress"));

  public static final Property lectureDuration = (new Property("lectureDuration"));

  public static final Property totalProgress = (new Property("totalProgress"));

  public static final Property downloadedBytes = (new Property("downloadedBytes"));

  public static final Property totalSize = (new Property("totalSize"));

  public static final Property lectureSize = (new Property("lectureSize"));

  public static final Property url = (new Property("url"));

  public static final Property fileUri = (new Property("fileUri"));

  public static final Property status = (new Property("status"));

  public static final Property reason = (new Property("reason"));

  public static final Property startDate = (new Property("startDate"));

  public static final Property endDate = (new Property("endDate"));

  public static final Property saveInSDCard = (new Property("saveInSDCard"));

  public static final Property migrationLecture = (new Property("migrationLecture"));

  /**
   * Builds a new array on each call, listing all twenty-four columns in declaration order, so
   * callers may change the array without affecting later calls.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{downloadId,managerId,batchId,courseId,lectureId,number,mediaType,prefix,courseTitle,lectureTitle,lectureProgress,lectureDuration,totalProgress,downloadedBytes,totalSize,lectureSize,url,fileUri,status,reason,startDate,endDate,saveInSDCard,migrationLecture};
  }

  /**
   * Matches on the backtick-quoted form of the name, so a plain name such as status becomes
   * `status` and selects the status constant; a name that does not quote to one of the labels
   * below falls through to the default branch.
   */
  public static Property getProperty(String columnName) {
    switch (QueryBuilder.quoteIfNeeded(columnName)) {
      case "`downloadId`": {
        return downloadId;
      }
      case "`managerId`": {
        return managerId;
      }
      case "`batchId`": {
        return batchId;
      }
      case "`courseId`": {
        return courseId;
      }
      case "`lectureId`": {
        return lectureId;
      }
      case "`number`": {
        return number;
      }
      case "`mediaType`": {
        return mediaType;
      }
      case "`prefix`": {
        return prefix;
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
      case "`totalProgress`": {
        return totalProgress;
      }
      case "`downloadedBytes`": {
        return downloadedBytes;
      }
      case "`totalSize`": {
        return totalSize;
      }
      case "`lectureSize`": {
        return lectureSize;
      }
      case "`url`": {
        return url;
      }
      case "`fileUri`": {
        return fileUri;
      }
      case "`status`": {
        return status;
      }
      case "`reason`": {
        return reason;
      }
      case "`startDate`": {
        return startDate;
      }
      case "`endDate`": {
        return endDate;
      }
      case "`saveInSDCard`": {
        return saveInSDCard;
      }
      case "`migrationLecture`": {
        return migrationLecture;
      }
      // An unknown or misspelled name is not an error for the caller: it only logs at error level
      // and returns null, so any code that uses the result must check for null.
      default: {
        FlowLog.log(FlowLog.Level.E, "Invalid column name passed. Ensure you are calling the correct table's column");
        return null;
      }
    }
  }
}
