package draratec.com.framework.business.course;

import android.content.Context;

import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import draratec.com.framework.business.BaseBusiness;
import draratec.com.framework.data.course.CourseData;
import draratec.com.framework.data.lecture.LecturesData;
import draratec.com.framework.data.lecture.LecturesService;
import draratec.com.framework.models.database.Course;
import draratec.com.framework.models.database.Course_Table;
import draratec.com.framework.models.database.Lecture;
import draratec.com.framework.models.database.Lecture_Table;
import draratec.com.framework.models.database.Professor;
import draratec.com.framework.models.database.Professor_Table;
import draratec.com.framework.models.generic.CustomCallbackModel;
import draratec.com.framework.models.generic.ItemsListModel;
import draratec.com.framework.models.request.RefreshLectureProgressRequest;
import draratec.com.framework.models.request.SingleCourseRequest;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

/**
 * Used to get lectures from the service or the local database
 */
public class LectureBusiness extends BaseBusiness {
    private final LecturesService mServiceManager;
    private final LecturesData mDataManager;

    /**
     * Create a new instance of {@link LectureBusiness} with specific properties
     *
     * @param applicationContext its package name selects the base url
     * @param serviceClient      the service client
     */
    public LectureBusiness(Context applicationContext, OkHttpClient serviceClient) {
        super(applicationContext, serviceClient);
        this.mServiceManager = new LecturesService(getServiceClient(), getBaseUrl());
        this.mDataManager = new LecturesData();
    }

    /**
     * Create a new instance of {@link LectureBusiness} with default properties
     */
    public LectureBusiness() {
        // This constructor keeps BaseBusiness's default client and stage url; the service is
        // created without either of them.
        this.mServiceManager = new LecturesService();
        this.mDataManager = new LecturesData();
    }

    /**
     * Get service data manager
     *
     * @return LecturesData
     */
    public static LecturesData getDataManager(LectureBusiness instance) {
        return instance.mDataManager;
    }

    public void clearLectures() {
        mDataManager.clearTable();
    }

    public int getLectureProgress(int lectureNumber, String mediaType) {
        return mDataManager.getLectureProgress(lectureNumber, mediaType);
    }

    public List<Lecture> getLecturesList(ItemsListModel itemsListModel) {
        return mDataManager.getItemsList(itemsListModel);
    }

    /**
     * Load the list of items from the database with the provided props
     *
     * @param itemsListModel contains the info about filter, search & sort to use
     * @param dbCallback     object to handle the result of db operation
     */
    public void getLecturesListAsync(ItemsListModel itemsListModel, QueryTransaction.QueryResultListCallback dbCallback) throws IOException {
        mDataManager.getItemsListAsync(itemsListModel, dbCallback);
    }

    /**
     * Request a shortened version of the given url
     *
     * @param videoUrl         the url to shorten
     * @param callbackProvider the callback provider
     * @return {@link Call} of request's progress
     */
    public Call getShortenedLink(String videoUrl, Callback callbackProvider) {
        return mServiceManager.getShortenedLink(videoUrl, callbackProvider);
    }

    public void getSingleCourse(int courseId, String mediaType, QueryTransaction.QueryResultListCallback callbackProvider) throws IOException {
        // A default CourseBusiness reads the course. OnCourseDbSuccess then adds its lectures and
        // professors before callbackProvider receives it.
        new CourseBusiness().getCourseAsync(courseId, mediaType, new OnCourseDbSuccess(callbackProvider));
    }

    /**
     * Used to send a lecture's progress update to the server
     *
     * @param refreshLectureProgressRequest request object with the fields that identify the lecture's progress
     * @param userId                        id of the current user
     * @return {@link Call} of request's progress
     */
    public Call requestLectureProgressUpdate(RefreshLectureProgressRequest refreshLectureProgressRequest, String userId) {
        // No caller callback is taken. The reply is only closed, and a failure is only printed.
        return mServiceManager.requestLectureProgressUpdate(refreshLectureProgressRequest, userId, new OnProgressLectureSuccess());
    }

    public Call requestSingleCourse(SingleCourseRequest singleCourseRequest, Callback callbackProvider) {
        // The course and its lectures are stored before callbackProvider is told of the response.
        return mServiceManager.getSingleCourse(singleCourseRequest, new OnLecturesServiceSuccess(callbackProvider));
    }

    public void updateLecture(Lecture item, boolean updateCourseLocalAccess) {
        // The lecture is saved first, whether or not the course is found or updated.
        mDataManager.updateItem(item);
        // update the LocalLastAccess on the course
        if (updateCourseLocalAccess) {
            CourseData courseDataManager = new CourseData();
            Hashtable<String, Object> properties = new Hashtable<>();
            properties.put(Course_Table.courseID.getName(), item.getCourseId());
            properties.put(Course_Table.mediaType.getName(), item.getMediaType());
            Course course = courseDataManager.getItem(properties);
            // If no course matches both the id and the media type, only the lecture changes.
            if (course != null) {
                // get next day time
                Calendar calendar = Calendar.getInstance();
                // Calendar.add rolls the month and year as needed. For example, an update on
                // January 31 stores February 1 at the same time of day.
                calendar.add(Calendar.DATE, 1);
                course.setLastAccessLong(calendar.getTimeInMillis());
                courseDataManager.updateItem(course);
            }
        }
    }

