/*
 * Holds one lecture's metadata as read from JSON through Gson field mappings and stored as a
 * DBFlow model, plus client-side state such as selection and the parent course. jsonToItem parses
 * a string through Strings.fromJson. Most accessors are plain, but the marked, offline and
 * limited-access getters turn null into false or 0. A few predicates derive their answer from the
 * video filename or the download id.
 */
package draratec.com.framework.models.data;

import java.io.Serializable;

import draratec.com.framework.models.response.CourseDetailsResponse;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.google.gson.annotations.SerializedName;
import unnamed.Strings;
import com.google.gson.annotations.Expose;

public class Lecture extends BaseModel implements Serializable {

    public Lecture() {
        super(0);
    }

    public static Lecture jsonToItem(String jsonResponse) {
        return (Lecture) Strings.fromJson(Lecture.class, jsonResponse);
    }

    @SerializedName("content_brand")
    @Expose
    private String contentBrand;

    @SerializedName("content_brand_image")
    @Expose
    private String contentBrandImage;

    @SerializedName("content_classification")
    @Expose
    private String contentClassification;

    @SerializedName("content_partner")
    @Expose
    private String contentPartner;

    @SerializedName("content_partner_image")
    @Expose
    private String contentPartnerImage;

    @SerializedName("content_restriction")
    @Expose
    private String contentRestriction;

    /**
     * Has no Gson annotations, starts as null and is assigned only through setCourse.
     */
    private CourseDetailsResponse currentCourse = null;

    @Expose
    private String courseID;

    @Expose
    private String courseName;

    @SerializedName("download_id")
    @Expose
    private String downloadID;

    @SerializedName("description_visible")
    @Expose
    private boolean isDescriptionVisible;

    @SerializedName("is_last_lecture")
    @Expose
    private boolean isLastLecture;

    /**
     * Starts as false, but setIsMarked can store null, which getIsMarked reports as FALSE.
     */
    @SerializedName("is_marked")
    @Expose
    private Boolean isMarked = false;

    @SerializedName("is_offline")
    @Expose
    private Boolean isOffline;

    /**
     * Gson skips transient fields by default, and Java serialization skips them too, so the
     * annotations have no effect here. The value changes only through setIsSelected and
     * toggleSelected.
     */
    @SerializedName("is_selected")
    @Expose
    private transient boolean isSelected;

    @SerializedName("lecture_bif_filename")
    @Expose
    private String lectureBifFilename;

    @SerializedName("lecture_complete_percentage")
    @Expose
    private Double lectureCompletePercentage;

    @SerializedName("lecture_description")
    @Expose
    private String lectureDescription;

    @SerializedName("lecture_image_filename")
    @Expose
    private String lectureImageFilename;

    /**
     * May be null after parsing; getLectureLimitedAccess replaces that null with 0.
     */
    @SerializedName("lecture_limited_access")
    @Expose
    private Integer lectureLimitedAccess;

    @SerializedName("lecture_magento_id")
    @Expose
    private String lectureMagentoID;

    @SerializedName("lecture_name")
    @Expose
    private String lectureName;

    @SerializedName("lecture_number")
    @Expose
    private String lectureNumber;

    @SerializedName("lecture_points")
    @Expose
    private Integer lecturePoints;

    @SerializedName("lecture_poster_image")
    @Expose
    private String lecturePosterImage;

    @SerializedName("lecture_sku")
    @Expose
    private String lectureSKU;

    @SerializedName("lecture_soundtrack_filename")
    @Expose
    private String lectureSoundtrackFilename;

    @SerializedName("lecture_video_filename")
    @Expose
    private String lectureVideoFilename;

    @SerializedName("lecture_videodownload_filename")
    @Expose
    private String lectureVideodownloadFilename;

    @Expose
    private String mediaType;

    /**
     * Starts at 0; setProgress takes a primitive int, so it cannot put null back.
     */
    @SerializedName("progress")
    @Expose
    private Integer progress = 0;

    @Expose
    private String size;

    @SerializedName("time_in_minutes")
    @Expose
    private Integer timeInMinutes;

    @SerializedName("time_in_seconds")
    @Expose
    private Integer timeInSeconds;

    public static final String TABLE_NAME = "Lecture";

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

    public String getContentRestriction() {
        return contentRestriction;
    }

    public CourseDetailsResponse getCourse() {
        return currentCourse;
    }

