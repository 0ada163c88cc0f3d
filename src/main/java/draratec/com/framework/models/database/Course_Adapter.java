/*
 * Maps Course objects to and from rows of the `Course` table for the DBFlow ORM, through the
 * ModelAdapter hooks the library calls with a generic Model. Each Model-typed override casts to
 * Course and forwards to a typed method, so passing any other model type fails with
 * ClassCastException. Writing has two paths that must stay in step. bindToInsertStatement fills
 * the 25 placeholders of the insert SQL by position, while bindToInsertValues fills ContentValues
 * keyed by the column properties of Course_Table. Reading goes through loadFromCursor, and row
 * identity rests on the composite key of courseID plus mediaType, used by
 * getPrimaryConditionClause and exists.
 */
package draratec.com.framework.models.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.config.FlowManager;

import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.From;

/**
 * Holds no fields; every method works only from its arguments and the static Course_Table
 * properties, so one instance can serve any number of rows.
 */
public final class Course_Adapter extends ModelAdapter {
   public Course_Adapter(DatabaseWrapper databaseWrapper) {
   }

   /**
    * Reaches the typed overload further down, which delegates to bindToInsertValues, so the
    * content values produced here are always the full insert set, key columns included.
    */
   @Override
   public void bindToContentValues(ContentValues values, Model model) {
      bindToContentValues(values, (Course) model);
   }

