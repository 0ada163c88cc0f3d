/*
 * Course data for the app: Gson reads the annotated fields from course JSON by their serialized
 * names, and the class is Serializable so whole courses, lectures included, can be passed as one
 * object. Two constructors instead build a course from a watch-list item or a Product. Each copies
 * the id, title and description and fills cardImageUrl by putting the id into an image URL
 * template. Any exception during that copying is logged, leaving the course partly filled.
 */
package com.dorririx.greatcoursesplus.models

import android.util.Log
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.dorririx.greatcoursesplus.models.watchList.TTCWatchListItem
import java.io.Serializable

class Course : Serializable {
    @SerializedName("course_id")
    @Expose
    var courseID: String? = null

    @SerializedName("product_sku")
    @Expose
    var courseSku: String? = null
        /**
         * The private setter limits writes from Kotlin code to this class; Gson still sets the
         * backing field through reflection, as it does for the other private-set properties here.
         */
        private set

    @SerializedName("course_rating")
    @Expose
    private var courseRating: Int? = null

    @SerializedName("course_poster_image")
    @Expose
    private var contentPosterImage: String? = null

    @SerializedName("course_swatch_image")
    @Expose
    private var contentSwatchImage: String? = null

    @SerializedName("course_name")
    @Expose
    var name: String? = null

    @SerializedName("course_description")
    @Expose
    var description: String? = ""

    @SerializedName("wondrium_description")
    @Expose
    var wondriumDescription: String? = null
        private set

    @SerializedName("content_brand")
    @Expose
    private var contentBrand: String? = null

    @SerializedName("content_brand_image")
    @Expose
    private var contentBrandImage: String? = null

    @SerializedName("content_partner")
    @Expose
    var contentPartner: String? = null
        private set

    @SerializedName("content_partner_image")
    @Expose
    private var contentPartnerImage: String? = null

    @SerializedName("content_classification")
    @Expose
    var contentClassification: String? = null

    @SerializedName("content_restriction")
    @Expose
    private var contentRestriction: String? = null

    @SerializedName("course_image_filename")
    @Expose
    var courseImageFilename: String? = null

    @SerializedName("course_professor_name")
    @Expose
    var courseProfessorName: String? = null

    @SerializedName("course_professor_qualification")
    @Expose
    var courseProfessorQualification: String? = null

    @SerializedName("course_professor_image_filename")
    @Expose
    var courseProfessorImageFilename: String? = null
        private set

    @SerializedName("course_professor_product_id_list")
    @Expose
    var professorProductIDs: List<CourseProfessorProductId>? = null
        private set

    @SerializedName("lectures")
    @Expose
    var lectures: List<Lecture>? = null

    @SerializedName("course_video_filename")
    @Expose
    var courseVideoFilename: String? = null

    @SerializedName("course_guidebook_path")
    @Expose
    var courseGuidebookPath: String? = null

    @SerializedName("course_magento_id")
    @Expose
    var courseMagentoID: String? = null

    @SerializedName("product_magento_id")
    @Expose
    var productMagentoID: String? = null

    @SerializedName("course_primary_category")
    @Expose
    var coursePrimaryCategory: String? = null
        private set

    @SerializedName("course_limited_access")
    @Expose
    var _courseLimitedAccess: Int? = null
        private set

    @SerializedName("course_bonus_points")
    @Expose
    var courseBonusPoints: Int? = null
        private set

    @SerializedName("course_has_hd_video")
    @Expose
    private var courseHasHDVideo: Boolean? = null

    @SerializedName("course_has_cc_video")
    @Expose
    private var courseHasCCVideo: Boolean? = null

    @SerializedName("instructor_title")
    @Expose
    var instructorTitle: String? = null
        private set

    @SerializedName("course_mdl_only")
    @Expose
    var courseMdlOnly = false
        private set

    @SerializedName("course_lecture_count")
    @Expose
    private var _courseLectureCount: Int? = null

    @SerializedName("course_professor_has_multiple")
    @Expose
    var courseProfessorHasMultiple: Boolean? = null

    /**
     * These three carry no serialized names; in the code shown only the secondary constructors set
     * title and cardImageUrl, and webUrl is left to callers.
     */
    var title: String? = null
    var webUrl: String? = null
    var cardImageUrl: String? = null

    /**
     * Keeps every field at its declared default, which is what Gson starts from before applying
     * the JSON values.
     */
    constructor()

    /**
     * Builds a course from a watch-list entry. Title and description are stripped of markup tags,
     * and a null source value becomes an empty string.
     */
    constructor(item: TTCWatchListItem) {
        try {
            this.courseID = item.courseId.toString()
            this.courseSku = item.productSku
            this.title = item.courseName
            // The pattern removes each run from '<' to the next '>', so "<b>Intro</b> Part"
            // becomes "Intro Part".
            this.title = this.title?.replace("<[^>]*>".toRegex(), "") ?: ""
            this.description = item.courseDescription
            this.description = this.description?.replace("<[^>]*>".toRegex(), "") ?: ""
            // courseID was just set from toString(), so the !! cannot fail here; replace swaps
            // every {courseId} placeholder, so id 1234 fills both the folder and the file name.
            this.cardImageUrl = "https://images.example/catalog/courses/{courseId}/{courseId}.jpg".replace("{courseId}", this.courseID!!)
        } catch (e: java.lang.Exception) {
            // Fields set before the failure keep their values and the rest stay at their defaults;
            // the caller gets no signal beyond the log.
            Log.d("CREATE COURSE", e.toString())
        }
    }

    /**
     * Unlike the watch-list constructor, this one leaves courseSku unset and copies the short
     * description without removing tags.
     */
    constructor(product: Product) {
        try {
            this.courseID = product.courseId.toString()
            this.title = product.courseName
            this.description = product.shortDescription

            this.cardImageUrl = "https://images.example/catalog/courses/{courseId}/{courseId}.jpg".replace("{courseId}", this.courseID!!)

            product.id.toString()
        } catch (e: java.lang.Exception) {
            Log.d("CREATE COURSE", e.toString())
        }
    }

    /**
     * Only title and cardImageUrl come from the object; the id always prints as 0, and videoUrl
     * and backgroundImageUrl always print as the text null.
     */
    override fun toString(): String {
        return "Course{" +
                "id=" + 0 +
                ", title='" + title + '\'' +
                ", videoUrl='" + null + '\'' +
                ", backgroundImageUrl='" + null + '\'' +
                ", cardImageUrl='" + cardImageUrl + '\'' +
                '}'
    }
}
