/*
 * Stores and reads Download rows through DBFlow for the IDataBase contract. Lookups load every
 * column and filter by download id, by manager id or not at all. Writes go straight to each
 * model's own save, update or delete. Saving a range runs on a separate thread, so those rows may
 * not be written when the call returns. Some contract methods return null or throw instead of
 * doing work.
 */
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

import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Operator;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

public class DownloadsData implements IDataBase<Download> {
    /**
     * Creates SqlListRequest for DB Requests
     */
    private SqlListRequest createSqlListRequest(ItemsListModel request) {
        SqlListRequest sqlRequest = new SqlListRequest();
        sqlRequest.setConditionGroup(new OperatorGroup());

        if(request.getIndexId() != null && request.getIndexId() > 0) {
            Operator courseIdClause = new Operator(Lecture_Table.courseId.getName(), request.getIndexId());
            sqlRequest.getConditionGroup().add(courseIdClause);
        }

        if(request.getPropertiesRestrictions().containsKey(Lecture_Table.mediaType.getName())) {
            OperatorGroup conditionGroup = sqlRequest.getConditionGroup();
            Operator mediaTypeClause = new Operator(Lecture_Table.mediaType.getName(), request.getPropertiesRestrictions().get(Lecture_Table.mediaType.getName()));
            conditionGroup.add(mediaTypeClause);
        }

        return sqlRequest;
    }

    /**
     * Adds items range asynchronously
     */
    @Override
    public List<Download> addItemsRange(List<Download> reponses) {
        // The list is copied so the background thread walks its own snapshot, and later changes
        // the caller makes to reponses do not change which items are saved.
        ArrayList<Download> models = new ArrayList<>(reponses);
        // Each save runs on a new thread and the method returns the input at once, so a read made
        // right after this call can miss rows.
        new Thread(() -> models.forEach(Download::save)).start();
        return reponses;
    }

    /**
     * Clears the table
     */
    @Override
    public void clearTable() {
        // Removes every row of the Download table in one statement, without any condition.
        Delete.table(Download.class);
    }

    /**
     * Not Implemented
     */
    @Override
    public Integer countItems(ItemsListModel request) {
        return null;
    }

    /**
     * Not supported
     */
    @Override
    public void deleteItem(int Id) {
        throw new UnsupportedOperationException();
    }

    /**
     * Gets a Download
     */
    @Override
    public Download getItem(Map<String, Object> request) {
        // Only the downloadId key of the map is read. For example, a map holding downloadId 7
        // yields the row whose downloadId is 7, or null if there is none. A map without that key
        // adds no condition.
        SqlListRequest sqlRequest = createSqlListRequest(request);
        // An empty column array makes the Select pick all columns, so the full Download model is
        // loaded; the other queries here use the same pattern.
        IProperty[] columns = new IProperty[0];
        Select selection = new Select(columns);
        return (Download) new From<>(selection, Download.class).where(sqlRequest.getConditionGroup()).querySingle();
    }

    private SqlListRequest createSqlListRequest(Map<String, Object> properties) {
        SqlListRequest sqlRequest = new SqlListRequest();
        sqlRequest.setConditionGroup(new OperatorGroup());

        if(properties.containsKey("downloadId")) {
            Operator downloadIdClause = new Operator(Download_Table.downloadId.getName(), properties.get("downloadId"));
            sqlRequest.getConditionGroup().add(downloadIdClause);
        }
        return sqlRequest;
    }

    /**
     * Gets a Download list
     */
    @Override
    public List<Download> getItemsList(ItemsListModel request) {
        SqlListRequest sqlRequest = new SqlListRequest();
        sqlRequest.setConditionGroup(new OperatorGroup());

        IProperty[] columns = new IProperty[0];
        Select selection = new Select(columns);
        // The condition group is left empty, so every download is returned whatever request holds.
        // Rows are ordered by course id and then by lecture id, both ascending.
        Where<Download> select = new From<>(selection, Download.class).where(sqlRequest.getConditionGroup());
        select.orderBy(Download_Table.courseId, true);
        select.orderBy(Download_Table.courseId, true);
        select.orderBy(Download_Table.lectureId, true);

        return select.queryList();
    }

    /**
     * Gets a download list asynchronously
     */
    @Override
    public void getItemsListAsync(ItemsListModel request, QueryTransaction.QueryResultListCallback callback) throws IOException {
        IProperty[] columns = new IProperty[0];
        Select selection = new Select(columns);
        // No condition or ordering is applied; DBFlow runs the query in the background and hands
        // the full download list to callback.
        new From<>(selection, Download.class).async().queryListResultCallback(callback).execute();
    }

    /**
     * Deletes a Download object
     */
    public void deleteItem(Download item) {
        // Removes the row for this model through DBFlow's model delete, so it is the way to delete
        // downloads, unlike deleteItem(int), which always throws.
        item.delete();
    }

    /**
     * Creates a Download object
     */
    @Override
    public Download createItem(Download download) {
        // save inserts the row, or overwrites the stored one with the same primary key, and the
        // same instance is returned.
        download.save();
        return download;
    }

    /**
     * Updates a Download object
     */
    @Override
    public Download updateItem(Download download) {
        download.update();
        return download;
    }

    /**
     * Updates a Download object
     */
    @Override
    public Download updateItemAsync(Download download) {
        download.update();
        return download;
    }

    /**
     * Gets a Download item from given Id
     */
    public Download getItem(Long manageId) {
        IProperty[] columns = new IProperty[0];
        Select selection = new Select(columns);
        // Matches on the managerId column, not on downloadId, and returns null when no row holds
        // that value.
        return (Download) new From<>(selection, Download.class).where(Download_Table.managerId.eq(manageId)).querySingle();
    }
}
