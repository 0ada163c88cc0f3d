package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.common.Enums.CIRCULAR_PROGRESS
import com.draratec.tgcplus.teachcoplus.download.DownloadManagerService
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import com.dorririx.greatcoursesplus.models.Course
import com.dorririx.greatcoursesplus.models.Product
import kotlin.jvm.JvmStatic
import unnamed.Subscribe
import org.greenrobot.eventbus.ThreadMode
import draratec.com.framework.models.response.RecommendationResponse
import draratec.com.framework.utils.FileUtils
import unnamed.PlayClickListener
import unnamed.Strings
import unnamed.hd2

class CourseFragment : BaseFragment() {
    private var recTrayTitle = "Recommended For You"
    private var recWidgetId = "-1"
    private var recommendationList: MutableList<Product> = arrayListOf()


    private lateinit var pdfProgressBar: ProgressBar

    private var transcriptLink: TextView? = null
    private var transcriptProgressBar: ProgressBar? = null
    private var transcriptLayout: LinearLayout? = null
    private var transcriptIcon: TextView? = null
    private lateinit var playButton: Button

    private var productSKU: String? = null
    private var courseJSON: String? = null
    private var widgetFunc: String? = null
    private var courseDetailsResponse: Course? = null

    private var mGuideBookStatus: CIRCULAR_PROGRESS? = null
    private var mTranscriptSTatus: CIRCULAR_PROGRESS? = null

    private var guidebookIcon: TextView? = null
    private var courseGuidebookLink: TextView? = null
    private var courseGuidebookLayout: LinearLayout? = null

