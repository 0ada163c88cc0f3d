package draratec.com.framework.models.database;

import unnamed.Column;
import unnamed.IProperty;
import unnamed.Logger4;
import unnamed.NameUtils;
import unnamed.Property;
import unnamed.PropertyConverter;

/**
 * Column properties of the download table.
 */
public  final class Download_Table {
  /**
   * Any name that getProperty does not recognise comes back as null, so callers of fromName must
   * handle a null result.
   */
  public static final PropertyConverter PROPERTY_CONVERTER = new PropertyConverter() {
    @Override
    public IProperty fromName(
        String name) {
      return getProperty(name);
    }
  };


  public static final Column downloadId = (new Column("downloadId"));

  public static final Column managerId = (new Column("managerId"));

  public static final Column batchId = (new Column("batchId"));

  public static final Column courseId = (new Column("courseId"));

  public static final Column lectureId = (new Column("lectureId"));

  public static final Column number = (new Column("number"));

  public static final Column mediaType = (new Column("mediaType"));

  public static final Column prefix = (new Column("prefix"));

  public static final Column courseTitle = (new Column("courseTitle"));

  public static final Column lectureTitle = (new Column("lectureTitle"));

  public static final Column lectureProgress = (new Column("lectureProgress"));

  public static final Column lectureDuration = (new Column("lectureDuration"));

  public static final Column totalProgress = (new Column("totalProgress"));

  public static final Column downloadedBytes = (new Column("downloadedBytes"));

  public static final Column totalSize = (new Column("totalSize"));

  public static final Column lectureSize = (new Column("lectureSize"));

  public static final Column url = (new Column("url"));

  public static final Column fileUri = (new Column("fileUri"));

  public static final Column status = (new Column("status"));

  public static final Column reason = (new Column("reason"));

  public static final Column startDate = (new Column("startDate"));

  public static final Column endDate = (new Column("endDate"));

  public static final Column saveInSDCard = (new Column("saveInSDCard"));

  public static final Column migrationLecture = (new Column("migrationLecture"));

  /**
   * Returns a new array on each call, in declaration order. A new column has to be added here, as
   * a constant above and as a case in getProperty, or lookups and bulk queries will disagree.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{downloadId,managerId,batchId,courseId,lectureId,number,mediaType,prefix,courseTitle,lectureTitle,lectureProgress,lectureDuration,totalProgress,downloadedBytes,totalSize,lectureSize,url,fileUri,status,reason,startDate,endDate,saveInSDCard,migrationLecture};
  }

  /**
   * Looks up a column constant by name. The name is normalized first, and the result is compared
   * case-sensitively against the backtick-quoted forms below.
   */
  public static Property getProperty(String columnName) {
    // The case labels must stay backtick-quoted. The normalized name is matched against that exact
    // form, so a bare "status" label would never match.
    switch (NameUtils.normalizeName(columnName)) {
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
      // Unknown names are logged and mapped to null rather than throwing, so every caller has to
      // null-check the result.
      default: {
        Logger4.error("Invalid column name passed. Ensure you are calling the correct table's column");
        return null;
      }
    }
  }
}
