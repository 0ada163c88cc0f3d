/*
 * Keeps Lecture rows in the local database through DBFlow, matched by lecture id and media type.
 * List queries turn an ItemsListModel into conditions on course id and media type plus an order
 * column, then run either synchronously or through DBFlow's async callback. Bulk adds first load
 * the stored lectures of the batch's course and media type, so that an existing lecture's marked
 * flag survives a refresh. Updates write only the marked flag and progress of a lecture.
 */
package draratec.com.framework.data.lecture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import draratec.com.framework.data.database.IDataBase;
import draratec.com.framework.models.database.Lecture;
import draratec.com.framework.models.database.Lecture_Table;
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
import com.raizlabs.android.dbflow.sql.language.Set;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

public class LecturesData implements IDataBase<Lecture> {
    /**
     * Creates SqlListRequest for DB Requests
     */
    private SqlListRequest createSqlListRequest(ItemsListModel request) {
        SqlListRequest sqlRequest = new SqlListRequest();
        sqlRequest.setConditionGroup(new OperatorGroup());

        // A null or non-positive index id adds no course filter. For example, indexId 5 adds
        // courseId = 5, while 0 returns lectures of every course.
        if(request.getIndexId() != null && request.getIndexId() > 0) {
            Operator courseIdClause = new Operator(Lecture_Table.courseId.getName(), request.getIndexId());
            sqlRequest.getConditionGroup().add(courseIdClause);
        }

        // Media type is filtered only when the restrictions map holds the mediaType column name as
        // a key, and its value is compared as it is.
        if(request.getPropertiesRestrictions().containsKey(Lecture_Table.mediaType.getName())) {
            OperatorGroup conditionGroup = sqlRequest.getConditionGroup();
            Operator mediaTypeClause = new Operator(Lecture_Table.mediaType.getName(), request.getPropertiesRestrictions().get(Lecture_Table.mediaType.getName()));
            conditionGroup.add(mediaTypeClause);
        }

        // A sort column given by name is used verbatim. A null or empty name falls back to the
        // lecture number column.
        if(!StringUtil.stringIsNullOrEmpty(request.getSortBy())) {
            sqlRequest.setOrderBy(new Property(request.getSortBy()));
        } else {
            sqlRequest.setOrderBy(Lecture_Table.number);
        }

        return sqlRequest;
    }

