/*
 * Represents one watchlist entry read from JSON, with ids, course and lecture names, descriptions,
 * image file names, duration, format, brand and access flags. jsonToItem builds a lenient Gson
 * limited to @Expose fields. Because of that, scheme and progress are never read from JSON and
 * must be set by callers afterwards. The access getters turn a missing flag into 0 and keep it,
 * and sequence can be written through either an Integer or an int setter. The class implements
 * Serializable, so instances can go through Java serialization.
 */
package draratec.com.framework.models.response;

import java.io.Serializable;

import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WatchlistItemsResponse extends GenericResponse implements Serializable {

    /**
     * All numeric JSON fields are boxed Integers, so an absent key stays null rather than becoming
     * 0.
     */
    @SerializedName("id")
    @Expose
    private Integer id;

    @SerializedName("product_id")
    @Expose
    private Integer productId;

    @SerializedName("customer_id")
    @Expose
    private Integer customerId;

    @SerializedName("format")
    @Expose
    private String format;

    @SerializedName("item_id")
    @Expose
    private Integer itemId;

    /**
     * Kept as the raw string from JSON; no date parsing happens here.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("course_name")
    @Expose
    private String courseName;

    @SerializedName("lecture_name")
    @Expose
    private String lectureName;

    @SerializedName("product_duration")
    @Expose
    private Integer productDuration;

    @SerializedName("course_image_filename")
    @Expose
    private String courseImageFilename;

    @SerializedName("lecture_image_filename")
    @Expose
    private String lectureImageFilename;

    @SerializedName("course_description")
    @Expose
    private String courseDescription;

    @SerializedName("lecture_description")
    @Expose
    private String lectureDescription;

    @SerializedName("course_id")
    @Expose
    private Integer courseId;

    @SerializedName("product_sku")
    @Expose
    private String productSku;

    @SerializedName("sequence")
    @Expose
    private Integer sequence;

    @SerializedName("content_brand")
    @Expose
    private String contentBrand;

    @SerializedName("course_limited_access")
    @Expose
    private Integer courseLimitedAccess;

    @SerializedName("lecture_limited_access")
    @Expose
    private Integer lectureLimitedAccess;

    private String scheme;
    private int progress;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public Integer getItemId() {
        return itemId;
    }

    public void setItemId(Integer itemId) {
        this.itemId = itemId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getLectureName() {
        return lectureName;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public Integer getProductDuration() {
        return productDuration;
    }

    public void setProductDuration(Integer productDuration) {
        this.productDuration = productDuration;
    }

    public String getCourseImageFilename() {
        return courseImageFilename;
    }

    public void setCourseImageFilename(String courseImageFilename) {
        this.courseImageFilename = courseImageFilename;
    }

    public String getLectureImageFilename() {
        return lectureImageFilename;
    }

    public void setLectureImageFilename(String lectureImageFilename) {
        this.lectureImageFilename = lectureImageFilename;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public String getLectureDescription() {
        return lectureDescription;
    }

    public void setLectureDescription(String lectureDescription) {
        this.lectureDescription = lectureDescription;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public String getProductSku() {
        return productSku;
    }

    public void setProductSku(String productSku) {
        this.productSku = productSku;
    }

    /**
     * Unboxes the Integer field to int, so sequence must have been set by the JSON or by a setter
     * before this is called.
     */
    public int getSequence() {
        return sequence;
    }

    /**
     * An int argument selects the setSequence(int) overload instead; both overloads write the same
     * field.
     */
    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getContentBrand() {
        return contentBrand;
    }

    public void setContentBrand(String contentBrand) {
        this.contentBrand = contentBrand;
    }

    public Integer getCourseLimitedAccess() {
        // When the JSON lacked "course_limited_access", the first call stores 0 and returns it, so
        // later calls and serialization see 0 rather than null.
        return courseLimitedAccess == null ? courseLimitedAccess = 0 : courseLimitedAccess;
    }

    public void setCourseLimitedAccess(Integer courseLimitedAccess) {
        this.courseLimitedAccess = courseLimitedAccess;
    }

    public Integer getLectureLimitedAccess() {
        // The lecture flag follows the same rule: a null value reads as 0 and is saved as 0.
        return lectureLimitedAccess == null ? lectureLimitedAccess = 0 : lectureLimitedAccess;
    }

    public void setLectureLimitedAccess(Integer lectureLimitedAccess) {
        this.lectureLimitedAccess = lectureLimitedAccess;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * Autoboxes position into the Integer field; for example, setSequence(3) makes getSequence
     * return 3.
     */
    public void setSequence(int position) {
        sequence = position;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Stored as given, with no range check.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public static WatchlistItemsResponse jsonToItem(String json) {
        GsonBuilder converterBuilder = new GsonBuilder();
        // Lenient parsing lets relaxed JSON through instead of failing the parse.
        converterBuilder.setLenient();
        // This exclusion is what keeps scheme and progress out of parsing.
        converterBuilder.excludeFieldsWithoutExposeAnnotation();
        return converterBuilder.create().fromJson(json, WatchlistItemsResponse.class);
    }
}
