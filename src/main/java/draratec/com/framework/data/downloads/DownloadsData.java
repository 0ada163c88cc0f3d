package draratec.com.framework.data.downloads;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import draratec.com.framework.data.database.IDataBase;
import draratec.com.framework.models.database.Download;
import draratec.com.framework.models.database.Download_Table;
import draratec.com.framework.models.database.Lecture_Table;
import draratec.com.framework.models.generic.ItemsListModel;
import draratec.com.framework.models.generic.SqlListRequest;

import unnamed.QueryProperty;
import unnamed.OrderByClause;
import unnamed.QueryResultCallback;
import unnamed.DrmLicenseSession;
import unnamed.SelectQuery;
import unnamed.HexEncoder;
import unnamed.ColumnCondition;
import unnamed.CompositeCondition;
import unnamed.DownloadStorage;
import unnamed.ColumnSelection;
import unnamed.ModelInstance;
import unnamed.ResourceUtils;
import unnamed.WhereQuery;
import unnamed.MarkerInterface;
import unnamed.QueryTransaction;

/**
 * Data access for Download rows, implemented over the query builder types used in this file.
 */
public class DownloadsData implements IDataBase<Download> {
    /**
     * Creates SqlListRequest for DB Requests
     */
    private SqlListRequest createSqlListRequest(ItemsListModel request) {
        SqlListRequest sqlRequest = new SqlListRequest();
        sqlRequest.setConditionGroup(new CompositeCondition());

        // Only a positive index id adds a course filter; null, zero or a negative id leaves the
        // query unfiltered by course.
        if(request.getIndexId() != null && request.getIndexId() > 0) {
            ColumnCondition courseIdClause = new ColumnCondition(Lecture_Table.courseId.getAlias());
            courseIdClause.value(request.getIndexId());
            sqlRequest.getConditionGroup().add(courseIdClause);
        }

        // The media type filter is added only when the restrictions map has that key, and the
        // mapped value is used as it is, even if null.
        if(request.getPropertiesRestrictions().containsKey(Lecture_Table.mediaType.getAlias().getName())) {
            CompositeCondition conditionGroup = sqlRequest.getConditionGroup();
            ColumnCondition mediaTypeClause = new ColumnCondition(Lecture_Table.mediaType.getAlias());
            mediaTypeClause.value(request.getPropertiesRestrictions().get(Lecture_Table.mediaType.getAlias().getName()));
            conditionGroup.add(mediaTypeClause);
        }

        return sqlRequest;
    }

    /**
     * Adds items range asynchronously
     */
    @Override
    public List<Download> addItemsRange(List<Download> reponses) {
        DrmLicenseSession session = DrmLicenseSession.getInstance();
        DownloadStorage modelsBuilder = new DownloadStorage(13);
        ((ArrayList) modelsBuilder.models).addAll(reponses);
        // The model class is read from the first element only. An empty list still enqueues a
        // transaction, with no model class set.
        if (reponses != null && reponses.size() > 0) {
            Class<MarkerInterface> markerClass = MarkerInterface.class;
            ArrayList modelList = new ArrayList<>(reponses);
            Class modelClass = ((ModelInstance) modelList.get(0)).getClass();
            // A list whose first element implements MarkerInterface is rejected by the thrown
            // error, and nothing is enqueued.
            if (markerClass.isAssignableFrom(modelClass)) {
                throw ResourceUtils.createError(0, modelList);
            }
            modelsBuilder.modelClass = modelClass;
        }
        // The save is queued, not run here, so the returned list may not be stored yet.
        session.enqueue(new QueryTransaction(modelsBuilder));
        return reponses;
    }

    /**
     * Clears the table
     */
    @Override
    public void clearTable() {
        // Deletes every Download row, with no condition.
        HexEncoder.delete(Download.class).execute();
    }

    /**
     * Not Implemented
     */
    @Override
    public Integer countItems(ItemsListModel request) {
        // Always null, so callers must not unbox the result.
        return null;
    }

    /**
     * Not supported
     */
    @Override
    public void deleteItem(int Id) {
        // Always throws; use deleteItem(Download) to remove a row.
        throw new UnsupportedOperationException();
    }

    /**
     * Gets a Download
     */
    @Override
    public Download getItem(Map<String, Object> request) {
        // Only a "downloadId" entry narrows the query. Without it there is no condition and any
        // single row may come back.
        SqlListRequest sqlRequest = createSqlListRequest(request);
        QueryProperty[] columns = new QueryProperty[0];
        ColumnSelection selection = new ColumnSelection(columns);
        return (Download) new SelectQuery(selection, Download.class).where(sqlRequest.getConditionGroup()).querySingle();
    }

    private SqlListRequest createSqlListRequest(Map<String, Object> properties) {
        SqlListRequest sqlRequest = new SqlListRequest();
        sqlRequest.setConditionGroup(new CompositeCondition());

        if(properties.containsKey("downloadId")) {
            ColumnCondition downloadIdClause = new ColumnCondition(Download_Table.downloadId.getAlias());
            downloadIdClause.value(properties.get("downloadId"));
            sqlRequest.getConditionGroup().add(downloadIdClause);
        }
        return sqlRequest;
    }

    /**
     * Gets a Download list
     */
    @Override
    public List<Download> getItemsList(ItemsListModel request) {
        // The request argument is not read, so this always lists every download.
        SqlListRequest sqlRequest = new SqlListRequest();
        sqlRequest.setConditionGroup(new CompositeCondition());

        List<OrderByClause> orderByClauseList = new ArrayList<>();
        orderByClauseList.add(new OrderByClause(Download_Table.courseId.getAlias()));
        orderByClauseList.add(new OrderByClause(Download_Table.lectureId.getAlias()));

        QueryProperty[] columns = new QueryProperty[0];
        ColumnSelection selection = new ColumnSelection(columns);
        WhereQuery select = new SelectQuery(selection, Download.class).where(sqlRequest.getConditionGroup());
        // This flagged courseId clause comes first and sets the primary sort. The plain courseId
        // clause added after it repeats that key, so lectureId is what orders rows within a
        // course.
        select.orderByList.add(new OrderByClause(Download_Table.courseId.getAlias(), true));
        select.orderByList.addAll(orderByClauseList);

        return select.queryList();
    }

    /**
     * Gets a download list asynchronously
     */
    @Override
    public void getItemsListAsync(ItemsListModel request, QueryResultCallback options) throws IOException {
        QueryProperty[] columns = new QueryProperty[0];
        ColumnSelection selection = new ColumnSelection(columns);
        // The request is ignored here too; all downloads go to the callback.
        new SelectQuery(selection, Download.class).async().queryResult(options);
    }

    /**
     * Deletes a Download object
     */
    public void deleteItem(Download item) {
        item.delete();
    }

    /**
     * Creates a Download object
     */
    @Override
    public Download createItem(Download lecture) {
        lecture.save();
        return lecture;
    }

    /**
     * Updates a Download object
     */
    @Override
    public Download updateItem(Download lecture) {
        lecture.update();
        return lecture;
    }

    /**
     * Updates a Download object
     */
    @Override
    public Download updateItemAsync(Download lecture) {
        // Runs the update on the calling thread, just like updateItem.
        lecture.update();
        return lecture;
    }

    /**
     * Gets a Download item from given Id
     */
    public Download getItem(Long manageId) {
        QueryProperty[] columns = new QueryProperty[0];
        ColumnSelection selection = new ColumnSelection(columns);
        // Matches the managerId column, not downloadId.
        return (Download) new SelectQuery(selection, Download.class).where(Download_Table.managerId.eq(manageId)).querySingle();
    }
}
