/*
 * Holds one record of moving a lecture's media file from a source name and path to a destination
 * name and path, with its size, last-modified time, SD-card flag and done and failed flags, plus
 * lecture details such as title, progress and duration. It extends DBFlow's BaseModel. A record is
 * built either empty, through the no-argument constructor, which calls Reset, or from a Parcel
 * through CREATOR, which reads the fields in the order writeToParcel writes them. Equality and
 * hashing use only course id and media type, so records with different file paths still count as
 * one in sets and maps.
 */
package draratec.com.framework.models.migration;

import android.os.Parcel;
import android.os.Parcelable;

import com.raizlabs.android.dbflow.structure.BaseModel;
import com.google.gson.annotations.Expose;

public class MigrationLecture extends BaseModel implements Parcelable {

    /**
     * Rebuilds a record from a parcel; a parcel carries no field names, so each read must match
     * writeToParcel's write in type and position, and a new field must be added at the same place
     * in both methods. Booleans come back true only for the int 1 that writeToParcel writes for
     * true.
     */
    public MigrationLecture(Parcel in) {
        super(0);
        this.courseId = in.readString();
        this.number = in.readInt();
        this.mediaType = in.readString();
        this.srcFilename = in.readString();
        this.srcFilePath = in.readString();
        this.dstFilename = in.readString();
        this.dstFilePath = in.readString();
        this.fileSize = in.readLong();
        this.lastModifiedDate = in.readLong();
        this.inSDCard = in.readInt() == 1;
        this.migrationDone = in.readInt() == 1;
        this.lectureId = in.readInt();
        this.courseTitle = in.readString();
        this.lectureTitle = in.readString();
        this.lectureProgress = in.readInt();
        this.lectureDuration = in.readInt();
        this.migrationFailed = in.readInt() == 1;
    }

    /**
     * Reset never touches id and neither parcel method carries it, so a copy made from a parcel
     * has a null id.
     */
    private Integer id;
    private String courseId;
    private Integer number;
    private String mediaType;
    private String srcFilename;
    private String srcFilePath;
    private String dstFilename;
    private String dstFilePath;
    private Long fileSize;
    private Long lastModifiedDate;
    private Boolean inSDCard;
    private Boolean migrationDone;

    /**
     * With a Gson instance set to exclude fields without Expose, only these six lecture fields are
     * serialized; the path, size and flag fields above are left out.
     */
    @Expose
    private Integer lectureId;
    @Expose
    private String courseTitle;
    @Expose
    private String lectureTitle;
    @Expose
    private Integer lectureProgress;
    @Expose
    private Integer lectureDuration;
    @Expose
    private Boolean migrationFailed;


    public static final String TABLE_NAME = "Migration";

    /**
     * Starting from Reset leaves every field except id non-null, which equals, hashCode and
     * writeToParcel rely on.
     */
    public MigrationLecture() {
        super(0);
        Reset();
    }

    /**
     * Gives every field except id an empty or zero value, so an instance can be reused. For
     * example, two freshly reset records are equal, since both course ids and both media types are
     * empty strings.
     */
    public void Reset() {
        courseId = "";
        number = 0;
        mediaType = "";
        srcFilename = "";
        srcFilePath = "";
        dstFilename = "";
        dstFilePath = "";
        fileSize = 0L;
        lastModifiedDate = 0L;
        inSDCard = false;
        migrationDone = false;

        lectureId = 0;
        courseTitle = "";
        lectureTitle = "";
        lectureProgress = 0;
        lectureDuration = 0;
        migrationFailed = false;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        // Two records with course id "c1" and media type "video" are equal even if their
        // destination paths differ, which agrees with hashCode's use of the same two fields.
        if (o instanceof MigrationLecture) {
            MigrationLecture lec = (MigrationLecture) o;
            return (this.courseId.equals(lec.getCourseId()) && this.mediaType.equals(lec.mediaType));
        }
        return false;
    }

