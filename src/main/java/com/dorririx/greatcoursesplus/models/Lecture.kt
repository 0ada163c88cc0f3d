/*
 * Lecture data that Gson can fill from course JSON, or that two constructors read by hand from a
 * JSONObject, one for search results and one for full lecture records. Both constructors first
 * give the nullable flags non-null defaults. Their parsing then stops at the first missing key or
 * bad value and only logs the exception, so a lecture can come back partly filled. Besides the
 * data, each lecture keeps row state for the lecture list (selected, checked, expanded, locked),
 * playback progress, and a link back to its Course. compareTo sorts lectures by lectureIndex.
 */
package com.dorririx.greatcoursesplus.models

import android.util.Log
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.json.JSONObject

class Lecture : Serializable, Comparable<Lecture> {
    @SerializedName("lecture_magento_id")
    @Expose
    var lectureMagentoID: String? = null
        private set

    @SerializedName("lecture_number")
    @Expose
    var _lectureNumber: String? = null

    @SerializedName("lecture_poster_image")
    @Expose
    private var lecturePosterImage: String? = null

    @SerializedName("lecture_points")
    @Expose
    var lecture_points: Int = 0
        private set

    @SerializedName("lecture_complete_percentage")
    @Expose
    var lecture_complete: Double = 0.0
        private set

    @SerializedName("time_in_minutes")
    @Expose
    var _timeInMinutes: Int? = null
        private set

    @SerializedName("time_in_seconds")
    @Expose
    var timeInSeconds: Int? = null

    @SerializedName("content_brand")
    @Expose
    private var contentBrand: String? = null

    @SerializedName("content_brand_image")
    @Expose
    private var contentBrandImage: String? = null

    @SerializedName("content_partner")
    @Expose
    private var contentPartner: String? = null

    @SerializedName("content_partner_image")
    @Expose
    private var contentPartnerImage: String? = null

    @SerializedName("content_restriction")
    @Expose
    private var contentRestriction: String? = null

    @SerializedName("description_visible")
    @Expose
    var isDescriptionVisible: Boolean? = null

    @SerializedName("is_last_lecture")
    @Expose
    var isLastLecture: Boolean? = null

    @SerializedName("is_marked")
    @Expose
    private var isMarked: Boolean? = null

    @SerializedName("lecture_limited_access")
    @Expose
    var _lectureLimitedAccess: Int? = null
        private set

    @SerializedName("lecture_sku")
    @Expose
    @JvmField var lecture_sku: String? = null

    @SerializedName("lecture_name")
    @Expose
    @JvmField var lecture_name: String? = null

    @SerializedName("lecture_description")
    @Expose
    var lecture_description: String? = null

    @SerializedName("lecture_image_filename")
    @Expose
    var lecture_image_filename: String? = null

    @SerializedName("lecture_video_filename")
    @Expose
    @JvmField var lecture_video_filename: String? = null

    @SerializedName("lecture_soundtrack_filename")
    @Expose
    var lecture_soundtrack_filename: String? = null
        private set

    @SerializedName("lecture_videodownload_filename")
    @Expose
    var lecture_videodownload_filename: String? = null
        private set

    @SerializedName("lecture_bif_filename")
    @Expose
    private var lecture_bif_filename: String? = null

    var lectureIndex: Int? = null

    @SerializedName("content_classification")
    @Expose
    var content_classification: String? = null

    @SerializedName("download_id")
    @Expose
    private var downloadID: String? = null

    @SerializedName("progress")
    @Expose
    var progress = 0

    @SerializedName("is_selected")
    @Expose
    @Transient
    var isSelected: Boolean = false

    @SerializedName("is_offline")
    @Expose
    private var isOffline: Boolean? = null

    /**
     * Course is Serializable, so serializing a lecture also writes the course this reference
     * points to.
     */
    @JvmField var course: Course? = null
    @JvmField var courseId: String? = null
    @JvmField var lectureAlias: String? = null
    @JvmField var lectureKey: String? = null

