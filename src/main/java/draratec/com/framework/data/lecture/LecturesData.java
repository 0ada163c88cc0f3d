package draratec.com.framework.data.lecture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import draratec.com.framework.data.database.IDataBase;
import draratec.com.framework.models.database.Lecture;
import draratec.com.framework.models.database.Lecture_Table;
import draratec.com.framework.models.generic.ItemsListModel;
import draratec.com.framework.models.generic.SqlListRequest;
import draratec.com.framework.utils.StringUtil;

import unnamed.QueryProperty;
import unnamed.ModelQuery;
import unnamed.QueryResultCallback;
import unnamed.DrmLicenseSession;
import unnamed.SelectQuery;
import unnamed.HexEncoder;
import unnamed.WhereCondition;
import unnamed.ColumnCondition;
import unnamed.CompositeCondition;
import unnamed.ColumnSelection;
import unnamed.WhereQuery;
import unnamed.UpdateSet;
import unnamed.ChannelFactory;
import unnamed.Shader2;
import unnamed.QueryTransaction;
import unnamed.UpdateQuery;
import unnamed.ColumnAlias;

/**
 * Data access for Lecture rows. A lecture is identified by lectureId together with mediaType.
 */
public class LecturesData implements IDataBase<Lecture> {
    /**
     * Creates SqlListRequest for DB Requests
     */
    private SqlListRequest createSqlListRequest(ItemsListModel request) {
        SqlListRequest sqlRequest = new SqlListRequest();
        sqlRequest.setConditionGroup(new CompositeCondition());

        // Null, zero or negative index ids add no course filter.
        if(request.getIndexId() != null && request.getIndexId() > 0) {
            ColumnCondition courseIdClause = new ColumnCondition(Lecture_Table.courseId.getAlias());
            courseIdClause.value(request.getIndexId());
            sqlRequest.getConditionGroup().add(courseIdClause);
        }

        if(request.getPropertiesRestrictions().containsKey(Lecture_Table.mediaType.getAlias().getName())) {
            CompositeCondition conditionGroup = sqlRequest.getConditionGroup();
            ColumnCondition mediaTypeClause = new ColumnCondition(Lecture_Table.mediaType.getAlias());
            mediaTypeClause.value(request.getPropertiesRestrictions().get(Lecture_Table.mediaType.getAlias().getName()));
            conditionGroup.add(mediaTypeClause);
        }

        // A non-empty sortBy is used directly as the column name; otherwise lectures sort by their
        // number.
        if(!StringUtil.stringIsNullOrEmpty(request.getSortBy())) {
            sqlRequest.setOrderBy(new ColumnAlias(request.getSortBy()));
        } else {
            sqlRequest.setOrderBy(new ColumnAlias(Lecture_Table.number.getAlias()));
        }

        return sqlRequest;
    }

    /**
     * Adds a range of items asynchronously
     */
    @Override
    public List<Lecture> addItemsRange(List<Lecture> newLectures) {
        // The list must not be empty, and every lecture is assumed to share the first one's course
        // and media type. For example, lectures from course 7 and course 9 would all be checked
        // against course 7's stored rows.
        Map<Integer, Lecture> lectureIndex = getLectureIndexes(newLectures.get(0).getCourseId(), newLectures.get(0).getMediaType());
        final List<Lecture> newLecturesBatch = new ArrayList<>();

        //check all items that should be added... if the item already exists, keep its marked state.
        for(Lecture l : newLectures) {
            int lectureId = l.getLectureId();
            if(!lectureIndex.containsKey(lectureId)) {
                newLecturesBatch.add(l);
            } else {
                // Only isMarked is carried over from the stored row; the incoming progress value
                // is kept as it is.
                l.setIsMarked(lectureIndex.get(lectureId).getIsMarked());
                newLecturesBatch.add(l);
            }
        }

        // All saves go through one database transaction call rather than one call per lecture.
        DrmLicenseSession.runInDatabaseTransaction(new Runnable() {
            @Override
            public void run() {
                for(Lecture lecture : newLecturesBatch) {
                    lecture.save();
                }
            }
        });
        // Returns the caller's list, whose items may now hold copied isMarked values.
        return newLectures;
    }

    /**
     * Clears the table
     */
    @Override
    public void clearTable() {
        // Deletes every Lecture row, with no condition.
        HexEncoder.delete(Lecture.class).execute();
    }

    /**
     * Not Implemented
     */
    @Override
    public Integer countItems(ItemsListModel request) {
        return null;
    }

    /**
     * Deletes an item
     */
    @Override
    public void deleteItem(int Id) {
        // Matches lectureId only, so rows with that id in every media type are affected.
        HexEncoder.delete(Lecture.class).where(Lecture_Table.lectureId.eq(Id)).querySingle();
    }

    /**
     * Gets the first Lecture; the given map is not used
     */
    @Override
    public Lecture getItem(Map<String, Object> request) {
        QueryProperty[] columns = new QueryProperty[0];
        ColumnSelection selection = new ColumnSelection(columns);
        return (Lecture) new SelectQuery(selection, Lecture.class).querySingle();
    }

    /**
     * Gets a Lecture list
     */
    @Override
    public List<Lecture> getItemsList(ItemsListModel request) {
        SqlListRequest sqlRequest = createSqlListRequest(request);
        QueryProperty[] columns = new QueryProperty[0];
        ColumnSelection selection = new ColumnSelection(columns);
        WhereQuery select = new SelectQuery(selection, Lecture.class).where(sqlRequest.getConditionGroup());
        // The sort direction comes from the request, with the column chosen in
        // createSqlListRequest.
        select.orderBy(sqlRequest.getOrderBy(), request.getAscending());

        return select.queryList();
    }