    // Combines the hashes of course id and media type
    @Override
    public int hashCode() {
         // Any course id and media type string, including empty ones, give a hash.
         return 31 * this.courseId.hashCode() + this.mediaType.hashCode();
    }

    //region getters
    public String getCourseId() {
        return courseId;
    }
    public String getCourseTitle() {
        return courseTitle;
    }
    public String getDstFilePath() {
        return dstFilePath;
    }
    public String getDstFilename() {
        return dstFilename;
    }
    public Long getFileSize() {
        return fileSize;
    }
    public Integer getId() {
        return id;
    }
    public Boolean getInSDCard() {
        return inSDCard;
    }
    public Long getLastModifiedDate() {
        return lastModifiedDate;
    }
    public Integer getLectureDuration() {
        return lectureDuration;
    }
    public Integer getLectureId() {
        return lectureId;
    }
    public Integer getLectureProgress() {
        return lectureProgress;
    }
    public String getLectureTitle() {
        return lectureTitle;
    }
    public String getMediaType() {
        return mediaType;
    }
    public Boolean getMigrationDone() {
        return migrationDone;
    }
    public Boolean getMigrationFailed() {
        return migrationFailed;
    }
    public Integer getNumber() {
        return number;
    }
    public String getSrcFilePath() {
        return srcFilePath;
    }
    public String getSrcFilename() {
        return srcFilename;
    }
    //endregion

    //region setters
    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }
    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }
    public void setDstFilePath(String dstFilePath) {
        this.dstFilePath = dstFilePath;
    }
    public void setDstFilename(String dstFilename) {
        this.dstFilename = dstFilename;
    }
    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }
    public void setId(Integer id) {
        this.id = id;
    }
    public void setInSDCard(Boolean inSDCard) {
        this.inSDCard = inSDCard;
    }
    public void setLastModifiedDate(Long lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }
    public void setLectureDuration(Integer lectureDuration) {
        this.lectureDuration = lectureDuration;
    }
    public void setLectureId(Integer lectureId) {
        this.lectureId = lectureId;
    }
    public void setLectureProgress(Integer lectureProgress) {
        this.lectureProgress = lectureProgress;
    }
    public void setLectureTitle(String lectureTitle) {
        this.lectureTitle = lectureTitle;
    }
    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
    public void setMigrationDone(Boolean migrationDone) {
        this.migrationDone = migrationDone;
    }
    public void setMigrationFailed(Boolean migrationFailed) {
        this.migrationFailed = migrationFailed;
    }
    public void setNumber(Integer number) {
        this.number = number;
    }
    public void setSrcFilePath(String srcFilePath) {
        this.srcFilePath = srcFilePath;
    }
    public void setSrcFilename(String srcFilename) {
        this.srcFilename = srcFilename;
    }
    //endregion

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each wrapper value is unboxed to write it as an int or long, so these fields must be
        // non-null, as Reset makes them; Booleans become 1 or 0.
        dest.writeString(this.courseId);
        dest.writeInt(this.number);
        dest.writeString(this.mediaType);
        dest.writeString(this.srcFilename);
        dest.writeString(this.srcFilePath);
        dest.writeString(this.dstFilename);
        dest.writeString(this.dstFilePath);
        dest.writeLong(this.fileSize);
        dest.writeLong(this.lastModifiedDate);
        dest.writeInt(this.inSDCard ? 1 : 0);
        dest.writeInt(this.migrationDone ? 1 : 0);
        dest.writeInt(this.lectureId);
        dest.writeString(this.courseTitle);
        dest.writeString(this.lectureTitle);
        dest.writeInt(this.lectureProgress);
        dest.writeInt(this.lectureDuration);
        dest.writeInt(this.migrationFailed ? 1 : 0);
    }

    /**
     * Android's Parcelable contract looks up this public static field by name to turn parcels back
     * into records.
     */
    public static final Creator CREATOR = new Creator() {
        @Override
        public MigrationLecture createFromParcel(Parcel source) {
            return new MigrationLecture(source);
        }
        @Override
        public MigrationLecture[] newArray(int size) {
            return new MigrationLecture[size];
        }
    };
}
