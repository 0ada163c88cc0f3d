package draratec.com.framework.business.course;

import android.content.Context;

import java.io.IOException;
import java.util.Hashtable;
import java.util.List;

import draratec.com.framework.business.BaseBusiness;
import draratec.com.framework.data.course.CourseData;
import draratec.com.framework.data.course.CourseService;
import draratec.com.framework.models.database.Course;
import draratec.com.framework.models.database.Course_Table;
import draratec.com.framework.models.database.Download;
import draratec.com.framework.models.generic.ItemsListModel;

import okhttp3.OkHttpClient;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

/**
 * Used to get courses from the local database
 */
public class CourseBusiness extends BaseBusiness {
    private final CourseService mServiceManager;
    private final CourseData mDataManager;

    /**
     * Used to get current application properties
     *
     * @param applicationContext its package name selects the base url
     * @param serviceClient      the client used to make service requests
     */
    public CourseBusiness(Context applicationContext, OkHttpClient serviceClient) {
        super(applicationContext, serviceClient);
        this.mServiceManager = new CourseService(getServiceClient(), getBaseUrl());
        this.mDataManager = new CourseData();
    }

    /**
     * Create a new instance of CourseBusiness with default properties
     */
    public CourseBusiness() {
        // This constructor keeps BaseBusiness's default client and stage url; the service is
        // created without either of them.
        this.mServiceManager = new CourseService();
        this.mDataManager = new CourseData();
    }

    /**
     * Used to delete all items in course table
     */
    public void clearCourses() {
        mDataManager.clearTable();
    }

    /**
     * @param item course db item to create
     */
    public void createDbItem(Course item) {
        mDataManager.createItem(item);
    }

    /**
     * @param courseId   id of the course to query
     * @param mediaType media type of the course to query
     * @return single course record from db
     */
    public Course getCourse(int courseId, String mediaType) {
        // A record matches only when both the course id and the media type match. The caller must
        // handle no match, as updateLecture does with its null check.
        Hashtable<String, Object> properties = new Hashtable<>();
        // Hashtable rejects null values, so a null mediaType throws NullPointerException. courseId
        // is an int and is boxed, so it is never null.
        properties.put(Course_Table.courseID.getName(), courseId);
        properties.put(Course_Table.mediaType.getName(), mediaType);
        return mDataManager.getItem(properties);
    }

    /**
     * @param courseId       id of the course to query
     * @param mediaType      media type of the course to query
     * @param dbCallback     object to handle the result of db operation
     */
    public void getCourseAsync(int courseId, String mediaType, QueryTransaction.QueryResultListCallback dbCallback) throws IOException {
        // This uses the same two-field match as getCourse, but the result goes to dbCallback
        // instead of being returned.
        Hashtable<String, Object> properties = new Hashtable<>();
        properties.put(Course_Table.courseID.getName(), courseId);
        properties.put(Course_Table.mediaType.getName(), mediaType);
        mDataManager.getItemAsync(properties, dbCallback);
    }

    /**
     * @return List of Course records
     */
    public List<Course> getCourses() {
        // A null list model is passed here. The list methods below take their filter, search and
        // sort from the caller instead.
        return mDataManager.getItemsList(null);
    }

    /**
     * Load the list of items from the database with the provided props
     *
     * @param itemsListModel contains the information about filter, search & sort to use
     * @param dbCallback     object to handle the result of db operation
     */
    public void getCoursesListAsync(ItemsListModel itemsListModel, QueryTransaction.QueryResultListCallback dbCallback) throws IOException {
        mDataManager.getItemsListAsync(itemsListModel, dbCallback);
    }

    /**
     * Load the list of items from the database with the provided props
     *
     * @param itemsListModel contains the information about filter, search & sort to use
     * @param dbCallback     object to handle the result of db operation
     */
    public void getCoursesListAsyncWithProperties(ItemsListModel itemsListModel, QueryTransaction.QueryResultListCallback dbCallback) throws IOException {
        mDataManager.getItemsListAsyncWithProperties(itemsListModel, dbCallback);
    }

    /**
     * Return the list of items from the database with the provided props
     *
     * @param itemsListModel contains the information about filter, search & sort to use
     */
    public List<Course> getCoursesListWithProperties(ItemsListModel itemsListModel) {
        // This is the blocking counterpart of getCoursesListAsyncWithProperties and returns the
        // list on the calling thread.
        return mDataManager.getItemsListWithProperties(itemsListModel);
    }

    /**
     * Return a list of Download items
     * @return list of downloaded items
     */
    public List<Download> getDownloadedCourses() {
        return mDataManager.getDownloadedCourses();
    }
}
