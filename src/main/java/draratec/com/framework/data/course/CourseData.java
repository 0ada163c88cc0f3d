/*
 * Stores and queries Course rows in the local DBFlow database and lists finished downloads. Writes
 * first turn the text dates lastAccessDate and purchaseDate into epoch milliseconds
 * (lastAccessLong, purchaseLong) so they can be sorted numerically, and list queries sort on
 * lastAccessLong unless the caller names another column. Filters come from either a parameter map
 * or an ItemsListModel's restrictions, each turned into an OperatorGroup inside a SqlListRequest
 * before the select runs. Updates match a row by courseID together with mediaType, but deletes
 * match by courseID alone.
 */
package draratec.com.framework.data.course;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import draratec.com.framework.data.database.IDataBase;
import draratec.com.framework.models.database.Course;
import draratec.com.framework.models.database.Course_Table;
import draratec.com.framework.models.database.Download;
import draratec.com.framework.models.database.Download_Table;
import draratec.com.framework.models.generic.ItemsListModel;
import draratec.com.framework.models.generic.SqlListRequest;
import draratec.com.framework.utils.StringUtil;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

public class CourseData implements IDataBase<Course> {

    @Override
    public List<Course> addItemsRange(final List<Course> itemsList) {
        // SimpleDateFormat parses in the default time zone, so the stored milliseconds depend on
        // the device's zone; purchase dates carry no time of day, hence the appended midnight
        // below.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        for (Course course : itemsList) {
            // Both parses share one try: if the last-access date fails, purchaseLong is left unset
            // too, but the course is still saved in the transaction below.
            try {
                Date date = format.parse(course.getLastAccessDate());
                long millis = date.getTime();
                course.setLastAccessLong(millis);

                date = format.parse(course.getPurchaseDate() + " 00:00:00");
                millis = date.getTime();
                course.setPurchaseLong(millis);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // All saves run inside one database transaction rather than one write each; the same list,
        // now carrying the millisecond fields, is returned.
        FlowManager.getDatabaseForTable(Course.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for (Course course : itemsList) {
                    course.save();
                }
            }
        });
        return itemsList;
    }

    @Override
    public void clearTable() {
        Delete.table(Course.class);
    }

    @Override
    public Integer countItems(ItemsListModel listModel) {
        return null;
    }

    @Override
    public Course createItem(Course item) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        try {
            Date date = format.parse(item.getLastAccessDate());
            long millis = date.getTime();
            item.setLastAccessLong(millis);

            date = format.parse(item.getPurchaseDate() + " 00:00:00");
            millis = date.getTime();
            item.setPurchaseLong(millis);

            // save() sits inside the try, so an item whose dates fail to parse is returned without
            // being stored.
            item.save();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public void deleteItem(int id) {
        // Removes every row with this courseID, whatever its mediaType.
        Delete.table(Course.class, Course_Table.courseID.eq(id));
    }

    public List<Download> getDownloadedCourses() {
        // Selects downloads whose status equals 8, ordered by startDate ascending, and groups them
        // so one row comes back per courseId and mediaType pair.
        Where<Download> query = (new From<>(new Select(
                (new IProperty[0])),
                Download.class)).where(
                Download_Table.status.eq(8));
        query.orderBy(Download_Table.startDate, true);
        query.groupBy(Download_Table.courseId, Download_Table.mediaType);
        return query.queryList();
    }

    @Override
    public Course getItem(Map<String, Object> parameters) {
        SqlListRequest sqlListRequest = createItemSqlRequest(parameters);
        // querySingle gives the first matching row or null; when neither known key is in the map
        // the group is empty and no filter is applied.
        return (Course) (new From<>(new Select(
                (new IProperty[0])),
                Course.class)).where(sqlListRequest.getConditionGroup()).querySingle();
    }

    public void getItemAsync(Map<String, Object> parameters, QueryTransaction.QueryResultListCallback callback) throws IOException {
        SqlListRequest sqlListRequest = createItemSqlRequest(parameters);
        // Runs the query on a background thread; the callback gets the matching rows.
        (new From<>(new Select(
                (new IProperty[0])),
                Course.class)).where(sqlListRequest.getConditionGroup()).async()
                .queryListResultCallback(callback).execute();
    }

    private SqlListRequest createItemSqlRequest(Map<String, Object> parameters) {
        SqlListRequest request = new SqlListRequest();
        request.setConditionGroup(new OperatorGroup());
        // The map is keyed by column names; the courseID value must be an Integer and the
        // mediaType value a String, or the casts throw ClassCastException.
        if (parameters.containsKey(Course_Table.courseID.getName())) {
            Integer courseId = (Integer) parameters.get(Course_Table.courseID.getName());
            request.getConditionGroup().add(Course_Table.courseID.eq((int) courseId));
        }

        if (parameters.containsKey(Course_Table.mediaType.getName())) {
            String mediaType = (String) parameters.get(Course_Table.mediaType.getName());
            request.getConditionGroup().add(Course_Table.mediaType.eq(mediaType));
        }

        return request;
    }


    @Override
    public List<Course> getItemsList(ItemsListModel listModel) {
        // The listModel is not read here or in getItemsListAsync: every Course row is returned,
        // with no ORDER BY.
        return (new From<>(new Select(
                (new IProperty[0])),
                Course.class)).queryList();
    }

    @Override
    public void getItemsListAsync(ItemsListModel listModel, QueryTransaction.QueryResultListCallback callback) throws IOException {
        (new From<>(
                new Select(
                        (new IProperty[0])),
                Course.class))
                .async()
                .queryListResultCallback(callback).execute();

    }

    public void getItemsListAsyncWithProperties(ItemsListModel listModel, QueryTransaction.QueryResultListCallback callback) throws IOException {
        SqlListRequest sqlListRequest = createSqlListRequest(listModel);
        Where<Course> query = (new From<>(new Select(
                (new IProperty[0])),
                Course.class)).where(sqlListRequest.getConditionGroup());
        // The sort direction follows listModel.getAscending(); the async variant above applies the
        // same filter and order.
        query.orderBy(sqlListRequest.getOrderBy(), listModel.getAscending());
        query.async().queryListResultCallback(callback).execute();
    }

    public List<Course> getItemsListWithProperties(ItemsListModel listModel) {
        SqlListRequest sqlListRequest = createSqlListRequest(listModel);
        Where<Course> query = (new From<>(new Select(
                (new IProperty[0])),
                Course.class)).where(sqlListRequest.getConditionGroup());
        query.orderBy(sqlListRequest.getOrderBy(), listModel.getAscending());
        return query.queryList();
    }

    private SqlListRequest createSqlListRequest(ItemsListModel listModel) {
        SqlListRequest request = new SqlListRequest();
        request.setConditionGroup(new OperatorGroup());
        String mediaType = Course_Table.mediaType.getName();
        // A mediaType restriction is added only when the key exists and its value's text is
        // non-empty; no other restriction keys are read.
        if (listModel.getPropertiesRestrictions().containsKey(mediaType) && !StringUtil.stringIsNullOrEmpty(listModel.getPropertiesRestrictions().get(mediaType).toString())) {
            Operator condition = new Operator(Course_Table.mediaType.getName(), listModel.getPropertiesRestrictions().get(mediaType));
            request.getConditionGroup().add(condition);
        }
        // Without a sortBy column name the list is ordered by lastAccessLong, the value derived
        // from lastAccessDate on insert; otherwise the named column is used as given.
        if (StringUtil.stringIsNullOrEmpty(listModel.getSortBy()))
            request.setOrderBy(Course_Table.lastAccessLong);
        else {
            request.setOrderBy(new Property(listModel.getSortBy()));
        }
        return request;
    }

    @Override
    public Course updateItem(Course item) {
        SQLOperator[] conditions = {Course_Table.courseID.eq(item.getCourseID())};
        // Only lastAccessLong is written, on rows matching both courseID and mediaType; the item
        // is returned as passed in, not reloaded.
        Where<Course> query = new Update<>(Course.class).set(Course_Table.lastAccessLong.eq(item.getLastAccessLong())).where(conditions);
        query.and(Course_Table.mediaType.eq(item.getMediaType()));
        query.execute();
        return item;
    }

    @Override
    public Course updateItemAsync(Course item) {
        // Unlike updateItem, this writes the item through the model's own update() instead of a
        // targeted UPDATE of one column.
        item.update();
        return item;
    }
}
