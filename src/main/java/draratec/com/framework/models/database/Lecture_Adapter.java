/*
 * Maps the `Lecture` model to and from its SQLite table for the DBFlow library. Writes go one of
 * two ways: `bindToInsertStatement` fills the 17 positional `?` slots of the insert SQL, and
 * `bindToInsertValues` fills a `ContentValues` keyed by the column names in `Lecture_Table`. Reads
 * go through `loadFromCursor`, which finds each column by name and copies it into a `Lecture`. Row
 * identity is the composite key `lectureId` plus `mediaType`, shared by the CREATE TABLE SQL,
 * `getPrimaryConditionClause` and `exists`. The untyped `Model` overloads at the end cast and
 * forward to the typed methods, so both entry points share one code path.
 */
package draratec.com.framework.models.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.Select;

/**
 * Every typed method has a `Model` overload near the end of the class that only casts and
 * forwards, so any change to binding or loading belongs in the typed version.
 */
public final class Lecture_Adapter extends ModelAdapter {
  /**
   * The wrapper argument is neither stored nor passed on, and the constructor body is empty.
   */
  public Lecture_Adapter(DatabaseWrapper databaseWrapper) {
  }

  @Override
  public final Class<Lecture> getModelClass() {
    return Lecture.class;
  }

  @Override
  public final String getTableName() {
    // Returned already backtick-quoted, with the same quoting the creation and insert SQL use for
    // `Lecture`.
    return "`Lecture`";
  }

  /**
   * Delegates to `Lecture_Table`, whose array lists columns in the same order as the insert SQL's
   * column list.
   */
  public final IProperty[] getAllColumnProperties() {
    return Lecture_Table.getAllColumnProperties();
  }

  @Override
  public final Lecture newInstance() {
    return new Lecture();
  }

  /**
   * Returns null after logging an error when the name matches none of the 17 columns.
   */
  public final Property getProperty(String s) {
    return Lecture_Table.getProperty(s);
  }

  /**
   * A start of 0 puts the placeholders at positions 1 to 17, which is where the insert SQL expects
   * them.
   */
  public final void bindToStatement(DatabaseStatement insertStatement, Lecture uLecture) {
    this.bindToInsertStatement(insertStatement, uLecture, 0);
  }

  /**
   * Both ContentValues entry points produce the same 17 keys, so callers get identical content
   * whichever one they use.
   */
  public final void bindToContentValues(ContentValues contentValues, Lecture uLecture) {
    bindToInsertValues(contentValues, uLecture);
  }

