/*
 * Models a lecture search result in which a top-level "hits" object holds a "hits" array of
 * entries carrying "_id" and "_source". The single Hits type serves both levels. On the outer
 * object only getHits is filled, while each entry in that list fills getId and getSource and
 * leaves its own hits list null. Each type's jsonToItem delegates to Strings.fromJson.
 */
package draratec.com.framework.models.response;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.Strings;

public class SearchLectureResponse extends GenericResponse{

    @SerializedName("hits")
    @Expose
    private Hits hit;

    public Hits getHit() {
        return hit;
    }

    public static SearchLectureResponse jsonToItem(String json){
        return Strings.fromJson(SearchLectureResponse.class, json);
    }

    /**
     * Because the type is reused, callers read hit.getHits() for the list and then call getId or
     * getSource on each element; getSource on the outer object is null when the JSON has no
     * _source there.
     */
    public static class Hits{
        @SerializedName("hits")
        @Expose
        private List<Hits> hits;

        @SerializedName("_id")
        @Expose
        private String id;

        @SerializedName("_source")
        @Expose
        private Source source;

        public List<Hits> getHits() {
            return hits;
        }

        public String getId() {
            return id;
        }

        public Source getSource() {
            return source;
        }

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

            @SerializedName("lecture_course_id")
            @Expose
            private String lectureCourseId;

            @SerializedName("course_title")
            @Expose
            private String courseTitle;

            @SerializedName("lecture_limited_access")
            @Expose
            private Integer lectureLimitedAccess;

            /**
             * The index is a string, so comparing two indexes directly as strings puts "10" before
             * "2"; parse it as a number before ordering.
             */
            @SerializedName("lecture_index")
            @Expose
            private String lectureIndex;

            public String getName() {
                return name;
            }

            public String getSku() {
                return sku;
            }

            public String getLectureCourseId() {
                return lectureCourseId;
            }

            public String getCourseTitle() {
                return courseTitle;
            }

            public Integer getLectureLimitedAccess() {
                // A missing flag becomes 0 and is saved back into the field, so every later call
                // also returns 0.
                return lectureLimitedAccess == null ? lectureLimitedAccess = 0 : lectureLimitedAccess;
            }

            public String getLectureIndex() {
                return lectureIndex;
            }

            public void setLectureLimitedAccess(Integer lectureLimitedAccess) {
                this.lectureLimitedAccess = lectureLimitedAccess;
            }

            public static Source jsonToItem(String json) {
                return Strings.fromJson(Source.class, json);
            }
        }
    }
}
