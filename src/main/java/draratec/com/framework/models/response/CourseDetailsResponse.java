/*
 * Models the details of one course. Most fields map a snake_case JSON key through @SerializedName
 * and are marked @Expose. The fields id, resumeLectureText, resumeLectureNumber, product and
 * sequence carry neither annotation, so a Gson set to require @Expose leaves them at their
 * defaults, and only their setters fill them. jsonToItem hands the class and the JSON text to
 * Strings.fromJson and returns the result. Boxed Integer and Boolean fields stay null when their
 * key is absent, while the primitives courseMdlOnly and sequence default to false and 0.
 */
package draratec.com.framework.models.response;

import com.dorririx.greatcoursesplus.models.Product;

import java.io.Serializable;
import java.util.List;

import draratec.com.framework.models.data.Lecture;
import draratec.com.framework.models.data.ProfessorProductID;

import com.google.gson.annotations.SerializedName;
import unnamed.Strings;
import com.google.gson.annotations.Expose;

/*
Response model holding the details of a single course
 */
public class CourseDetailsResponse extends GenericResponse implements Serializable {

    private String id;

    /**
     * The course ID is held as text, while SingleCourseRequest takes an int course ID, so callers
     * have to convert between the two forms.
     */
    @SerializedName(value = "course_id")
    @Expose
    private String courseID;

    @SerializedName(value = "course_name")
    @Expose
    private String courseName;

    /**
     * This field has no JSON mapping and changes only through setResumeLectureText.
     */
    private String resumeLectureText;

    /**
     * This field is read and written through getSelectedLectureNumber and
     * setSelectedLectureNumber, whose names differ from the field's. The number is held as a
     * String, not as a number.
     */
    private String resumeLectureNumber;

    @SerializedName(value = "course_description")
    @Expose
    private String courseDescription;

    @SerializedName(value = "course_professor_name")
    @Expose
    private String courseProfessorName;

    @SerializedName(value = "course_professor_qualification")
    @Expose
    private String courseProfessorQualification;

    @SerializedName(value = "course_primary_category")
    @Expose
    private String coursePrimaryCategory;

    @SerializedName(value = "instructor_title")
    @Expose
    private String instructorTitle;

    /**
     * courseRating is a boxed Integer, so null means the key was missing or null, which differs
     * from a rating of 0. Unboxing it while it is null throws NullPointerException.
     */
    @SerializedName(value = "course_rating")
    @Expose
    private Integer courseRating;

    @SerializedName(value = "course_guidebook_path")
    @Expose
    private String courseGuidebookPath;

    /**
     * This field is filled from course_swatch_image even though its name starts with content. The
     * poster image field further down is mapped the same way from course_poster_image.
     */
    @SerializedName(value = "course_swatch_image")
    @Expose
    private String contentSwatchImage;

    /**
     * The lecture count comes from the server and is not derived from the lectures list, so the
     * two can disagree. It is null when the key is absent.
     */
    @SerializedName(value = "course_lecture_count")
    @Expose
    private Integer courseLectureCount;

    @SerializedName(value = "course_poster_image")
    @Expose
    private String contentPosterImage;

    @SerializedName(value = "course_image_filename")
    @Expose
    private String courseImageFilename;

    /**
     * This field is an Integer, not a boolean, so it keeps whatever numeric value the server
     * sends, and it is null when the key is absent.
     */
    @SerializedName(value = "course_limited_access")
    @Expose
    private Integer courseLimitedAccess;

    @SerializedName(value = "course_professor_image_filename")
    @Expose
    private String courseProfessorImageFilename;

    @SerializedName(value = "course_magento_id")
    @Expose
    private String courseMagentoID;

    @SerializedName(value = "product_magento_id")
    @Expose
    private String productMagentoID;

    @SerializedName(value = "wondrium_description")
    @Expose
    private String wondriumDescription;

    /**
     * courseProfessorHasMultiple is a boxed Boolean with three states: true, false, or null when
     * the key is missing. The HD and closed-caption flags below work the same way, and unboxing
     * any of them while null throws NullPointerException.
     */
    @SerializedName(value = "course_professor_has_multiple")
    @Expose
    private Boolean courseProfessorHasMultiple;

    /**
     * This list sits under a singular field name, and its accessors are getProfessorProductIDs and
     * setProfessorProductIDs. It is null, not empty, when the key is absent.
     */
    @SerializedName(value = "course_professor_product_id_list")
    @Expose
    private List<ProfessorProductID> professorProductID;

