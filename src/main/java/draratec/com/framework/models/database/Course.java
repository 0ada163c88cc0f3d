/*
 * Course is a data model for a course record. It is filled from JSON through the static jsonToItem
 * factory, and it extends DBFlow's BaseModel so instances can be handled by that library. Most
 * fields carry Gson's @Expose, and many also carry @SerializedName to map a capitalized JSON key
 * onto a camel-case field. Apart from two getters that substitute defaults for null, every
 * accessor reads or writes its field directly, with no validation or cross-field syncing.
 */
package draratec.com.framework.models.database;

import java.util.ArrayList;
import java.util.List;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Expose;
import unnamed.Strings;

public class Course extends BaseModel {

    /**
     * Public constant holding the literal "Course"; nothing in this class reads it.
     */
    public static final String TABLE_NAME = "Course";
    @Expose
    private Boolean isOffline;
    @Expose
    private Long lastAccessLong;
    @Expose
    private Lecture lastLecture;
    @Expose
    private Long purchaseLong;
    @Expose
    private String shortUrl;
    @SerializedName("Category")
    @Expose
    private String category;
    @SerializedName("ClosedCaption")
    @Expose
    private Boolean closedCaption;
    /**
     * The only primitive among the JSON fields, so a payload without "CourseID" leaves it at 0
     * rather than null, while absent boxed fields stay null.
     */
    @SerializedName("CourseID")
    @Expose
    private int courseID;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("Duration")
    @Expose
    private Integer duration;
    @SerializedName("GuidebookURL")
    @Expose
    private String guidebookURL;
    @SerializedName("ImageURL")
    @Expose
    private String imageURL;
    @SerializedName("LastAccessDate")
    @Expose
    private String lastAccessDate;
    @SerializedName("LectureCount")
    @Expose
    private Integer lectureCount;
    @SerializedName("MediaType")
    @Expose
    private String mediaType;
    @SerializedName("Partner")
    @Expose
    private String partner;
    @SerializedName("PartnerImageHighURL")
    @Expose
    private String partnerImageHighURL;
    @SerializedName("PartnerImageURL")
    @Expose
    private String partnerImageURL;
    @SerializedName("PDPURL")
    @Expose
    private String pdpUrl;
    @SerializedName("ProfessorNames")
    @Expose
    private String professorNames;
    @SerializedName("Professors")
    @Expose
    private String professors;
    @SerializedName("ProfessorsNumber")
    @Expose
    private String professorsNumber;
    @SerializedName("PublishYear")
    @Expose
    private String publishYear;
    @SerializedName("PurchaseDate")
    @Expose
    private String purchaseDate;
    @SerializedName("ShortDescription")
    @Expose
    private String shortDescription;
    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("TotalProgress")
    @Expose
    private Integer totalProgress;
    private List<Professor> professorsList;
    @SerializedName("Lectures")
    @Expose
    private List<Lecture> lectures;

    /**
     * Passes 0 to the BaseModel superclass constructor; Gson and reflection-based tools can also
     * instantiate the class through this public no-argument constructor.
     */
    public Course() {
        super(0);
    }

    /**
     * Hands the class and the raw string to Strings.fromJson and casts the result to Course, so
     * every field mapping above decides which JSON keys land where.
     */
    public static Course jsonToItem(final String jsonString) {
        return (Course) Strings.fromJson(Course.class, jsonString);
    }

    public String getCategory() {
        return this.category;
    }

    public void setCategory(final String category) {
        this.category = category;
    }

    public Boolean getClosedCaption() {
        return this.closedCaption;
    }

    public void setClosedCaption(final Boolean closedCaption) {
        this.closedCaption = closedCaption;
    }

    public int getCourseID() {
        return this.courseID;
    }

