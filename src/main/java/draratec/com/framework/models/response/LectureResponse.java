package draratec.com.framework.models.response;

import com.dorririx.greatcoursesplus.models.Product;

import java.io.Serializable;

import unnamed.Strings;
import unnamed.ch5;
import unnamed.tw1;

/**
 * Serializable, but GenericResponse is not. Code, Error and Message are therefore not written when
 * an instance is serialized. On reading back, the GenericResponse no-argument constructor resets
 * them to null. No serialVersionUID is declared, so adding, removing or retyping a field changes
 * the computed one, and earlier serialized forms then fail to load.
 */
public class LectureResponse extends GenericResponse implements Serializable {

    @ch5("content_brand")
    @tw1
    private String contentBrand;

    @ch5("course_description")
    @tw1
    private String courseDescription;

    @ch5("course_id")
    @tw1
    private String courseID;

    @ch5("course_image_filename")
    @tw1
    private String courseImageFilename;

    @ch5("course_limited_access")
    @tw1
    private String courseLimitedAccess;

    @ch5("course_name")
    @tw1
    private String courseName;

    @ch5("lecture_description")
    @tw1
    private String lectureDescription;

    @ch5("lecture_image_filename")
    @tw1
    private String lectureImageFilename;

    @ch5("lecture_limited_access")
    @tw1

    private String lectureLimitedAccess;

    @ch5("lecture_name")
    @tw1
    private String lectureName;

    /**
     * product and sequence carry none of the annotations the other fields have. If product is
     * non-null and Product is not Serializable, serializing this object throws
     * NotSerializableException.
     */
    private Product product;

    @ch5("product_duration")
    @tw1
    private String productDuration;

    @ch5("product_id")
    @tw1
    private String productID;

    @ch5("product_sku")
    @tw1
    private String productSKU;

    /**
     * An int with no initializer, so it reads 0 until setSequence is called.
     */
    private int sequence;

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