    /**
     * Gets the Lectures List asynchronously
     */
    @Override
    public void getItemsListAsync(ItemsListModel request, QueryResultCallback options) throws IOException {
        SqlListRequest sqlRequest = createSqlListRequest(request);
        QueryProperty[] columns = new QueryProperty[0];
        ColumnSelection selection = new ColumnSelection(columns);
        WhereQuery select = new SelectQuery(selection, Lecture.class).where(sqlRequest.getConditionGroup());
        select.orderBy(sqlRequest.getOrderBy(), request.getAscending());

        // Same query as getItemsList, but the rows are delivered to the callback.
        select.async().queryResult(options);
    }

    /**
     * Gets a Map of lecture ids and objects
     */
    public Map<Integer, Lecture> getLectureIndexes(int courseId, String mediaType) {
        // Only these three columns are loaded, so the returned Lecture objects are partial and not
        // meant to be saved back.
        QueryProperty[] columns = {Lecture_Table.lectureId, Lecture_Table.isMarked, Lecture_Table.progress};
        ColumnSelection selection = new ColumnSelection(columns);
        selection.qualifier = 0;

        // Both courseId and mediaType must match for a lecture to be indexed.
        WhereQuery select = new SelectQuery(selection, Lecture.class).where(Lecture_Table.courseId.eq(courseId));
        ColumnCondition whereClause = Lecture_Table.mediaType.eq(mediaType);
        select.conditionGroup.add(whereClause);
        List<Lecture> lectures = select.queryList();
        Map<Integer, Lecture> result = new HashMap<>();
        for(Lecture forothing : lectures) {
            // If a lectureId appears twice, the later row replaces the earlier one in the map.
            result.put(forothing.getLectureId(), forothing);
        }
        return result;
    }

    /**
     * Gets the progress of a Lecture
     */
    public int getLectureProgress(int lectureId, String mediaType) {
        QueryProperty[] columns = {Lecture_Table.progress};
        ColumnSelection selection = new ColumnSelection(columns);
        // The row is dereferenced without a check, so callers should ask only for lectures already
        // stored.
        return ((Lecture) new SelectQuery(selection, Lecture.class).where(Lecture_Table.lectureId.eq(lectureId), Lecture_Table.mediaType.eq(mediaType))
                .querySingle()).getProgress();
    }

    /**
     * Matches on the lecture's number within the course, not on lectureId.
     */
    public Lecture getSingleLecture(int courseNumber, int lectureNumber, String mediaType) {
        QueryProperty[] columns = new QueryProperty[0];
        ColumnSelection selection = new ColumnSelection(columns);
        return (Lecture) new SelectQuery(selection, Lecture.class).where(Lecture_Table.courseId.eq(courseNumber),
                Lecture_Table.number.eq(lectureNumber), Lecture_Table.mediaType.eq(mediaType)).querySingle();
    }


    /**
     * Updates a Lecture
     */
    @Override
    public Lecture updateItem(Lecture item) {
        // Only isMarked and progress are written; other columns keep their stored values.
        UpdateQuery update = new UpdateQuery(Lecture.class);
        UpdateSet updateSet = update.set(Lecture_Table.isMarked.eq(item.getIsMarked()),
                Lecture_Table.progress.eq(item.getProgress()));
        WhereCondition[] lectureIdConditions = {Lecture_Table.lectureId.eq(item.getLectureId())};
        WhereQuery udpateLectureWhere = new WhereQuery(updateSet, lectureIdConditions);
        ColumnCondition andMediaType = Lecture_Table.mediaType.eq(item.getMediaType());
        // The mediaType condition keeps the same lectureId under another media type from being
        // changed.
        udpateLectureWhere.conditionGroup.add(andMediaType);
        udpateLectureWhere.execute();
        return item;
    }

    /**
     * Updates a Lecture asynchronously
     * @throws IOException
     */
    @Override
    public Lecture updateItemAsync(Lecture item) throws IOException {
        UpdateQuery update = new UpdateQuery(Lecture.class);
        UpdateSet updateSet = update.set(Lecture_Table.isMarked.eq(item.getIsMarked()),
                Lecture_Table.progress.eq(item.getProgress()));
        WhereCondition[] lectureIdConditions = {Lecture_Table.lectureId.eq(item.getLectureId())};
        WhereQuery udpateLectureWhere = new WhereQuery(updateSet, lectureIdConditions);
        ColumnCondition andMediaType = Lecture_Table.mediaType.eq(item.getMediaType());
        udpateLectureWhere.conditionGroup.add(andMediaType);

        // wrap the update in a transaction and hand it to the session's queue
        ChannelFactory asyncQuery = udpateLectureWhere.async();
        // Prepared so the session and query can be read from the async wrapper before the
        // transaction is built by hand.
        asyncQuery.prepare();
        DrmLicenseSession session = (DrmLicenseSession) asyncQuery.session;
        Shader2 transactionOptions = new Shader2(5);
        UUID.randomUUID().toString();
        transactionOptions.flags = 0;
        ModelQuery query = (ModelQuery) asyncQuery.query;
        QueryTransaction transaction = new QueryTransaction(transactionOptions, null);
        transaction.query = query;
        asyncQuery.transaction = transaction;
        // The update is only queued, so the item returned has not been written yet.
        session.enqueue(transaction);
        return item;
    }

    /**
     * Creates a Lecture
     */
    @Override
    public Lecture createItem(Lecture lecture) {
        lecture.save();
        return lecture;
    }
}
