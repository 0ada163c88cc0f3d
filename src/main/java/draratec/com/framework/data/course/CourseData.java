package draratec.com.framework.data.course;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import draratec.com.framework.data.database.IDataBase;
import draratec.com.framework.models.database.Course;
import draratec.com.framework.models.database.Course_Table;
import draratec.com.framework.models.database.Download;
import draratec.com.framework.models.database.Download_Table;
import draratec.com.framework.models.generic.ItemsListModel;
import draratec.com.framework.models.generic.SqlListRequest;
import draratec.com.framework.utils.StringUtil;

import unnamed.BackgroundQuery;
import unnamed.BackgroundTransaction;
import unnamed.ColumnCondition;
import unnamed.CompositeCondition;
import unnamed.DataCallback;
import unnamed.DrmLicenseSession;
import unnamed.FilteredQuery;
import unnamed.HexEncoder;
import unnamed.Projection;
import unnamed.ProjectionList;
import unnamed.Property;
import unnamed.SelectQuery;
import unnamed.SortOrder;
import unnamed.SqlCondition;
import unnamed.TransactionErrorCallback;
import unnamed.TransactionOptions;
import unnamed.Update;
import unnamed.UpdateAssignment;

/**
 * Course table access. Text dates from the server are turned into epoch millis before saving, so
 * sorting and updates can use numeric columns.
 */
public class CourseData implements IDataBase<Course> {

