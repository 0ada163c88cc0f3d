package draratec.com.framework.models.database;

import unnamed.ColumnProperty;
import unnamed.IProperty;
import unnamed.IntegerProperty;
import unnamed.Logger;
import unnamed.Property;
import unnamed.PropertyConverter;
import unnamed.StringOps;

/**
 * Column properties of the `Lecture` table. Each name must match the column names in the adapter's
 * queries and cursor lookups.
 */
public final class Lecture_Table {
  /**
   * The only column typed as an integer property; the rest use the generic column property.
   */
  public final static IntegerProperty lectureId = new IntegerProperty("lectureId");

  public final static ColumnProperty mediaType = new ColumnProperty("mediaType");

  public final static ColumnProperty courseId = new ColumnProperty("courseId");

  public final static ColumnProperty number = new ColumnProperty("number");

  public final static ColumnProperty title = new ColumnProperty("title");

  public final static ColumnProperty imageURL = new ColumnProperty("imageURL");

  public final static ColumnProperty description = new ColumnProperty("description");

  public final static ColumnProperty size = new ColumnProperty("size");

  public final static ColumnProperty duration = new ColumnProperty("duration");

  public final static ColumnProperty progress = new ColumnProperty("progress");

  public final static ColumnProperty streamingURL = new ColumnProperty("streamingURL");

  public final static ColumnProperty closedCaptionURL = new ColumnProperty("closedCaptionURL");

  public final static ColumnProperty downloadID = new ColumnProperty("downloadID");

  public final static ColumnProperty mediaID = new ColumnProperty("mediaID");

  public final static ColumnProperty lastAccessDate = new ColumnProperty("lastAccessDate");

  public final static ColumnProperty isMarked = new ColumnProperty("isMarked");

  public final static ColumnProperty filePath = new ColumnProperty("filePath");

  /**
   * Resolves a column name to its property through getProperty, with the same null result for
   * unknown names.
   */
  @SuppressWarnings("unused")
  public static final PropertyConverter PROPERTY_CONVERTER = new PropertyConverter() {
    public IProperty fromName(String columnName) {
      return getProperty(columnName);
    }
  };

  /**
   * Builds a new array on each call, in the same column order as the adapter's insert query.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{lectureId,mediaType,courseId,number,title,imageURL,description,size,duration,progress,streamingURL,closedCaptionURL,downloadID,mediaID,lastAccessDate,isMarked,filePath};
  }

  public static Property getProperty(String columnName) {
    // The case labels are in backtick form, so the name goes through quoteIfNeeded first. Matching
    // is case-sensitive.
    final String columnNameWithTick = StringOps.quoteIfNeeded(columnName);
    switch (columnNameWithTick) {
      case "`lectureId`": {
        return lectureId;
      }
      case "`mediaType`": {
        return mediaType;
      }
      case "`courseId`": {
        return courseId;
      }
      case "`number`": {
        return number;
      }
      case "`title`": {
        return title;
      }
      case "`imageURL`": {
        return imageURL;
      }
      case "`description`": {
        return description;
      }
      case "`size`": {
        return size;
      }
      case "`duration`": {
        return duration;
      }
      case "`progress`": {
        return progress;
      }
      case "`streamingURL`": {
        return streamingURL;
      }
      case "`closedCaptionURL`": {
        return closedCaptionURL;
      }
      case "`downloadID`": {
        return downloadID;
      }
      case "`mediaID`": {
        return mediaID;
      }
      case "`lastAccessDate`": {
        return lastAccessDate;
      }
      case "`isMarked`": {
        return isMarked;
      }
      case "`filePath`": {
        return filePath;
      }
      // An unknown name is logged and yields null rather than an exception, so callers must check
      // for null.
      default:
        Logger.error("Invalid column name passed. Ensure you are calling the correct table's column");
        return null;
    }
  }
}