    public String getCourseID() {
        return courseID;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getDownloadID() {
        return downloadID;
    }

    public Boolean getIsMarked() {
        // A null flag reads as FALSE, so callers can unbox the result without a null check.
        return (isMarked == null) ? Boolean.FALSE : isMarked;
    }

    public String getLectureBifFilename() {
        return lectureBifFilename;
    }

    public Double getLectureCompletePercentage() {
        return lectureCompletePercentage;
    }

    public String getLectureDescription() {
        return lectureDescription;
    }

    public String getLectureImageFilename() {
        return lectureImageFilename;
    }

    public Integer getLectureLimitedAccess() {
        // The assignment inside the conditional stores 0 in the field, so a null value is read
        // once as 0 and stays 0 until setLectureLimitedAccess writes null again.
        return (lectureLimitedAccess == null) ? lectureLimitedAccess = 0 : lectureLimitedAccess;
    }

    public String getLectureMagentoID() {
        return lectureMagentoID;
    }

    public String getLectureName() {
        return lectureName;
    }

    public String getLectureNumber() {
        return lectureNumber;
    }

    public Integer getLecturePoints() {
        return lecturePoints;
    }

    public String getLecturePosterImage() {
        return lecturePosterImage;
    }

    public String getLectureSKU() {
        return lectureSKU;
    }

    public String getLectureSoundtrackFilename() {
        return lectureSoundtrackFilename;
    }

    public String getLectureVideoFilename() {
        return lectureVideoFilename;
    }

    public String getLectureVideodownloadFilename() {
        return lectureVideodownloadFilename;
    }

    public String getMediaType() {
        return mediaType;
    }

    public Integer getProgress() {
        return progress;
    }

    public String getSize() {
        return size;
    }

    public Integer getTimeInMinutes() {
        return timeInMinutes;
    }

    public Integer getTimeInSeconds() {
        return timeInSeconds;
    }

    public boolean isDefaultAudioStream() {
        // An empty filename counts as the default stream. Otherwise the result is a case-sensitive
        // search for "ZA", so "clip_ZA.mp4" gives true and "clip.mp4" gives false. A null filename
        // throws NullPointerException.
        if (lectureVideoFilename.isEmpty()) {
            return true;
        } else {
            return lectureVideoFilename.contains("ZA");
        }
    }

    public boolean isDescriptionVisible() {
        return isDescriptionVisible;
    }

    public boolean isLastLecture() {
        return isLastLecture;
    }


    public boolean isLectureAbleToDownload() {
        // Both null and "" mean the lecture cannot be downloaded; "42" means it can.
        return downloadID != null && !downloadID.isEmpty();
    }

    public Boolean isOffline() {
        // A null flag reads as FALSE, as in getIsMarked.
        return (isOffline == null) ? Boolean.FALSE : isOffline;
    }

    public boolean isSelected() {
        return isSelected;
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

    public void setContentRestriction(String contentRestriction) {
        this.contentRestriction = contentRestriction;
    }

    public void setCourse(CourseDetailsResponse currentCourse) {
        this.currentCourse = currentCourse;
    }

    public void setCourseID(String courseID) {
        this.courseID = courseID;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setDescriptionVisible(boolean descriptionVisible) {
        isDescriptionVisible = descriptionVisible;
    }

    public void setDownloadID(String downloadID) {
        this.downloadID = downloadID;
    }

    public void setIsMarked(Boolean isMarked) {
        this.isMarked = isMarked;
    }

    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public void setLastLecture(boolean lastLecture) {
        isLastLecture = lastLecture;
    }

    public void setLectureBifFilename(String lectureBifFilename) {
        this.lectureBifFilename = lectureBifFilename;
    }

    public void setLectureCompletePercentage(Double lectureCompletePercentage) {
        this.lectureCompletePercentage = lectureCompletePercentage;
    }

    public void setLectureDescription(String lectureDescription) {
        this.lectureDescription = lectureDescription;
    }

    public void setLectureImageFilename(String lectureImageFilename) {
        this.lectureImageFilename = lectureImageFilename;
    }

    public void setLectureLimitedAccess(Integer lectureLimitedAccess) {
        this.lectureLimitedAccess = lectureLimitedAccess;
    }

    public void setLectureMagentoID(String lectureMagentoID) {
        this.lectureMagentoID = lectureMagentoID;
    }

    public void setLectureName(String lectureName) {
        this.lectureName = lectureName;
    }

    public void setLectureNumber(String lectureNumber) {
        this.lectureNumber = lectureNumber;
    }

    public void setLecturePoints(Integer lecturePoints) {
        this.lecturePoints = lecturePoints;
    }

    public void setLecturePosterImage(String lecturePosterImage) {
        this.lecturePosterImage = lecturePosterImage;
    }

    public void setLectureSKU(String lectureSKU) {
        this.lectureSKU = lectureSKU;
    }

    public void setLectureSoundtrackFilename(String lectureSoundtrackFilename) {
        this.lectureSoundtrackFilename = lectureSoundtrackFilename;
    }

    public void setLectureVideoFilename(String lectureVideoFilename) {
        this.lectureVideoFilename = lectureVideoFilename;
    }

    public void setLectureVideodownloadFilename(String lectureVideodownloadFilename) {
        this.lectureVideodownloadFilename = lectureVideodownloadFilename;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTimeInMinutes(Integer timeInMinutes) {
        this.timeInMinutes = timeInMinutes;
    }

    public void setTimeInSeconds(Integer timeInSeconds) {
        this.timeInSeconds = timeInSeconds;
    }

    public boolean toggleSelected() {
        // Flips the flag and returns the new value, so a false flag becomes true and true is
        // returned.
        return isSelected = !isSelected;
    }
}