    /**
     * courseMdlOnly is a primitive boolean, so an absent key reads as false and cannot be told
     * apart from an explicit false.
     */
    @SerializedName(value = "course_mdl_only")
    @Expose
    private boolean courseMdlOnly;

    /**
     * The lectures list is null rather than empty when its key is missing, so check it for null
     * before iterating.
     */
    @SerializedName(value = "lectures")
    @Expose
    private List<Lecture> lectures;

    @SerializedName(value = "content_classification")
    @Expose
    private String contentClassification;

    @SerializedName(value = "content_brand")
    @Expose
    private String contentBrand;

    @SerializedName(value = "content_brand_image")
    @Expose
    private String contentBrandImage;

    @SerializedName(value = "content_partner")
    @Expose
    private String contentPartner;

    @SerializedName(value = "content_partner_image")
    @Expose
    private String contentPartnerImage;

    @SerializedName(value = "content_restriction")
    @Expose
    private String contentRestriction;

    @SerializedName(value = "course_video_filename")
    @Expose
    private String courseVideoFilename;

    @SerializedName(value = "course_has_hd_video")
    @Expose
    private Boolean courseHasHDVideo;

    @SerializedName(value = "course_has_cc_video")
    @Expose
    private Boolean courseHasCCVideo;

    @SerializedName(value = "course_bonus_points")
    @Expose
    private Integer courseBonusPoints;

    /**
     * This field has no annotations and is set through setProduct. Because the class is
     * Serializable, writing this object with Java serialization also writes this Product. The same
     * holds for the lecture and professor lists, so each of those objects must be serializable or
     * writing throws NotSerializableException.
     */
    private Product product;

    @SerializedName(value = "product_sku")
    @Expose
    private String productSKU;

    /**
     * sequence is a primitive int with no JSON mapping, so it stays 0 until setSequence is called.
     */
    private int sequence;

    public String getContentBrand() {
        return contentBrand;
    }

    public String getContentBrandImage() {
        return contentBrandImage;
    }

    public String getContentClassification() {
        return contentClassification;
    }

    public String getContentPartner() {
        return contentPartner;
    }

    public String getContentPartnerImage() {
        return contentPartnerImage;
    }

    public String getContentPosterImage() {
        return contentPosterImage;
    }

    public String getContentRestriction() {
        return contentRestriction;
    }

    public String getContentSwatchImage() {
        return contentSwatchImage;
    }

    public Integer getCourseBonusPoints() {
        return courseBonusPoints;
    }

    public String getCourseDescription() {
        return courseDescription;
    }

