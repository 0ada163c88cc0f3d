/*
 * Models a course search result shaped as a top-level "hits" object holding a "hits" array; each
 * entry has an "_id" and a "_source" describing a course. Every nested type has its own
 * jsonToItem, so callers can parse the whole response or a single level, and all of them delegate
 * to Strings.fromJson. getCourseLimitedAccess turns a missing flag into 0 and writes that back
 * into the object.
 */
package draratec.com.framework.models.response;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.Strings;

public class SearchCourseResponse extends GenericResponse {
    @SerializedName("hits")
    @Expose
    private Hits hit;

    public Hits getHit() {
        return hit;
    }

    public static SearchCourseResponse jsonToItem(String json){
        return Strings.fromJson(SearchCourseResponse.class, json);
    }

    public static class Hits {
        @SerializedName("hits")
        @Expose
        private List<NestedHits> hits;

        public List<NestedHits> getHits() {
            return hits;
        }

        /**
         * One array entry: the document id and its course payload.
         */
        public static class NestedHits {
            @SerializedName("_id")
            @Expose
            private String id;

            @SerializedName("_source")
            @Expose
            private Source source;

            public String getId() {
                return id;
            }

            public Source getSource() {
                return source;
            }

            public static NestedHits jsonToItem(String json) {
                return Strings.fromJson(NestedHits.class, json);
            }

            public static class Source {
                @SerializedName("course_limited_access")
                @Expose
                private Integer courseLimitedAccess;
                @SerializedName("description")
                @Expose
                private String description;
                @SerializedName("name")
                @Expose
                private String name;
                @SerializedName("sku")
                @Expose
                private String sku;

                public Integer getCourseLimitedAccess() {
                    // A null value, for example when "course_limited_access" is absent, is
                    // replaced by 0 and stored, so this call and every later one return 0 until
                    // setCourseLimitedAccess assigns another value.
                    return courseLimitedAccess == null ? courseLimitedAccess = 0 : courseLimitedAccess;
                }

                public String getDescription() {
                    return description;
                }

                public String getName() {
                    return name;
                }

                public String getSku() {
                    return sku;
                }

                public void setCourseLimitedAccess(Integer courseLimitedAccess) {
                    this.courseLimitedAccess = courseLimitedAccess;
                }

                /**
                 * Parses a bare _source object without the surrounding entry.
                 */
                public static Source jsonToItem(String json) {
                    return Strings.fromJson(Source.class, json);
                }
            }
        }

        public static Hits jsonToItem(String json) {
            return Strings.fromJson(Hits.class, json);
        }
    }
}
