package draratec.com.framework.models.response;

import com.dorririx.greatcoursesplus.models.Tray;

import java.util.List;

import com.google.gson.annotations.SerializedName;
import unnamed.Strings;
import com.google.gson.annotations.Expose;

/*
Model of a category response with its trays
 */
public class CategoryResponse extends GenericResponse {

    /*
    The saved value for access_id if successfully parsed
     */
    @SerializedName(value = "access_id")
    @Expose
    private String accessID;

    /*
    The layout page of this category
     */
    @SerializedName(value = "layout_page")
    @Expose
    private String layoutPage;

    /*
    The list of trays served with the category response
     */
    @SerializedName(value = "trays")
    @Expose
    private List<Tray> trays;

    /**
     * Getters return the stored fields directly. trays is the same list object, so editing it
     * changes this response.
     */
    public String getAccessID() {
        return accessID;
    }

    public String getLayoutPage() {
        return layoutPage;
    }

    public List<Tray> getTrays() {
        return trays;
    }

    public void setAccessID(String accessID) {
        this.accessID = accessID;
    }

    public void setTrays(List<Tray> trays) {
        this.trays = trays;
    }

    public void getLayoutPage(String layoutPage) {
        this.layoutPage = layoutPage;
    }

    /**
     * Unlike CollectionResponse and BlacklistItemsResponse, this parses through Strings.fromJson
     * and sets up no lenient mapper.
     */
    public static CategoryResponse jsonToItem(String json) {
        return Strings
                .fromJson(CategoryResponse.class, json);
    }
}