    public String getCourseGuidebookPath() {
        return courseGuidebookPath;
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

    public String getCourseImageFilename() {
        return courseImageFilename;
    }

    public Integer getCourseLectureCount() {
        return courseLectureCount;
    }

    public Integer getCourseLimitedAccess() {
        return courseLimitedAccess;
    }

    public String getCourseMagentoID() {
        return courseMagentoID;
    }

    public boolean getCourseMdlOnly() {
        return courseMdlOnly;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCoursePrimaryCategory() {
        return coursePrimaryCategory;
    }

    public Boolean getCourseProfessorHasMultiple() {
        return courseProfessorHasMultiple;
    }

    public String getCourseProfessorImageFilename() {
        return courseProfessorImageFilename;
    }

    public String getCourseProfessorName() {
        return courseProfessorName;
    }

    public String getCourseProfessorQualification() {
        return courseProfessorQualification;
    }

    public Integer getCourseRating() {
        return courseRating;
    }

    public String getCourseVideoFilename() {
        return courseVideoFilename;
    }

    public String getID() {
        return id;
    }

    public String getInstructorTitle() {
        return instructorTitle;
    }

    public List<Lecture> getLectures() {
        return lectures;
    }

    public Product getProduct() {
        return product;
    }

    public String getProductMagentoID() {
        return productMagentoID;
    }

    public String getProductSKU() {
        return productSKU;
    }

    public List<ProfessorProductID> getProfessorProductIDs(){
        return professorProductID;
    }

    /**
     * This getter returns resumeLectureNumber, so the selected lecture number and the resume
     * lecture number are one and the same field.
     */
    public String getSelectedLectureNumber() {
        return resumeLectureNumber;
    }

    public String getResumeLectureText() {
        return resumeLectureText;
    }

    public int getSequence() {
        return sequence;
    }

    public String getWondriumDescription() {
        return wondriumDescription;
    }

    public void setContentBrand(String contentBrand) {
        this.contentBrand = contentBrand;
    }

    public void setContentBrandImage(String contentBrandImage) {
        this.contentBrandImage = contentBrandImage;
    }

    public void setContentClassification(String contentClassification) {
        this.contentClassification = contentClassification;
    }

    public void setContentPartner(String contentPartner) {
        this.contentPartner = contentPartner;
    }

    public void setContentPartnerImage(String contentPartnerImage) {
        this.contentPartnerImage = contentPartnerImage;
    }

    public void setContentPosterImage(String contentPosterImage) {
        this.contentPosterImage = contentPosterImage;
    }

    public void setContentRestriction(String contentRestriction) {
        this.contentRestriction = contentRestriction;
    }

    public void setContentSwatchImage(String contentSwatchImage) {
        this.contentSwatchImage = contentSwatchImage;
    }

    public void setCourseBonusPoints(Integer courseBonusPoints) {
        this.courseBonusPoints = courseBonusPoints;
    }

    public void setCourseDescription(String courseDescription) {
        this.courseDescription = courseDescription;
    }

    public void setCourseGuidebookPath(String courseGuidebookPath) {
        this.courseGuidebookPath = courseGuidebookPath;
    }

    public void setCourseHasCCVideo(Boolean hasCCVideo) {
        this.courseHasCCVideo = hasCCVideo;
    }

    public void setCourseHasHDVideo(Boolean hasHDVideo) {
        this.courseHasHDVideo = hasHDVideo;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public void setCourseImageFilename(String courseImageFilename) {
        this.courseImageFilename = courseImageFilename;
    }

    public void setCourseLectureCount(Integer courseLectureCount) {
        this.courseLectureCount = courseLectureCount;
    }

    public void setCourseLimitedAccess(Integer courseLimitedAccess) {
        this.courseLimitedAccess = courseLimitedAccess;
    }

    public void setCourseMagentoID(String courseMagentoID) {
        this.courseMagentoID = courseMagentoID;
    }

    public void setCourseMdlOnly(boolean courseMdlOnly) {
        this.courseMdlOnly = courseMdlOnly;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCoursePrimaryCategory(String coursePrimaryCategory) {
        this.coursePrimaryCategory = coursePrimaryCategory;
    }

    public void setCourseProfessorHasMultiple(Boolean courseProfessorHasMultiple) {
        this.courseProfessorHasMultiple = courseProfessorHasMultiple;
    }

    public void setCourseProfessorImageFilename(String courseProfessorImageFilename) {
        this.courseProfessorImageFilename = courseProfessorImageFilename;
    }

    public void setCourseProfessorName(String courseProfessorName) {
        this.courseProfessorName = courseProfessorName;
    }

    public void setCourseProfessorQualification(String courseProfessorQualification) {
        this.courseProfessorQualification = courseProfessorQualification;
    }

    public void setCourseRating(Integer courseRating) {
        this.courseRating = courseRating;
    }

    public void setCourseVideoFilename(String courseVideoFilename) {
        this.courseVideoFilename = courseVideoFilename;
    }

    public void setID(String id) {
        this.id = id;
    }

    public void setInstructorTitle(String instructorTitle) {
        this.instructorTitle = instructorTitle;
    }

    public void setLectures(List<Lecture> lectures) {
        this.lectures = lectures;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setProductMagentoID(String productMagentoID) {
        this.productMagentoID = productMagentoID;
    }

    public void setProductSKU(String productSKU) {
        this.productSKU = productSKU;
    }

    public void setProfessorProductIDs(List<ProfessorProductID> professorProductID){
        this.professorProductID = professorProductID;
    }

    public void setResumeLectureText(String resumeLectureText) {
        this.resumeLectureText = resumeLectureText;
    }

    /**
     * This setter writes resumeLectureNumber, the same value that getSelectedLectureNumber
     * returns.
     */
    public void setSelectedLectureNumber(String lecturedSelectedNumber) {
        this.resumeLectureNumber = lecturedSelectedNumber;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setWondriumDescription(String wondriumDescription) {
        this.wondriumDescription = wondriumDescription;
    }

    /**
     * This method passes the class first and the JSON text second, which is the reverse of Gson's
     * own fromJson argument order. Whatever Strings.fromJson returns, including null, comes back
     * unchanged.
     */
    public static CourseDetailsResponse jsonToItem(String json) {
        return Strings.fromJson(CourseDetailsResponse.class, json);
    }
}
