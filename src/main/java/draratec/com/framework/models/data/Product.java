/*
 * Holds one catalogue item read from JSON through Gson's @SerializedName keys, with product,
 * course, lecture and content fields in one flat object. jsonToItem builds an instance from a JSON
 * string. The constructors instead build one in code, setting only the type and, optionally, the
 * continue-watching flag. Two fields, continueWatching and sequence, have no JSON key and change
 * only through constructors or setters. Most getters return the raw field, so an absent key comes
 * back as null. The two access-limit getters are the exception: they replace null with 0.
 */
package draratec.com.framework.models.data;

import com.raizlabs.android.dbflow.structure.BaseModel;
import unnamed.Strings;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Product extends BaseModel {
    public static final String TABLE_NAME = "Product";

    /**
     * productID and productSortOrder are boxed Integers, so a key missing from the JSON leaves
     * them null. Unboxing getProductID or getProductSortOrder into an int would then throw a
     * NullPointerException.
     */
    @Expose
    @SerializedName("product_id")
    private Integer productID;
    @Expose
    @SerializedName("product_sort_order")
    private Integer productSortOrder;
    /**
     * Only this field and lectureLimitedAccess get a 0 default, and it is applied lazily in their
     * getters rather than when the JSON is parsed.
     */
    @Expose
    @SerializedName("course_limited_access")
    private Integer courseLimitedAccess;
    @Expose
    @SerializedName("lecture_limited_access")
    private Integer lectureLimitedAccess;
    @Expose
    @SerializedName("progress")
    private Integer progress;

    /**
     * This String id comes from a different JSON key than the Integer productID, and no code here
     * links the two.
     */
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("product_image_name")
    private String productImageName;
    @Expose
    @SerializedName("product_sku")
    private String productSKU;
    @Expose
    @SerializedName("product_name")
    private String productName;
    @Expose
    @SerializedName("product_type")
    private String productType;
    @Expose
    @SerializedName("product_short_description")
    private String productShortDescription;

    @Expose
    @SerializedName("course_id")
    private String courseID;
    @Expose
    @SerializedName("course_name")
    private String courseName;
    @Expose
    @SerializedName("course_image_name")
    private String courseImageName;
    @Expose
    @SerializedName("course_description")
    private String courseDescription;
    /**
     * These are boxed Booleans, so an absent key gives null rather than false. Using the getter's
     * result directly in a condition would then throw on unboxing.
     */
    @Expose
    @SerializedName("course_has_cc_video")
    private Boolean courseHasCCVideo;
    @Expose
    @SerializedName("course_has_hd_video")
    private Boolean courseHasHDVideo;

    @Expose
    @SerializedName("lecture_poster_image")
    private String lecturePosterImage;
    @Expose
    @SerializedName("lecture_number")
    private String lectureNumber;


    /**
     * The JSON key course_poster_image lands in a field and getter named for content, so
     * getContentPosterImage returns the course poster. The swatch image below follows the same
     * mapping.
     */
    @Expose
    @SerializedName("course_poster_image")
    private String contentPosterImage;

    @Expose
    @SerializedName("course_swatch_image")
    private String contentSwatchImage;
    @Expose
    @SerializedName("course_url_key")
    private String courseURLKey;
    @Expose
    @SerializedName("content_brand")
    private String contentBrand;
    @Expose
    @SerializedName("content_classification")
    private String contentClassification;
    @Expose
    @SerializedName("content_partner")
    private String contentPartner;
    /**
     * Kept as the raw JSON string; no date parsing happens in this class.
     */
    @Expose
    @SerializedName("updated_at")
    private String updated_at;
    @Expose
    @SerializedName("lecture_id")
    private String lecture_id;

    @Expose
    @SerializedName("webuser_id")
    private String webuser_id;


    private Boolean continueWatching = false;

    /**
     * Stays 0 until setSequence is called.
     */
    private int sequence;

    /**
     * Builds an item carrying only its type; every other JSON field stays null, continueWatching
     * is false and sequence is 0.
     */
    public Product(String productType) {
        super(0);
        this.productType = productType;
    }

    public Product() {
        super(0);
    }

    /**
     * Passing null here replaces the false default, so getContinueWatching can then return null.
     */
    public Product(String productType, Boolean continueWatching) {
        super(0);
        this.productType = productType;
        this.continueWatching = continueWatching;
    }

    /**
     * Hands the class token and the text to Strings.fromJson and casts the result; parse rules and
     * error handling belong to that helper.
     */
    public static Product jsonToItem(String json) {
        return (Product) Strings.fromJson(Product.class, json);
    }

    public String getContentBrand() {
        return contentBrand;
    }

    public String getContentClassification() {
        return contentClassification;
    }

    public String getContentPartner() {
        return contentPartner;
    }

    public String getContentPosterImage() {
        return contentPosterImage;
    }

    public String getContentSwatchImage() {
        return contentSwatchImage;
    }

    public Boolean getContinueWatching() {
        return continueWatching;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public Boolean getCourseHasCCVideo() {
        return courseHasCCVideo;
    }

    public Boolean getCourseHasHDVideo() {
        return courseHasHDVideo;
    }

    public String getCourseID() {
        return courseID;
    }

    public String getCourseImageName() {
        return courseImageName;
    }

    // A missing value is stored and returned as 0.
    public Integer getCourseLimitedAccess() {
        // Because the assignment sits inside the return, the field itself holds 0 from then on. A
        // later setCourseLimitedAccess(null) clears it, and the next call stores 0 again.
        if (courseLimitedAccess == null) {
            return courseLimitedAccess = 0;
        }

        return courseLimitedAccess;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseURLKey() {
        return courseURLKey;
    }

    public String getId() {
        return id;
    }

    public String getLectureId() {
        return lecture_id;
    }

    // A missing value is stored and returned as 0.
    public Integer getLectureLimitedAccess() {
        // Same lazy default and reset behaviour as getCourseLimitedAccess.
        if (lectureLimitedAccess == null) {
            return lectureLimitedAccess = 0;
        }

        return lectureLimitedAccess;
    }

    public String getLectureNumber() {
        return lectureNumber;
    }

    public String getLecturePosterImage() {
        return lecturePosterImage;
    }

    public Integer getProductID() {
        return productID;
    }

    public String getProductImageName() {
        return productImageName;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductSKU() {
        return productSKU;
    }

    public String getProductShortDescription() {
        return productShortDescription;
    }

    public Integer getProductSortOrder() {
        return productSortOrder;
    }

    public String getProductType() {
        return productType;
    }

    /**
     * Returns null when the JSON had no progress key; unlike the access limits, progress gets no
     * default.
     */
    public Integer getProgress() {
        return progress;
    }

    public int getSequence() {
        return sequence;
    }

    public String getUpdatedAt() {
        return updated_at;
    }

    public String getWebuserId() {
        return webuser_id;
    }

    public void setContentBrand(String contentBrand) {
        this.contentBrand = contentBrand;
    }

    public void setContentClassification(String contentClassification) {
        this.contentClassification = contentClassification;
    }

    public void setContentPartner(String contentPartner) {
        this.contentPartner = contentPartner;
    }

    public void setContentPosterImage(String contentPosterImage) {
        this.contentPosterImage = contentPosterImage;
    }

    public void setContentSwatchImage(String contentSwatchImage) {
        this.contentSwatchImage = contentSwatchImage;
    }

    public void setContinueWatching(Boolean continueWatching) {
        this.continueWatching = continueWatching;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public void setCourseHasCCVideo(Boolean courseHasCCVideo) {
        this.courseHasCCVideo = courseHasCCVideo;
    }

    public void setCourseHasHDVideo(Boolean courseHasHDVideo) {
        this.courseHasHDVideo = courseHasHDVideo;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public void setCourseImageName(String courseImageName) {
        this.courseImageName = courseImageName;
    }

    public void setCourseLimitedAccess(Integer courseLimitedAccess) {
        this.courseLimitedAccess = courseLimitedAccess;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseURLKey(String courseURLKey) {
        this.courseURLKey = courseURLKey;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLectureId(String mLectireId) {
        this.lecture_id = mLectireId;
    }

    public void setLectureLimitedAccess(Integer lectureLimitedAccess) {
        this.lectureLimitedAccess = lectureLimitedAccess;
    }

    public void setLectureNumber(String lectureNumber) {
        this.lectureNumber = lectureNumber;
    }

    public void setLecturePosterImage(String lecturePosterImage) {
        this.lecturePosterImage = lecturePosterImage;
    }

    public void setProductID(Integer productID) {
        this.productID = productID;
    }

    public void setProductImageName(String productImageName) {
        this.productImageName = productImageName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductSKU(String productSKU) {
        this.productSKU = productSKU;
    }

    public void setProductShortDescription(String productShortDescription) {
        this.productShortDescription = productShortDescription;
    }

    public void setProductSortOrder(Integer productSortOrder) {
        this.productSortOrder = productSortOrder;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setUpdatedAt(String mUpdatedAt) {
        this.updated_at = mUpdatedAt;
    }

    public void setWebuserId(String mWebuserId) {
        this.webuser_id = mWebuserId;
    }
}