    /** The lecture number and limited-access flag under the names the Java callers use. */
    var lectureNumber: String?
        get() = _lectureNumber
        set(value) { _lectureNumber = value }
    /**
     * Passes null through, whereas lectureLimitedAccess below reads a missing value as 0.
     */
    val limitedAccess: Int? get() = _lectureLimitedAccess
    val lectureVideodownloadFilename: String? get() = lecture_videodownload_filename
    val lectureSoundtrackFilename: String? get() = lecture_soundtrack_filename
    val lectureLimitedAccess: Int get() = _lectureLimitedAccess ?: 0
    val durationMinutes: Int? get() = _timeInMinutes
    /**
     * A lecture without a seconds value reports 0.
     */
    val durationSeconds: Int get() = timeInSeconds ?: 0

    /** Row state kept by the lecture list. */
    var isCompleted: Boolean = false
    var isExpanded: Boolean = false
    var isChecked: Boolean = false
    var isLocked: Boolean = false
    var isDownloadDisabled: Boolean = false

    val isVideoPlayable: Boolean
        get() {
            // The !! makes a null file name throw; otherwise the result is true for an empty name
            // or for a name containing "ZA".
            return lecture_video_filename!!.isEmpty() || lecture_video_filename!!.contains("ZA")
        }

    /**
     * Gives the nullable flags non-null starting values so the getters built on them return false
     * or 0 until data says otherwise.
     */
    constructor() {
        isDescriptionVisible = false
        isLastLecture = false
        isMarked = false
        _lectureLimitedAccess = 0
    }

    fun getOffline(): Boolean {
        // A missing offline flag reads as false.
        return if (isOffline != null) isOffline!! else false
    }

    /**
     * Reads a null stored flag as false; setting it stores the value directly.
     */
    var marked: Boolean
        get() = if (isMarked != null) isMarked!! else false
        set(marked) {
            isMarked = marked
        }

    /**
     * Reads a search-result record. The course id and image file name come from the sku, and video
     * and soundtrack file names stay unset.
     */
    constructor(jsonObject: JSONObject, isSearch: Boolean) {
        isDescriptionVisible = false
        isLastLecture = false
        isMarked = false
        _lectureLimitedAccess = 0

        try {
            // Search records number lectures with "lecture_index", stored here as lectureIndex,
            // which drives sorting.
            this.lectureIndex = jsonObject.getInt("lecture_index")
            // The course id follows "ZV" in the first dash-separated part of the sku
            this.courseId = jsonObject.getString("sku").split("-".toRegex())
                .dropLastWhile { it.isEmpty() }.toTypedArray()[0].split(
                "ZV".toRegex()
            )
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()[1]

            // For a sku of "ZV1234-5" the split above yields "ZV1234", then "" and "1234", so
            // courseId is "1234"; dropLastWhile removes only trailing empty parts, which is why
            // index 1 is the id. A sku without "ZV" has no index 1, and the exception skips this
            // line and every later field.
            this.lecture_sku = jsonObject.getString("sku")
            this.lecture_name = jsonObject.getString("name")
            jsonObject.getString("course_title")
            this.lecture_description = jsonObject.getString("description")
            // Removes markup tags from the description, so "<p>Intro</p>" becomes "Intro".
            this.lecture_description =
                lecture_description!!.replace("<[^>]*>".toRegex(), "")
            // Every "ZV" is removed before the extension is added, so "ZV1234-5" gives
            // "1234-5.jpg".
            this.lecture_image_filename = jsonObject.getString("sku")
                .replace("ZV", "") + ".jpg"

            jsonObject.getString("lecture_length_minutes")
            // Replaces the default 0 set above; a missing key throws here and leaves the points
            // and completion fields at their defaults.
            _lectureLimitedAccess = jsonObject.getInt("lecture_limited_access")
            jsonObject.getInt("sequence")

            // Optional keys are checked with has() first, so leaving them out keeps 0 and 0.0
            // instead of ending the parse.
            if (jsonObject.has("lecture_points")) {
                lecture_points = jsonObject.getInt("lecture_points")
            }
            if (jsonObject.has("lecture_complete_percentage")) {
                lecture_complete = jsonObject.getDouble("lecture_complete_percentage")
            }
        } catch (e: Exception) {
            // Values parsed before the failure stay; the rest keep their defaults.
            Log.d("CREATING LECTURE", e.toString())
        }
    }