   /**
    * Binds the Course fields by position, offset by start: column n of the INSERT column list
    * receives index start + n. With start 0, as bindToStatement passes, courseID goes to 1, title
    * to 3 and closedCaption to 25, following SQLite's 1-based binding. Adding, removing or
    * reordering a column needs the same change here, in both INSERT strings, in the CREATE
    * statement, in bindToInsertValues, in loadFromCursor and in
    * Course_Table.getAllColumnProperties.
    */
   public final void bindToInsertStatement(DatabaseStatement statement, Course course, int start) {
      DatabaseStatement wrapper = (DatabaseStatement) statement;
      // courseID is bound with no null branch, unlike every other column, so this key part always
      // receives a number.
      wrapper.bindLong(start + 1, course.getCourseID());
      // Each nullable field follows one pattern: a non-null value goes to the typed binder, a null
      // one to bindNull, so every placeholder always receives an explicit value.
      if (course.getMediaType() != null) {
         wrapper.bindString(start + 2, course.getMediaType());
      } else {
         wrapper.bindNull(start + 2);
      }

      if (course.getTitle() != null) {
         wrapper.bindString(start + 3, course.getTitle());
      } else {
         wrapper.bindNull(start + 3);
      }

      if (course.getTotalProgress() != null) {
         // Integer fields such as totalProgress, lectureCount and duration are unboxed with
         // intValue() and widened to long for bindLong; the column is declared INTEGER in the
         // creation query.
         wrapper.bindLong(start + 4, course.getTotalProgress().intValue());
      } else {
         wrapper.bindNull(start + 4);
      }

      if (course.getImageURL() != null) {
         wrapper.bindString(start + 5, course.getImageURL());
      } else {
         wrapper.bindNull(start + 5);
      }

      if (course.getDescription() != null) {
         wrapper.bindString(start + 6, course.getDescription());
      } else {
         wrapper.bindNull(start + 6);
      }

      if (course.getGuidebookURL() != null) {
         wrapper.bindString(start + 7, course.getGuidebookURL());
      } else {
         wrapper.bindNull(start + 7);
      }

      if (course.getPublishYear() != null) {
         wrapper.bindString(start + 8, course.getPublishYear());
      } else {
         wrapper.bindNull(start + 8);
      }

      if (course.getLectureCount() != null) {
         wrapper.bindLong(start + 9, course.getLectureCount().intValue());
      } else {
         wrapper.bindNull(start + 9);
      }

      if (course.getPartnerImageURL() != null) {
         wrapper.bindString(start + 10, course.getPartnerImageURL());
      } else {
         wrapper.bindNull(start + 10);
      }

      if (course.getShortDescription() != null) {
         wrapper.bindString(start + 11, course.getShortDescription());
      } else {
         wrapper.bindNull(start + 11);
      }

      if (course.getCategory() != null) {
         wrapper.bindString(start + 12, course.getCategory());
      } else {
         wrapper.bindNull(start + 12);
      }

      if (course.getPurchaseDate() != null) {
         wrapper.bindString(start + 13, course.getPurchaseDate());
      } else {
         wrapper.bindNull(start + 13);
      }

      if (course.getPurchaseLong() != null) {
         // Long fields like purchaseLong and lastAccessLong are auto-unboxed into bindLong;
         // checking for null first is what keeps that unboxing from throwing NullPointerException.
         wrapper.bindLong(start + 14, course.getPurchaseLong());
      } else {
         wrapper.bindNull(start + 14);
      }

      if (course.getDuration() != null) {
         wrapper.bindLong(start + 15, course.getDuration().intValue());
      } else {
         wrapper.bindNull(start + 15);
      }

      // lastAccessDate is stored as TEXT exactly as the getter returns it; lastAccessLong is a
      // separate INTEGER column, and nothing in this method keeps the two consistent.
      if (course.getLastAccessDate() != null) {
         wrapper.bindString(start + 16, course.getLastAccessDate());
      } else {
         wrapper.bindNull(start + 16);
      }

      if (course.getLastAccessLong() != null) {
         wrapper.bindLong(start + 17, course.getLastAccessLong());
      } else {
         wrapper.bindNull(start + 17);
      }

      if (course.getPartnerImageHighURL() != null) {
         wrapper.bindString(start + 18, course.getPartnerImageHighURL());
      } else {
         wrapper.bindNull(start + 18);
      }

      if (course.getProfessors() != null) {
         wrapper.bindString(start + 19, course.getProfessors());
      } else {
         wrapper.bindNull(start + 19);
      }

      if (course.getProfessorNames() != null) {
         wrapper.bindString(start + 20, course.getProfessorNames());
      } else {
         wrapper.bindNull(start + 20);
      }

      if (course.getPdpUrl() != null) {
         wrapper.bindString(start + 21, course.getPdpUrl());
      } else {
         wrapper.bindNull(start + 21);
      }

      if (course.getShortUrl() != null) {
         wrapper.bindString(start + 22, course.getShortUrl());
      } else {
         wrapper.bindNull(start + 22);
      }

      if (course.getProfessorsNumber() != null) {
         wrapper.bindString(start + 23, course.getProfessorsNumber());
      } else {
         wrapper.bindNull(start + 23);
      }

      if (course.getPartner() != null) {
         wrapper.bindString(start + 24, course.getPartner());
      } else {
         wrapper.bindNull(start + 24);
      }

      // closedCaption is the only column that goes through a type converter: the Boolean is turned
      // into its database value by the converter FlowManager holds for Boolean, and the result is
      // cast to Integer, so that converter must return an Integer or this line throws
      // ClassCastException. A null Boolean skips the converter and ends up as NULL.
      Integer closedCaption = null;
      if (course.getClosedCaption() != null) {
         closedCaption = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(course.getClosedCaption());
      }

      if (closedCaption != null) {
         wrapper.bindLong(start + 25, closedCaption.intValue());
      } else {
         wrapper.bindNull(start + 25);
      }

   }