    public void setCourseID(final int courseID) {
        this.courseID = courseID;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public Integer getDuration() {
        return this.duration;
    }

    public void setDuration(final Integer duration) {
        this.duration = duration;
    }

    public String getGuidebookURL() {
        return this.guidebookURL;
    }

    public void setGuidebookURL(final String guidebookURL) {
        this.guidebookURL = guidebookURL;
    }

    public String getImageURL() {
        return this.imageURL;
    }

    public void setImageURL(final String imageURL) {
        this.imageURL = imageURL;
    }

    /**
     * Maps a null flag, for example when the "isOffline" key is absent from the JSON, to false, so
     * callers can unbox the result without a null check. The setter still accepts and stores null.
     */
    public Boolean isOffline() {
        return this.isOffline == null ? false : this.isOffline;
    }

    public void setIsOffline(final Boolean isOffline) {
        this.isOffline = isOffline;
    }

    public String getLastAccessDate() {
        return this.lastAccessDate;
    }

    public void setLastAccessDate(final String lastAccessDate) {
        this.lastAccessDate = lastAccessDate;
    }

    /**
     * Stored separately from the string field lastAccessDate; neither setter updates the other, so
     * a caller that changes one must change the other if both are read later.
     */
    public Long getLastAccessLong() {
        return this.lastAccessLong;
    }

    public void setLastAccessLong(final Long lastAccessLong) {
        this.lastAccessLong = lastAccessLong;
    }

    public Lecture getLastLecture() {
        return this.lastLecture;
    }

    public void setLastLecture(final Lecture lastLecture) {
        this.lastLecture = lastLecture;
    }

    /**
     * Independent of the lectures list; nothing here keeps this count equal to
     * getLectures().size(), and it is null when the payload omits "LectureCount".
     */
    public Integer getLectureCount() {
        return this.lectureCount;
    }

    public void setLectureCount(final Integer lectureCount) {
        this.lectureCount = lectureCount;
    }

    /**
     * Returns the stored list reference itself, so changes a caller makes to it also change this
     * Course. The result is null when "Lectures" was absent.
     */
    public List<Lecture> getLectures() {
        return this.lectures;
    }

    public void setLectures(final List<Lecture> lectures) {
        this.lectures = lectures;
    }

    public String getMediaType() {
        return this.mediaType;
    }

    public void setMediaType(final String mediaType) {
        this.mediaType = mediaType;
    }

    public String getPartner() {
        return this.partner;
    }

    public void setPartner(final String partner) {
        this.partner = partner;
    }

    public String getPartnerImageHighURL() {
        return this.partnerImageHighURL;
    }

    public void setPartnerImageHighURL(final String partnerImageHighURL) {
        this.partnerImageHighURL = partnerImageHighURL;
    }

    public String getPartnerImageURL() {
        return this.partnerImageURL;
    }

    public void setPartnerImageURL(final String partnerImageURL) {
        this.partnerImageURL = partnerImageURL;
    }

    public String getPdpUrl() {
        return this.pdpUrl;
    }

    public void setPdpUrl(final String pdpUrl) {
        this.pdpUrl = pdpUrl;
    }

    public String getProfessorNames() {
        return this.professorNames;
    }

    public void setProfessorNames(final String professorNames) {
        this.professorNames = professorNames;
    }

    public String getProfessors() {
        return this.professors;
    }

    public void setProfessors(final String professors) {
        this.professors = professors;
    }

    /**
     * When the field is null this returns a new empty ArrayList on every call and never stores it,
     * so items added to that returned list are lost; use setProfessorsList to attach a list.
     */
    public List<Professor> getProfessorsList() {
        return this.professorsList == null ? new ArrayList<Professor>() : this.professorsList;
    }

    public void setProfessorsList(final List<Professor> professorsList) {
        this.professorsList = professorsList;
    }

    public String getProfessorsNumber() {
        return this.professorsNumber;
    }

    public void setProfessorsNumber(final String professorsNumber) {
        this.professorsNumber = professorsNumber;
    }

    public String getPublishYear() {
        return this.publishYear;
    }

    public void setPublishYear(final String publishYear) {
        this.publishYear = publishYear;
    }

    public String getPurchaseDate() {
        return this.purchaseDate;
    }

    public void setPurchaseDate(final String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public Long getPurchaseLong() {
        return this.purchaseLong;
    }

    public void setPurchaseLong(final Long purchaseLong) {
        this.purchaseLong = purchaseLong;
    }

    public String getShortDescription() {
        return this.shortDescription;
    }

    public void setShortDescription(final String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getShortUrl() {
        return this.shortUrl;
    }

    public void setShortUrl(final String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    /**
     * Boxed and possibly null when "TotalProgress" is missing, so assigning the result to an int
     * throws NullPointerException in that case.
     */
    public Integer getTotalProgress() {
        return this.totalProgress;
    }

    public void setTotalProgress(final Integer totalProgress) {
        this.totalProgress = totalProgress;
    }
}