  /**
   * Position `index + n` is the nth column of `getInsertStatementQuery`; with start 0, lectureId
   * binds to 1 and filePath to 17. A nonzero start shifts every slot by that amount. Adding or
   * reordering a column means changing this method, the insert SQL and `getAllColumnProperties`
   * together. The statement must be an `AndroidDatabaseStatement`, or the cast throws
   * ClassCastException.
   */
  public final void bindToInsertStatement(DatabaseStatement insertStatement, Lecture uLecture, int start) {

    int index = start;
    AndroidDatabaseStatement wrapper = (AndroidDatabaseStatement) insertStatement;
    // lectureId is bound with no null check, so this slot always gets an integer.
    wrapper.bindLong(index + 1, uLecture.getLectureId());
    // A null field is bound as an explicit NULL, so a reused compiled statement cannot keep an
    // older value in this slot.
    if (uLecture.getMediaType() != null) {
      wrapper.bindString(index + 2, uLecture.getMediaType());
    } else {
      wrapper.bindNull(index + 2);
    }

    if (uLecture.getCourseId() != null) {
      wrapper.bindLong(index + 3, uLecture.getCourseId());
    } else {
      wrapper.bindNull(index + 3);
    }

    if (uLecture.getNumber() != null) {
      wrapper.bindLong(index + 4, uLecture.getNumber());
    } else {
      wrapper.bindNull(index + 4);
    }

    if (uLecture.getTitle() != null) {
      wrapper.bindString(index + 5, uLecture.getTitle());
    } else {
      wrapper.bindNull(index + 5);
    }

    if (uLecture.getImageURL() != null) {
      wrapper.bindString(index + 6, uLecture.getImageURL());
    } else {
      wrapper.bindNull(index + 6);
    }

    if (uLecture.getDescription() != null) {
      wrapper.bindString(index + 7, uLecture.getDescription());
    } else {
      wrapper.bindNull(index + 7);
    }

    // size is bound with `bindDouble` on the wrapped `SQLiteStatement`, matching its REAL column,
    // so a fractional size such as 12.5 is stored as is and not truncated the way `bindLong` would
    // truncate it.
    if (uLecture.getSize() != null) {
      ((SQLiteStatement) wrapper.statement).bindDouble(index + 8, uLecture.getSize());
    } else {
      wrapper.bindNull(index + 8);
    }

    if (uLecture.getDuration() != null) {
      wrapper.bindLong(index + 9, uLecture.getDuration());
    } else {
      wrapper.bindNull(index + 9);
    }

    if (uLecture.getProgress() != null) {
      wrapper.bindLong(index + 10, uLecture.getProgress());
    } else {
      wrapper.bindNull(index + 10);
    }

    if (uLecture.getStreamingURL() != null) {
      wrapper.bindString(index + 11, uLecture.getStreamingURL());
    } else {
      wrapper.bindNull(index + 11);
    }

    if (uLecture.getClosedCaptionURL() != null) {
      wrapper.bindString(index + 12, uLecture.getClosedCaptionURL());
    } else {
      wrapper.bindNull(index + 12);
    }

    if (uLecture.getDownloadID() != null) {
      wrapper.bindString(index + 13, uLecture.getDownloadID());
    } else {
      wrapper.bindNull(index + 13);
    }

    if (uLecture.getMediaID() != null) {
      wrapper.bindString(index + 14, uLecture.getMediaID());
    } else {
      wrapper.bindNull(index + 14);
    }

    if (uLecture.getLastAccessDate() != null) {
      wrapper.bindString(index + 15, uLecture.getLastAccessDate());
    } else {
      wrapper.bindNull(index + 15);
    }

    // The Boolean goes through the type converter DBFlow has registered for Boolean, and the
    // result is cast to Integer. A converter that returned any other type would throw
    // ClassCastException here.
    Integer refisMarked = null;
    if (uLecture.getIsMarked() != null) {
      refisMarked = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(uLecture.getIsMarked());
    }

    // A null isMarked stays NULL in the row and is not stored as false.
    if (refisMarked != null) {
      wrapper.bindLong(index + 16, refisMarked);
    } else {
      wrapper.bindNull(index + 16);
    }

    if (uLecture.getFilePath() != null) {
      wrapper.bindString(index + 17, uLecture.getFilePath());
    } else {
      wrapper.bindNull(index + 17);
    }
  }

