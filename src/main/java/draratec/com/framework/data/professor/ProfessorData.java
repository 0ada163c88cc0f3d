/*
 * Reads and writes Professor rows in the local DBFlow database behind IDataBase. List reads go
 * through createSqlListRequest, which turns an ItemsListModel into a condition group and an order
 * column. The query then runs either synchronously or as an async DBFlow transaction that reports
 * to a callback. Updates match a row by professor id and course id together, so the same professor
 * stored under two courses is two separate rows. Inserts go through the model's own save.
 */
package draratec.com.framework.data.professor;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import draratec.com.framework.data.database.IDataBase;
import draratec.com.framework.models.database.Professor;
import draratec.com.framework.models.database.Professor_Table;
import draratec.com.framework.models.generic.ItemsListModel;
import draratec.com.framework.models.generic.SqlListRequest;
import draratec.com.framework.utils.StringUtil;

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Set;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

public class ProfessorData implements IDataBase<Professor> {

    private int courseId;

    @Override
    public List<Professor> getItemsList(ItemsListModel model) {


        // Filters by course when the model carries a positive index id, then orders by the chosen
        // column in the direction given by getAscending.
        SqlListRequest sqlListRequest = createSqlListRequest(model);
        Where<Professor> query = new From<>(new Select(new IProperty[0]), Professor.class).where(sqlListRequest.getConditionGroup());
        query.orderBy(sqlListRequest.getOrderBy(), model.getAscending());
        return query.queryList();
    }

    @Override
    public void getItemsListAsync(ItemsListModel model, QueryTransaction.QueryResultListCallback callback) throws IOException {
        SqlListRequest sqlListRequest = createSqlListRequest(model);
        Where<Professor> query = new From<>(new Select(new IProperty[0]), Professor.class).where(sqlListRequest.getConditionGroup());
        query.orderBy(sqlListRequest.getOrderBy(), model.getAscending());
        // Builds the same query as getItemsList but runs it as a DBFlow async transaction; the
        // rows go to the callback, not to the caller.
        query.async().queryListResultCallback(callback).execute();
    }

    @Override
    public Professor getItem(Map<String, Object> params) {

        // Selects all columns and returns the first row DBFlow yields, or null when the table is
        // empty.
        Professor professor = (Professor) new From<>(new Select(new IProperty[0]), Professor.class).querySingle();

        return professor;
    }

    private SqlListRequest createSqlListRequest(ItemsListModel model) {
        SqlListRequest request = new SqlListRequest();
        request.setConditionGroup(new OperatorGroup());

        // A null or non-positive index id adds no condition. For example, index id 12 limits the
        // rows to those whose courseId is 12.
        if (model.getIndexId() != null && model.getIndexId() > 0) {
            Operator courseCondition = new Operator(Professor_Table.courseId.getName(), model.getIndexId());
            request.getConditionGroup().add(courseCondition);
        }

        // With no sort name the rows are ordered by last name; otherwise the model's sortBy string
        // is used as the column name exactly as given.
        if (StringUtil.stringIsNullOrEmpty(model.getSortBy())) {
            request.setOrderBy(Professor_Table.lastName);
        } else {
            request.setOrderBy(new Property(model.getSortBy()));
        }


        return request;
    }

    @Override
    public List<Professor> addItemsRange(List<Professor> courses) {
        final List<Professor> itemsList = courses;
        // run() is called directly rather than on a new thread, so every save finishes before the
        // list is returned.
        new Runnable() {
            @Override
            public void run() {
                for (Professor item : itemsList) {
                    item.save();
                }
            }
        }.run();
        return itemsList;
    }


    @Override
    public Professor updateItem(Professor professor) {

        // Sets the seven descriptive columns from the professor's current getter values.
        Set<Professor> updateSet = new Update<>(Professor.class)
                .set(Professor_Table.firstName.eq(professor.getFirstName()),
                        Professor_Table.lastName.eq(professor.getLastName()),
                        Professor_Table.institution.eq(professor.getInstitution()),
                        Professor_Table.bio.eq(professor.getBio()),
                        Professor_Table.qualifications.eq(professor.getQualifications()),
                        Professor_Table.title.eq(professor.getTitle()),
                        Professor_Table.photoUrl.eq(professor.getPhotoUrl()));
        // The row is matched on both professorId and courseId; if no row matches, nothing changes
        // and no row is inserted.
        Where<Professor> query = updateSet.where(
                new SQLOperator[]{Professor_Table.professorId.eq(professor.getProfessorId())});
        query.and(Professor_Table.courseId.eq(professor.getCourseId()));
        query.execute();

        return professor;
    }

    @Override
    public Professor updateItemAsync(Professor professor) throws IOException {

        // Builds the same update as updateItem; only the way it is run differs.
        Set<Professor> updateSet = new Update<>(Professor.class)
                .set(Professor_Table.firstName.eq(professor.getFirstName()),
                        Professor_Table.lastName.eq(professor.getLastName()),
                        Professor_Table.institution.eq(professor.getInstitution()),
                        Professor_Table.bio.eq(professor.getBio()),
                        Professor_Table.qualifications.eq(professor.getQualifications()),
                        Professor_Table.title.eq(professor.getTitle()),
                        Professor_Table.photoUrl.eq(professor.getPhotoUrl()));
        Where<Professor> query = updateSet.where(
                new SQLOperator[]{Professor_Table.professorId.eq(professor.getProfessorId())});
        query.and(Professor_Table.courseId.eq(professor.getCourseId()));

        // Run the update on a background thread. The professor passed in is returned as it was
        // given.
        query.async().execute();

        return professor;
    }

    @Override
    public Professor createItem(Professor professor) {
        // DBFlow's save inserts the row or updates it if it already exists.
        professor.save();
        return professor;
    }

    @Override
    public void deleteItem(int id) {

    }

    @Override
    public Integer countItems(ItemsListModel model) {
        return null;
    }

    @Override
    public void clearTable() {
        // Deletes every Professor row across all courses.
        Delete.table(Professor.class);
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }


}
