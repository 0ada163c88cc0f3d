/*
 * Maps nested JSON shaped as resonance, then schemes, then items. Each scheme carries a name, an
 * explanation and a list of items, and each item holds a product id and an id. jsonToItem parses
 * leniently and binds only @Expose fields, filling the outer object. Its Resonance holds the
 * Scheme list, and each Scheme holds its own Item list. All three nested types are inner classes
 * of this response.
 */
package draratec.com.framework.models.response;

import java.util.ArrayList;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResonanceResponse extends GenericResponse {

    @SerializedName("resonance")
    @Expose
    private Resonance resonance;

    public Resonance getResonance() {
        return resonance;
    }

    public void setResonance(Resonance resonance) {
        this.resonance = resonance;
    }

    public class Resonance {

        @SerializedName("schemes")
        @Expose
        private ArrayList<Scheme> schemes;

        public ArrayList<Scheme> getSchemes() {
            return schemes;
        }

        public void setSchemes(ArrayList<Scheme> schemes) {
            this.schemes = schemes;
        }
    }

    public class Scheme {

        @SerializedName("scheme")
        @Expose
        private String scheme;

        @SerializedName("explanation")
        @Expose
        private String explanation;

        @SerializedName("items")
        @Expose
        private ArrayList<Item> items;

        public String getExplanation() {
            return explanation;
        }

        public ArrayList<Item> getItems() {
            return items;
        }

        public String getScheme() {
            return scheme;
        }

        public void setExplanation(String explanation) {
            this.explanation = explanation;
        }

        public void setItems(ArrayList<Item> items) {
            this.items = items;
        }

        public void setScheme(String scheme) {
            this.scheme = scheme;
        }
    }

    public class Item {

        /**
         * The JSON key "ProductID" maps to productid; getProductid returns it unchanged as a
         * string.
         */
        @SerializedName("ProductID")
        @Expose
        private String productid;

        @SerializedName("ID")
        @Expose
        private String id;

        public String getId() {
            return id;
        }

        public String getProductid() {
            return productid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setProductid(String productid) {
            this.productid = productid;
        }
    }

    public static ResonanceResponse jsonToItem(String json) {
        GsonBuilder converterBuilder = new GsonBuilder();
        // Lenient mode lets Gson accept relaxed JSON, such as unquoted names or single-quoted
        // strings, instead of throwing.
        converterBuilder.setLenient();
        // Only @Expose fields are bound, so a field added without the annotation stays null after
        // parsing.
        converterBuilder.excludeFieldsWithoutExposeAnnotation();
        return converterBuilder.create().fromJson(json, ResonanceResponse.class);
    }
}