    //region event bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setPlayLecture(playLecture: BusEvents.SetPlayLecture) {
        if (!baseActivity.isTablet && !baseActivity.isBigTablet) {
            playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_circle, 0, 0, 0)
        } else {
            playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_circle, 0, 0, 0)
        }
        // Phones get the bare label; tablets and big tablets get the same labels prefixed with
        // "Play ".
        if (!baseActivity.isBigTablet && !baseActivity.isTablet) {
            // Details present but lectures null leaves the button text unchanged.
            if (courseDetailsResponse != null) {
                if (courseDetailsResponse?.lectures != null) {
                    val sizeCheck = courseDetailsResponse?.lectures
                    // The label comes from the content_classification of the last item in
                    // lectures, matched case-insensitively; an unmatched value falls back to
                    // "Episode".
                    if (sizeCheck?.get(courseDetailsResponse?.lectures?.size!! - 1)?.`content_classification`
                            ?.equals("lecture", ignoreCase = true) == true
                    ) {
                        Strings.setNumberedText(
                            "Lecture ", playLecture.lectureIndex,
                            playButton!!
                        )
                    } else if (sizeCheck?.get(courseDetailsResponse?.lectures?.size!! - 1)?.`content_classification`
                            ?.equals("episode", ignoreCase = true) == true
                    ) {
                        Strings.setNumberedText(
                            "Episode ", playLecture.lectureIndex,
                            playButton!!
                        )
                    } else if (sizeCheck?.get(courseDetailsResponse?.lectures?.size!! - 1)?.`content_classification`
                            ?.equals("lesson", ignoreCase = true) == true
                    ) {
                        Strings.setNumberedText(
                            "Lesson ", playLecture.lectureIndex,
                            playButton!!
                        )
                    } else {
                        Strings.setNumberedText(
                            "Episode ", playLecture.lectureIndex,
                            playButton!!
                        )
                    }
                }
            } else {
                // Before any course details arrive, the label defaults to "Episode".
                Strings.setNumberedText("Episode ", playLecture.lectureIndex, playButton!!)
            }
        } else {
            if (courseDetailsResponse != null) {
                if (courseDetailsResponse?.lectures != null) {
                    val sizeCheck = courseDetailsResponse?.lectures
                    if (sizeCheck?.get(courseDetailsResponse?.lectures?.size!! - 1)?.`content_classification`
                            ?.equals("lecture", ignoreCase = true) == true
                    ) {
                        Strings.setNumberedText(
                            "Play Lecture ",
                            playLecture.lectureIndex, playButton!!
                        )
                    } else if (sizeCheck?.get(courseDetailsResponse?.lectures?.size!! - 1)?.`content_classification`
                            ?.equals("episode", ignoreCase = true) == true
                    ) {
                        Strings.setNumberedText(
                            "Play Episode ",
                            playLecture.lectureIndex, playButton!!
                        )
                    } else if (sizeCheck?.get(courseDetailsResponse?.lectures?.size!! - 1)?.`content_classification`
                            ?.equals("lesson", ignoreCase = true) == true
                    ) {
                        Strings.setNumberedText(
                            "Play Lesson ",
                            playLecture.lectureIndex, playButton!!
                        )
                    } else {
                        Strings.setNumberedText(
                            "Play Episode ",
                            playLecture.lectureIndex, playButton!!
                        )
                    }
                }
            } else {
                Strings.setNumberedText("Play Episode ", playLecture.lectureIndex, playButton!!)
            }
        }
        // The tag is built from the button text set above, so this must stay after the label
        // branches.
        playButton.setTag("Play " + playButton.text)
        playButton.requestLayout()
        // The listener is replaced on every event, so a click always plays the most recently
        // posted lecture.
        playButton.setOnClickListener(PlayClickListener(this, playLecture))
    }

    /**
     * Show the stored course details while the device is offline
     *
     * @param updateOfflinePage the sticky update event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun updateOfflinePage(updateOfflinePage: BusEvents.UpdateOfflinePage?) {
        // The sticky event is read here and removed below whether or not the page was rebuilt, so
        // it is handled once and not replayed on the next registration.
        val event =
            GlobalBus.bus.getStickyEvent(BusEvents.UpdateOfflinePage::class.java)
        // Only rebuilds from the stored JSON when offline and both arguments are present; online,
        // this handler only clears the sticky event.
        if (!NetworkStateUtil.isNetworkOnline && courseJSON != null && productSKU != null) {
            val builder = hd2()
            builder.b()
            val gson = builder.a()
            val course = gson
                .b(Course::class.java, courseJSON!!)
            // Stored before onCourseDetailsResponse runs so that code, and later updatePDFIcon
            // calls, see the offline course.
            courseDetailsResponse = course
            onCourseDetailsResponse(
                course
            )
        }
        if (event != null) {
            GlobalBus.bus.removeStickyEvent(event)
        }
    }

    /**
     * Update the PDF icon
     *
     * @param prefix guidebook or transcript file prefix
     */
    fun updatePDFIcon(prefix: String) {
        // Download ids are derived from courseID, so nothing is updated until course details
        // exist.
        if (courseDetailsResponse != null) {
            // Only "guidebook_" (any case) selects the guidebook; every other prefix is handled as
            // the transcript.
            if ((prefix.equals(
                    "guidebook_", ignoreCase = true
                ))
            ) {
                // Starts as REMOTE and stays REMOTE when there is no download record, its status
                // is null, or its status is not 0, 1, 2 or 8.
                mGuideBookStatus =
                    CIRCULAR_PROGRESS.REMOTE
                val download =
                    DownloadManagerService.getInstance()
                        .getDownloadById(
                            FileUtils.getDownloadId(
                                courseDetailsResponse!!.courseID,
                                "guidebook_"
                            )
                        )
                if (download != null) {
                    if (download.status != null) {
                        // Status 8 marks the file LOCAL and restores the link at full opacity with
                        // the progress bar hidden.
                        if (download.status == 8) {
                            mGuideBookStatus =
                                CIRCULAR_PROGRESS.LOCAL
                            courseGuidebookLink!!.alpha = 1f
                            courseGuidebookLink!!.isEnabled = true
                            courseGuidebookLayout!!.isEnabled = true
                            pdfProgressBar.visibility = View.GONE
                            pdfProgressBar.progress = 0
                            guidebookIcon!!.visibility = View.VISIBLE
                        } else if (download.status == 2 || download.status == 0 || download.status == 1) {
                            mGuideBookStatus =
                                CIRCULAR_PROGRESS.IN_PROGRESS
                            courseGuidebookLink!!.alpha = .4f
                            courseGuidebookLink!!.isEnabled = false
                            courseGuidebookLayout!!.isEnabled = false
                            pdfProgressBar.visibility = View.VISIBLE
                            pdfProgressBar.isIndeterminate = false
                            pdfProgressBar.progress = download.totalProgress!!
                            guidebookIcon!!.visibility = View.GONE
                        }
                    }
                } else {
                    courseGuidebookLink!!.alpha = 1f
                    courseGuidebookLink!!.isEnabled = true
                    courseGuidebookLayout!!.isEnabled = true
                    pdfProgressBar.visibility = View.GONE
                    pdfProgressBar.progress = 0
                    guidebookIcon!!.visibility = View.VISIBLE
                }
            } else {
                mTranscriptSTatus =
                    CIRCULAR_PROGRESS.REMOTE
                val download =
                    DownloadManagerService.getInstance()
                        .getDownloadById(
                            FileUtils.getDownloadId(
                                courseDetailsResponse!!.courseID,
                                "transcript_"
                            )
                        )
                if (download != null) {
                    if (download.status != null) {
                        if (download.status == 8) {
                            mTranscriptSTatus =
                                CIRCULAR_PROGRESS.LOCAL
                            transcriptLink!!.alpha = 1f
                            transcriptLink!!.isEnabled = true
                            transcriptLayout!!.isEnabled = true
                            transcriptProgressBar!!.visibility = View.GONE
                            transcriptProgressBar!!.progress = 0
                            transcriptIcon!!.visibility = View.VISIBLE
                        } else if (download.status == 2 || download.status == 0 || download.status == 1) {
                            mTranscriptSTatus =
                                CIRCULAR_PROGRESS.IN_PROGRESS
                            transcriptLink!!.alpha = .4f
                            transcriptLink!!.isEnabled = false
                            transcriptLayout!!.isEnabled = false
                            transcriptProgressBar!!.visibility = View.VISIBLE
                            transcriptProgressBar!!.isIndeterminate = false
                            transcriptProgressBar!!.progress = download.totalProgress!!
                            transcriptIcon!!.visibility = View.GONE
                        }
                    }
                } else {
                    transcriptLink!!.alpha = 1f
                    transcriptLink!!.isEnabled = true
                    transcriptLayout!!.isEnabled = true
                    transcriptProgressBar!!.visibility = View.GONE
                    transcriptProgressBar!!.progress = 0
                    transcriptIcon!!.visibility = View.VISIBLE
                }
                // Only the transcript path refreshes the download-PDF button.
                enableOrDisableDownloadPDFButton()
            }
        }
    }

    fun updateRecommendations(response: RecommendationResponse) {
        Log.d("COURSE_REC", "Rec courses: ${response.courses.size}")
        // A missing widget id is stored as "-1".
        recWidgetId = response.widgetId ?: "-1"
        // A null or blank title after trimming keeps the previous title, so "   " leaves
        // "Recommended For You" in place.
        recTrayTitle = response.widgetTitle?.trim().let {
            if (it.isNullOrEmpty()) recTrayTitle else it
        }
        // Replaces the list rather than appending; null entries are dropped, so 5 courses with 1
        // null give 4.
        recommendationList =
            response.courses.filterNotNull().toMutableList()

        // Runs after all three fields are set so the bottom sheet is built from the new values.
        setBottomSheet()
    }

    /**
     * Set the watchlist button
     *
     * @param watchlistStatus update ui
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun setWatchlistStatus(watchlistStatus: BusEvents.SetWatchlistStatus) {
        val event =
            GlobalBus.bus.getStickyEvent(BusEvents.SetWatchlistStatus::class.java)
        // The event's contents are not used; the no-argument overload recomputes the status.
        setWatchlistStatus()
        if (event != null) {
            GlobalBus.bus.removeStickyEvent(event)
        }
    }
    // endregion

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateDownloadEvent(updateDownloadEvents: BusEvents.UpdateDownloadEvents) {
        // Forwards the event's intent to the overload that takes it.
        updateDownloadEvent(updateDownloadEvents.intent)
    }

    /**
     * These properties live on the companion, so every CourseFragment instance shares them.
     */
    companion object {
        //region property
        var isSuccessful = false
        var selectedLectureIndex = 0

        //endregion
        //region fragment factory
        @JvmStatic
        fun newInstance(
            productSKU: String?,
            widgetFunc: String?
        ): CourseFragment {
            val args = Bundle()
            args.putString("productSKU", productSKU)
            args.putString("widgetFunc", widgetFunc)
            val fragment = CourseFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * An offline instance carries the course as JSON and always sets widgetFunc to "download".
         */
        @JvmStatic
        fun newOfflineInstance(
            courseDetailsResponse: String?,
            productSKU: String?
        ): CourseFragment {
            val args = Bundle()
            args.putString("courseJSON", courseDetailsResponse)
            args.putString("productSKU", productSKU)
            args.putString("widgetFunc", "download")
            val fragment = CourseFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * This overload stores no widgetFunc, so reading that key from the arguments gives null.
         */
        @JvmStatic
        fun newInstance(
            productSKU: String?
        ): CourseFragment {
            val args = Bundle()
            args.putString("productSKU", productSKU)
            val fragment = CourseFragment()
            fragment.arguments = args
            return fragment
        }
        //endregion
    }
}
