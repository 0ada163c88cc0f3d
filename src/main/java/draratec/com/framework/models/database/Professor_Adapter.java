/*
 * Maps Professor objects to and from rows of the `professor` SQLite table through DBFlow's
 * ModelAdapter contract. Writes go one of two ways. One is a prepared statement whose ten
 * placeholders bindToInsertStatement fills in the column order of the INSERT text. The other is
 * ContentValues keyed by the column names held in Professor_Table. Reads go through
 * loadFromCursor. The composite key of professorId and courseId drives both
 * getPrimaryConditionClause and exists. The Model-typed overrides near the end cast and forward to
 * the Professor-typed versions, so passing another model type throws ClassCastException.
 */
package draratec.com.framework.models.database;

import android.content.ContentValues;
import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.From;

public final class Professor_Adapter extends ModelAdapter {
    /**
     * Placeholders are one-based, and start shifts all ten positions together. With start 0,
     * professorId goes to 1 and qualifications to 10; with start 5, they go to 6 and 15. Positions
     * must follow the column list of getInsertStatementQuery, or values land in the wrong columns.
     * professorId is bound without a null check, while each other field binds SQL NULL when its
     * getter returns null.
     */
    public final void bindToInsertStatement(DatabaseStatement statement, Professor model, int start) {
        DatabaseStatement wrapper = (DatabaseStatement) statement;
        wrapper.bindLong(1 + start, model.getProfessorId());
        // courseId is nullable, so a professor without a course is written with NULL in this key
        // column rather than a number.
        if (model.getCourseId() != null) {
            wrapper.bindLong(2 + start, model.getCourseId());
        } else {
            wrapper.bindNull(2 + start);
        }
        if (model.getTitle() != null) {
            wrapper.bindString(3 + start, model.getTitle());
        } else {
            wrapper.bindNull(3 + start);
        }
        if (model.getPhotoUrl() != null) {
            wrapper.bindString(4 + start, model.getPhotoUrl());
        } else {
            wrapper.bindNull(4 + start);
        }
        if (model.getBio() != null) {
            wrapper.bindString(5 + start, model.getBio());
        } else {
            wrapper.bindNull(5 + start);
        }
        if (model.getFirstName() != null) {
            wrapper.bindString(6 + start, model.getFirstName());
        } else {
            wrapper.bindNull(6 + start);
        }
        if (model.getLastName() != null) {
            wrapper.bindString(7 + start, model.getLastName());
        } else {
            wrapper.bindNull(7 + start);
        }
        if (model.getAlmaMater() != null) {
            wrapper.bindString(8 + start, model.getAlmaMater());
        } else {
            wrapper.bindNull(8 + start);
        }
        if (model.getInstitution() != null) {
            wrapper.bindString(9 + start, model.getInstitution());
        } else {
            wrapper.bindNull(9 + start);
        }
        if (model.getQualifications() != null) {
            wrapper.bindString(10 + start, model.getQualifications());
        } else {
            wrapper.bindNull(10 + start);
        }
    }

    /**
     * Fills the same ten columns as bindToInsertStatement, keyed by name instead of position, so
     * order does not matter here. Null fields go through putNull, so the key is present with an
     * explicit NULL rather than absent, and an update through these values clears the column
     * instead of leaving the old value.
     */
    public final void bindToInsertValues(ContentValues values, Professor model) {
        values.put(Professor_Table.professorId.getColumnName(), model.getProfessorId());
        if (model.getCourseId() != null) {
            values.put(Professor_Table.courseId.getColumnName(), model.getCourseId());
        } else {
            values.putNull(Professor_Table.courseId.getColumnName());
        }
        if (model.getTitle() != null) {
            values.put(Professor_Table.title.getColumnName(), model.getTitle());
        } else {
            values.putNull(Professor_Table.title.getColumnName());
        }
        if (model.getPhotoUrl() != null) {
            values.put(Professor_Table.photoUrl.getColumnName(), model.getPhotoUrl());
        } else {
            values.putNull(Professor_Table.photoUrl.getColumnName());
        }
        if (model.getBio() != null) {
            values.put(Professor_Table.bio.getColumnName(), model.getBio());
        } else {
            values.putNull(Professor_Table.bio.getColumnName());
        }
        if (model.getFirstName() != null) {
            values.put(Professor_Table.firstName.getColumnName(), model.getFirstName());
        } else {
            values.putNull(Professor_Table.firstName.getColumnName());
        }
        if (model.getLastName() != null) {
            values.put(Professor_Table.lastName.getColumnName(), model.getLastName());
        } else {
            values.putNull(Professor_Table.lastName.getColumnName());
        }
        if (model.getAlmaMater() != null) {
            values.put(Professor_Table.almaMater.getColumnName(), model.getAlmaMater());
        } else {
            values.putNull(Professor_Table.almaMater.getColumnName());
        }
        if (model.getInstitution() != null) {
            values.put(Professor_Table.institution.getColumnName(), model.getInstitution());
        } else {
            values.putNull(Professor_Table.institution.getColumnName());
        }
        if (model.getQualifications() != null) {
            values.put(Professor_Table.qualifications.getColumnName(), model.getQualifications());
        } else {
            values.putNull(Professor_Table.qualifications.getColumnName());
        }
    }

