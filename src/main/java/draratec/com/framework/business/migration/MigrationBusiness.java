/*
 * Fetches one course and its professors from the web services and writes them into local tables.
 * requestSingleCourse and requestCourseProfessors each wrap the caller's callback in an inner
 * Callback. On HTTP 200 that wrapper parses the body and stores the records through the course,
 * lecture and professor data managers, then forwards onResponse to the caller. clearCourses
 * empties all three tables. The lecture path needs the caller's callback to also be a
 * CustomCallbackModel, since the parsed course is handed over with setItem.
 */
package draratec.com.framework.business.migration;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;

import draratec.com.framework.business.BaseBusiness;
import draratec.com.framework.data.course.CourseData;
import draratec.com.framework.data.lecture.LecturesData;
import draratec.com.framework.data.lecture.LecturesService;
import draratec.com.framework.data.professor.ProfessorData;
import draratec.com.framework.data.professor.ProfessorService;
import draratec.com.framework.models.database.Course;
import draratec.com.framework.models.database.Lecture;
import draratec.com.framework.models.database.Professor;
import draratec.com.framework.models.generic.CustomCallbackModel;
import draratec.com.framework.models.request.SingleCourseRequest;
import draratec.com.framework.models.response.ProfessorResponse;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class MigrationBusiness extends BaseBusiness
{
	private final CourseData mCourseDataManager;

	private final LecturesService mLectureServiceManager;
	private final LecturesData mLectureDataManager;
	
	private final ProfessorService mProfessorServiceManager;
	private final ProfessorData mProfessorDataManager;
	
	public MigrationBusiness(Context context, OkHttpClient serviceClient)
	{
		super(context, serviceClient);

		mCourseDataManager = new CourseData();
		
		mLectureServiceManager = new LecturesService(getServiceClient(), getBaseUrl());
		mLectureDataManager = new LecturesData();
		
		mProfessorServiceManager = new ProfessorService(getServiceClient(), getBaseUrl());
		mProfessorDataManager = new ProfessorData();
	}

	/**
	 * Static accessors that return the managers of a given instance; the inner callbacks call them
	 * with MigrationBusiness.this to reach the outer object's tables.
	 */
	public static CourseData getCourseData(MigrationBusiness widget)
	{
		return widget.mCourseDataManager;
	}

	public static LecturesData getLectureData(MigrationBusiness widget)
	{
		return widget.mLectureDataManager;
	}	
	
	public static ProfessorData getProfessorData(MigrationBusiness widget)
	{
		return widget.mProfessorDataManager;
	}
	
	/**
	 * Empties the course, lecture and professor tables, in that order, with no network call.
	 */
	public void clearCourses()
	{
		mCourseDataManager.clearTable();
		mLectureDataManager.clearTable();
		mProfessorDataManager.clearTable();
	}

	public Call requestCourseProfessors(SingleCourseRequest request, Callback callback)
	{
		// The course id is set on the professor data manager before the request goes out, and it
		// is also given to the wrapper, which stamps it on each parsed professor.
		mProfessorDataManager.setCourseId(request.getCourseId());
		return mProfessorServiceManager.getProfessorList(request, new OnProfessorsServiceSuccess(callback, request.getCourseId()));
	}

	public Call requestSingleCourse(SingleCourseRequest request, Callback callback)
	{
		return mLectureServiceManager.getSingleCourse(request, new OnLecturesServiceSuccess(callback));
	}
	
	/**
	 * Wraps the caller's callback for the single-course request, so the course and its lectures
	 * are stored before the caller sees the response; failures are passed through unchanged.
	 */
	public class OnLecturesServiceSuccess implements Callback
	{
		private final Callback mCallbackProvider;
		
		public OnLecturesServiceSuccess(Callback callback)
		{
			mCallbackProvider = callback;
		}

		@Override
		public void onFailure(Call call, IOException e)
		{
			((Callback)mCallbackProvider).onFailure(call, e);	
		}

		@Override
		public void onResponse(Call call, Response response) throws IOException
		{
            if(response.code() == 200)
            {
        		// Reading the body as a string consumes it, so the caller's onResponse gets a
        		// response whose body has already been read.
        		final Course course = Course.jsonToItem(response.body().string());
        		
        		if(course != null)
        		{
	        		final ArrayList<Course> items = new ArrayList<Course>();
	        		items.add(course);
	        		
	        		getCourseData(MigrationBusiness.this).addItemsRange(items);
        		}
        		
        		// Each lecture takes the course's media type here, before the lectures are stored
        		// below, so the stored rows carry it.
        		if(course != null && course.getLectures() != null)
        		{
	        		for(final Lecture lecture : course.getLectures())
	        		{
	        			lecture.setMediaType(course.getMediaType());
	        		}
        		}

        		// Lectures are stored only when the list is non-empty; a course without lectures
        		// still gets its course row, and if parsing yields null, null is what reaches
        		// setItem.
        		if(course != null && course.getLectures() != null && course.getLectures().size() > 0)
        		{
        			getLectureData(MigrationBusiness.this).addItemsRange(course.getLectures());
        		}
        		
        		((CustomCallbackModel)mCallbackProvider).setItem(course);
            }

            // Runs for every status code, so a non-200 response reaches the caller without
            // touching any table and without setItem being called.
            mCallbackProvider.onResponse(call, response);
		}
	}

	/**
	 * Wraps the caller's callback for the professor-list request. Unlike the lecture wrapper it
	 * never calls setItem, so the caller's callback needs no particular type.
	 */
	public class OnProfessorsServiceSuccess implements Callback
	{
		private final int mCourseId;
		private final Callback mCallbackProvider;
		
		public OnProfessorsServiceSuccess(Callback callback, int courseId)
		{
			mCourseId = courseId;
			mCallbackProvider = callback;
		}

		@Override
		public void onFailure(Call call, IOException e)
		{
            mCallbackProvider.onFailure(call, e);
		}

		@Override
		public void onResponse(Call call, Response response) throws IOException
		{
			if(response.code() == 200)
			{
				final ProfessorResponse results = ProfessorResponse.jsonToItem(response.body().string());
				
				// Professors are stored only when the list is present and non-empty; for example,
				// 3 professors returned for course 12 become 3 rows, each with course id 12.
				if(results.getProfessors() != null && results.getProfessors().size() > 0)
				{
					for(final Professor  item : results.getProfessors())
					{
						item.setCourseId(mCourseId);
					}
							
					getProfessorData(MigrationBusiness.this).addItemsRange(results.getProfessors());			
				}
			}

			mCallbackProvider.onResponse(call, response);
		}
	}
}
