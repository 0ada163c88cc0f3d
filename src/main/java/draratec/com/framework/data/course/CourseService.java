package draratec.com.framework.data.course;

import draratec.com.framework.data.service.BaseService;

import unnamed.ColorScheme;

/**
 * Has no calls of its own beyond the two BaseService constructors.
 */
public class CourseService extends BaseService {
    public CourseService() {
        super();
    }

    public CourseService(ColorScheme colorScheme, String baseUrl) {
        super(colorScheme, baseUrl);
    }
}
