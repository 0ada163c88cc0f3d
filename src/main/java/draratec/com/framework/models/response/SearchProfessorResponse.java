/*
 * Models a professor search result: a top-level "hits" object with a "hits" array, where each
 * entry holds a "_source" with a name and a sku. One Hits type covers both levels: the outer
 * object fills getHits, and each entry fills getSource. No _id is mapped. Each type's jsonToItem
 * delegates to Strings.fromJson.
 */
package draratec.com.framework.models.response;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.Strings;

public class SearchProfessorResponse extends GenericResponse {
    @SerializedName("hits")
    @Expose
    private Hits hit;

    public Hits getHit() {
        return hit;
    }

    public static SearchProfessorResponse jsonToItem(String json) {
        return Strings.fromJson(SearchProfessorResponse.class, json);
    }

    public static class Hits {

        @SerializedName("hits")
        @Expose
        private List<Hits> hits;

        @SerializedName("_source")
        @Expose
        private Source source;

        public List<Hits> getHits() {
            return hits;
        }

        public Source getSource() {
            return source;
        }

        /**
         * Parses whichever level of JSON is passed, either an entry or the outer object.
         */
        public static Hits jsonToItem(String json) {
            return Strings.fromJson(Hits.class, json);
        }

        public static class Source {

            @SerializedName("name")
            @Expose
            private String name;

            @SerializedName("sku")
            @Expose
            private String sku;

            public String getName() {
                return name;
            }

            public String getSku() {
                return sku;
            }

            public static Source jsonToItem(String json) {
                return Strings.fromJson(Source.class, json);
            }
        }
    }
}
