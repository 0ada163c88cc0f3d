package draratec.com.framework.data.professor;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import draratec.com.framework.data.database.IDataBase;
import draratec.com.framework.models.database.Professor;
import draratec.com.framework.models.database.Professor_Table;
import draratec.com.framework.models.generic.ItemsListModel;
import draratec.com.framework.models.generic.SqlListRequest;
import draratec.com.framework.utils.StringUtil;

import unnamed.AsyncQuery;
import unnamed.ColumnCondition;
import unnamed.CompositeCondition;
import unnamed.Condition;
import unnamed.ConditionalQuery;
import unnamed.DrmLicenseSession;
import unnamed.HexEncoder;
import unnamed.OrderBy;
import unnamed.Property;
import unnamed.Queriable;
import unnamed.ResultCallback;
import unnamed.SelectFields;
import unnamed.SelectQuery;
import unnamed.Transaction;
import unnamed.TransactionSpec;
import unnamed.UpdateQuery;
import unnamed.UpdateSet;

/**
 * Local table of Professor rows, which are filtered by course and sorted by last name unless the
 * model says otherwise.
 */
public class ProfessorData implements IDataBase<Professor> {

    private int courseId;

    @Override
    public List<Professor> getItemsList(ItemsListModel model) {


        SqlListRequest sqlListRequest = createSqlListRequest(model);
        ConditionalQuery query = new SelectQuery(new SelectFields(new Property[0]), Professor.class).where(sqlListRequest.getConditionGroup());
        query.orderBy(sqlListRequest.getOrderBy(), model.getAscending());
        return query.queryList();
    }

    @Override
    public void getItemsListAsync(ItemsListModel model, ResultCallback callback) throws IOException {
        SqlListRequest sqlListRequest = createSqlListRequest(model);
        ConditionalQuery query = new SelectQuery(new SelectFields(new Property[0]), Professor.class).where(sqlListRequest.getConditionGroup());
        query.orderBy(sqlListRequest.getOrderBy(), model.getAscending());
        query.async().queryListResultCallback(callback);
    }

    @Override
    public Professor getItem(Map<String, Object> params) {

        // params are not used. The select has no condition or order, so the row returned does not
        // depend on any argument.
        Professor professor = (Professor) new SelectQuery(new SelectFields(new Property[0]), Professor.class).querySingle();

        return professor;
    }

    private SqlListRequest createSqlListRequest(ItemsListModel model) {
        SqlListRequest request = new SqlListRequest();
        request.setConditionGroup(new CompositeCondition());

        // Only a positive index id filters by course. A null, zero or negative id returns
        // professors of every course.
        if (model.getIndexId() != null && model.getIndexId() > 0) {
            ColumnCondition courseCondition = new ColumnCondition(Professor_Table.courseId.getNameAlias());
            courseCondition.is(model.getIndexId());
            request.getConditionGroup().and(courseCondition);
        }

        // If sortBy is null or empty, rows sort by last name. Otherwise sortBy is used as the
        // column name exactly as given, and direction comes from model.getAscending().
        if (StringUtil.stringIsNullOrEmpty(model.getSortBy())) {
            request.setOrderBy(new OrderBy(Professor_Table.lastName.getNameAlias()));
        } else {
            request.setOrderBy(new OrderBy(model.getSortBy()));
        }


        return request;
    }

    @Override
    public List<Professor> addItemsRange(List<Professor> courses) {
        // The final copy lets the Runnable use the list, and the same list object is returned to
        // the caller.
        final List<Professor> itemsList = courses;
        DrmLicenseSession.runAsync(new Runnable() {
            @Override
            public void run() {
                for (Professor item : itemsList) {
                    item.save();
                }
            }
        });
        return itemsList;
    }


    @Override
    public Professor updateItem(Professor professor) {

        // Updates only these seven columns. The professorId and courseId columns themselves are
        // never changed by this method.
        UpdateSet updateSet = new UpdateQuery(Professor.class)
                .set(Professor_Table.firstName.eq(professor.getFirstName()),
                        Professor_Table.lastName.eq(professor.getLastName()),
                        Professor_Table.institution.eq(professor.getInstitution()),
                        Professor_Table.bio.eq(professor.getBio()),
                        Professor_Table.qualifications.eq(professor.getQualifications()),
                        Professor_Table.title.eq(professor.getTitle()),
                        Professor_Table.photoUrl.eq(professor.getPhotoUrl()));
        // Rows are matched on professorId and courseId together. The same professor under another
        // course is not touched, and if nothing matches, no row changes.
        ConditionalQuery query = new ConditionalQuery(updateSet,
                new Condition[]{Professor_Table.professorId.eq(professor.getProfessorId())});
        query.conditionGroup.and(Professor_Table.courseId.eq(professor.getCourseId()));
        query.execute();

        // Returns the argument as passed in, not a value read back from the table.
        return professor;
    }

    @Override
    public Professor updateItemAsync(Professor professor) throws IOException {

        // Same columns and the same professorId-plus-courseId match as updateItem.
        UpdateSet updateSet = new UpdateQuery(Professor.class)
                .set(Professor_Table.firstName.eq(professor.getFirstName()),
                        Professor_Table.lastName.eq(professor.getLastName()),
                        Professor_Table.institution.eq(professor.getInstitution()),
                        Professor_Table.bio.eq(professor.getBio()),
                        Professor_Table.qualifications.eq(professor.getQualifications()),
                        Professor_Table.title.eq(professor.getTitle()),
                        Professor_Table.photoUrl.eq(professor.getPhotoUrl()));
        ConditionalQuery query = new ConditionalQuery(updateSet,
                new Condition[]{Professor_Table.professorId.eq(professor.getProfessorId())});
        query.conditionGroup.and(Professor_Table.courseId.eq(professor.getCourseId()));

        // Run the update as a transaction on the query's database
        AsyncQuery asyncQuery = query.async();
        asyncQuery.cancel();
        DrmLicenseSession database = (DrmLicenseSession) asyncQuery.database;
        TransactionSpec spec = new TransactionSpec(5);
        UUID.randomUUID().toString();
        spec.state = 0;
        Queriable queriable = (Queriable) asyncQuery.queriable;
        Transaction transaction = new Transaction(spec, null);
        transaction.queriable = queriable;
        asyncQuery.transaction = transaction;
        // The update is applied by executing the transaction that wraps the query's queriable. The
        // professor passed in is returned as it was given.
        database.executeTransaction(transaction);

        return professor;
    }

    @Override
    public Professor createItem(Professor professor) {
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
        // Deletes professor rows for every course, not just the current one.
        HexEncoder.delete(Professor.class).execute();
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }


}
