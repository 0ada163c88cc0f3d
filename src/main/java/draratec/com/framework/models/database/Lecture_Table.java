/*
 * Holds one DBFlow `Property` for each column of the `Lecture` table, which queries use to build
 * conditions such as the key match in `Lecture_Adapter`. `getAllColumnProperties` returns every
 * column in the same order as the adapter's insert SQL. `getProperty` turns a column name into its
 * property by quoting the name and switching on the result. An unknown name is logged as an error
 * and yields null. `PROPERTY_CONVERTER` exposes that same lookup through DBFlow's converter
 * interface.
 */
package draratec.com.framework.models.database;

import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.config.FlowLog;
import com.raizlabs.android.dbflow.sql.language.property.IPropertyConverter;
import com.raizlabs.android.dbflow.sql.QueryBuilder;

public final class Lecture_Table {
  /**
   * Each column name string must match the CREATE TABLE SQL and the names `loadFromCursor` looks
   * up, or queries and loads will miss the column.
   */
  public final static Property lectureId = new Property("lectureId");

  public final static Property mediaType = new Property("mediaType");

  public final static Property courseId = new Property("courseId");

  public final static Property number = new Property("number");

  public final static Property title = new Property("title");

  public final static Property imageURL = new Property("imageURL");

  public final static Property description = new Property("description");

  public final static Property size = new Property("size");

  public final static Property duration = new Property("duration");

  public final static Property progress = new Property("progress");

  public final static Property streamingURL = new Property("streamingURL");

  public final static Property closedCaptionURL = new Property("closedCaptionURL");

  public final static Property downloadID = new Property("downloadID");

  public final static Property mediaID = new Property("mediaID");

  public final static Property lastAccessDate = new Property("lastAccessDate");

  public final static Property isMarked = new Property("isMarked");

  public final static Property filePath = new Property("filePath");

  /**
   * Forwards every name to `getProperty`, so it shares that method's quoting, its case-sensitive
   * matching and its null result for unknown names.
   */
  @SuppressWarnings("unused")
  public static final IPropertyConverter PROPERTY_CONVERTER = new IPropertyConverter() {
    public IProperty fromName(String columnName) {
      return getProperty(columnName);
    }
  };

  /**
   * Builds a new array on each call, so a caller that changes the array affects no other caller.
   */
  public static final IProperty[] getAllColumnProperties() {
    return new IProperty[]{lectureId,mediaType,courseId,number,title,imageURL,description,size,duration,progress,streamingURL,closedCaptionURL,downloadID,mediaID,lastAccessDate,isMarked,filePath};
  }

  /**
   * `quoteIfNeeded` adds backticks to a bare name, so "title" and "`title`" both match the quoted
   * cases. The match is case-sensitive: "Title" finds nothing.
   */
  public static Property getProperty(String columnName) {
    final String columnNameWithTick = QueryBuilder.quoteIfNeeded(columnName);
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
      // An unrecognized name is logged, not thrown, so callers have to handle a null result.
      default:
        FlowLog.log(FlowLog.Level.E, "Invalid column name passed. Ensure you are calling the correct table's column");
        return null;
    }
  }
}