  /**
   * Keys come from `Lecture_Table` property names, so they match the table's columns exactly. Null
   * fields use `putNull`, which keeps the key present and writes an explicit NULL instead of
   * leaving the column out.
   */
  public final void bindToInsertValues(ContentValues contentValues, Lecture uLecture) {

    // As in the statement path, lectureId is always written.
    contentValues.put(Lecture_Table.lectureId.getName(), uLecture.getLectureId());

    if (uLecture.getMediaType() != null) {
      contentValues.put(Lecture_Table.mediaType.getName(), uLecture.getMediaType());
    } else {
      contentValues.putNull(Lecture_Table.mediaType.getName());
    }

    if (uLecture.getCourseId() != null) {
      contentValues.put(Lecture_Table.courseId.getName(), uLecture.getCourseId());
    } else {
      contentValues.putNull(Lecture_Table.courseId.getName());
    }

    if (uLecture.getNumber() != null) {
      contentValues.put(Lecture_Table.number.getName(), uLecture.getNumber());
    } else {
      contentValues.putNull(Lecture_Table.number.getName());
    }

    if (uLecture.getTitle() != null) {
      contentValues.put(Lecture_Table.title.getName(), uLecture.getTitle());
    } else {
      contentValues.putNull(Lecture_Table.title.getName());
    }

    if (uLecture.getImageURL() != null) {
      contentValues.put(Lecture_Table.imageURL.getName(), uLecture.getImageURL());
    } else {
      contentValues.putNull(Lecture_Table.imageURL.getName());
    }

    if (uLecture.getDescription() != null) {
      contentValues.put(Lecture_Table.description.getName(), uLecture.getDescription());
    } else {
      contentValues.putNull(Lecture_Table.description.getName());
    }

    // size is stored as a Double, matching the REAL column and the `bindDouble` used in the
    // statement path.
    if (uLecture.getSize() != null) {
      contentValues.put(Lecture_Table.size.getName(), uLecture.getSize());
    } else {
      contentValues.putNull(Lecture_Table.size.getName());
    }

    if (uLecture.getDuration() != null) {
      contentValues.put(Lecture_Table.duration.getName(), uLecture.getDuration());
    } else {
      contentValues.putNull(Lecture_Table.duration.getName());
    }

    if (uLecture.getProgress() != null) {
      contentValues.put(Lecture_Table.progress.getName(), uLecture.getProgress());
    } else {
      contentValues.putNull(Lecture_Table.progress.getName());
    }

    if (uLecture.getStreamingURL() != null) {
      contentValues.put(Lecture_Table.streamingURL.getName(), uLecture.getStreamingURL());
    } else {
      contentValues.putNull(Lecture_Table.streamingURL.getName());
    }

    if (uLecture.getClosedCaptionURL() != null) {
      contentValues.put(Lecture_Table.closedCaptionURL.getName(), uLecture.getClosedCaptionURL());
    } else {
      contentValues.putNull(Lecture_Table.closedCaptionURL.getName());
    }

    if (uLecture.getDownloadID() != null) {
      contentValues.put(Lecture_Table.downloadID.getName(), uLecture.getDownloadID());
    } else {
      contentValues.putNull(Lecture_Table.downloadID.getName());
    }

    if (uLecture.getMediaID() != null) {
      contentValues.put(Lecture_Table.mediaID.getName(), uLecture.getMediaID());
    } else {
      contentValues.putNull(Lecture_Table.mediaID.getName());
    }

    if (uLecture.getLastAccessDate() != null) {
      contentValues.put(Lecture_Table.lastAccessDate.getName(), uLecture.getLastAccessDate());
    } else {
      contentValues.putNull(Lecture_Table.lastAccessDate.getName());
    }

    // Uses the same Boolean converter as `bindToInsertStatement`, so both write paths store the
    // same value for isMarked.
    Integer refisMarked = null;
    if (uLecture.getIsMarked() != null) {
      refisMarked = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(uLecture.getIsMarked());
    }

    if (refisMarked != null) {
      contentValues.put(Lecture_Table.isMarked.getName(), refisMarked);
    } else {
      contentValues.putNull(Lecture_Table.isMarked.getName());
    }

    if (uLecture.getFilePath() != null) {
      contentValues.put(Lecture_Table.filePath.getName(), uLecture.getFilePath());
    } else {
      contentValues.putNull(Lecture_Table.filePath.getName());
    }
  }