    /**
     * Reads a full lecture record from the course JSON, including the video, soundtrack, download
     * and bif file names.
     */
    constructor(jsonObject: JSONObject) {
        isDescriptionVisible = false
        isLastLecture = false
        isMarked = false
        _lectureLimitedAccess = 0

        try {
            // The record's "lecture_number" goes into lectureIndex, not _lectureNumber, so sorting
            // follows it and lectureNumber stays null.
            lectureIndex = jsonObject.getInt("lecture_number")
            lecture_sku = jsonObject.getString("lecture_sku")
            lecture_name = jsonObject.getString("lecture_name")
            lecture_description = jsonObject.getString("lecture_description")
            lecture_description = lecture_description!!.replace(
                "<[^>]*>".toRegex(),
                ""
            )

            lecture_image_filename = jsonObject.getString("lecture_image_filename")

            lecture_video_filename = jsonObject.getString("lecture_video_filename")

            lecture_soundtrack_filename = jsonObject.getString("lecture_soundtrack_filename")

            lecture_videodownload_filename = jsonObject.getString("lecture_videodownload_filename")

            lecture_bif_filename = jsonObject.getString("lecture_bif_filename")

            // A missing key throws and leaves the fields after it
            // unset.
            _timeInMinutes = jsonObject.getInt("time_in_minutes")

            lectureMagentoID = jsonObject.getString("lecture_magento_id")

            content_classification = jsonObject.getString("content_classification")
            // Comes late in the sequence, so any earlier failure leaves this at the default 0 set
            // above.
            _lectureLimitedAccess = jsonObject.getInt("lecture_limited_access")

            if (jsonObject.has("lecture_points")) {
                lecture_points = jsonObject.getInt("lecture_points")
            }
            if (jsonObject.has("lecture_complete_percentage")) {
                lecture_complete = jsonObject.getDouble("lecture_complete_percentage")
            }
        } catch (e: Exception) {
            Log.d("CREATING LECTURE", e.toString())
        }
    }

    /**
     * A null index on either side counts as 0. For example, 3 against null gives a positive
     * result, and null against 3 gives a negative one.
     */
    override fun compareTo(other: Lecture): Int {
        val index = lectureIndex ?: 0
        return index.compareTo(other.lectureIndex ?: 0)
    }

    /** Whether the lecture row shows its description (null counts as hidden). */
    fun getDescriptionVisible(): Boolean = isDescriptionVisible == true

    /** The player's position in seconds, kept as the lecture's progress. */
    fun updatePosition(seconds: Int) {
        progress = seconds
    }

    /** The lecture's video file name; "0" for a lecture without video. */
    fun getVideoId(): String = lecture_video_filename ?: "0"

    /**
     * True only for a non-null, non-empty id; in this class only Gson sets downloadID.
     */
    fun hasDownloadID(): Boolean {
        return downloadID != null && !downloadID!!.isEmpty()
    }

    /**
     * Flips the flag and returns the new value, so an unselected lecture returns true.
     */
    fun toggleSelected(): Boolean {
        isSelected = !isSelected
        return isSelected
    }

    /**
     * Works like toggleSelected but on the list's checked state, which Java serialization keeps
     * and toggleSelected's flag does not.
     */
    fun toggleChecked(): Boolean {
        isChecked = !isChecked
        return isChecked
    }

    override fun toString(): String {
        // The second slot always prints the literal text null.
        return "Lecture " + lecture_name + " " + null + " " + lecture_description + " " + lectureIndex + " "
    }
}
