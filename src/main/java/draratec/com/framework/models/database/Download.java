/*
 * Holds one download record as a DBFlow model that can also travel between Android components as a
 * Parcel. The two constructors are the two ways in: the no-argument one fills every field with
 * fixed defaults through Reset, while the Parcel one rebuilds an instance from what writeToParcel
 * wrote, reading values back in exactly the same order. The Expose annotations mark the fields
 * Gson serializes when it is configured to honor them. Everything else is plain getters and
 * setters over the shared fields, with no checks on the values.
 */
package draratec.com.framework.models.database;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.google.gson.annotations.Expose;

/**
 * Model for data from the {@value #TABLE_NAME} Table.
 */
public class Download extends BaseModel implements Parcelable {

    /**
     * Required by Parcelable: the framework calls createFromParcel with a Parcel positioned at
     * data that writeToParcel wrote.
     */
    public static final Creator<Download> CREATOR = new Creator<Download>() {
        @Override
        public Download createFromParcel(Parcel source) {
            return new Download(source);
        }

        @Override
        public Download[] newArray(int size) {
            // Returns an array of the given length whose slots are all null; the framework fills
            // them.
            return new Download[size];
        }
    };

    /**
     * Referenced by the class Javadoc through its value tag, so renaming it changes that text too.
     */
    public static final String TABLE_NAME = "Downloads";
    /**
     * Holds the same text as the downloadId field name.
     */
    public static final String DOWNLOAD_ID = "downloadId";
    @Expose
    private String downloadId;
    @Expose
    private Long managerId;
    @Expose
    private Long batchId;
    @Expose
    private Integer courseId;
    @Expose
    private Integer lectureId;
    @Expose
    private Integer number;
    @Expose
    private String mediaType;
    @Expose
    private String prefix;
    @Expose
    private String courseTitle;
    @Expose
    private String lectureTitle;
    /**
     * These two ints and userID lack Expose, so Gson skips them when it is set to serialize only
     * exposed fields. They are also not written to the Parcel.
     */
    private int lectureLimitedAccess;
    private int courseLimitedAccess;
    @Expose
    private Double lectureSize;
    @Expose
    private Integer lectureDuration;
    @Expose
    private Integer lectureProgress;
    @Expose
    private Integer totalProgress;
    @Expose
    private Long downloadedBytes;
    @Expose
    private Long totalSize;
    @Expose
    private String url;
    @Expose
    private String fileUri;
    @Expose
    private Integer status;
    @Expose
    private Integer reason;
    @Expose
    private String startDate;
    @Expose
    private Long endDate;
    @Expose
    private Boolean saveInSDCard;
    @Expose
    private Boolean migrationLecture;
    /**
     * This initializer also runs in the Parcel constructor, so an unparceled instance has an empty
     * userID rather than null.
     */
    private String userID = "";

    /**
     * Reads must match the write order in writeToParcel one for one. Swapping two reads of the
     * same type, such as two longs, silently moves values between fields. number, reason and the
     * two limited-access ints are never read, so number and reason stay null and the ints stay 0.
     */
    public Download(Parcel source) {
        super(0);
        downloadId = source.readString();
        managerId = source.readLong();
        batchId = source.readLong();
        courseId = source.readInt();
        lectureId = source.readInt();
        mediaType = source.readString();
        prefix = source.readString();
        courseTitle = source.readString();
        lectureTitle = source.readString();
        lectureProgress = source.readInt();
        totalProgress = source.readInt();
        downloadedBytes = source.readLong();
        // lectureDuration comes between downloadedBytes and totalSize here, not in declaration
        // order, because that is where writeToParcel puts it.
        lectureDuration = source.readInt();
        totalSize = source.readLong();
        lectureSize = source.readDouble();
        url = source.readString();
        fileUri = source.readString();
        status = source.readInt();
        startDate = source.readString();
        endDate = source.readLong();
        // Booleans travel as ints. Only 1 decodes to true; any other value gives false.
        saveInSDCard = source.readInt() == 1;
        migrationLecture = source.readInt() == 1;
    }

    /**
     * Starts from the Reset defaults so that no boxed field is null, which writeToParcel needs.
     */
    public Download() {
        super(0);
        Reset();
    }

    /**
     * Sets -1 for managerId, batchId and courseId but 0 for lectureId, and makes strings empty
     * rather than null. It is called only from the no-argument constructor.
     */
    private void Reset() {
        downloadId = "";
        managerId = -1L;
        batchId = -1L;
        courseId = -1;
        lectureId = 0;
        number = 0;
        mediaType = "";
        prefix = "";
        courseTitle = "";
        lectureTitle = "";
        lectureLimitedAccess = 0;
        courseLimitedAccess = 0;
        lectureSize = 0.0;
        lectureDuration = 0;
        lectureProgress = 0;
        totalProgress = 0;
        downloadedBytes = 0L;
        totalSize = 0L;
        url = "";
        fileUri = "";
        status = 0;
        reason = 0;
        startDate = "";
        endDate = 0L;
        saveInSDCard = false;
        migrationLecture = false;
        userID = "";
    }