   /**
    * Fills ContentValues with the same 25 columns and the same null rules as
    * bindToInsertStatement, but keyed by each Course_Table property's name alias instead of by
    * position. Order does not matter here; only the property chosen for each key does.
    */
   public final void bindToInsertValues(ContentValues values, Course course) {
      // courseID is put unconditionally, as in the positional binder.
      values.put(Course_Table.courseID.getNameAlias(), course.getCourseID());
      if (course.getMediaType() != null) {
         values.put(Course_Table.mediaType.getNameAlias(), course.getMediaType());
      } else {
         values.putNull(Course_Table.mediaType.getNameAlias());
      }

      if (course.getTitle() != null) {
         values.put(Course_Table.title.getNameAlias(), course.getTitle());
      } else {
         values.putNull(Course_Table.title.getNameAlias());
      }

      if (course.getTotalProgress() != null) {
         values.put(Course_Table.totalProgress.getNameAlias(), course.getTotalProgress());
      } else {
         values.putNull(Course_Table.totalProgress.getNameAlias());
      }

      if (course.getImageURL() != null) {
         values.put(Course_Table.imageURL.getNameAlias(), course.getImageURL());
      } else {
         values.putNull(Course_Table.imageURL.getNameAlias());
      }

      if (course.getDescription() != null) {
         values.put(Course_Table.description.getNameAlias(), course.getDescription());
      } else {
         values.putNull(Course_Table.description.getNameAlias());
      }

      if (course.getGuidebookURL() != null) {
         values.put(Course_Table.guidebookURL.getNameAlias(), course.getGuidebookURL());
      } else {
         values.putNull(Course_Table.guidebookURL.getNameAlias());
      }

      if (course.getPublishYear() != null) {
         values.put(Course_Table.publishYear.getNameAlias(), course.getPublishYear());
      } else {
         values.putNull(Course_Table.publishYear.getNameAlias());
      }

      if (course.getLectureCount() != null) {
         values.put(Course_Table.lectureCount.getNameAlias(), course.getLectureCount());
      } else {
         values.putNull(Course_Table.lectureCount.getNameAlias());
      }

      if (course.getPartnerImageURL() != null) {
         values.put(Course_Table.partnerImageURL.getNameAlias(), course.getPartnerImageURL());
      } else {
         values.putNull(Course_Table.partnerImageURL.getNameAlias());
      }

      if (course.getShortDescription() != null) {
         values.put(Course_Table.shortDescription.getNameAlias(), course.getShortDescription());
      } else {
         values.putNull(Course_Table.shortDescription.getNameAlias());
      }

      if (course.getCategory() != null) {
         values.put(Course_Table.category.getNameAlias(), course.getCategory());
      } else {
         values.putNull(Course_Table.category.getNameAlias());
      }

      if (course.getPurchaseDate() != null) {
         values.put(Course_Table.purchaseDate.getNameAlias(), course.getPurchaseDate());
      } else {
         values.putNull(Course_Table.purchaseDate.getNameAlias());
      }

      if (course.getPurchaseLong() != null) {
         values.put(Course_Table.purchaseLong.getNameAlias(), course.getPurchaseLong());
      } else {
         values.putNull(Course_Table.purchaseLong.getNameAlias());
      }

      if (course.getDuration() != null) {
         values.put(Course_Table.duration.getNameAlias(), course.getDuration());
      } else {
         values.putNull(Course_Table.duration.getNameAlias());
      }

      if (course.getLastAccessDate() != null) {
         values.put(Course_Table.lastAccessDate.getNameAlias(), course.getLastAccessDate());
      } else {
         values.putNull(Course_Table.lastAccessDate.getNameAlias());
      }

      if (course.getLastAccessLong() != null) {
         values.put(Course_Table.lastAccessLong.getNameAlias(), course.getLastAccessLong());
      } else {
         values.putNull(Course_Table.lastAccessLong.getNameAlias());
      }

      if (course.getPartnerImageHighURL() != null) {
         values.put(Course_Table.partnerImageHighURL.getNameAlias(), course.getPartnerImageHighURL());
      } else {
         values.putNull(Course_Table.partnerImageHighURL.getNameAlias());
      }

      if (course.getProfessors() != null) {
         values.put(Course_Table.professors.getNameAlias(), course.getProfessors());
      } else {
         values.putNull(Course_Table.professors.getNameAlias());
      }

      if (course.getProfessorNames() != null) {
         values.put(Course_Table.professorNames.getNameAlias(), course.getProfessorNames());
      } else {
         values.putNull(Course_Table.professorNames.getNameAlias());
      }

      if (course.getPdpUrl() != null) {
         values.put(Course_Table.pdpUrl.getNameAlias(), course.getPdpUrl());
      } else {
         values.putNull(Course_Table.pdpUrl.getNameAlias());
      }

      if (course.getShortUrl() != null) {
         values.put(Course_Table.shortUrl.getNameAlias(), course.getShortUrl());
      } else {
         values.putNull(Course_Table.shortUrl.getNameAlias());
      }

      if (course.getProfessorsNumber() != null) {
         values.put(Course_Table.professorsNumber.getNameAlias(), course.getProfessorsNumber());
      } else {
         values.putNull(Course_Table.professorsNumber.getNameAlias());
      }

      if (course.getPartner() != null) {
         values.put(Course_Table.partner.getNameAlias(), course.getPartner());
      } else {
         values.putNull(Course_Table.partner.getNameAlias());
      }

      // Uses the same Boolean-to-Integer conversion as bindToInsertStatement; both places must use
      // the same converter so that the two write paths store the same value for one flag.
      Integer closedCaption = null;
      if (course.getClosedCaption() != null) {
         closedCaption = (Integer) FlowManager.getTypeConverterForClass(Boolean.class).getDBValue(course.getClosedCaption());
      }

      if (closedCaption != null) {
         values.put(Course_Table.closedCaption.getNameAlias(), closedCaption);
      } else {
         values.putNull(Course_Table.closedCaption.getNameAlias());
      }

   }