    /**
     * Adds a range of items asynchronously
     */
    @Override
    public List<Lecture> addItemsRange(List<Lecture> newLectures) {
        // The first item's course id and media type pick the stored lectures to compare against.
        // So the list must not be empty, and its items are expected to share one course and one
        // media type.
        Map<Integer, Lecture> lectureIndex = getLectureIndexes(newLectures.get(0).getCourseId(), newLectures.get(0).getMediaType());
        final List<Lecture> newLecturesBatch = new ArrayList<>();

        //check all items that should be added... if the item already exists, keep its marked state.
        for(Lecture l : newLectures) {
            // Every incoming lecture is saved, and a stored one only lends its marked flag. For
            // example, if lecture 12 is stored as marked and arrives unmarked, it is saved as
            // marked. Stored progress is not carried over.
            int lectureId = l.getLectureId();
            if(!lectureIndex.containsKey(lectureId)) {
                newLecturesBatch.add(l);
            } else {
                l.setIsMarked(lectureIndex.get(lectureId).getIsMarked());
                newLecturesBatch.add(l);
            }
        }

        // All saves run in one database transaction on the calling thread, so the rows are written
        // by the time the method returns.
        FlowManager.getDatabaseForTable(Lecture.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for(Lecture lecture : newLecturesBatch) {
                    lecture.save();
                }
            }
        });
        return newLectures;
    }

    /**
     * Clears the table
     */
    @Override
    public void clearTable() {
        Delete.table(Lecture.class);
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
        // Removes the rows with this lecture id for every media type, since no media type
        // condition is added.
        Delete.table(Lecture.class, Lecture_Table.lectureId.eq(Id));
    }

    /**
     * Gets the first Lecture; the given map is not used
     */
    @Override
    public Lecture getItem(Map<String, Object> request) {
        IProperty[] columns = new IProperty[0];
        Select selection = new Select(columns);
        return (Lecture) new From<>(selection, Lecture.class).querySingle();
    }

    /**
     * Gets a Lecture list
     */
    @Override
    public List<Lecture> getItemsList(ItemsListModel request) {
        SqlListRequest sqlRequest = createSqlListRequest(request);
        IProperty[] columns = new IProperty[0];
        Select selection = new Select(columns);
        Where<Lecture> select = new From<>(selection, Lecture.class).where(sqlRequest.getConditionGroup());
        // The order column comes from createSqlListRequest, and the direction comes from
        // request.getAscending().
        select.orderBy(sqlRequest.getOrderBy(), request.getAscending());

        return select.queryList();
    }

    /**
     * Gets the Lectures List asynchronously
     */
    @Override
    public void getItemsListAsync(ItemsListModel request, QueryTransaction.QueryResultListCallback callback) throws IOException {
        SqlListRequest sqlRequest = createSqlListRequest(request);
        IProperty[] columns = new IProperty[0];
        Select selection = new Select(columns);
        Where<Lecture> select = new From<>(selection, Lecture.class).where(sqlRequest.getConditionGroup());
        select.orderBy(sqlRequest.getOrderBy(), request.getAscending());

        // This is the same query as getItemsList, but DBFlow runs it in the background and
        // delivers the list to callback.
        select.async().queryListResultCallback(callback).execute();
    }

    /**
     * Gets a Map of lecture ids and objects
     */
    public Map<Integer, Lecture> getLectureIndexes(int courseId, String mediaType) {
        // Only lecture id, marked flag and progress are selected, so the returned Lecture objects
        // hold default values in every other field.
        IProperty[] columns = {Lecture_Table.lectureId, Lecture_Table.isMarked, Lecture_Table.progress};
        Select selection = new Select(columns);

        Where<Lecture> select = new From<>(selection, Lecture.class).where(Lecture_Table.courseId.eq(courseId));
        Operator whereClause = Lecture_Table.mediaType.eq(mediaType);
        select.and(whereClause);
        List<Lecture> lectures = select.queryList();
        // The map is keyed by lecture id; if two rows share an id, the later row in the result
        // replaces the earlier one.
        Map<Integer, Lecture> result = new HashMap<>();
        for(Lecture forothing : lectures) {
            result.put(forothing.getLectureId(), forothing);
        }
        return result;
    }

    /**
     * Gets the progress of a Lecture
     */
    public int getLectureProgress(int lectureId, String mediaType) {
        IProperty[] columns = {Lecture_Table.progress};
        Select selection = new Select(columns);
        // Both lecture id and media type are matched, as in updateItem, and only the progress
        // column is read.
        return ((Lecture) new From<>(selection, Lecture.class).where(Lecture_Table.lectureId.eq(lectureId), Lecture_Table.mediaType.eq(mediaType))
                .querySingle()).getProgress();
    }

    /**
     * Looks up a lecture by course id and by the lecture's number column, not its lecture id,
     * within one media type. It returns null when nothing matches.
     */
    public Lecture getSingleLecture(int courseNumber, int lectureNumber, String mediaType) {
        IProperty[] columns = new IProperty[0];
        Select selection = new Select(columns);
        return (Lecture) new From<>(selection, Lecture.class).where(Lecture_Table.courseId.eq(courseNumber),
                Lecture_Table.number.eq(lectureNumber), Lecture_Table.mediaType.eq(mediaType)).querySingle();
    }


    /**
     * Updates a Lecture
     */
    @Override
    public Lecture updateItem(Lecture item) {
        // Writes only isMarked and progress to the row matching the item's lecture id and media
        // type. Other fields of the item are not stored, and when no row matches, the table is
        // left unchanged.
        Update<Lecture> update = new Update<>(Lecture.class);
        Set<Lecture> updateSet = update.set(Lecture_Table.isMarked.eq(item.getIsMarked()),
                Lecture_Table.progress.eq(item.getProgress()));
        SQLOperator[] lectureIdConditions = {Lecture_Table.lectureId.eq(item.getLectureId())};
        Where<Lecture> udpateLectureWhere = updateSet.where(lectureIdConditions);
        Operator andMediaType = Lecture_Table.mediaType.eq(item.getMediaType());
        udpateLectureWhere.and(andMediaType);
        udpateLectureWhere.execute();
        return item;
    }

    /**
     * Updates a Lecture asynchronously
     * @throws IOException
     */
    @Override
    public Lecture updateItemAsync(Lecture item) throws IOException {
        // Builds the same statement as updateItem: marked flag and progress, matched on lecture id
        // and media type.
        Update<Lecture> update = new Update<>(Lecture.class);
        Set<Lecture> updateSet = update.set(Lecture_Table.isMarked.eq(item.getIsMarked()),
                Lecture_Table.progress.eq(item.getProgress()));
        SQLOperator[] lectureIdConditions = {Lecture_Table.lectureId.eq(item.getLectureId())};
        Where<Lecture> udpateLectureWhere = updateSet.where(lectureIdConditions);
        Operator andMediaType = Lecture_Table.mediaType.eq(item.getMediaType());
        udpateLectureWhere.and(andMediaType);

        // The update is only queued on a background thread, so the item returned has not been
        // written yet.
        udpateLectureWhere.async().execute();
        return item;
    }

    /**
     * Creates a Lecture
     */
    @Override
    public Lecture createItem(Lecture lecture) {
        // save inserts the lecture, or overwrites the stored row with the same primary key,
        // writing every field, unlike updateItem.
        lecture.save();
        return lecture;
    }
}
