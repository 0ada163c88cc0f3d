/*
 * Models one page of a course listing: the courses on that page, plus counters for total courses,
 * current page, page size and page count, all read from PascalCase JSON keys. jsonToItem passes
 * the class and the JSON text to Strings.fromJson and returns the result. Every counter is a boxed
 * Integer, so a missing key leaves it null. Unboxing a null counter in arithmetic or comparisons
 * throws NullPointerException.
 */
package draratec.com.framework.models.response;

import java.util.List;

import draratec.com.framework.models.database.Course;

import com.google.gson.annotations.SerializedName;
import unnamed.Strings;
import com.google.gson.annotations.Expose;

/*
Class used for paged course responses
 */
public class CoursesPagedResponse extends GenericResponse {

    /*
    Courses on the current page
     */
    @SerializedName(value = "Courses")
    @Expose
    private List<Course> courses;

    /*
    Number of courses
     */
    @SerializedName(value = "CoursesNumber")
    @Expose
    private Integer coursesNumber;

    /*
    Current pagination page
     */
    @SerializedName(value = "CurrentPage")
    @Expose
    private Integer currentPage;

    /*
    Maximum number of courses per page
     */
    @SerializedName(value = "PageSize")
    @Expose
    private Integer pageSize;

    /*
    Number of pages
     */
    @SerializedName(value = "PagesNumber")
    @Expose
    private Integer pagesNumber;


    /**
     * The courses list is null, not empty, when the Courses key is absent.
     */
    public List<Course> getCourses() {
        return courses;
    }

    public Integer getCoursesNumber() {
        return coursesNumber;
    }

    /**
     * This field reads the CurrentPage key, the same key name that CoursesListRequest uses for its
     * request constant. PageSize is shared between the two classes in the same way.
     */
    public Integer getCurrentPage() {
        return currentPage;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getPagesNumber() {
        return pagesNumber;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
    }

    public void setCoursesNumber(Integer coursesNumber) {
        this.coursesNumber = coursesNumber;
    }

    public void setCurrentPage(Integer currentPage) {
        this.currentPage = currentPage;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setPagesNumber(Integer pagesNumber) {
        this.pagesNumber = pagesNumber;
    }

    /**
     * Returns whatever Strings.fromJson gives for this class and text, with no defaults applied to
     * missing counters.
     */
    public static CoursesPagedResponse jsonToItem(String json) {
        return Strings
                .fromJson(CoursesPagedResponse.class, json);
    }
}
