package draratec.com.framework.models.response;

import com.dorririx.greatcoursesplus.models.Tray;

import java.util.List;

import unnamed.ch5;
import unnamed.hd2;
import unnamed.tw1;

/**
 * Carries the same access_id, layout_page and trays fields as HomeResponse, plus
 * widget_description.
 */
public class FormatResponse extends GenericResponse {

    @ch5("access_id")
    @tw1
    private String accessID;

    @ch5("layout_page")
    @tw1
    private String layoutPage;

    @ch5("trays")
    @tw1
    private List<Tray> trays;

    @ch5("widget_description")
    @tw1
    private String widgetDescription;

    /**
     * Unlike its sibling types, this does not use Strings.fromJson. A new hd2 builder is made on
     * every call, its i flag is set and b() is called, and only then does a() build the object
     * that parses json.
     */
    public static FormatResponse jsonToItem(String json) {
        hd2 builder = new hd2();
        builder.i = true;
        builder.b();
        return builder.a().b(FormatResponse.class, json);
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