    @Override
    public int describeContents() {
        // Returns 0 because none of the written values is a file descriptor.
        return 0;
    }

    /**
     * Writes the boxed Long, Integer, Double and Boolean fields through primitive calls, so each
     * is unboxed and a null in any of them throws NullPointerException. Null strings are fine,
     * since writeString accepts null and readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(downloadId);
        dest.writeLong(managerId);
        dest.writeLong(batchId);
        dest.writeInt(courseId);
        dest.writeInt(lectureId);
        dest.writeString(mediaType);
        dest.writeString(prefix);
        dest.writeString(courseTitle);
        dest.writeString(lectureTitle);
        dest.writeInt(lectureProgress);
        dest.writeInt(totalProgress);
        dest.writeLong(downloadedBytes);
        dest.writeInt(lectureDuration);
        dest.writeLong(totalSize);
        dest.writeDouble(lectureSize);
        dest.writeString(url);
        dest.writeString(fileUri);
        dest.writeInt(status);
        dest.writeString(startDate);
        dest.writeLong(endDate);
        // true becomes 1 and false becomes 0, matching the check for 1 on the reading side.
        dest.writeInt(saveInSDCard ? 1 : 0);
        dest.writeInt(migrationLecture ? 1 : 0);
    }

    public Long getBatchId() {
        return batchId;
    }

    public Integer getCourseId() {
        return courseId;
    }

    public int getCourseLimitedAccess() {
        return courseLimitedAccess;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public String getDownloadId() {
        return downloadId;
    }

    public Long getDownloadedBytes() {
        return downloadedBytes;
    }

    public Long getEndDate() {
        return endDate;
    }

    public String getFileUri() {
        return fileUri;
    }

    public Integer getLectureDuration() {
        return lectureDuration;
    }

    public Integer getLectureId() {
        return lectureId;
    }

    public int getLectureLimitedAccess() {
        return lectureLimitedAccess;
    }

    public Integer getLectureProgress() {
        return lectureProgress;
    }

    public Double getLectureSize() {
        return lectureSize;
    }

    public String getLectureTitle() {
        return lectureTitle;
    }

    public Long getManagerId() {
        return managerId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public Boolean getMigrationLecture() {
        return migrationLecture;
    }

    /**
     * Returns null on an instance rebuilt from a Parcel, since number is not parceled.
     */
    public Integer getNumber() {
        return number;
    }

    public String getPrefix() {
        return prefix;
    }

    /**
     * Like number, reason is not parceled and comes back null after a round trip.
     */
    public Integer getReason() {
        return reason;
    }

    public Boolean getSaveInSDCard() {
        return saveInSDCard;
    }

    public String getStartDate() {
        return startDate;
    }

    public Integer getStatus() {
        return status;
    }

    public Integer getTotalProgress() {
        return totalProgress;
    }

    public Long getTotalSize() {
        return totalSize;
    }

    public String getUrl() {
        return url;
    }

    public String getUserID() {
        return userID;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public void setCourseId(Integer courseId) {
        this.courseId = courseId;
    }

    public void setCourseLimitedAccess(int courseLimitedAccess) {
        this.courseLimitedAccess = courseLimitedAccess;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public void setDownloadId(String downloadId) {
        this.downloadId = downloadId;
    }

    public void setDownloadedBytes(Long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public void setFileUri(String fileUri) {
        this.fileUri = fileUri;
    }

    public void setLectureDuration(Integer lectureDuration) {
        this.lectureDuration = lectureDuration;
    }

    public void setLectureId(Integer lectureId) {
        this.lectureId = lectureId;
    }

    public void setLectureLimitedAccess(int lectureLimitedAccess) {
        this.lectureLimitedAccess = lectureLimitedAccess;
    }

    public void setLectureProgress(Integer lectureProgress) {
        this.lectureProgress = lectureProgress;
    }

    public void setLectureSize(Double lectureSize) {
        this.lectureSize = lectureSize;
    }

    public void setLectureTitle(String lectureTitle) {
        this.lectureTitle = lectureTitle;
    }

    public void setManagerId(Long managerId) {
        this.managerId = managerId;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setMigrationLecture(Boolean migrationLecture) {
        this.migrationLecture = migrationLecture;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setReason(Integer reason) {
        this.reason = reason;
    }

    /**
     * A null is accepted here but makes a later writeToParcel throw when it unboxes the value.
     */
    public void setSaveInSDCard(Boolean saveInSDCard) {
        this.saveInSDCard = saveInSDCard;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTotalProgress(Integer totalProgress) {
        this.totalProgress = totalProgress;
    }

    public void setTotalSize(Long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The value is kept only in this instance; a Parcel round trip resets it to empty.
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }
}
