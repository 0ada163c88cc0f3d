/*
 * Holds a list of courses parsed from JSON and lets callers drop one by course ID. jsonToItem
 * fills courses through Strings.fromJson. removeCourseById then changes that same list in place,
 * so anything holding the list from getCourses sees the removal.
 */
package draratec.com.framework.models.response;

import java.util.List;
import java.util.Objects;

import unnamed.Strings;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

public class MdlResponse extends GenericResponse {

    @SerializedName("courses")
    @Expose
    private List<mdlProduct> courses;

    public static MdlResponse jsonToItem(String json) {
        return Strings.fromJson(MdlResponse.class, json);
    }

    public List<mdlProduct> getCourses() {
        return courses;
    }

    /**
     * Finds the first course whose ID equals courseID, removes it and returns true; it returns
     * false if the list is null, empty or has no match. Objects.equals lets a null courseID match
     * a course with a null ID. For IDs [A, B, B] and "B", the loop stops at index 1, the list
     * becomes [A, B] and true is returned; only one entry goes per call.
     */
    public boolean removeCourseById(String courseID) {

        if (courses == null || courses.isEmpty()) {
            return false;
        }

        int index = -1;

        for (int x = 0; x < courses.size(); x++) {

            if (Objects.equals(courses.get(x).getCourseID(), courseID)) {
                index = x;
                break;
            }
        }
        if (index < 0) {
            return false;
        } else {
            // Calls remove(int), the index overload. If setCourses was given a list that does not
            // support removal, this throws UnsupportedOperationException.
            courses.remove(index);
            return true;
        }
    }

    public void setCourses(List<mdlProduct> courses) {
        this.courses = courses;
    }

    public static class mdlProduct {

        @SerializedName("course_id")
        @Expose
        private String courseID;

        @SerializedName("course_name")
        @Expose
        private String courseName;

        @SerializedName("course_title")
        @Expose
        private String courseTitle;

        @SerializedName("course_trailer_video")
        @Expose
        private String courseTrailerVideo;

        @SerializedName("media_type")
        @Expose
        private String mediaType;

        @SerializedName("product_sku")
        @Expose
        private String productSKU;

        @SerializedName("purchase_date")
        @Expose
        private String purchaseDate;

        private boolean isViewAllCard = false;

        public String getCourseID() {
            return courseID;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public String getCourseTrailerVideo() {
            return courseTrailerVideo;
        }

        public String getMediaType() {
            return mediaType;
        }

        public String getProductSKU() {
            return productSKU;
        }

        public String getPurchaseDate() {
            return purchaseDate;
        }

        public boolean isViewAllCard() {
            return isViewAllCard;
        }

        /**
         * An instance method: it needs an existing mdlProduct to be called and returns a separate
         * one from Strings.fromJson.
         */
        public mdlProduct jsonToItem(String json) {
            return Strings.fromJson(mdlProduct.class, json);
        }

        public void setCourseID(String courseID) {
            this.courseID = courseID;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setCourseTitle(String courseTitle) {
            this.courseTitle = courseTitle;
        }

        public void setCourseTrailerVideo(String courseTrailerVideo) {
            this.courseTrailerVideo = courseTrailerVideo;
        }

        public void setMediaType(String mediaType) {
            this.mediaType = mediaType;
        }

        public void setProductSKU(String productSKU) {
            this.productSKU = productSKU;
        }

        public void setPurchaseDate(String purchaseDate) {
            this.purchaseDate = purchaseDate;
        }

        public void setViewAllCard(boolean viewAllCard) {
            isViewAllCard = viewAllCard;
        }
    }
}
