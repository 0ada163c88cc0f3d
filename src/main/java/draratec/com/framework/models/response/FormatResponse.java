package draratec.com.framework.models.response;

import com.dorririx.greatcoursesplus.models.Tray;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

/**
 * Carries the same access_id, layout_page and trays fields as HomeResponse, plus
 * widget_description.
 */
public class FormatResponse extends GenericResponse {

    @SerializedName("access_id")
    @Expose
    private String accessID;

    @SerializedName("layout_page")
    @Expose
    private String layoutPage;

    @SerializedName("trays")
    @Expose
    private List<Tray> trays;

    @SerializedName("widget_description")
    @Expose
    private String widgetDescription;

    /**
     * Unlike its sibling types, this does not use Strings.fromJson. A new GsonBuilder is made on
     * every call, set lenient and to skip fields without @Expose, and only then does create()
     * build the Gson that parses json.
     */
    public static FormatResponse jsonToItem(String json) {
        GsonBuilder builder = new GsonBuilder();
        builder.setLenient();
        builder.excludeFieldsWithoutExposeAnnotation();
        return builder.create().fromJson(json, FormatResponse.class);
    }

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

    public void setAccessID(String value) {
        accessID = value;
    }

    public void setTrays(List<Tray> trays) {
        this.trays = trays;
    }

    public void setWidgetDescription(String widgetDescription) {
        this.widgetDescription = widgetDescription;
    }

    public void getLayoutPage(String layoutPage) {
        this.layoutPage = layoutPage;
    }
}
