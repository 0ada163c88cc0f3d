/*
 * Describes one lecture together with its course and product data, parsed from JSON by jsonToItem
 * through Strings.fromJson. Most fields map to snake_case keys. The product and sequence fields
 * carry no annotations and are filled through their setters. The class is Serializable, so an
 * instance can also pass through Java serialization.
 */
package draratec.com.framework.models.response;

import com.dorririx.greatcoursesplus.models.Product;

import java.io.Serializable;

import unnamed.Strings;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing
 * fields makes copies serialized earlier fail to load. Every non-transient field must also be
 * serializable, which for product depends on Product.
 */
public class LectureResponse extends GenericResponse implements Serializable {

    @SerializedName("content_brand")
    @Expose
    private String contentBrand;

    @SerializedName("course_description")
    @Expose
    private String courseDescription;

    @SerializedName("course_id")
    @Expose
    private String courseID;

    @SerializedName("course_image_filename")
    @Expose
    private String courseImageFilename;

    /**
     * Access flags such as this one and lectureLimitedAccess are kept as Strings, so whatever text
     * the server sends is stored without conversion to a boolean.
     */
    @SerializedName("course_limited_access")
    @Expose
    private String courseLimitedAccess;

    @SerializedName("course_name")
    @Expose
    private String courseName;

    @SerializedName("lecture_description")
    @Expose
    private String lectureDescription;

    @SerializedName("lecture_image_filename")
    @Expose
    private String lectureImageFilename;

    @SerializedName("lecture_limited_access")
    @Expose

    private String lectureLimitedAccess;

    @SerializedName("lecture_name")
    @Expose
    private String lectureName;

    private Product product;

    /**
     * Duration is kept as the raw string from product_duration; no conversion to a number is done
     * here.
     */
    @SerializedName("product_duration")
    @Expose
    private String productDuration;

    @SerializedName("product_id")
    @Expose
    private String productID;

    @SerializedName("product_sku")
    @Expose
    private String productSKU;

    /**
     * A primitive int with no annotations, so it starts at 0 and stays 0 unless setSequence is
     * called or the parser reads a sequence key.
     */
    private int sequence;

    /**
     * Static, so it returns a new LectureResponse from Strings.fromJson rather than filling an
     * existing one.
     */
    public static LectureResponse jsonToItem(String json) {
        return Strings.fromJson(LectureResponse.class, json);
    }

    public String getContentBrand() {
        return contentBrand;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public String getCourseID() {
        return courseID;
    }

    public String getCourseImageFilename() {
        return courseImageFilename;
    }

    public String getCourseLimitedAccess() {
        return courseLimitedAccess;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getLectureDescription() {
        return lectureDescription;
    }

    public String getLectureImageFilename() {
        return lectureImageFilename;
    }

    public String getLectureLimitedAccess() {
        return lectureLimitedAccess;
    }

    public String getLectureName() {
        return lectureName;
    }

    public Product getProduct() {
        return product;
    }

    public String getProductDuration() {
        return productDuration;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductSKU() {
        return productSKU;
    }

    public int getSequence() {
        return sequence;
    }

    public void setContentBrand(String contentBrand) {
        this.contentBrand = contentBrand;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public void setCourseImageFilename(String courseImageFilename) {
        this.courseImageFilename = courseImageFilename;
    }

    public void setCourseLimitedAccess(String courseLimitedAccess) {
        this.courseLimitedAccess = courseLimitedAccess;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setLectureDescription(String lectureDescription) {
        this.lectureDescription = lectureDescription;
    }

    public void setLectureImageFilename(String lectureImageFilename) {
        this.lectureImageFilename = lectureImageFilename;
    }

    public void setLectureLimitedAccess(String lectureLimitedAccess) {
        this.lectureLimitedAccess = lectureLimitedAccess;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setProductDuration(String productDuration) {
        this.productDuration = productDuration;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setProductSKU(String productSKU) {
        this.productSKU = productSKU;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
