/*
 * Maps MigrationLecture objects to and from rows of the `Migration` SQLite table under DBFlow's
 * ModelAdapter contract. Writes go two ways. bindToInsertValues and bindToContentValues fill a
 * ContentValues keyed by the column names in MigrationLecture_Table. bindToInsertStatement and
 * bindToStatement bind positional parameters into the two INSERT strings below, so their bind
 * order must follow those column lists. Reads go through loadFromCursor, which fills an existing
 * instance column by column. Boolean fields are stored as INTEGER through whatever converter
 * FlowManager holds for Boolean, and the auto-increment id is the only key used by exists and
 * getPrimaryConditionClause.
 */
package draratec.com.framework.models.migration;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;

import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.From;

/**
 * Every field except id is handled the same way on both paths: a null getter value is written as
 * SQL NULL, and SQL NULL or a missing column reads back as null.
 */
public final class MigrationLecture_Adapter extends ModelAdapter<MigrationLecture> {
  public MigrationLecture_Adapter(DatabaseWrapper wrapper) {
  }

  @Override
  public final Class<MigrationLecture> getModelClass() {
    return MigrationLecture.class;
  }

  @Override
  public final Property getProperty(String param) {
    // Resolves a column name through the table class, which logs an error and returns null for a
    // name it does not know.
    return MigrationLecture_Table.getProperty(param);
  }