    @Override
    public List<Course> addItemsRange(final List<Course> itemsList) {
        // A new format object on each call, because SimpleDateFormat is not thread-safe.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        for (Course course : itemsList) {
            // Both dates share one try. If the last-access date fails to parse, the purchase date
            // is not set either. The course is still saved, with whatever values its long fields
            // already had.
            try {
                Date date = format.parse(course.getLastAccessDate());
                long millis = date.getTime();
                course.setLastAccessLong(millis);

                // Purchase dates arrive without a time, so midnight is appended to fit the
                // pattern. For example, "2020-01-05" becomes "2020-01-05 00:00:00".
                date = format.parse(course.getPurchaseDate() + " 00:00:00");
                millis = date.getTime();
                course.setPurchaseLong(millis);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // All parsing is done first, so the saves run together in a single transaction.
        DrmLicenseSession.runInDatabaseTransaction(new Runnable() {
            @Override
            public void run() {
                for (Course course : itemsList) {
                    course.save();
                }
            }
        });
        return itemsList;
    }

    @Override
    public void clearTable() {
        HexEncoder.deleteFrom(Course.class).execute();
    }

    @Override
    public Integer countItems(ItemsListModel listModel) {
        return null;
    }

    @Override
    public Course createItem(Course item) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        try {
            Date date = format.parse(item.getLastAccessDate());
            long millis = date.getTime();
            item.setLastAccessLong(millis);

            date = format.parse(item.getPurchaseDate() + " 00:00:00");
            millis = date.getTime();
            item.setPurchaseLong(millis);

            item.save();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return item;
    }

    @Override
    public void deleteItem(int id) {
        HexEncoder.deleteFrom(Course.class).where(Course_Table.courseID.isEqualTo(id)).querySingle();
    }

    /**
     * Returns one row per course and media type pair from the download table, ordered by start
     * date.
     */
    public List<Download> getDownloadedCourses() {
        FilteredQuery query = (new SelectQuery(new ProjectionList(
                (new Projection[0])),
                Download.class)).where(
                Download_Table.status.isEqualTo(8));
        query.orderTerms.add(new SortOrder(Download_Table.startDate.getProperty(), true));
        query.groupByColumns.add(Download_Table.courseId.getProperty());
        query.groupByColumns.add(Download_Table.mediaType.getProperty());
        return query.queryList();
    }

    @Override
    public Course getItem(Map<String, Object> parameters) {
        SqlListRequest sqlListRequest = createItemSqlRequest(parameters);
        return (Course) (new SelectQuery(new ProjectionList(
                (new Projection[0])),
                Course.class)).where(sqlListRequest.getConditionGroup()).querySingle();
    }

    public void getItemAsync(Map<String, Object> parameters, DataCallback callback) throws IOException {
        SqlListRequest sqlListRequest = createItemSqlRequest(parameters);
        BackgroundQuery query = (new SelectQuery(new ProjectionList(
                (new Projection[0])),
                Course.class)).where(sqlListRequest.getConditionGroup()).async();
        // Cancels any running transaction, then runs the query in a new one.
        query.cancel();
        DrmLicenseSession session = (DrmLicenseSession) query.session;
        TransactionErrorCallback errorCallback = (TransactionErrorCallback) query.errorCallback;
        TransactionOptions options = new TransactionOptions(5);
        options.mode = 5;
        UUID.randomUUID().toString();
        BackgroundTransaction transaction = new BackgroundTransaction(options, callback, 1);
        transaction.errorCallback = errorCallback;
        query.currentTransaction = transaction;
        session.executeTransaction(transaction);
    }

    /**
     * Keys are column names. A courseID value must be a non-null Integer, or the cast or unboxing
     * throws. With neither key present, the condition group stays empty.
     */
    private SqlListRequest createItemSqlRequest(Map<String, Object> parameters) {
        SqlListRequest request = new SqlListRequest();
        request.setConditionGroup(new CompositeCondition());
        if (parameters.containsKey(Course_Table.courseID.property.getName())) {
            Integer courseId = (Integer) parameters.get(Course_Table.courseID.property.getName());
            request.getConditionGroup().add(Course_Table.courseID.isEqualTo((int) courseId));
        }

        if (parameters.containsKey(Course_Table.mediaType.getProperty().getName())) {
            String mediaType = (String) parameters.get(Course_Table.mediaType.getProperty().getName());
            request.getConditionGroup().add(Course_Table.mediaType.isEqualTo(mediaType));
        }

        return request;
    }


    @Override
    public List<Course> getItemsList(ItemsListModel listModel) {
        return (new SelectQuery(new ProjectionList(
                (new Projection[0])),
                Course.class)).queryList();
    }

    @Override
    public void getItemsListAsync(ItemsListModel listModel, DataCallback callback) throws IOException {
        (new SelectQuery(
                new ProjectionList(
                        (new Projection[0])),
                Course.class))
                .async()
                .queryListResult(callback);

    }

    public void getItemsListAsyncWithProperties(ItemsListModel listModel, DataCallback callback) throws IOException {
        SqlListRequest sqlListRequest = createSqlListRequest(listModel);
        FilteredQuery query = (new SelectQuery(new ProjectionList(
                (new Projection[0])),
                Course.class)).where(sqlListRequest.getConditionGroup());
        query.orderBy(sqlListRequest.getOrderBy(), listModel.getAscending());
        query.async().queryListResult(callback);
    }

    /**
     * Filters by media type only when that restriction is present and non-empty. A null value
     * under the key throws when toString is called on it.
     */
    public List<Course> getItemsListWithProperties(ItemsListModel listModel) {
        SqlListRequest sqlListRequest = createSqlListRequest(listModel);
        FilteredQuery query = (new SelectQuery(new ProjectionList(
                (new Projection[0])),
                Course.class)).where(sqlListRequest.getConditionGroup());
        query.orderBy(sqlListRequest.getOrderBy(), listModel.getAscending());
        return query.queryList();
    }

    private SqlListRequest createSqlListRequest(ItemsListModel listModel) {
        SqlListRequest request = new SqlListRequest();
        request.setConditionGroup(new CompositeCondition());
        String mediaType = Course_Table.mediaType.getProperty().getName();
        if (listModel.getPropertiesRestrictions().containsKey(mediaType) && !StringUtil.stringIsNullOrEmpty(listModel.getPropertiesRestrictions().get(mediaType).toString())) {
            ColumnCondition condition = new ColumnCondition(Course_Table.mediaType.getProperty());
            condition.setValue(listModel.getPropertiesRestrictions().get(mediaType));
            request.getConditionGroup().add(condition);
        }
        // With no sortBy, the list is sorted by last-access millis. Otherwise sortBy is used as a
        // column name as given.
        if (StringUtil.stringIsNullOrEmpty(listModel.getSortBy()))
            request.setOrderBy(new Property(Course_Table.lastAccessLong.getProperty()));
        else {
            request.setOrderBy(new Property(listModel.getSortBy()));
        }
        return request;
    }

    /**
     * Writes only lastAccessLong. A row is matched by courseID and mediaType together.
     */
    @Override
    public Course updateItem(Course item) {
        UpdateAssignment assignment = new Update(Course.class).set(Course_Table.lastAccessLong.isEqualTo(item.getLastAccessLong()));
        SqlCondition[] conditions = {Course_Table.courseID.isEqualTo(item.getCourseID())};
        FilteredQuery query = new FilteredQuery(assignment, conditions);
        query.conditionGroup.add(Course_Table.mediaType.isEqualTo(item.getMediaType()));
        query.execute();
        return item;
    }

    @Override
    public Course updateItemAsync(Course item) {
        item.update();
        return item;
    }
}
