/*
 * Describes a recommendation widget read from JSON: a title, an id and the list of Product entries
 * it shows. jsonToItem passes the raw string to Strings.fromJson with this class as the target,
 * and the getters and setters read and write the result.
 */
package draratec.com.framework.models.response;

import com.dorririx.greatcoursesplus.models.Product;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.Strings;

public class RecommendationResponse extends GenericResponse {

    @SerializedName("courses")
    @Expose
    private List<Product> courses;

    @SerializedName("widget_title")
    @Expose
    private String widgetTitle;

    @SerializedName("widget_id")
    @Expose
    private String widgetId;

    public List<Product> getCourses() {
        return courses;
    }

    public String getWidgetId() {
        return widgetId;
    }

    public String getWidgetTitle() {
        return widgetTitle;
    }

    public void setCourses(List<Product> courses) {
        this.courses = courses;
    }

    public void setWidgetId(String widgetId) {
        this.widgetId = widgetId;
    }

    public void setWidgetTitle(String widgetTitle) {
        this.widgetTitle = widgetTitle;
    }

    /**
     * All parsing configuration for this type lives in Strings.fromJson.
     */
    public static RecommendationResponse jsonToItem(String json) {
        return Strings.fromJson(RecommendationResponse.class, json);
    }
}