    /**
     * Runs SELECT COUNT(*) FROM professor WHERE followed by the key clause, and treats any count
     * above zero as present. Both key columns are compared, so a row with the same professorId but
     * another courseId does not count as this professor.
     */
    public final boolean exists(Professor model) {
        // counts the rows matching the primary key of the given professor
        return new From(new Select(new Property[]{Method.count(new Property[0])}), Professor.class)
                .where(getPrimaryConditionClause(model)).count() > 0L;
    }

    @Override
    public final Class<Professor> getModelClass() {
        return Professor.class;
    }

    /**
     * Column lookup is delegated to Professor_Table, which logs an error and returns null for an
     * unknown name.
     */
    public final IProperty getProperty(String columnName) {
        return Professor_Table.getProperty(columnName);
    }

    @Override
    public final Professor newInstance() {
        return new Professor();
    }

    /**
     * Each added condition is joined with AND, the OperatorGroup default, so both key columns must
     * match. For professorId 7 and courseId 3 this yields professorId = 7 AND courseId = 3.
     */
    public final OperatorGroup getPrimaryConditionClause(Professor model) {
        OperatorGroup clause = new OperatorGroup();
        clause.add(Professor_Table.professorId.eq(model.getProfessorId()));
        clause.add(Professor_Table.courseId.eq(model.getCourseId()));
        return clause;
    }

    public final Property[] getAllColumnProperties() {
        return Professor_Table.getAllColumnProperties();
    }

    @Override
    public final String getTableName() {
        // The name is returned already wrapped in backticks, the same quoting used by the SQL
        // strings below.
        return "`professor`";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Same text as getInsertStatementQuery, so both statements take the ten bindings from
        // bindToInsertStatement in identical positions.
        return "INSERT INTO `professor`(`professorId`,`courseId`,`title`,`photoUrl`,`bio`,`firstName`,`lastName`,`almaMater`,`institution`,`qualifications`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // Declares the composite primary key (professorId, courseId), which the key clause and
        // exists rely on. IF NOT EXISTS makes running this against an existing table do nothing,
        // so column changes here do not alter a table that is already there.
        return "CREATE TABLE IF NOT EXISTS `professor`(`professorId` INTEGER,`courseId` INTEGER,`title` TEXT,`photoUrl` TEXT,`bio` TEXT,`firstName` TEXT,`lastName` TEXT,`almaMater` TEXT,`institution` TEXT,`qualifications` TEXT, PRIMARY KEY(`professorId`,`courseId`));";
    }

    @Override
    public final String getInsertStatementQuery() {
        return "INSERT INTO `professor`(`professorId`,`courseId`,`title`,`photoUrl`,`bio`,`firstName`,`lastName`,`almaMater`,`institution`,`qualifications`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    public Professor_Adapter(DatabaseWrapper database) {
    }

    @Override
    public boolean exists(Model obj) {
        return exists((Professor) obj);
    }

