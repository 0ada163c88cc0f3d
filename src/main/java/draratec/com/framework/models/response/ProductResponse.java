package draratec.com.framework.models.response;

import com.dorririx.greatcoursesplus.models.Product;

import java.util.List;

import unnamed.Strings;
import unnamed.ch5;
import unnamed.tw1;

/**
 * One page of products. total_count is held as given and is not derived from products, so it need
 * not equal products.size(). search_criteria is kept as an untyped Object.
 */
public class ProductResponse extends GenericResponse {

    @ch5("items")
    @tw1
    private List<Product> products;

    @ch5("search_criteria")
    @tw1
    private Object search_criteria;

    @ch5("total_count")
    @tw1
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