  /**
   * Each column is looked up by name, so the order of cursor columns does not matter. A column
   * missing from the cursor (index -1) is treated the same as a NULL value. Every field is set on
   * every call, so a reused `Lecture` keeps no values from an earlier row.
   */
  public final void loadFromCursor(Cursor cursor, Lecture uLecture) {

    int indexlectureId = cursor.getColumnIndex("lectureId");
    // lectureId falls back to 0 and not null when the column is absent or NULL.
    if (indexlectureId != -1 && !cursor.isNull(indexlectureId)) {
      uLecture.setLectureId(cursor.getInt(indexlectureId));
    } else {
      uLecture.setLectureId(0);
    }

    int indexmediaType = cursor.getColumnIndex("mediaType");
    if (indexmediaType != -1 && !cursor.isNull(indexmediaType)) {
      uLecture.setMediaType(cursor.getString(indexmediaType));
    } else {
      uLecture.setMediaType(null);
    }

    int indexcourseId = cursor.getColumnIndex("courseId");
    if (indexcourseId != -1 && !cursor.isNull(indexcourseId)) {
      uLecture.setCourseId(cursor.getInt(indexcourseId));
    } else {
      uLecture.setCourseId(null);
    }

    int indexnumber = cursor.getColumnIndex("number");
    if (indexnumber != -1 && !cursor.isNull(indexnumber)) {
      uLecture.setNumber(cursor.getInt(indexnumber));
    } else {
      uLecture.setNumber(null);
    }

    int indextitle = cursor.getColumnIndex("title");
    if (indextitle != -1 && !cursor.isNull(indextitle)) {
      uLecture.setTitle(cursor.getString(indextitle));
    } else {
      uLecture.setTitle(null);
    }

    int indeximageURL = cursor.getColumnIndex("imageURL");
    if (indeximageURL != -1 && !cursor.isNull(indeximageURL)) {
      uLecture.setImageURL(cursor.getString(indeximageURL));
    } else {
      uLecture.setImageURL(null);
    }

    int indexdescription = cursor.getColumnIndex("description");
    if (indexdescription != -1 && !cursor.isNull(indexdescription)) {
      uLecture.setDescription(cursor.getString(indexdescription));
    } else {
      uLecture.setDescription(null);
    }

    // Read with `getDouble` to keep the fractional part stored in the REAL column.
    int indexsize = cursor.getColumnIndex("size");
    if (indexsize != -1 && !cursor.isNull(indexsize)) {
      uLecture.setSize(cursor.getDouble(indexsize));
    } else {
      uLecture.setSize(null);
    }

    int indexduration = cursor.getColumnIndex("duration");
    if (indexduration != -1 && !cursor.isNull(indexduration)) {
      uLecture.setDuration(cursor.getInt(indexduration));
    } else {
      uLecture.setDuration(null);
    }

    int indexprogress = cursor.getColumnIndex("progress");
    if (indexprogress != -1 && !cursor.isNull(indexprogress)) {
      uLecture.setProgress(cursor.getInt(indexprogress));
    } else {
      uLecture.setProgress(null);
    }

    int indexstreamingURL = cursor.getColumnIndex("streamingURL");
    if (indexstreamingURL != -1 && !cursor.isNull(indexstreamingURL)) {
      uLecture.setStreamingURL(cursor.getString(indexstreamingURL));
    } else {
      uLecture.setStreamingURL(null);
    }

    int indexclosedCaptionURL = cursor.getColumnIndex("closedCaptionURL");
    if (indexclosedCaptionURL != -1 && !cursor.isNull(indexclosedCaptionURL)) {
      uLecture.setClosedCaptionURL(cursor.getString(indexclosedCaptionURL));
    } else {
      uLecture.setClosedCaptionURL(null);
    }

    int indexdownloadID = cursor.getColumnIndex("downloadID");
    if (indexdownloadID != -1 && !cursor.isNull(indexdownloadID)) {
      uLecture.setDownloadID(cursor.getString(indexdownloadID));
    } else {
      uLecture.setDownloadID(null);
    }

    int indexmediaID = cursor.getColumnIndex("mediaID");
    if (indexmediaID != -1 && !cursor.isNull(indexmediaID)) {
      uLecture.setMediaID(cursor.getString(indexmediaID));
    } else {
      uLecture.setMediaID(null);
    }

    int indexlastAccessDate = cursor.getColumnIndex("lastAccessDate");
    if (indexlastAccessDate != -1 && !cursor.isNull(indexlastAccessDate)) {
      uLecture.setLastAccessDate(cursor.getString(indexlastAccessDate));
    } else {
      uLecture.setLastAccessDate(null);
    }

    // The stored integer is turned back into a Boolean by the same converter's `getModelValue`,
    // the inverse of the `getDBValue` used when writing.
    int indexisMarked = cursor.getColumnIndex("isMarked");
    if (indexisMarked != -1 && !cursor.isNull(indexisMarked)) {
      uLecture.setIsMarked((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(indexisMarked)));
    } else {
      uLecture.setIsMarked(null);
    }

    int indexfilePath = cursor.getColumnIndex("filePath");
    if (indexfilePath != -1 && !cursor.isNull(indexfilePath)) {
      uLecture.setFilePath(cursor.getString(indexfilePath));
    } else {
      uLecture.setFilePath(null);
    }
  }

