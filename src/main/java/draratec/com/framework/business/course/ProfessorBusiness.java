package draratec.com.framework.business.course;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import draratec.com.framework.business.BaseBusiness;
import draratec.com.framework.data.professor.ProfessorData;
import draratec.com.framework.data.professor.ProfessorService;
import draratec.com.framework.models.database.Professor;
import draratec.com.framework.models.generic.ItemsListModel;
import draratec.com.framework.models.request.SingleCourseRequest;
import draratec.com.framework.models.response.ProfessorResponse;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

/**
 * Used to get professors from the service or the local database
 */
public class ProfessorBusiness extends BaseBusiness {
    /**
     * Fetches professors for a course from the service and keeps them in the local database.
     */
    private final ProfessorService mServiceManager;
    private final ProfessorData mDataManager;

    /**
     * Used to get current application properties
     *
     * @param applicationContext its package name selects the base url
     * @param serviceClient      the client used to make service requests
     */
    public ProfessorBusiness(Context applicationContext, OkHttpClient serviceClient) {
        super(applicationContext, serviceClient);
        this.mServiceManager = new ProfessorService(getServiceClient(), getBaseUrl());
        this.mDataManager = new ProfessorData();
    }

    /**
     * Create a new instance of ProfessorBusiness with default properties
     */
    public ProfessorBusiness() {
        // This constructor keeps BaseBusiness's default client and stage url; the service is
        // created without either of them.
        this.mServiceManager = new ProfessorService();
        this.mDataManager = new ProfessorData();
    }

    /**
     * Get service data manager
     *
     * @return ProfessorData
     */
    public static ProfessorData getDataManager(ProfessorBusiness instance) {
        return instance.mDataManager;
    }

    public void clearProfessors() {
        mDataManager.clearTable();
    }

    /**
     * Returns the list on the calling thread, unlike getProfessorListAsync.
     */
    public List<Professor> getProfessorList(ItemsListModel itemsListModel) {
        return mDataManager.getItemsList(itemsListModel);
    }

    /**
     * Get the list of items from the database with the specified properties
     *
     * @param itemsListModel contains the info about filter and search & sort to use
     * @param dbCallback     object to handle the result of db operation
     */
    public void getProfessorListAsync(ItemsListModel itemsListModel, QueryTransaction.QueryResultListCallback dbCallback) throws IOException {
        mDataManager.getItemsListAsync(itemsListModel, dbCallback);
    }

    /**
     * Request the professors of a given course id and get the request's progress
     *
     * @param singleCourseRequest  request object with the courseId to get
     * @param callbackProvider     the callback provider, which is a {@link Callback}
     * @return {@link Call} of request's progress
     */
    public Call requestCourseProfessors(SingleCourseRequest singleCourseRequest, Callback callbackProvider) {
        // The data manager gets the course id before the request starts. The callback keeps its
        // own copy, so this response's professors are tagged with this request's id even if
        // another call changes the manager's id.
        mDataManager.setCourseId(singleCourseRequest.getCourseId());
        return mServiceManager.getProfessorList(singleCourseRequest, new OnProfessorsServiceSuccess(callbackProvider, singleCourseRequest.getCourseId()));
    }

    /**
     * @param item professor db item to update
     */
    public void updateProfessor(Professor item) {
        mDataManager.updateItem(item);
    }

    public void updateProfessorAsync(Professor professorItem) throws IOException {
        mDataManager.updateItemAsync(professorItem);
    }

    /**
     * Used to execute the server callback on database after the service execution ends
     */
    public class OnProfessorsServiceSuccess implements Callback {
        private final int mCourseId;
        private final Callback mCallbackProvider;

        public OnProfessorsServiceSuccess(Callback callbackProvider, int courseId) {
            this.mCourseId = courseId;
            this.mCallbackProvider = callbackProvider;
        }

        @Override
        public void onFailure(Call progressUpdateResult, IOException e) {

            // A failure stores nothing and goes straight to the provider.
            mCallbackProvider.onFailure(progressUpdateResult, e);
        }

        @Override
        public void onResponse(Call progressUpdateResult, Response apiResponse) throws IOException {
            // Only a 200 response is parsed. No item is set on the provider, so unlike the other
            // handlers it need not be a CustomCallbackModel.
            if (apiResponse.code() == 200) {
                ProfessorResponse professorResponse = ProfessorResponse.jsonToItem(apiResponse.body().string());
                // A null or empty professor list stores nothing, but the provider is still told.
                if (professorResponse.getProfessors() != null && professorResponse.getProfessors().size() > 0) {
                    // Each professor is tagged with the requested course id before storing, so
                    // course-id lookups such as the one in LectureBusiness.OnCourseDbSuccess find
                    // it.
                    for (Professor professorItem : professorResponse.getProfessors()) {
                        professorItem.setCourseId(mCourseId);
                    }
                    getDataManager(ProfessorBusiness.this).addItemsRange(professorResponse.getProfessors());
                }
            }
            // This always runs, and on success it runs after the professors are stored.
            mCallbackProvider.onResponse(progressUpdateResult, apiResponse);
        }
    }

}
