/*
 * Holds a home page layout parsed from JSON by jsonToItem through Strings.fromJson: an access ID,
 * a layout page value and a list of trays.
 */
package draratec.com.framework.models.response;

import com.dorririx.greatcoursesplus.models.Tray;

import java.util.List;

import unnamed.Strings;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class HomeResponse extends GenericResponse {

    @SerializedName("access_id")
    @Expose
    private String accessID;

    @SerializedName("layout_page")
    @Expose
    private String layoutPage;

    @SerializedName("trays")
    @Expose
    private List<Tray> trays;

    public static HomeResponse jsonToItem(String json) {
        return Strings.fromJson(HomeResponse.class,json);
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

    public void setAccessID(String value) {
        accessID = value;
    }

    public void setTrays(List<Tray> trays) {
        this.trays = trays;
    }

    /**
     * This one-argument overload of getLayoutPage is what assigns layoutPage; the class has no
     * setLayoutPage.
     */
    public void getLayoutPage(String layoutPage) {
        this.layoutPage = layoutPage;
    }
}