  /**
   * Runs a `SELECT COUNT(*)` filtered by both key columns on each call and returns true when at
   * least one row matches.
   */
  public final boolean exists(Lecture uLecture) {
    // SELECT COUNT(*) FROM Lecture WHERE the primary key matches
    return new From(new Select(new IProperty[]{Method.count(new IProperty[0])}), Lecture.class)
        .where(getPrimaryConditionClause(uLecture)).count() > 0L;
  }

  /**
   * The match uses both lectureId and mediaType, mirroring `PRIMARY KEY(lectureId, mediaType)`. A
   * lecture with id 7 stored as two media types is therefore two distinct rows, and each is found
   * only with its own mediaType.
   */
  public final OperatorGroup getPrimaryConditionClause(Lecture uLecture) {
    OperatorGroup con = new OperatorGroup();
    con.add(Lecture_Table.lectureId.eq(uLecture.getLectureId()));
    con.add(Lecture_Table.mediaType.eq(uLecture.getMediaType()));
    return con;
  }

  @Override
  public final String getCreationQuery() {
    // `IF NOT EXISTS` makes the statement harmless when it runs against an existing table. The
    // Boolean isMarked is stored as INTEGER and size as REAL, which the bind and load methods
    // depend on.
    return "CREATE TABLE IF NOT EXISTS `Lecture`(`lectureId` INTEGER,`mediaType` TEXT,`courseId` INTEGER,`number` INTEGER,`title` TEXT,`imageURL` TEXT,`description` TEXT,`size` REAL,`duration` INTEGER,`progress` INTEGER,`streamingURL` TEXT,`closedCaptionURL` TEXT,`downloadID` TEXT,`mediaID` TEXT,`lastAccessDate` TEXT,`isMarked` INTEGER,`filePath` TEXT, PRIMARY KEY(`lectureId`,`mediaType`));";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Has 17 placeholders, one per column, in the order `bindToInsertStatement` fills them.
    return "INSERT INTO `Lecture`(`lectureId`,`mediaType`,`courseId`,`number`,`title`,`imageURL`,`description`,`size`,`duration`,`progress`,`streamingURL`,`closedCaptionURL`,`downloadID`,`mediaID`,`lastAccessDate`,`isMarked`,`filePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Returns exactly the same SQL text as `getInsertStatementQuery`.
    return "INSERT INTO `Lecture`(`lectureId`,`mediaType`,`courseId`,`number`,`title`,`imageURL`,`description`,`size`,`duration`,`progress`,`streamingURL`,`closedCaptionURL`,`downloadID`,`mediaID`,`lastAccessDate`,`isMarked`,`filePath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * This and the `Model` overloads below cast to `Lecture`, so passing any other model type throws
   * ClassCastException.
   */
  @Override
  public void bindToContentValues(ContentValues contentValues, Model modelInstance) {
    bindToContentValues(contentValues, (Lecture) modelInstance);
  }

  @Override
  public void bindToInsertStatement(DatabaseStatement insertStatement, Model modelInstance, int i) {
    bindToInsertStatement(insertStatement, (Lecture) modelInstance, i);
  }

  public void bindToInsertValues(ContentValues contentValues, Model modelInstance) {
    bindToInsertValues(contentValues, (Lecture) modelInstance);
  }

  public void bindToStatement(DatabaseStatement insertStatement, Model modelInstance) {
    bindToStatement(insertStatement, (Lecture) modelInstance);
  }

  @Override
  public void loadFromCursor(Cursor cursor, Model modelInstance) {
    loadFromCursor(cursor, (Lecture) modelInstance);
  }

  @Override
  public OperatorGroup getPrimaryConditionClause(Model modelInstance) {
    return getPrimaryConditionClause((Lecture) modelInstance);
  }

  @Override
  public boolean exists(Model modelInstance) {
    return exists((Lecture) modelInstance);
  }
}
