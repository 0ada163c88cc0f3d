package draratec.com.framework.models.response;

import java.util.List;

import unnamed.SerializeOptions;
import unnamed.SerializedName;
import unnamed.Strings;

public class SearchProfessorResponse extends GenericResponse {
    @SerializedName("hits")
    @SerializeOptions
    private Hits hit;

    public Hits getHit() {
        return hit;
    }

    public static SearchProfessorResponse jsonToItem(String json) {
        return Strings.fromJson(SearchProfessorResponse.class, json);
    }

    /**
     * Recursive like the lecture search: the list entries are Hits too. Here they carry only
     * _source with a name and a sku, and no _id.
     */
    public static class Hits {

        @SerializedName("hits")
        @SerializeOptions
        private List<Hits> hits;

        @SerializedName("_source")
        @SerializeOptions
        private Source source;

        public List<Hits> getHits() {
            return hits;
        }

        public Source getSource() {
            return source;
        }

        public static Hits jsonToItem(String json) {
            return Strings.fromJson(Hits.class, json);
        }

        /**
         * Read-only after parsing, since there are no setters for name or sku.
         */
        public static class Source {

            @SerializedName("name")
            @SerializeOptions
            private String name;

            @SerializedName("sku")
            @SerializeOptions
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
