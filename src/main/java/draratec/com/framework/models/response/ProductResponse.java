/*
 * Holds products parsed from JSON by jsonToItem through Strings.fromJson: the items array as
 * Product objects, the total count and the search criteria.
 */
package draratec.com.framework.models.response;

import com.dorririx.greatcoursesplus.models.Product;

import java.util.List;

import unnamed.Strings;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class ProductResponse extends GenericResponse {

    @SerializedName("items")
    @Expose
    private List<Product> products;

    /**
     * Typed as Object, so Gson builds maps, lists, strings, numbers or booleans from whatever
     * search_criteria holds, and callers must cast.
     */
    @SerializedName("search_criteria")
    @Expose
    private Object search_criteria;

    /**
     * A primitive int, so a missing total_count reads as 0.
     */
    @SerializedName("total_count")
    @Expose
    private int total_count;

    public static ProductResponse jsonToItem(String json) {
        return Strings.fromJson(ProductResponse.class,json);
    }

    public List<Product> getProducts() {
        return products;
    }

    public Object getSearchCriteria() {
        return search_criteria;
    }

    public int getTotalCount() {
        return total_count;
    }

    public void setProducts(List<Product> value) {
        this.products = value;
    }

    public void setSearchCriteria(Object value) {
        this.search_criteria = value;
    }

    public void setTotalCount(int totalCount) {
        this.total_count = totalCount;
    }
}
