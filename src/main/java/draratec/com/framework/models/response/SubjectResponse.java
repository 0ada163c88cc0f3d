/*
 * Describes a subject page read from JSON: an access id, a layout page name, a widget description
 * and the list of Tray entries to show. jsonToItem parses leniently and binds only @Expose fields,
 * and the accessors read or overwrite the parsed values.
 */
package draratec.com.framework.models.response;

import com.dorririx.greatcoursesplus.models.Tray;

import java.util.List;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubjectResponse extends GenericResponse {

    @SerializedName("access_id")
    @Expose
    private String accessID;

    @SerializedName("layout_page")
    @Expose
    private String layoutPage;

    @SerializedName("widget_description")
    @Expose
    private String widgetDescription;

    @SerializedName("trays")
    @Expose
    private List<Tray> trays;

    public String getAccessID() {
        return accessID;
    }

    public String getLayoutPage() {
        return layoutPage;
    }

    public List<Tray> getTrays() {
        return trays;
    }

    public String getWidgetDescription() {
        return widgetDescription;
    }

    public void setAccessID(String accessID) {
        this.accessID = accessID;
    }

    public void setTrays(List<Tray> trays) {
        this.trays = trays;
    }

    public void setWidgetDescription(String widgetDescription) {
        this.widgetDescription = widgetDescription;
    }

    // Sets the layout page despite its getter-like name
    public void getLayoutPage(String layoutPage) {
        this.layoutPage = layoutPage;
    }

    /**
     * A new Gson is built for each call; with lenient parsing, slightly malformed JSON such as
     * single-quoted strings still yields an object instead of an exception, and Gson returns null
     * for null or empty input.
     */
    public static SubjectResponse jsonToItem(String json) {
        GsonBuilder converterBuilder = new GsonBuilder();
        converterBuilder.setLenient();
        converterBuilder.excludeFieldsWithoutExposeAnnotation();
        return converterBuilder.create().fromJson(json, SubjectResponse.class);
    }
}
