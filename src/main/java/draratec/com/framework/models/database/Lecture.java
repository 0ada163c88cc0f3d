/*
 * Describes one lecture of a course as both a database model and a Gson-mapped object, holding
 * media URLs, identifiers, progress and UI flags. JSON keys map to fields through SerializedName,
 * and list parsing keeps only Expose-annotated fields. Several getters replace a null wrapper with
 * a default, while others return the stored value as is. The selection flag exists only in memory
 * and is flipped through toggleSelected.
 */
package draratec.com.framework.models.database;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import unnamed.Strings;

public class Lecture extends BaseModel {

    public static final String TABLE_NAME = "Lecture";

    @SerializedName("ClosedCaptionURL")
    @Expose
    private String closedCaptionURL;

    @SerializedName("CourseID")
    @Expose
    private Integer courseId;

    @SerializedName("Description")
    @Expose
    private String description;

    @SerializedName("DownloadID")
    @Expose
    private String downloadID;

    @SerializedName("Duration")
    @Expose
    private Integer duration;

    /**
     * Has Expose but no SerializedName, so Gson reads and writes this field under its Java name,
     * filePath, rather than a capitalised key.
     */
    @Expose
    private String filePath;

    @SerializedName("ImageURL")
    @Expose
    private String imageURL;

    @Expose
    private Boolean isMarked;

    /**
     * Lacks Expose, so the Gson built in jsonToItemList never fills it, and it keeps its null
     * default after parsing.
     */
    private Integer onlineIndex;


    @Expose
    private Boolean isOffline;

    @SerializedName("LastAccessDate")
    @Expose
    private String lastAccessDate;

    @SerializedName("LectureID")
    @Expose
    private int lectureId;

    @SerializedName("MediaID")
    @Expose
    private String mediaID;

    @Expose
    private String mediaType;

    @SerializedName("Number")
    @Expose
    private Integer number;

    @SerializedName("Progress")
    @Expose
    private Integer progress;

    @SerializedName("Size")
    @Expose
    private Double size;

    @SerializedName("StreamingURL")
    @Expose
    private String streamingURL;

    @SerializedName("Title")
    @Expose
    private String title;

    /**
     * Marked transient, so Gson skips it, and it always starts false after parsing.
     */
    private transient boolean isSelected;

    @Expose
    private boolean isLastLecture;

    @Expose
    private boolean isDescriptionVisible;

    public Lecture() {
        super(0);
    }

    public static Lecture jsonToItem(String json) {
        return (Lecture) Strings.fromJson(Lecture.class, json);
    }

    /**
     * The anonymous TypeToken subclass keeps the generic type List<Lecture>, which a plain class
     * literal would lose. The Gson is rebuilt on every call with
     * excludeFieldsWithoutExposeAnnotation, so only fields marked Expose, such as title or
     * progress, are filled from the JSON.
     */
    public static List<Lecture> jsonToItemList(String json) {
        final Type tutorialListtype = new TypeToken<List<Lecture>>() {
        }.getType();
        GsonBuilder gsonHelper = new GsonBuilder();
        gsonHelper.excludeFieldsWithoutExposeAnnotation();
        Gson gson = gsonHelper.create();
        return gson.fromJson(json, tutorialListtype);
    }

    public String getClosedCaptionURL() {
        return closedCaptionURL;
    }

    public void setClosedCaptionURL(String closedCaptionURL) {
        this.closedCaptionURL = closedCaptionURL;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isDescriptionVisible() {
        return isDescriptionVisible;
    }

    public void setDescriptionVisible(boolean descriptionVisible) {
        isDescriptionVisible = descriptionVisible;
    }

    public String getDownloadID() {
        return downloadID;
    }

    public void setDownloadID(String downloadID) {
        this.downloadID = downloadID;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * True only when downloadID holds at least one character; both null and "" count as not
     * downloadable.
     */
    public boolean isLectureAbleToDownload() {
        return downloadID != null && !downloadID.isEmpty();
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    /**
     * A null flag, for example when the key is absent from the JSON, reads as false, so callers
     * never get null back here.
     */
    public Boolean getIsMarked() {
        return isMarked == null ? false : isMarked;
    }

    public void setIsMarked(Boolean isMarked) {
        this.isMarked = isMarked;
    }

    /**
     * Uses the same null-to-false rule as getIsMarked.
     */
    public Boolean isOffline() {
        return isOffline == null ? false : isOffline;
    }

    public void setIsOffline(Boolean isOffline) {
        this.isOffline = isOffline;
    }

    public String getLastAccessDate() {
        return lastAccessDate;
    }

    public void setLastAccessDate(String lastAccessDate) {
        this.lastAccessDate = lastAccessDate;
    }

    public int getLectureId() {
        return lectureId;
    }

    public void setLectureId(int lectureId) {
        this.lectureId = lectureId;
    }

    public String getMediaID() {
        return mediaID;
    }

    public void setMediaID(String mediaID) {
        this.mediaID = mediaID;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public Integer getOnlineIndex() {
        return onlineIndex;
    }

    public void setOnlineIndex(Integer onlineIndex) {
        this.onlineIndex = onlineIndex;
    }

    /**
     * Unlike the setter, which may store null, this getter turns a missing progress into 0, so
     * arithmetic on the result cannot fail on unboxing.
     */
    public Integer getProgress() {
        return progress == null ? 0 : progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }


    public void setSize(Double size) {
        this.size = size;
    }

    /**
     * Returns the raw wrapper with no default, so this may be null, unlike getProgress.
     */
    public Double getSize() {
        return size;
    }

    public String getStreamingURL() {
        return streamingURL;
    }

    public void setStreamingURL(String streamingURL) {
        this.streamingURL = streamingURL;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setLastLecture(boolean lastLecture) {
        isLastLecture = lastLecture;
    }

    public boolean isLastLecture() {
        return isLastLecture;
    }

    /**
     * Flips the in-memory flag and returns its new value, so calling it on a lecture that is not
     * selected returns true.
     */
    public boolean toggleSelected() {
        isSelected = !isSelected;
        return isSelected;
    }
}