  @Override
  public final void bindToContentValues(ContentValues values, MigrationLecture model) {
    // id is written here rather than in bindToInsertValues, so only this full form carries it and
    // the insert form lets SQLite assign it. A null id is put as an explicit NULL key rather than
    // left out.
    if(model.getId() != null) {
        values.put(MigrationLecture_Table.id.getNameAsKey(), model.getId());
    } else {
        values.putNull(MigrationLecture_Table.id.getNameAsKey()); 
    }
    // The other 17 columns come from the same method used for inserts, so both ContentValues forms
    // always agree on them.
    bindToInsertValues(values, model);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, MigrationLecture model,
      int start) {
    // Parameters start+1 through start+17 follow the column order of the INSERT strings. With
    // start 0 they fill the 17 placeholders of getInsertStatementQuery. With start 1, as
    // bindToStatement passes, courseId lands at 2 and migrationFailed at 18, after id at 1.
    // Reordering a block without changing those strings would put values into the wrong columns.
    if(model.getCourseId() != null) {
        ((DatabaseStatement) statement).bindString(start + 1, model.getCourseId());
    } else {
        ((DatabaseStatement) statement).bindNull(start + 1); 
    }
    // Numeric fields are bound with bindLong whatever their Java width, which matches the INTEGER
    // column type in the creation query.
    if(model.getNumber() != null) {
        ((DatabaseStatement) statement).bindLong(start + 2, model.getNumber());
    } else {
        ((DatabaseStatement) statement).bindNull(start + 2); 
    }
    if(model.getMediaType() != null) {
        ((DatabaseStatement) statement).bindString(start + 3, model.getMediaType());
    } else {
        ((DatabaseStatement) statement).bindNull(start + 3); 
    }
    if(model.getSrcFilename() != null) {
        ((DatabaseStatement) statement).bindString(start + 4, model.getSrcFilename());
    } else {
        ((DatabaseStatement) statement).bindNull(start + 4); 
    }
    if(model.getSrcFilePath() != null) {
        ((DatabaseStatement) statement).bindString(start + 5, model.getSrcFilePath());
    } else {
        ((DatabaseStatement) statement).bindNull(start + 5); 
    }
    if(model.getDstFilename() != null) {
        ((DatabaseStatement) statement).bindString(start + 6, model.getDstFilename());
    } else {
        ((DatabaseStatement) statement).bindNull(start + 6); 
    }
    if(model.getDstFilePath() != null) {
        ((DatabaseStatement) statement).bindString(start + 7, model.getDstFilePath());
    } else {
        ((DatabaseStatement) statement).bindNull(start + 7); 
    }
    if(model.getFileSize() != null) {
        ((DatabaseStatement) statement).bindLong(start + 8, model.getFileSize());
    } else {
        ((DatabaseStatement) statement).bindNull(start + 8); 
    }
    if(model.getLastModifiedDate() != null) {
        ((DatabaseStatement) statement).bindLong(start + 9, model.getLastModifiedDate());
    } else {
        ((DatabaseStatement) statement).bindNull(start + 9); 
    }
    // Booleans have no direct bind call, so the value goes through the converter FlowManager holds
    // for Boolean and the result is cast to Integer. A null Boolean skips the converter and binds
    // NULL instead of a default.
    Integer dbinSDCard = null;
    if(model.getInSDCard() != null) {
        dbinSDCard = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getInSDCard());
    }
    if(dbinSDCard != null) {
        ((DatabaseStatement) statement).bindLong(start + 10, dbinSDCard);
    } else {
        ((DatabaseStatement) statement).bindNull(start + 10); 
    }
    // Same Boolean-to-Integer conversion as inSDCard, bound at start+11.
    Integer dbmigrationDone = null;
    if(model.getMigrationDone() != null) {
        dbmigrationDone = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getMigrationDone());
    }
    if(dbmigrationDone != null) {
        ((DatabaseStatement) statement).bindLong(start + 11, dbmigrationDone);
    } else {
        ((DatabaseStatement) statement).bindNull(start + 11); 
    }
    if(model.getLectureId() != null) {
        ((DatabaseStatement) statement).bindLong(start + 12, model.getLectureId());
    } else {
        ((DatabaseStatement) statement).bindNull(start + 12); 
    }
    if(model.getCourseTitle() != null) {
        ((DatabaseStatement) statement).bindString(start + 13, model.getCourseTitle());
    } else {
        ((DatabaseStatement) statement).bindNull(start + 13); 
    }
    if(model.getLectureTitle() != null) {
        ((DatabaseStatement) statement).bindString(start + 14, model.getLectureTitle());
    } else {
        ((DatabaseStatement) statement).bindNull(start + 14); 
    }
    if(model.getLectureProgress() != null) {
        ((DatabaseStatement) statement).bindLong(start + 15, model.getLectureProgress());
    } else {
        ((DatabaseStatement) statement).bindNull(start + 15); 
    }
    if(model.getLectureDuration() != null) {
        ((DatabaseStatement) statement).bindLong(start + 16, model.getLectureDuration());
    } else {
        ((DatabaseStatement) statement).bindNull(start + 16); 
    }
    // Same Boolean-to-Integer conversion, bound at the last parameter, start+17.
    Integer dbmigrationFailed = null;
    if(model.getMigrationFailed() != null) {
        dbmigrationFailed = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getMigrationFailed());
    }
    if(dbmigrationFailed != null) {
        ((DatabaseStatement) statement).bindLong(start + 17, dbmigrationFailed);
    } else {
        ((DatabaseStatement) statement).bindNull(start + 17); 
    }
  }

  @Override
  public final void bindToInsertValues(ContentValues values, MigrationLecture model) {
    // Keys come from the Property names in MigrationLecture_Table. putNull keeps the key present,
    // so an update with these values sets the column to NULL rather than leaving the old value in
    // place.
    if(model.getCourseId() != null) {
        values.put(MigrationLecture_Table.courseId.getNameAsKey(), model.getCourseId());
    } else {
        values.putNull(MigrationLecture_Table.courseId.getNameAsKey()); 
    }
    if(model.getNumber() != null) {
        values.put(MigrationLecture_Table.number.getNameAsKey(), model.getNumber());
    } else {
        values.putNull(MigrationLecture_Table.number.getNameAsKey()); 
    }
    if(model.getMediaType() != null) {
        values.put(MigrationLecture_Table.mediaType.getNameAsKey(), model.getMediaType());
    } else {
        values.putNull(MigrationLecture_Table.mediaType.getNameAsKey()); 
    }
    if(model.getSrcFilename() != null) {
        values.put(MigrationLecture_Table.srcFilename.getNameAsKey(), model.getSrcFilename());
    } else {
        values.putNull(MigrationLecture_Table.srcFilename.getNameAsKey()); 
    }
    if(model.getSrcFilePath() != null) {
        values.put(MigrationLecture_Table.srcFilePath.getNameAsKey(), model.getSrcFilePath());
    } else {
        values.putNull(MigrationLecture_Table.srcFilePath.getNameAsKey()); 
    }
    if(model.getDstFilename() != null) {
        values.put(MigrationLecture_Table.dstFilename.getNameAsKey(), model.getDstFilename());
    } else {
        values.putNull(MigrationLecture_Table.dstFilename.getNameAsKey()); 
    }
    if(model.getDstFilePath() != null) {
        values.put(MigrationLecture_Table.dstFilePath.getNameAsKey(), model.getDstFilePath());
    } else {
        values.putNull(MigrationLecture_Table.dstFilePath.getNameAsKey()); 
    }
    if(model.getFileSize() != null) {
        values.put(MigrationLecture_Table.fileSize.getNameAsKey(), model.getFileSize());
    } else {
        values.putNull(MigrationLecture_Table.fileSize.getNameAsKey()); 
    }
    if(model.getLastModifiedDate() != null) {
        values.put(MigrationLecture_Table.lastModifiedDate.getNameAsKey(), model.getLastModifiedDate());
    } else {
        values.putNull(MigrationLecture_Table.lastModifiedDate.getNameAsKey()); 
    }
    // Converted exactly as in bindToInsertStatement, so both write paths store the same INTEGER
    // value for a given Boolean.
    Integer dbinSDCard = null;
    if(model.getInSDCard() != null) {
        dbinSDCard = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getInSDCard());
    }
    if(dbinSDCard != null) {
        values.put(MigrationLecture_Table.inSDCard.getNameAsKey(), dbinSDCard);
    } else {
        values.putNull(MigrationLecture_Table.inSDCard.getNameAsKey()); 
    }
    Integer dbmigrationDone = null;
    if(model.getMigrationDone() != null) {
        dbmigrationDone = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getMigrationDone());
    }
    if(dbmigrationDone != null) {
        values.put(MigrationLecture_Table.migrationDone.getNameAsKey(), dbmigrationDone);
    } else {
        values.putNull(MigrationLecture_Table.migrationDone.getNameAsKey()); 
    }
    if(model.getLectureId() != null) {
        values.put(MigrationLecture_Table.lectureId.getNameAsKey(), model.getLectureId());
    } else {
        values.putNull(MigrationLecture_Table.lectureId.getNameAsKey()); 
    }
    if(model.getCourseTitle() != null) {
        values.put(MigrationLecture_Table.courseTitle.getNameAsKey(), model.getCourseTitle());
    } else {
        values.putNull(MigrationLecture_Table.courseTitle.getNameAsKey()); 
    }
    if(model.getLectureTitle() != null) {
        values.put(MigrationLecture_Table.lectureTitle.getNameAsKey(), model.getLectureTitle());
    } else {
        values.putNull(MigrationLecture_Table.lectureTitle.getNameAsKey()); 
    }
    if(model.getLectureProgress() != null) {
        values.put(MigrationLecture_Table.lectureProgress.getNameAsKey(), model.getLectureProgress());
    } else {
        values.putNull(MigrationLecture_Table.lectureProgress.getNameAsKey()); 
    }
    if(model.getLectureDuration() != null) {
        values.put(MigrationLecture_Table.lectureDuration.getNameAsKey(), model.getLectureDuration());
    } else {
        values.putNull(MigrationLecture_Table.lectureDuration.getNameAsKey()); 
    }
    Integer dbmigrationFailed = null;
    if(model.getMigrationFailed() != null) {
        dbmigrationFailed = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(model.getMigrationFailed());
    }
    if(dbmigrationFailed != null) {
        values.put(MigrationLecture_Table.migrationFailed.getNameAsKey(), dbmigrationFailed);
    } else {
        values.putNull(MigrationLecture_Table.migrationFailed.getNameAsKey()); 
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, MigrationLecture model) {
    // id takes parameter 1 of getCompiledStatementQuery. Passing start 1 below shifts the other 17
    // bindings to positions 2 through 18.
    if(model.getId() != null) {
        ((DatabaseStatement) statement).bindLong(1 , model.getId());
    } else {
        ((DatabaseStatement) statement).bindNull(1 ); 
    }
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final boolean exists(MigrationLecture model) {
    boolean exists = false;
    // The test parses as (id non-null and positive) or id null. The count query therefore runs for
    // a null or a positive id, while an id of 0 or below returns false without touching the
    // database. For example, id 7 counts rows where id equals 7 and returns true if that count is
    // above 0.
    if(model.getId() != null && model.getId() > 0 || model.getId() == null) {
        // counts the rows matching this model's primary key
        IProperty[] noProperties = new IProperty[0];
        // An empty property list passed to count gives COUNT(*), which counts rows rather than the
        // non-null values of one column.
        IProperty[] countProperties = {Method.count(noProperties)};
        Select select = new Select(countProperties);
        exists = new From(select, MigrationLecture.class).where(getPrimaryConditionClause(model)).count() > 0L;
    }
    return exists;
  }

  @Override
  public final String getCreationQuery() {
    // Column types must agree with the bind calls: TEXT for the bindString fields, and INTEGER for
    // the bindLong fields and the converted Booleans. Because of IF NOT EXISTS, a table that is
    // already present keeps its existing columns.
    return "CREATE TABLE IF NOT EXISTS `Migration`(`id` INTEGER PRIMARY KEY AUTOINCREMENT,`courseId` TEXT,`number` INTEGER,`mediaType` TEXT,`srcFilename` TEXT,`srcFilePath` TEXT,`dstFilename` TEXT,`dstFilePath` TEXT,`fileSize` INTEGER,`lastModifiedDate` INTEGER,`inSDCard` INTEGER,`migrationDone` INTEGER,`lectureId` INTEGER,`courseTitle` TEXT,`lectureTitle` TEXT,`lectureProgress` INTEGER,`lectureDuration` INTEGER,`migrationFailed` INTEGER);";
  }

  @Override
  public final String getInsertStatementQuery() {
    // Leaves out id, so its 17 placeholders match bindToInsertStatement with start 0, and SQLite
    // assigns id through AUTOINCREMENT.
    return "INSERT INTO `Migration`(`courseId`,`number`,`mediaType`,`srcFilename`,`srcFilePath`,`dstFilename`,`dstFilePath`,`fileSize`,`lastModifiedDate`,`inSDCard`,`migrationDone`,`lectureId`,`courseTitle`,`lectureTitle`,`lectureProgress`,`lectureDuration`,`migrationFailed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"; 
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes id as the first of 18 placeholders, matching bindToStatement. In SQLite, binding
    // NULL to an INTEGER PRIMARY KEY still makes it pick the next id.
    return "INSERT INTO `Migration`(`id`,`courseId`,`number`,`mediaType`,`srcFilename`,`srcFilePath`,`dstFilename`,`dstFilePath`,`fileSize`,`lastModifiedDate`,`inSDCard`,`migrationDone`,`lectureId`,`courseTitle`,`lectureTitle`,`lectureProgress`,`lectureDuration`,`migrationFailed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"; 
  }

  @Override
  public final MigrationLecture newInstance() {
    return new MigrationLecture();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return MigrationLecture_Table.getAllColumnProperties();
  }

  @Override
  public final void loadFromCursor(Cursor cursor, MigrationLecture model) {
    // Each column is found by name, so the cursor's column order does not matter. A column absent
    // from the cursor (-1) is treated like SQL NULL and sets the field to null, so loading from a
    // partial projection clears the fields that were not selected.
    int index_id= cursor.getColumnIndex("id");
    if(index_id != -1 && !cursor.isNull(index_id)) {
        // id is read with getInt. fileSize and lastModifiedDate below use getLong, and the other
        // numeric fields use getInt.
        model.setId(cursor.getInt(index_id));
    } else {
        model.setId(null);
    }
    int index_courseId= cursor.getColumnIndex("courseId");
    if(index_courseId != -1 && !cursor.isNull(index_courseId)) {
        model.setCourseId(cursor.getString(index_courseId));
    } else {
        model.setCourseId(null);
    }
    int index_number= cursor.getColumnIndex("number");
    if(index_number != -1 && !cursor.isNull(index_number)) {
        model.setNumber(cursor.getInt(index_number));
    } else {
        model.setNumber(null);
    }
    int index_mediaType= cursor.getColumnIndex("mediaType");
    if(index_mediaType != -1 && !cursor.isNull(index_mediaType)) {
        model.setMediaType(cursor.getString(index_mediaType));
    } else {
        model.setMediaType(null);
    }
    int index_srcFilename= cursor.getColumnIndex("srcFilename");
    if(index_srcFilename != -1 && !cursor.isNull(index_srcFilename)) {
        model.setSrcFilename(cursor.getString(index_srcFilename));
    } else {
        model.setSrcFilename(null);
    }
    int index_srcFilePath= cursor.getColumnIndex("srcFilePath");
    if(index_srcFilePath != -1 && !cursor.isNull(index_srcFilePath)) {
        model.setSrcFilePath(cursor.getString(index_srcFilePath));
    } else {
        model.setSrcFilePath(null);
    }
    int index_dstFilename= cursor.getColumnIndex("dstFilename");
    if(index_dstFilename != -1 && !cursor.isNull(index_dstFilename)) {
        model.setDstFilename(cursor.getString(index_dstFilename));
    } else {
        model.setDstFilename(null);
    }
    int index_dstFilePath= cursor.getColumnIndex("dstFilePath");
    if(index_dstFilePath != -1 && !cursor.isNull(index_dstFilePath)) {
        model.setDstFilePath(cursor.getString(index_dstFilePath));
    } else {
        model.setDstFilePath(null);
    }
    int index_fileSize= cursor.getColumnIndex("fileSize");
    if(index_fileSize != -1 && !cursor.isNull(index_fileSize)) {
        model.setFileSize(cursor.getLong(index_fileSize));
    } else {
        model.setFileSize(null);
    }
    int index_lastModifiedDate= cursor.getColumnIndex("lastModifiedDate");
    if(index_lastModifiedDate != -1 && !cursor.isNull(index_lastModifiedDate)) {
        model.setLastModifiedDate(cursor.getLong(index_lastModifiedDate));
    } else {
        model.setLastModifiedDate(null);
    }
    int index_inSDCard= cursor.getColumnIndex("inSDCard");
    if(index_inSDCard != -1 && !cursor.isNull(index_inSDCard)) {
        // The stored INTEGER is read with getInt and turned back into a Boolean by the same
        // converter used for writing, so a true that was written reads back as true.
        model.setInSDCard((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_inSDCard)));
    } else {
        model.setInSDCard(null);
    }
    int index_migrationDone= cursor.getColumnIndex("migrationDone");
    if(index_migrationDone != -1 && !cursor.isNull(index_migrationDone)) {
        model.setMigrationDone((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_migrationDone)));
    } else {
        model.setMigrationDone(null);
    }
    int index_lectureId= cursor.getColumnIndex("lectureId");
    if(index_lectureId != -1 && !cursor.isNull(index_lectureId)) {
        model.setLectureId(cursor.getInt(index_lectureId));
    } else {
        model.setLectureId(null);
    }
    int index_courseTitle= cursor.getColumnIndex("courseTitle");
    if(index_courseTitle != -1 && !cursor.isNull(index_courseTitle)) {
        model.setCourseTitle(cursor.getString(index_courseTitle));
    } else {
        model.setCourseTitle(null);
    }
    int index_lectureTitle= cursor.getColumnIndex("lectureTitle");
    if(index_lectureTitle != -1 && !cursor.isNull(index_lectureTitle)) {
        model.setLectureTitle(cursor.getString(index_lectureTitle));
    } else {
        model.setLectureTitle(null);
    }
    int index_lectureProgress= cursor.getColumnIndex("lectureProgress");
    if(index_lectureProgress != -1 && !cursor.isNull(index_lectureProgress)) {
        model.setLectureProgress(cursor.getInt(index_lectureProgress));
    } else {
        model.setLectureProgress(null);
    }
    int index_lectureDuration= cursor.getColumnIndex("lectureDuration");
    if(index_lectureDuration != -1 && !cursor.isNull(index_lectureDuration)) {
        model.setLectureDuration(cursor.getInt(index_lectureDuration));
    } else {
        model.setLectureDuration(null);
    }
    int index_migrationFailed= cursor.getColumnIndex("migrationFailed");
    if(index_migrationFailed != -1 && !cursor.isNull(index_migrationFailed)) {
        model.setMigrationFailed((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index_migrationFailed)));
    } else {
        model.setMigrationFailed(null);
    }
  }

  @Override
  public final void updateAutoIncrement(MigrationLecture model, Number id) {
    // Receives the row id of an inserted row. intValue narrows the Number to an int for setId, so
    // a Long of 42 is stored as 42.
    model.setId(id.intValue());
  }

  @Override
  public final Number getAutoIncrementingId(MigrationLecture model) {
    // Returns the id as held on the model, so a model that has never been loaded or given an id
    // reports null.
    return model.getId();
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    // Must match the id column in getCreationQuery and the name of MigrationLecture_Table.id.
    return "id";
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(MigrationLecture model) {
    OperatorGroup clause = new OperatorGroup();
    // The clause holds only the id equality, so exists and any other lookup through this clause
    // match a row by id alone.
    clause.add(MigrationLecture_Table.id.eq(model.getId()));
    return clause;
  }

  @Override
  public final String getTableName() {
    // Backtick-quoted to match the table name written in the CREATE and INSERT strings.
    return "`Migration`";
  }
}
