/*
 * Holds one catalog item, filled either by Gson through the serialized-name fields or by hand from
 * an org.json JSONObject in the second constructor. The two paths fill different fields for the
 * same key: Gson writes course_id into _courseID as a string, while the JSONObject constructor
 * writes it into courseId as an int. The one- and two-argument string constructors build a
 * placeholder carrying just a type and an empty partner and brand. Derived getters turn the
 * limited-access flags into booleans and read the lecture number out of the lecture id.
 */
package com.dorririx.greatcoursesplus.models

import org.json.JSONObject
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Product {

    @SerializedName("product_id")
    @Expose
    var id: Int = 0

    @SerializedName("product_type")
    @Expose
    @JvmField
    var type: String? = null

    @SerializedName("product_sku")
    @Expose
    @JvmField
    var sku: String? = null

    @SerializedName("product_sort_order")
    @Expose
    var sortOrder: Int = 0
        private set

    @SerializedName("product_name")
    @Expose
    var name: String? = null

    @SerializedName("product_image_name")
    @Expose
    @JvmField
    var imageName: String? = null

    @SerializedName("product_short_description")
    @Expose
    var shortDescription: String? = null

    @SerializedName("course_id")
    @Expose
    var _courseID: String? = null

    /**
     * Set only by the JSONObject constructor, from course_id as an int; Gson leaves it 0.
     */
    var courseId: Int = 0

    /** Continue-watching entries (DigitalLibraryFragment): the lecture to resume and when. */
    @SerializedName("lecture_sku")
    @Expose
    var lectureSku: String? = null

    @SerializedName("last_watched")
    @Expose
    var lastWatched: String? = null

    /**
     * Not set by any constructor here; it defaults to false.
     */
    var showProgress: Boolean = false

    /**
     * Reads and writes _courseID, the string Gson fills from course_id; it does not touch
     * courseId.
     */
    var courseID: String?
        get() = _courseID
        set(value) { _courseID = value }

    @SerializedName("course_name")
    @Expose
    @JvmField
    var courseName: String? = null

    @SerializedName("course_image_name")
    @Expose
    var courseImageName: String? = null
        private set

    @SerializedName("course_has_hd_video")
    @Expose
    private var hasHDVideo: Boolean = false

    @SerializedName("course_has_cc_video")
    @Expose
    private var hasCCVideo: Boolean = false

    @SerializedName("course_url_key")
    @Expose
    private var courseUrlKey: String? = null

    /**
     * Reads _lectureNumber, which the serializer and the JSONObject constructor both fill.
     */
    val lectureNumber: String? get() = _lectureNumber
    @SerializedName("lecture_id")
    @Expose
    var lecture_id: String? = null
        private set
    @SerializedName("lecture_number")
    @Expose
    var _lectureNumber: String? = null
        private set
    @SerializedName("course_description")
    @Expose
    private var courseDescription: String? = null
    var courseLimitedAccessCount: Int = 0
    @SerializedName("course_limited_access")
    @Expose
    var course_limited_access: Int = 0
        private set
    @SerializedName("lecture_limited_access")
    @Expose
    var lecture_limited_access: Int = 0
        private set
    @SerializedName("progress")
    @Expose
    var progress: Int? = null
        private set
    @SerializedName("content_brand")
    @Expose
    var contentBrand: String = ""
    @SerializedName("content_partner")
    @Expose
    var contentPartner: String = ""
    @SerializedName("course_swatch_image")
    @Expose
    private var contentSwatchImage: String? = null
    @SerializedName("course_poster_image")
    @Expose
    private var contentPosterImage: String? = null
    @SerializedName("lecture_poster_image")
    @Expose
    private var lecturePosterImage: String? = null
    @SerializedName("content_classification")
    @Expose
    private var contentClassification: String? = null
    @SerializedName("webuser_id")
    @Expose
    private var webuser_id: String? = null
    @SerializedName("id")
    @Expose
    private var _id: String? = null
    @SerializedName("updated_at")
    @Expose
    var updated_at: String? = null
        private set
    /**
     * Set by the two-argument type constructor and by Home for its continue watching row.
     */
    @JvmField
    var continueWatching: Boolean = false

    /**
     * Only the value 1 counts as limited; 0, 2 or any other number reads as false.
     */
    val isCourseLimitedAccess: Boolean
        get() = course_limited_access == 1

    val isLectureLimitedAccess: Boolean
        get() = lecture_limited_access == 1

    /**
     * The JSONObject constructor never sets lecture_id, so on such products this throws
     * NullPointerException; only entries where Gson filled lecture_id can call it.
     */
    val lectureId: String get() = lecture_id!!
    /**
     * Keeps the text after the first 'L', so an id such as "X12L05" gives "05"; an id with no 'L'
     * is returned whole.
     */
    val continueLectureNumber: String get() = lectureId.substringAfter('L')
    val courseLimitedAccess: Int get() = course_limited_access
    val lectureLimitedAccess: Int get() = lecture_limited_access

    constructor()

    constructor(data: JSONObject) {
        // Keys are read in order. A missing or mistyped key stops reading at that key: fields
        // before it keep their values and later ones keep their defaults, except the two
        // limited-access keys, which are still read. No exception leaves the constructor.
        try {
            this.id = data.getInt("product_id")
            this.type = data.getString("product_type")
            this.sku = data.getString("product_sku")
            this.sortOrder = data.getInt("product_sort_order")
            this.name = data.getString("product_name")
            this.imageName = data.getString("product_image_name")
            this.shortDescription = data.getString("product_short_description")
            this.courseId = data.getInt("course_id")
            this.courseName = data.getString("course_name")
            this.courseImageName = data.getString("course_image_name")
            this.hasHDVideo = data.getBoolean("course_has_hd_video")
            this.hasCCVideo = data.getBoolean("course_has_cc_video")
            this.courseUrlKey = data.getString("course_url_key")
            // lecture_number is read as an int and stored as its decimal string in _lectureNumber;
            // a non-numeric value throws and ends reading here.
            this._lectureNumber = data.getInt("lecture_number").toString()
            // read again, the value is not kept
            data.getInt("product_id")
            this.contentPartner = data.getString("content_partner")
            this.contentBrand = data.getString("content_brand")
            // These are read last; after any earlier failure they are read again in the catch.
            this.course_limited_access = data.getInt("course_limited_access")
            this.lecture_limited_access = data.getInt("lecture_limited_access")



        }
        catch (e: Exception) {
            e.toString()
            // optInt falls back to the current field value, so a flag already read in the try is
            // kept if its key is missing, while a flag not yet read stays 0; a mistyped value also
            // yields that fallback instead of throwing.
            this.course_limited_access = data.optInt("course_limited_access", this.course_limited_access)
            this.lecture_limited_access = data.optInt("lecture_limited_access", this.lecture_limited_access)
        }
    }

    /**
     * Builds a placeholder holding only a product type; every other field keeps its default, and
     * continueWatching stays false.
     */
    constructor(productType: String?) {
        this.contentPartner = ""
        this.contentBrand = ""
        this.type = productType
    }

    constructor(productType: String?, cw: Boolean) {
        this.contentPartner = ""
        this.contentBrand = ""
        this.type = productType
        this.continueWatching = cw
    }

    /**
     * Joins the fields with spaces for debugging; null fields print as "null" and type appears at
     * both ends.
     */
    override fun toString(): String {
        return type + "      " + imageName + "    " + id + " " + lectureNumber + " " + courseUrlKey + " " + sku + " " + name + " " + courseName + " " + type
    }
}
