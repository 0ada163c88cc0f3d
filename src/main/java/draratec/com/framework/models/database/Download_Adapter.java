/*
 * Maps Download objects to and from the SQLite table `Downloads` for the DBFlow library, which
 * calls these ModelAdapter overrides. Writes go either through bindToInsertStatement, which fills
 * the 24 positional placeholders of the insert query, or through bindToInsertValues, which fills
 * ContentValues keyed by the column names held in Download_Table. Reads go through loadFromCursor,
 * which copies a cursor row back into a Download. The column order in the insert and creation
 * queries, the bind indices and the cursor column names must stay in step, so an added or
 * reordered column has to change in every one of these methods. The two Boolean fields pass
 * through the Boolean type converter registered with FlowManager and are stored as integers.
 */
package draratec.com.framework.models.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.raizlabs.android.dbflow.config.FlowManager;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabaseStatement;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

/**
 * Declares no fields of its own; each method works only from its arguments and the static
 * properties in Download_Table.
 */
public final class Download_Adapter extends ModelAdapter<Download> {
  /**
   * Constructs a Download_Adapter. The database argument is not used.
   *
   * @param database Database
   */
  public Download_Adapter(DatabaseWrapper database) {
  }

  /**
   * Returns the tableName for this class
   *
   * @return String
   */
  @Override
  public final String getTableName() {
    // The name already carries backticks, matching the quoting used in the query strings below, so
    // it can be placed straight into SQL.
    return "`Downloads`";
  }

  /**
   * Binds all columns of the {@link Download} to the insert statement, starting at the first index.
   *
   * @param sqLiteStatement The insert statement from {@link #getInsertStatementQuery()} that will be executed.
   * @param model           The model to retrieve data from.
   */
  public void bindToStatement(DatabaseStatement sqLiteStatement, Download model) {
    // Offset 0 makes the bound indices run from 1 through 24, which lines up with the 24
    // placeholders of getInsertStatementQuery.
    bindToInsertStatement(sqLiteStatement, model, 0);
  }

