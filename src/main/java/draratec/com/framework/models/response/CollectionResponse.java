/*
 * Models a collection parsed from JSON: an access ID, a layout page, a widget description and a
 * list of trays, each taken from a snake_case key. jsonToItem builds a lenient Gson that reads
 * only @Expose fields. Any field inherited from GenericResponse is filled only if it carries
 * @Expose too. A key that is absent leaves its field null, so trays can be null rather than an
 * empty list.
 */
package draratec.com.framework.models.response;

import com.dorririx.greatcoursesplus.models.Tray;

import java.util.List;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/*
Model of a collection response with its trays
 */
public class CollectionResponse extends GenericResponse {

    /*
    The saved value for access_id
     */
    @SerializedName(value = "access_id")
    @Expose
    private String accessID;

    /*
    The layout page of the collection
     */
    @SerializedName(value = "layout_page")
    @Expose
    private String layoutPage;

    /*
    Description of the collection
     */
    @SerializedName(value = "widget_description")
    @Expose
    private String widgetDescription;

    /*
    The list of trays served with the collection response
     */
    @SerializedName(value = "trays")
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

    public String getWidgetDescription()
    {
        return widgetDescription;
    }

    public void setAccessID(String accessID) {
        this.accessID = accessID;
    }

    public void setTrays(List<Tray> trays) {
        this.trays = trays;
    }

    public void setWidgetDescription(String widgetDescription){
        this.widgetDescription = widgetDescription;
    }

    /**
     * This overload takes a value and stores it in layoutPage, and it is the only method here that
     * writes that field.
     */
    public void getLayoutPage(String layoutPage) {
        this.layoutPage = layoutPage;
    }

    public static CollectionResponse jsonToItem(String json) {
        GsonBuilder mapper = new GsonBuilder();
        mapper.setLenient();
        mapper.excludeFieldsWithoutExposeAnnotation();
        return mapper
                .create()
                .fromJson(json, CollectionResponse.class);
    }
}