    public void updateLectureAsync(Lecture lectureItem) throws IOException {
        mDataManager.updateItemAsync(lectureItem);
    }

    /**
     * Used to execute the server callback on database after the service execution ends
     */
    public class OnLecturesServiceSuccess implements Callback {
        private final Callback mCallbackProvider;

        public OnLecturesServiceSuccess(Callback callbackProvider) {
            this.mCallbackProvider = callbackProvider;
        }

        @Override
        public void onFailure(Call progressUpdateResult, IOException e) {

            mCallbackProvider.onFailure(progressUpdateResult, e);
        }

        @Override
        public void onResponse(Call progressUpdateResult, Response apiResponse) throws IOException {
            if (apiResponse.code() == 200) {
                // The course row is written before its lectures, from the same parsed object.
                Course course = Course.jsonToItem(apiResponse.body().string());
                new CourseBusiness().createDbItem(course);
                // Add the media type to all the lectures
                if (course.getLectures() != null)
                    for (Lecture item : course.getLectures())
                        item.setMediaType(course.getMediaType());
                // Each lecture carries its course's media type, so the media type filter in
                // OnCourseDbSuccess finds it. An empty list stores nothing.
                if (course.getLectures() != null && course.getLectures().size() > 0)
                    getDataManager(LectureBusiness.this).addItemsRange(course.getLectures());
                ((CustomCallbackModel) mCallbackProvider).setItem(course);
            }
            // This always runs, after storing and setItem when the code is 200. Any other code
            // reaches the provider with no item set.
            mCallbackProvider.onResponse(progressUpdateResult, apiResponse);
        }
    }

    /**
     * Used to execute operations on response of server callback after operations on database end
     */
    public class OnCourseDbSuccess implements QueryTransaction.QueryResultListCallback {
        private final QueryTransaction.QueryResultListCallback mCallback;

        public OnCourseDbSuccess(QueryTransaction.QueryResultListCallback callbackListener) {
            this.mCallback = callbackListener;
        }

        public boolean hasResult(QueryTransaction dbOperation, Object modelBase) {
            // A result that is not a Course throws ClassCastException here.
            return hasResult(dbOperation, (Course) modelBase);
        }

        public boolean hasResult(QueryTransaction dbOperation, Course modelBase) {
            // Every result is accepted, so a Course is always passed on.
            return true;
        }

        public boolean onReady(QueryTransaction dbOperation) {
            return true;
        }

        public void onResultReceived(Course course) {
            // Lectures are read for this course id, restricted to its media type and ordered by
            // lecture number ascending.
            ItemsListModel itemsListModel = new ItemsListModel();
            itemsListModel.setIndexId(course.getCourseID());
            itemsListModel.setSortBy(Lecture_Table.number.getName());
            itemsListModel.setAscending(true);
            // only media type variable to filter lectures list
            itemsListModel.getPropertiesRestrictions().put(Lecture_Table.mediaType.getName(), course.getMediaType());
            List<Lecture> lectures = getDataManager(LectureBusiness.this).getItemsList(itemsListModel);
            // Professors are matched on course id only, with no media type, and ordered by
            // professor id ascending.
            ItemsListModel professorProps = new ItemsListModel();
            professorProps.setIndexId(course.getCourseID());
            professorProps.setSortBy(Professor_Table.professorId.getName());
            professorProps.setAscending(true);
            List<Professor> professors = new ProfessorBusiness().getProfessorList(professorProps);
            course.setProfessorsList(professors);
            course.setLectures(lectures);
            // The count is taken from the lectures found locally; for example, 24 stored lectures
            // give a count of 24.
            course.setLectureCount(lectures.size());
            // The caller gets the same course object, now holding the lectures and professors.
            mCallback.onListQueryResult(new QueryTransaction(), Collections.singletonList(course));
        }

        public void onResultReceived(Object response) {
            onResultReceived((Course) response);
        }

        @Override
        public void onListQueryResult(QueryTransaction transaction, List result) {
            // The first course read goes on once accepted; no match reaches no callback.
            if (onReady(transaction) && !result.isEmpty() && hasResult(transaction, result.get(0))) {
                onResultReceived(result.get(0));
            }
        }
    }

    /**
     * Used to handle the server response of a lecture progress update
     */
    public class OnProgressLectureSuccess implements Callback {
        /**
         * Only LectureBusiness can create this handler.
         */
        private OnProgressLectureSuccess() {
        }

        @Override
        public void onFailure(Call progressUpdateResult, IOException e) {
            RequestBody body = progressUpdateResult.request().body();
            // The failure is printed and goes no further.
            e.printStackTrace();
        }

        @Override
        public void onResponse(Call progressUpdateResult, Response apiResponse) throws IOException {
            // The body is closed without being read, which releases the response.
            apiResponse.body().close();
        }
    }
}