    /**
     * Each column is looked up by name rather than position, so a cursor that selects only some
     * columns still works. An absent column (index -1) or a NULL value resets the field instead of
     * leaving the value from an earlier row in a reused object.
     */
    public final void loadFromCursor(Cursor cursor, Professor professor) {
        int index_ProfessorId = cursor.getColumnIndex("professorId");
        if (index_ProfessorId != -1 && !cursor.isNull(index_ProfessorId)) {
            // professorId falls back to 0 when missing or NULL, whereas every other field below
            // falls back to null.
            professor.setProfessorId(cursor.getInt(index_ProfessorId));
        } else {
            professor.setProfessorId(0);
        }
        int index_CourseId = cursor.getColumnIndex("courseId");
        if (index_CourseId != -1 && !cursor.isNull(index_CourseId)) {
            professor.setCourseId(cursor.getInt(index_CourseId));
        } else {
            professor.setCourseId(null);
        }
        int index_Title = cursor.getColumnIndex("title");
        if (index_Title != -1 && !cursor.isNull(index_Title)) {
            professor.setTitle(cursor.getString(index_Title));
        } else {
            professor.setTitle(null);
        }
        int index_PhotoUrl = cursor.getColumnIndex("photoUrl");
        if (index_PhotoUrl != -1 && !cursor.isNull(index_PhotoUrl)) {
            professor.setPhotoUrl(cursor.getString(index_PhotoUrl));
        } else {
            professor.setPhotoUrl(null);
        }
        int index_Bio = cursor.getColumnIndex("bio");
        if (index_Bio != -1 && !cursor.isNull(index_Bio)) {
            professor.setBio(cursor.getString(index_Bio));
        } else {
            professor.setBio(null);
        }
        int index_FirstName = cursor.getColumnIndex("firstName");
        if (index_FirstName != -1 && !cursor.isNull(index_FirstName)) {
            professor.setFirstName(cursor.getString(index_FirstName));
        } else {
            professor.setFirstName(null);
        }
        int index_LastName = cursor.getColumnIndex("lastName");
        if (index_LastName != -1 && !cursor.isNull(index_LastName)) {
            professor.setLastName(cursor.getString(index_LastName));
        } else {
            professor.setLastName(null);
        }
        int index_AlmaMater = cursor.getColumnIndex("almaMater");
        if (index_AlmaMater != -1 && !cursor.isNull(index_AlmaMater)) {
            professor.setAlmaMater(cursor.getString(index_AlmaMater));
        } else {
            professor.setAlmaMater(null);
        }
        int index_Institution = cursor.getColumnIndex("institution");
        if (index_Institution != -1 && !cursor.isNull(index_Institution)) {
            professor.setInstitution(cursor.getString(index_Institution));
        } else {
            professor.setInstitution(null);
        }
        int index_Qualifications = cursor.getColumnIndex("qualifications");
        if (index_Qualifications != -1 && !cursor.isNull(index_Qualifications)) {
            professor.setQualifications(cursor.getString(index_Qualifications));
        } else {
            professor.setQualifications(null);
        }
    }

    @Override
    public void loadFromCursor(Cursor cursor, Model obj) {
        loadFromCursor(cursor, (Professor) obj);
    }

    /**
     * Update and insert share one ContentValues mapping, so both key columns are written on
     * updates as well.
     */
    public final void bindToContentValues(ContentValues contentValues, Professor professor) {
        bindToInsertValues(contentValues, professor);
    }

    @Override
    public void bindToContentValues(ContentValues contentValues, Model obj) {
        bindToContentValues(contentValues, (Professor) obj);
    }

    public final void bindToStatement(DatabaseStatement insertStatement, Professor professor) {
        // Passing start 0 binds from placeholder 1, matching a statement that holds one professor.
        bindToInsertStatement(insertStatement, professor, 0);
    }

    public void bindToStatement(DatabaseStatement insertStatement, Model obj) {
        bindToStatement(insertStatement, (Professor) obj);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Model obj) {
        return getPrimaryConditionClause((Professor) obj);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Model obj, int start) {
        // The Model-typed call forwards start unchanged, so the offset arithmetic above applies to
        // it as well.
        bindToInsertStatement(statement, (Professor) obj, start);
    }

    public void bindToInsertValues(ContentValues values, Model obj) {
        bindToInsertValues(values, (Professor) obj);
    }
}
