/*
 * Service subclass that only forwards its two constructors to BaseService and adds no requests.
 */
package draratec.com.framework.data.course;

import draratec.com.framework.data.service.BaseService;

import okhttp3.OkHttpClient;

public class CourseService extends BaseService {
    public CourseService() {
        super();
    }

    public CourseService(OkHttpClient serviceClient, String baseUrl) {
        super(serviceClient, baseUrl);
    }
}