   /**
    * Model entry point for statement binding; it reaches the typed overload that binds from index
    * 1.
    */
   public void bindToStatement(DatabaseStatement statement, Model model) {
      bindToStatement(statement, (Course) model);
   }

   /**
    * Answers true for any count above zero. With PRIMARY KEY(courseID, mediaType) in the table
    * definition, at most one row can match. Each call runs a query against the database.
    */
   public final boolean exists(Course course) {
      // counts the rows matching this course's primary key
      return new From(new Select(new IProperty[]{Method.count(new IProperty[0])}), Course.class).where(this.getPrimaryConditionClause(course)).count() > 0L;
   }

   /**
    * Returns a fresh array from Course_Table, in the same column order as the INSERT statements.
    */
   public final IProperty[] getAllColumnProperties() {
      return Course_Table.getAllColumnProperties();
   }

   /**
    * The compiled and plain insert queries are identical text with 25 placeholders, filled as
    * indexes 1 to 25 by bindToInsertStatement. Neither has a conflict clause, so inserting a row
    * whose courseID and mediaType already exist fails with a constraint error rather than
    * replacing the row.
    */
   @Override
   public final String getCompiledStatementQuery() {
      return "INSERT INTO `Course`(`courseID`,`mediaType`,`title`,`totalProgress`,`imageURL`,`description`,`guidebookURL`,`publishYear`,`lectureCount`,`partnerImageURL`,`shortDescription`,`category`,`purchaseDate`,`purchaseLong`,`duration`,`lastAccessDate`,`lastAccessLong`,`partnerImageHighURL`,`professors`,`professorNames`,`pdpUrl`,`shortUrl`,`professorsNumber`,`partner`,`closedCaption`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   /**
    * IF NOT EXISTS keeps an existing table as it is, so a column added here does not reach
    * databases that already have the table. Because courseID is part of a two-column key, it is
    * not a rowid alias and is never assigned automatically.
    */
   @Override
   public final String getCreationQuery() {
      return "CREATE TABLE IF NOT EXISTS `Course`(`courseID` INTEGER,`mediaType` TEXT,`title` TEXT,`totalProgress` INTEGER,`imageURL` TEXT,`description` TEXT,`guidebookURL` TEXT,`publishYear` TEXT,`lectureCount` INTEGER,`partnerImageURL` TEXT,`shortDescription` TEXT,`category` TEXT,`purchaseDate` TEXT,`purchaseLong` INTEGER,`duration` INTEGER,`lastAccessDate` TEXT,`lastAccessLong` INTEGER,`partnerImageHighURL` TEXT,`professors` TEXT,`professorNames` TEXT,`pdpUrl` TEXT,`shortUrl` TEXT,`professorsNumber` TEXT,`partner` TEXT,`closedCaption` INTEGER, PRIMARY KEY(`courseID`,`mediaType`));";
   }

   /**
    * Must list columns in the same order as the offsets in bindToInsertStatement. SQLite accepts
    * most values in most columns, so a mismatch would store values in the wrong columns without
    * raising an error.
    */
   @Override
   public final String getInsertStatementQuery() {
      return "INSERT INTO `Course`(`courseID`,`mediaType`,`title`,`totalProgress`,`imageURL`,`description`,`guidebookURL`,`publishYear`,`lectureCount`,`partnerImageURL`,`shortDescription`,`category`,`purchaseDate`,`purchaseLong`,`duration`,`lastAccessDate`,`lastAccessLong`,`partnerImageHighURL`,`professors`,`professorNames`,`pdpUrl`,`shortUrl`,`professorsNumber`,`partner`,`closedCaption`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final Class<Course> getModelClass() {
      return Course.class;
   }

   /**
    * Builds the condition that picks one row by both key columns, reading courseID and mediaType
    * from the given course. Both parts are needed because two rows may share a courseID when their
    * mediaType differs: courseID 42 with mediaType "A" and courseID 42 with mediaType "B" are
    * distinct rows.
    */
   public final OperatorGroup getPrimaryConditionClause(Course course) {
      OperatorGroup clause = new OperatorGroup();
      clause.add(Course_Table.courseID.eq(course.getCourseID()));
      clause.add(Course_Table.mediaType.eq(course.getMediaType()));
      return clause;
   }

   /**
    * Delegates to Course_Table.getProperty, so an unknown column name yields null after an error
    * is logged.
    */
   public final Property getProperty(String columnName) {
      return Course_Table.getProperty(columnName);
   }

   /**
    * Returns the name already backtick-quoted, matching the quoting used in the SQL strings above.
    */
   @Override
   public final String getTableName() {
      return "`Course`";
   }

   /**
    * Copies one cursor row into the given Course, looking each column up by name. Every field is
    * assigned on every call. A column missing from the cursor (getColumnIndex returns -1) or
    * holding NULL resets the field: to 0 for courseID and to null for every other field. A reused
    * Course therefore never keeps values from a previous row, and a query that selects only some
    * columns leaves the other fields cleared rather than untouched.
    */
   public final void loadFromCursor(Cursor cursor, Course course) {
      int index = cursor.getColumnIndex("courseID");
      if (index != -1 && !cursor.isNull(index)) {
         course.setCourseID(cursor.getInt(index));
      } else {
         course.setCourseID(0);
      }

      index = cursor.getColumnIndex("mediaType");
      if (index != -1 && !cursor.isNull(index)) {
         course.setMediaType(cursor.getString(index));
      } else {
         course.setMediaType(null);
      }

      index = cursor.getColumnIndex("title");
      if (index != -1 && !cursor.isNull(index)) {
         course.setTitle(cursor.getString(index));
      } else {
         course.setTitle(null);
      }

      index = cursor.getColumnIndex("totalProgress");
      if (index != -1 && !cursor.isNull(index)) {
         course.setTotalProgress(cursor.getInt(index));
      } else {
         course.setTotalProgress(null);
      }

      index = cursor.getColumnIndex("imageURL");
      if (index != -1 && !cursor.isNull(index)) {
         course.setImageURL(cursor.getString(index));
      } else {
         course.setImageURL(null);
      }

      index = cursor.getColumnIndex("description");
      if (index != -1 && !cursor.isNull(index)) {
         course.setDescription(cursor.getString(index));
      } else {
         course.setDescription(null);
      }

      index = cursor.getColumnIndex("guidebookURL");
      if (index != -1 && !cursor.isNull(index)) {
         course.setGuidebookURL(cursor.getString(index));
      } else {
         course.setGuidebookURL(null);
      }

      index = cursor.getColumnIndex("publishYear");
      if (index != -1 && !cursor.isNull(index)) {
         course.setPublishYear(cursor.getString(index));
      } else {
         course.setPublishYear(null);
      }

      index = cursor.getColumnIndex("lectureCount");
      if (index != -1 && !cursor.isNull(index)) {
         course.setLectureCount(cursor.getInt(index));
      } else {
         course.setLectureCount(null);
      }

      index = cursor.getColumnIndex("partnerImageURL");
      if (index != -1 && !cursor.isNull(index)) {
         course.setPartnerImageURL(cursor.getString(index));
      } else {
         course.setPartnerImageURL(null);
      }

      index = cursor.getColumnIndex("shortDescription");
      if (index != -1 && !cursor.isNull(index)) {
         course.setShortDescription(cursor.getString(index));
      } else {
         course.setShortDescription(null);
      }

      index = cursor.getColumnIndex("category");
      if (index != -1 && !cursor.isNull(index)) {
         course.setCategory(cursor.getString(index));
      } else {
         course.setCategory(null);
      }

      index = cursor.getColumnIndex("purchaseDate");
      if (index != -1 && !cursor.isNull(index)) {
         course.setPurchaseDate(cursor.getString(index));
      } else {
         course.setPurchaseDate(null);
      }

      index = cursor.getColumnIndex("purchaseLong");
      if (index != -1 && !cursor.isNull(index)) {
         // The two Long fields, purchaseLong and lastAccessLong, are read with getLong, while the
         // Integer fields use getInt, matching the Java types of the setters.
         course.setPurchaseLong(cursor.getLong(index));
      } else {
         course.setPurchaseLong(null);
      }

      index = cursor.getColumnIndex("duration");
      if (index != -1 && !cursor.isNull(index)) {
         course.setDuration(cursor.getInt(index));
      } else {
         course.setDuration(null);
      }

      index = cursor.getColumnIndex("lastAccessDate");
      if (index != -1 && !cursor.isNull(index)) {
         course.setLastAccessDate(cursor.getString(index));
      } else {
         course.setLastAccessDate(null);
      }

      index = cursor.getColumnIndex("lastAccessLong");
      if (index != -1 && !cursor.isNull(index)) {
         course.setLastAccessLong(cursor.getLong(index));
      } else {
         course.setLastAccessLong(null);
      }

      index = cursor.getColumnIndex("partnerImageHighURL");
      if (index != -1 && !cursor.isNull(index)) {
         course.setPartnerImageHighURL(cursor.getString(index));
      } else {
         course.setPartnerImageHighURL(null);
      }

      index = cursor.getColumnIndex("professors");
      if (index != -1 && !cursor.isNull(index)) {
         course.setProfessors(cursor.getString(index));
      } else {
         course.setProfessors(null);
      }

      index = cursor.getColumnIndex("professorNames");
      if (index != -1 && !cursor.isNull(index)) {
         course.setProfessorNames(cursor.getString(index));
      } else {
         course.setProfessorNames(null);
      }

      index = cursor.getColumnIndex("pdpUrl");
      if (index != -1 && !cursor.isNull(index)) {
         course.setPdpUrl(cursor.getString(index));
      } else {
         course.setPdpUrl(null);
      }

      index = cursor.getColumnIndex("shortUrl");
      if (index != -1 && !cursor.isNull(index)) {
         course.setShortUrl(cursor.getString(index));
      } else {
         course.setShortUrl(null);
      }

      index = cursor.getColumnIndex("professorsNumber");
      if (index != -1 && !cursor.isNull(index)) {
         course.setProfessorsNumber(cursor.getString(index));
      } else {
         course.setProfessorsNumber(null);
      }

      index = cursor.getColumnIndex("partner");
      if (index != -1 && !cursor.isNull(index)) {
         course.setPartner(cursor.getString(index));
      } else {
         course.setPartner(null);
      }

      index = cursor.getColumnIndex("closedCaption");
      if (index != -1 && !cursor.isNull(index)) {
         // Reverses the write conversion: the stored integer passes through the Boolean
         // converter's getModelValue, and the result is cast to Boolean.
         course.setClosedCaption((Boolean) FlowManager.getTypeConverterForClass(Boolean.class).getModelValue(cursor.getInt(index)));
      } else {
         course.setClosedCaption(null);
      }

   }

   /**
    * Creates an empty Course, ready to be filled by loadFromCursor.
    */
   @Override
   public final Course newInstance() {
      return new Course();
   }

   /**
    * Inserts and content-value updates share one mapping, so ContentValues built here always
    * include the key columns too.
    */
   public final void bindToContentValues(ContentValues values, Course course) {
      bindToInsertValues(values, course);
   }

   /**
    * Uses offset 0, so the placeholders are numbered 1 to 25, exactly as in the INSERT text.
    */
   public final void bindToStatement(DatabaseStatement statement, Course course) {
      bindToInsertStatement(statement, course, 0);
   }

   @Override
   public OperatorGroup getPrimaryConditionClause(Model model) {
      return getPrimaryConditionClause((Course) model);
   }

   @Override
   public boolean exists(Model model) {
      return exists((Course) model);
   }

   /**
    * Passes the caller's start offset through unchanged, so the Course columns are bound at start
    * + 1 through start + 25.
    */
   @Override
   public void bindToInsertStatement(DatabaseStatement statement, Model model, int start) {
      bindToInsertStatement(statement, (Course) model, start);
   }

   @Override
   public void loadFromCursor(Cursor cursor, Model model) {
      loadFromCursor(cursor, (Course) model);
   }

   public void bindToInsertValues(ContentValues values, Model model) {
      bindToInsertValues(values, (Course) model);
   }
}
