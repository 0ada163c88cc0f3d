package draratec.com.framework.models.response;

import com.dorririx.greatcoursesplus.models.Tray;

import java.util.List;

import unnamed.JsonConverterBuilder;
import unnamed.SerializeOptions;
import unnamed.SerializedName;

/**
 * A subject page with its access id, layout page, description and trays, parsed by the converter
 * built in jsonToItem.
 */
public class SubjectResponse extends GenericResponse {

    @SerializedName("access_id")
    @SerializeOptions
    private String accessID;

    @SerializedName("layout_page")
    @SerializeOptions
    private String layoutPage;

    @SerializedName("widget_description")
    @SerializeOptions
    private String widgetDescription;

    @SerializedName("trays")
    @SerializeOptions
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

    public static SubjectResponse jsonToItem(String json) {
        JsonConverterBuilder converterBuilder = new JsonConverterBuilder();
        // Set before prepare() and create() so the converter returned on the next lines uses it.
        converterBuilder.lenient = true;
        converterBuilder.prepare();
        return converterBuilder.create().fromJson(SubjectResponse.class, json);
    }
}