  /**
   * Binds the columns of the {@link Download} to the statement, after the given offset.
   *
   * @param sqLiteStatement
   * @param model
   * @param start
   */
  @Override
  public final void bindToInsertStatement(DatabaseStatement sqLiteStatement, Download model, int start) {
    // SQLite placeholders are 1-based, so each column is bound at start plus its position in the
    // insert column list. With start 0, downloadId goes to 1 and migrationLecture to 24; with
    // start 3, the same columns land at 4 and 27. Each field is checked first and bound as NULL
    // when absent, because the typed bind calls take a value, not null.
    if (model.getDownloadId() != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindString(start + 1, model.getDownloadId());
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 1);
    }
    // managerId, batchId and the other integer-valued fields go through bindLong, matching the
    // INTEGER columns declared in getCreationQuery.
    if (model.getManagerId() != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindLong(start + 2, model.getManagerId());
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 2);
    }
    if (model.getBatchId() != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindLong(start + 3, model.getBatchId());
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 3);
    }
    if (model.getCourseId() != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindLong(start + 4, model.getCourseId());
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 4);
    }
    if (model.getLectureId() != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindLong(start + 5, model.getLectureId());
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 5);
    }
    if (model.getNumber() != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindLong(start + 6, model.getNumber());
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 6);
    }
    if (model.getMediaType() != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindString(start + 7, model.getMediaType());
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 7);
    }
    if (model.getPrefix() != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindString(start + 8, model.getPrefix());
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 8);
    }
    if (model.getCourseTitle() != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindString(start + 9, model.getCourseTitle());
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 9);
    }
    if (model.getLectureTitle() != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindString(start + 10, model.getLectureTitle());
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 10);
    }
    if (model.getLectureProgress() != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindLong(start + 11, model.getLectureProgress());
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 11);
    }
    if (model.getLectureDuration() != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindLong(start + 12, model.getLectureDuration());
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 12);
    }
    if (model.getTotalProgress() != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindLong(start + 13, model.getTotalProgress());
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 13);
    }
    if (model.getDownloadedBytes() != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindLong(start + 14, model.getDownloadedBytes());
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 14);
    }
    if (model.getTotalSize() != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindLong(start + 15, model.getTotalSize());
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 15);
    }
    // lectureSize is the one REAL column. The cast exposes the underlying Android SQLiteStatement
    // through the wrapper's statement field so the value can be bound as a double. Its null case
    // still goes through the wrapper's bindNull.
    if (model.getLectureSize() != null) {
      ((SQLiteStatement) ((AndroidDatabaseStatement) sqLiteStatement).statement).bindDouble(start + 16, model.getLectureSize());
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 16);
    }
    if (model.getUrl() != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindString(start + 17, model.getUrl());
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 17);
    }
    if (model.getFileUri() != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindString(start + 18, model.getFileUri());
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 18);
    }
    if (model.getStatus() != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindLong(start + 19, model.getStatus());
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 19);
    }
    if (model.getReason() != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindLong(start + 20, model.getReason());
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 20);
    }
    // startDate is bound as text and endDate as a long, matching their TEXT and INTEGER column
    // types, so the two date fields are stored in different forms.
    if (model.getStartDate() != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindString(start + 21, model.getStartDate());
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 21);
    }
    if (model.getEndDate() != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindLong(start + 22, model.getEndDate());
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 22);
    }
    // The Boolean converter registered with FlowManager turns saveInSDCard into the Integer that
    // is stored. A null field skips the converter and leaves the reference null, so NULL is bound
    // at start + 23.
    Integer refSaveInSDCard = null;
    if (model.getSaveInSDCard() != null) {
      refSaveInSDCard = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getSaveInSDCard());
    }
    if (refSaveInSDCard != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindLong(start + 23, refSaveInSDCard);
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 23);
    }
    // The same conversion is applied to migrationLecture, the last column at start + 24. A bind
    // added after it would need index start + 25, plus a matching column and placeholder in both
    // insert queries.
    Integer refMigrationLecture = null;
    if (model.getMigrationLecture() != null) {
      refMigrationLecture = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getMigrationLecture());
    }
    if (refMigrationLecture != null) {
      ((AndroidDatabaseStatement) sqLiteStatement).bindLong(start + 24, refMigrationLecture);
    } else {
      ((AndroidDatabaseStatement) sqLiteStatement).bindNull(start + 24);
    }
  }

  /**
   * Binds the values of a {@link Download} into the passed in {@link ContentValues}.
   *
   * @param contentValues
   * @param model
   */
  @Override
  public void bindToContentValues(ContentValues contentValues, Download model) {
    // ContentValues binding has a single form here, so this method forwards to bindToInsertValues.
    bindToInsertValues(contentValues, model);
  }

  /**
   * Binds the values of a {@link Download} into the passed in {@link ContentValues}; null values are stored as null.
   *
   * @param contentValues
   * @param model
   */
  public final void bindToInsertValues(ContentValues contentValues, Download model) {
    // Keys come from the Download_Table properties rather than from literals, so they follow the
    // names held there. putNull stores the key with a null value instead of leaving it out, so a
    // null field writes NULL into its column rather than being skipped.
    if (model.getDownloadId() != null) {
      contentValues.put(Download_Table.downloadId.getName(), model.getDownloadId());
    } else {
      contentValues.putNull(Download_Table.downloadId.getName());
    }
    if (model.getManagerId() != null) {
      contentValues.put(Download_Table.managerId.getName(), model.getManagerId());
    } else {
      contentValues.putNull(Download_Table.managerId.getName());
    }
    if (model.getBatchId() != null) {
      contentValues.put(Download_Table.batchId.getName(), model.getBatchId());
    } else {
      contentValues.putNull(Download_Table.batchId.getName());
    }
    if (model.getCourseId() != null) {
      contentValues.put(Download_Table.courseId.getName(), model.getCourseId());
    } else {
      contentValues.putNull(Download_Table.courseId.getName());
    }
    if (model.getLectureId() != null) {
      contentValues.put(Download_Table.lectureId.getName(), model.getLectureId());
    } else {
      contentValues.putNull(Download_Table.lectureId.getName());
    }
    if (model.getNumber() != null) {
      contentValues.put(Download_Table.number.getName(), model.getNumber());
    } else {
      contentValues.putNull(Download_Table.number.getName());
    }
    if (model.getMediaType() != null) {
      contentValues.put(Download_Table.mediaType.getName(), model.getMediaType());
    } else {
      contentValues.putNull(Download_Table.mediaType.getName());
    }
    if (model.getPrefix() != null) {
      contentValues.put(Download_Table.prefix.getName(), model.getPrefix());
    } else {
      contentValues.putNull(Download_Table.prefix.getName());
    }
    if (model.getCourseTitle() != null) {
      contentValues.put(Download_Table.courseTitle.getName(), model.getCourseTitle());
    } else {
      contentValues.putNull(Download_Table.courseTitle.getName());
    }
    if (model.getLectureTitle() != null) {
      contentValues.put(Download_Table.lectureTitle.getName(), model.getLectureTitle());
    } else {
      contentValues.putNull(Download_Table.lectureTitle.getName());
    }
    if (model.getLectureProgress() != null) {
      contentValues.put(Download_Table.lectureProgress.getName(), model.getLectureProgress());
    } else {
      contentValues.putNull(Download_Table.lectureProgress.getName());
    }
    if (model.getLectureDuration() != null) {
      contentValues.put(Download_Table.lectureDuration.getName(), model.getLectureDuration());
    } else {
      contentValues.putNull(Download_Table.lectureDuration.getName());
    }
    if (model.getTotalProgress() != null) {
      contentValues.put(Download_Table.totalProgress.getName(), model.getTotalProgress());
    } else {
      contentValues.putNull(Download_Table.totalProgress.getName());
    }
    if (model.getDownloadedBytes() != null) {
      contentValues.put(Download_Table.downloadedBytes.getName(), model.getDownloadedBytes());
    } else {
      contentValues.putNull(Download_Table.downloadedBytes.getName());
    }
    if (model.getTotalSize() != null) {
      contentValues.put(Download_Table.totalSize.getName(), model.getTotalSize());
    } else {
      contentValues.putNull(Download_Table.totalSize.getName());
    }
    // lectureSize is put as a floating-point value, matching its REAL column.
    if (model.getLectureSize() != null) {
      contentValues.put(Download_Table.lectureSize.getName(), model.getLectureSize());
    } else {
      contentValues.putNull(Download_Table.lectureSize.getName());
    }
    if (model.getUrl() != null) {
      contentValues.put(Download_Table.url.getName(), model.getUrl());
    } else {
      contentValues.putNull(Download_Table.url.getName());
    }
    if (model.getFileUri() != null) {
      contentValues.put(Download_Table.fileUri.getName(), model.getFileUri());
    } else {
      contentValues.putNull(Download_Table.fileUri.getName());
    }
    if (model.getStatus() != null) {
      contentValues.put(Download_Table.status.getName(), model.getStatus());
    } else {
      contentValues.putNull(Download_Table.status.getName());
    }
    if (model.getReason() != null) {
      contentValues.put(Download_Table.reason.getName(), model.getReason());
    } else {
      contentValues.putNull(Download_Table.reason.getName());
    }
    if (model.getStartDate() != null) {
      contentValues.put(Download_Table.startDate.getName(), model.getStartDate());
    } else {
      contentValues.putNull(Download_Table.startDate.getName());
    }
    if (model.getEndDate() != null) {
      contentValues.put(Download_Table.endDate.getName(), model.getEndDate());
    } else {
      contentValues.putNull(Download_Table.endDate.getName());
    }
    // As in bindToInsertStatement, the two Boolean fields are converted to Integer before being
    // put, so the ContentValues path and the statement path store the same representation.
    Integer refSaveInSDCard = null;
    if (model.getSaveInSDCard() != null) {
      refSaveInSDCard = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getSaveInSDCard());
    }
    if (refSaveInSDCard != null) {
      contentValues.put(Download_Table.saveInSDCard.getName(), refSaveInSDCard);
    } else {
      contentValues.putNull(Download_Table.saveInSDCard.getName());
    }
    Integer refMigrationLecture = null;
    if (model.getMigrationLecture() != null) {
      refMigrationLecture = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getMigrationLecture());
    }
    if (refMigrationLecture != null) {
      contentValues.put(Download_Table.migrationLecture.getName(), refMigrationLecture);
    } else {
      contentValues.putNull(Download_Table.migrationLecture.getName());
    }
  }

  /**
   * Returns the compiled insert query; identical to {@link #getInsertStatementQuery()}.
   *
   * @return The insert query with one placeholder per column.
   */
  @Override
  public final String getCompiledStatementQuery() {
    // The column list order fixes the meaning of each placeholder index: the first ? is downloadId
    // and the 24th is migrationLecture. This string and the one in getInsertStatementQuery must be
    // edited together, or the two insert paths would bind to different columns.
    return "INSERT INTO `Downloads`(`downloadId`,`managerId`,`batchId`,`courseId`,`lectureId`,`number`,`mediaType`,`prefix`,`courseTitle`,`lectureTitle`,`lectureProgress`,`lectureDuration`,`totalProgress`,`downloadedBytes`,`totalSize`,`lectureSize`,`url`,`fileUri`,`status`,`reason`,`startDate`,`endDate`,`saveInSDCard`,`migrationLecture`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * Returns the query used to insert a single row. Its placeholders are filled by
   * {@link #bindToStatement(StatementWrapper, Download)}.
   *
   * @return The insert query with one placeholder per column.
   */
  @Override
  public final String getInsertStatementQuery() {
    // Each ? pairs with bind index start + n from bindToInsertStatement, where n is the column's
    // position in the list. The column count and the placeholder count must both stay at 24.
    return "INSERT INTO `Downloads`(`downloadId`,`managerId`,`batchId`,`courseId`,`lectureId`,`number`,`mediaType`,`prefix`,`courseTitle`,`lectureTitle`,`lectureProgress`,`lectureDuration`,`totalProgress`,`downloadedBytes`,`totalSize`,`lectureSize`,`url`,`fileUri`,`status`,`reason`,`startDate`,`endDate`,`saveInSDCard`,`migrationLecture`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  /**
   * IF NOT EXISTS lets this run against a database that already has the table without raising an
   * error. Column types follow the binders: the Boolean fields are INTEGER and hold converter
   * output, lectureSize is REAL, startDate is TEXT and endDate is INTEGER. downloadId is the only
   * primary key column, which is why getPrimaryConditionClause matches on it alone.
   */
  @Override
  public final String getCreationQuery() {
    return "CREATE TABLE IF NOT EXISTS `Downloads`(`downloadId` TEXT,`managerId` INTEGER,`batchId` INTEGER,`courseId` INTEGER,`lectureId` INTEGER,`number` INTEGER,`mediaType` TEXT,`prefix` TEXT,`courseTitle` TEXT,`lectureTitle` TEXT,`lectureProgress` INTEGER,`lectureDuration` INTEGER,`totalProgress` INTEGER,`downloadedBytes` INTEGER,`totalSize` INTEGER,`lectureSize` REAL,`url` TEXT,`fileUri` TEXT,`status` INTEGER,`reason` INTEGER,`startDate` TEXT,`endDate` INTEGER,`saveInSDCard` INTEGER,`migrationLecture` INTEGER, PRIMARY KEY(`downloadId`));";
  }

  /**
   * Returns the condition matching the primary key of the given {@link Download}.
   *
   * @param download
   * @return
   */
  @Override
  public final OperatorGroup getPrimaryConditionClause(Download download) {
    // The clause holds a single equality on downloadId, the table's sole primary key column, so
    // for a non-null id it selects at most one row. exists uses this clause as its WHERE
    // condition.
    OperatorGroup clause = new OperatorGroup();
    clause.add(Download_Table.downloadId.eq(download.getDownloadId()));
    return clause;
  }

  /**
   * Returns the class of the table this Adapter handles.
   *
   * @return
   */
  @Override
  public final Class<Download> getModelClass() {
    return Download.class;
  }

  /**
   * Returns the reference to the specific column
   *
   * @param name
   * @return
   */
  public final Property getProperty(String name) {
    // The lookup by column name is done in Download_Table; this adapter only forwards the name.
    return Download_Table.getProperty(name);
  }

  /**
   * Returns a new, empty {@link Download}.
   *
   * @return a new instance.
   */
  @Override
  public final Download newInstance() {
    // The no-argument constructor leaves the fields at their defaults. loadFromCursor then assigns
    // each of the 24 fields.
    return new Download();
  }

  /**
   * Returns the properties of each column in the table this Adapter manages.
   *
   * @return An array of the column properties.
   */
  public final IProperty[] getAllColumnProperties() {
    // Forwarded from Download_Table, which also supplies the column names used as ContentValues
    // keys.
    return Download_Table.getAllColumnProperties();
  }

  /**
   * Fills the {@link Download} from the current cursor row. Missing or null columns set the field to null.
   */
  @Override
  public final void loadFromCursor(Cursor cursor, Download model) {
    // getColumnIndex returns -1 when the cursor's projection lacks the column, so a partial select
    // loads only the columns present. For example, after a query selecting just downloadId and
    // status, every other field is set to null. Each field is assigned on both branches, so a
    // reused model keeps no values from an earlier row.
    int index_downloadId = cursor.getColumnIndex("downloadId");
    if (index_downloadId != -1 && !cursor.isNull(index_downloadId)) {
      model.setDownloadId(cursor.getString(index_downloadId));
    } else {
      model.setDownloadId(null);
    }
    int index_managerId = cursor.getColumnIndex("managerId");
    if (index_managerId != -1 && !cursor.isNull(index_managerId)) {
      // managerId, batchId, downloadedBytes, totalSize and endDate are read with getLong.
      model.setManagerId(cursor.getLong(index_managerId));
    } else {
      model.setManagerId(null);
    }
    int index_batchId = cursor.getColumnIndex("batchId");
    if (index_batchId != -1 && !cursor.isNull(index_batchId)) {
      model.setBatchId(cursor.getLong(index_batchId));
    } else {
      model.setBatchId(null);
    }
    int index_courseId = cursor.getColumnIndex("courseId");
    if (index_courseId != -1 && !cursor.isNull(index_courseId)) {
      // courseId, lectureId, number and the progress, duration, status and reason fields are read
      // with getInt.
      model.setCourseId(cursor.getInt(index_courseId));
    } else {
      model.setCourseId(null);
    }
    int index_lectureId = cursor.getColumnIndex("lectureId");
    if (index_lectureId != -1 && !cursor.isNull(index_lectureId)) {
      model.setLectureId(cursor.getInt(index_lectureId));
    } else {
      model.setLectureId(null);
    }
    int index_number = cursor.getColumnIndex("number");
    if (index_number != -1 && !cursor.isNull(index_number)) {
      model.setNumber(cursor.getInt(index_number));
    } else {
      model.setNumber(null);
    }
    int index_mediaType = cursor.getColumnIndex("mediaType");
    if (index_mediaType != -1 && !cursor.isNull(index_mediaType)) {
      model.setMediaType(cursor.getString(index_mediaType));
    } else {
      model.setMediaType(null);
    }
    int index_prefix = cursor.getColumnIndex("prefix");
    if (index_prefix != -1 && !cursor.isNull(index_prefix)) {
      model.setPrefix(cursor.getString(index_prefix));
    } else {
      model.setPrefix(null);
    }
    int index_courseTitle = cursor.getColumnIndex("courseTitle");
    if (index_courseTitle != -1 && !cursor.isNull(index_courseTitle)) {
      model.setCourseTitle(cursor.getString(index_courseTitle));
    } else {
      model.setCourseTitle(null);
    }
    int index_lectureTitle = cursor.getColumnIndex("lectureTitle");
    if (index_lectureTitle != -1 && !cursor.isNull(index_lectureTitle)) {
      model.setLectureTitle(cursor.getString(index_lectureTitle));
    } else {
      model.setLectureTitle(null);
    }
    int index_lectureProgress = cursor.getColumnIndex("lectureProgress");
    if (index_lectureProgress != -1 && !cursor.isNull(index_lectureProgress)) {
      model.setLectureProgress(cursor.getInt(index_lectureProgress));
    } else {
      model.setLectureProgress(null);
    }
    int index_lectureDuration = cursor.getColumnIndex("lectureDuration");
    if (index_lectureDuration != -1 && !cursor.isNull(index_lectureDuration)) {
      model.setLectureDuration(cursor.getInt(index_lectureDuration));
    } else {
      model.setLectureDuration(null);
    }
    int index_totalProgress = cursor.getColumnIndex("totalProgress");
    if (index_totalProgress != -1 && !cursor.isNull(index_totalProgress)) {
      model.setTotalProgress(cursor.getInt(index_totalProgress));
    } else {
      model.setTotalProgress(null);
    }
    int index_downloadedBytes = cursor.getColumnIndex("downloadedBytes");
    if (index_downloadedBytes != -1 && !cursor.isNull(index_downloadedBytes)) {
      model.setDownloadedBytes(cursor.getLong(index_downloadedBytes));
    } else {
      model.setDownloadedBytes(null);
    }
    int index_totalSize = cursor.getColumnIndex("totalSize");
    if (index_totalSize != -1 && !cursor.isNull(index_totalSize)) {
      model.setTotalSize(cursor.getLong(index_totalSize));
    } else {
      model.setTotalSize(null);
    }
    int index_lectureSize = cursor.getColumnIndex("lectureSize");
    if (index_lectureSize != -1 && !cursor.isNull(index_lectureSize)) {
      // lectureSize is the only field read as a double, mirroring its REAL column.
      model.setLectureSize(cursor.getDouble(index_lectureSize));
    } else {
      model.setLectureSize(null);
    }
    int index_url = cursor.getColumnIndex("url");
    if (index_url != -1 && !cursor.isNull(index_url)) {
      model.setUrl(cursor.getString(index_url));
    } else {
      model.setUrl(null);
    }
    int index_fileUri = cursor.getColumnIndex("fileUri");
    if (index_fileUri != -1 && !cursor.isNull(index_fileUri)) {
      model.setFileUri(cursor.getString(index_fileUri));
    } else {
      model.setFileUri(null);
    }
    int index_status = cursor.getColumnIndex("status");
    if (index_status != -1 && !cursor.isNull(index_status)) {
      model.setStatus(cursor.getInt(index_status));
    } else {
      model.setStatus(null);
    }
    int index_reason = cursor.getColumnIndex("reason");
    if (index_reason != -1 && !cursor.isNull(index_reason)) {
      model.setReason(cursor.getInt(index_reason));
    } else {
      model.setReason(null);
    }
    int index_startDate = cursor.getColumnIndex("startDate");
    if (index_startDate != -1 && !cursor.isNull(index_startDate)) {
      // startDate is read back as a string to match its TEXT column, unlike endDate, which is read
      // as a long.
      model.setStartDate(cursor.getString(index_startDate));
    } else {
      model.setStartDate(null);
    }
    int index_endDate = cursor.getColumnIndex("endDate");
    if (index_endDate != -1 && !cursor.isNull(index_endDate)) {
      model.setEndDate(cursor.getLong(index_endDate));
    } else {
      model.setEndDate(null);
    }
    int index_saveInSDCard = cursor.getColumnIndex("saveInSDCard");
    if (index_saveInSDCard != -1 && !cursor.isNull(index_saveInSDCard)) {
      // The stored integer goes back through the same FlowManager Boolean converter that produced
      // it on write, and the result is cast to Boolean. A NULL or missing column yields null
      // without calling the converter.
      model.setSaveInSDCard((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_saveInSDCard)));
    } else {
      model.setSaveInSDCard(null);
    }
    int index_migrationLecture = cursor.getColumnIndex("migrationLecture");
    if (index_migrationLecture != -1 && !cursor.isNull(index_migrationLecture)) {
      model.setMigrationLecture((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_migrationLecture)));
    } else {
      model.setMigrationLecture(null);
    }
  }

  /**
   * Checks whether a row with the model's primary key exists in the DB, by counting matching rows.
   *
   * @param download The model to check
   * @return {@code true} if row exists, {@code false} otherwise.
   */
  @Override
  public final boolean exists(Download download) {
    // An empty argument array gives a COUNT with no column argument, so the query counts the
    // Downloads rows that match the primary key clause.
    IProperty[] countArguments = new IProperty[0];
    IProperty[] columns = {Method.count(countArguments)};
    Select select = new Select(columns);
    // count() returns a long, so any matching row makes the result greater than 0L. With a
    // non-null downloadId the count is 0 or 1.
    return new From(select, Download.class).where(getPrimaryConditionClause(download)).count() > 0L;
  }
}
