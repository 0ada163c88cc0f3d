package draratec.com.framework.models.response;

import java.util.List;
import java.util.Objects;

import unnamed.Strings;
import unnamed.ch5;
import unnamed.tw1;

public class MdlResponse extends GenericResponse {

    @ch5("courses")
    @tw1
    private List<mdlProduct> courses;

    public static MdlResponse jsonToItem(String json) {
        return Strings.fromJson(MdlResponse.class, json);
    }

    public List<mdlProduct> getCourses() {
        return courses;
    }

    /**
     * Does nothing when courses is null or empty. Otherwise the list is changed in place, so a
     * fixed-size or unmodifiable list throws UnsupportedOperationException. A null element throws
     * NullPointerException at getCourseID.
     */
    public boolean removeCourseById(String courseID) {

        if (courses == null || courses.isEmpty()) {
            return false;
        }

        int index = -1;

        // Stops at the first match, so later courses with the same id stay in the list.
        // Objects.equals makes a null courseID match a course whose id is null.
        for (int x = 0; x < courses.size(); x++) {

            if (Objects.equals(courses.get(x).getCourseID(), courseID)) {
                index = x;
                break;
            }
        }
        if (index < 0) {
            return false;
        } else {
            // index is an int, so this calls remove(int) and removes by position, not
            // remove(Object).
            courses.remove(index);
            return false;
        }
    }

    public void setCourses(List<mdlProduct> courses) {
        this.courses = courses;
    }

    public static class mdlProduct {

        @ch5("course_id")
        @tw1
        private String courseID;

        @ch5("course_name")
        @tw1
        private String courseName;

        @ch5("course_title")
        @tw1
        private String courseTitle;

        @ch5("course_trailer_video")
        @tw1
        private String courseTrailerVideo;

        @ch5("media_type")
        @tw1
        private String mediaType;

        @ch5("product_sku")
        @tw1
        private String productSKU;

        @ch5("purchase_date")
        @tw1
        private String purchaseDate;

        /**
         * Not annotated like the other fields; false unless setViewAllCard changes it.
         */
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
