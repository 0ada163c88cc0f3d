package draratec.com.framework.configs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The purchase screen block of the configuration: the categories it lists.
 */
public class PurchaseScreen {
    @Expose
    @SerializedName("categories")
    private List<Configuration.PurchaseCategory> categories;

    public List<Configuration.PurchaseCategory> getCategories() {
        return categories;
    }
}
