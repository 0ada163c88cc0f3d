package com.draratec.tgcplus.teachcoplus.fragments.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.draratec.tgcplus.teachcoplus.R
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity
import com.draratec.tgcplus.teachcoplus.adapters.LecturesListAdapter
import com.draratec.tgcplus.teachcoplus.download.DownloadManagerService
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo
import com.draratec.tgcplus.teachcoplus.preferences.AppSettingsPreferences
import com.draratec.tgcplus.teachcoplus.utils.BusEvents
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil
import org.greenrobot.eventbus.ThreadMode
import unnamed.Subscribe
import draratec.com.framework.utils.FileUtils
import unnamed.Strings

class CourseFragment : BaseFragment() {

    private var courseTitle: TextView? = null
    private var playButton: Button? = null
    var mAdapter: LecturesListAdapter? = null

    /**
     * The handler runs on the main thread because it changes views directly.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun setPlayButtonState(selectedLecture: BusEvents.SetSelectedLecture) {
        val lastSticky = GlobalBus.getBus().getStickyEvent(BusEvents.SetSelectedLecture::class.java)
        selectedLectureIndex = selectedLecture.selectedIndex
        // Only events for the course on screen are applied: the current course name, trimmed of
        // spaces and control characters, must contain the title text. An empty title matches every
        // course.
        if (DraraTecPlusApplication.getInstance().currentCourse.name!!.trim { it <= ' ' }.contains(courseTitle!!.text.toString().trim { it <= ' ' })) {
            // Labels are set only for lectures with a video or soundtrack filename, or a SKU with
            // one of these two prefixes. lecture_sku must be non-null when both filenames are
            // empty.
            if (selectedLecture.lecture.lecture_video_filename != null && selectedLecture.lecture.lecture_video_filename!!.length > 0 || selectedLecture.lecture.soundtrackFilename != null && selectedLecture.lecture.soundtrackFilename!!.length > 0 || selectedLecture.lecture.lecture_sku!!.startsWith("ZV") || selectedLecture.lecture.lecture_sku!!.startsWith("ZA")) {
                // Started lectures get "Resume" wording on tablets, while phones show only the
                // kind and number. Kinds are matched in the order lecture, episode, lesson, so a
                // classification containing two kinds takes the earlier one. Anything unmatched is
                // labelled as an episode.
                if (selectedLecture.lecture.progress > 0) {
                    if (baseActivity.isBigTablet || baseActivity.isTablet) {
                        if (selectedLecture.lecture.content_classification.contains("lecture")) {
                            Strings.setLabel("Resume Lecture ", selectedLecture.selectedIndex, playButton!!)
                        } else if (selectedLecture.lecture.content_classification.contains("episode")) {
                            Strings.setLabel("Resume Episode ", selectedLecture.selectedIndex, playButton!!)
                        } else if (selectedLecture.lecture.content_classification.contains("lesson")) {
                            Strings.setLabel("Resume Lesson ", selectedLecture.selectedIndex, playButton!!)
                        } else {
                            Strings.setLabel("Resume Episode ", selectedLecture.selectedIndex, playButton!!)
                        }
                    } else if (selectedLecture.lecture.content_classification.contains("lecture")) {
                        Strings.setLabel("Lecture ", selectedLecture.selectedIndex, playButton!!)
                    } else if (selectedLecture.lecture.content_classification.contains("episode")) {
                        Strings.setLabel("Episode ", selectedLecture.selectedIndex, playButton!!)
                    } else if (selectedLecture.lecture.content_classification.contains("lesson")) {
                        Strings.setLabel("Lesson ", selectedLecture.selectedIndex, playButton!!)
                    } else {
                        Strings.setLabel("Episode ", selectedLecture.selectedIndex, playButton!!)
                    }
                    // The tag always carries the full action, even on phones where the text omits
                    // it. For example, text "Lecture 3" gives the tag "Resume Lecture 3". The tag
                    // is what gets posted and stored below.
                    playButton!!.tag = "Resume " + playButton!!.text
                    if (baseActivity.isTablet || baseActivity.isBigTablet)
                        playButton!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.resume_selected_circle, 0, 0, 0)
                    else
                        playButton!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.resume_circle, 0, 0, 0)
                } else {
                    if (baseActivity.isBigTablet || baseActivity.isTablet) {
                        if (selectedLecture.lecture.content_classification.contains("lecture")) {
                            Strings.setLabel("Play Lecture ", selectedLecture.selectedIndex, playButton!!)
                        } else if (selectedLecture.lecture.content_classification.contains("episode")) {
                            Strings.setLabel("Play Episode ", selectedLecture.selectedIndex, playButton!!)
                        } else if (selectedLecture.lecture.content_classification.contains("lesson")) {
                            Strings.setLabel("Play Lesson ", selectedLecture.selectedIndex, playButton!!)
                        } else {
                            Strings.setLabel("Play Episode ", selectedLecture.selectedIndex, playButton!!)
                        }
                    } else if (selectedLecture.lecture.content_classification.contains("lecture")) {
                        Strings.setLabel("Lecture ", selectedLecture.selectedIndex, playButton!!)
                    } else if (selectedLecture.lecture.content_classification.contains("episode")) {
                        Strings.setLabel("Episode ", selectedLecture.selectedIndex, playButton!!)
                    } else if (selectedLecture.lecture.content_classification.contains("lesson")) {
                        Strings.setLabel("Lesson ", selectedLecture.selectedIndex, playButton!!)
                    } else {
                        Strings.setLabel("Episode ", selectedLecture.selectedIndex, playButton!!)
                    }
                    playButton!!.tag = "Play " + playButton!!.text
                    if (baseActivity.isTablet || baseActivity.isBigTablet)
                        playButton!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_circle, 0, 0, 0)
                    else
                        playButton!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_circle, 0, 0, 0)
                }
            }
            // The listener is replaced on every event, so a click always acts on the latest
            // selected lecture.
            if (playButton != null) {
                playButton!!.setOnClickListener(PlayClickListener(selectedLecture))
            }
            // This index is used only for trailer posts, which always refer to position 0.
            val lecture_index: Int? = 0
            // When index 0 already shows "Watch Trailer", the label is left as is and the else
            // branch below keeps the trailer and may auto-play it.
            if (!(selectedLecture.selectedIndex == 0 && playButton!!.text.toString().contains("Watch Trailer"))) {
                if (selectedLecture.lecture != null && selectedLecture.lecture.progress <= 0) {
                    var is_watch_trailer = true
                    // Any progress in the course, either from a download looked up by its
                    // lecture-name key or from the lecture itself, cancels the trailer. The first
                    // match is enough, so the loop breaks.
                    for (lecture in selectedLecture.lecture.course!!.lectures!!) {
                        val downloadId = FileUtils.getLectureName(lecture)
                        val download = DownloadManagerService.getInstance().getDownloadById(downloadId)
                        if (download != null && download.lectureProgress.toInt() > 0 || lecture.progress > 0) {
                            is_watch_trailer = false
                            break
                        }
                    }
                    // The trailer is offered only when nothing in the course has been started and
                    // the course has a non-empty video filename.
                    if (is_watch_trailer && (selectedLecture.lecture.course!!.courseVideoFilename != null && selectedLecture.lecture.course!!.courseVideoFilename!!.length > 0)) {
                        playButton!!.text = "Watch Trailer"
                        playButton!!.tag = "Watch Trailer"
                        if (baseActivity.isTablet || baseActivity.isBigTablet)
                            playButton!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_circle, 0, 0, 0)
                        else
                            playButton!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_circle, 0, 0, 0)
                    } else {
                        // Without a trailer, the selected lecture gets a play label. Index 0 gets
                        // a literal "1" label rather than going through formatLabel.
                        if (is_watch_trailer) {
                            val downloadId = FileUtils.getLectureName(selectedLecture.lecture)
                            val download = DownloadManagerService.getInstance().getDownloadById(downloadId)
                            if (download == null) {
                                if (selectedLecture.lecture.content_classification.contains("lecture")) {
                                    playButton!!.text = if (selectedLecture.selectedIndex != 0) Strings.formatLabel(selectedLecture.selectedIndex, "Lecture ") else "Lecture 1"
                                } else if (selectedLecture.lecture.content_classification.contains("episode")) {
                                    playButton!!.text = if (selectedLecture.selectedIndex != 0) Strings.formatLabel(selectedLecture.selectedIndex, "Episode ") else "Episode 1"
                                } else if (selectedLecture.lecture.content_classification.contains("lesson")) {
                                    playButton!!.text = if (selectedLecture.selectedIndex != 0) Strings.formatLabel(selectedLecture.selectedIndex, "Lesson ") else "Lesson 1"
                                } else {
                                    playButton!!.text = if (selectedLecture.selectedIndex != 0) Strings.formatLabel(selectedLecture.selectedIndex, "Episode ") else "Episode 1"
                                }
                                playButton!!.tag = "Play " + playButton!!.text
                            } else if (download.lectureProgress.toInt() <= 0) {
                                if (selectedLecture.lecture.content_classification.contains("lecture")) {
                                    playButton!!.text = if (selectedLecture.selectedIndex != 0) Strings.formatLabel(selectedLecture.selectedIndex, "Lecture ") else "Lecture 1"
                                } else if (selectedLecture.lecture.content_classification.contains("episode")) {
                                    playButton!!.text = if (selectedLecture.selectedIndex != 0) Strings.formatLabel(selectedLecture.selectedIndex, "Episode ") else "Episode 1"
                                } else if (selectedLecture.lecture.content_classification.contains("lesson")) {
                                    playButton!!.text = if (selectedLecture.selectedIndex != 0) Strings.formatLabel(selectedLecture.selectedIndex, "Lesson ") else "Lesson 1"
                                } else {
                                    playButton!!.text = if (selectedLecture.selectedIndex != 0) Strings.formatLabel(selectedLecture.selectedIndex, "Episode ") else "Episode 1"
                                }

                                playButton!!.tag = "Play " + playButton!!.text
                            }

                            if (baseActivity.isTablet || baseActivity.isBigTablet)
                                playButton!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_circle, 0, 0, 0)
                            else
                                playButton!!.setCompoundDrawablesWithIntrinsicBounds(R.drawable.play_circle, 0, 0, 0)
                        }
                    }
                } else if (selectedLecture.lecture.course!!.courseVideoFilename != null && selectedLecture.lecture.course!!.courseVideoFilename!!.length > 0 && !selectedLecture.lecture.lectureNumber.contains("0") || !(selectedLecture.lecture.course!!.courseVideoFilename != null && selectedLecture.lecture.course!!.courseVideoFilename!!.length != 0) && !selectedLecture.lecture.lectureNumber.contains("0")) {
                    if (baseActivity.isBigTablet || baseActivity.isTablet) {
                        if (selectedLecture.lecture.content_classification.contains("lecture")) {
                            Strings.setLabel("Resume Lecture ", selectedLecture.selectedIndex, playButton!!)
                        } else if (selectedLecture.lecture.content_classification.contains("episode")) {
                            Strings.setLabel("Resume Episode ", selectedLecture.selectedIndex, playButton!!)
                        } else if (selectedLecture.lecture.content_classification.contains("lesson")) {
                            Strings.setLabel("Resume Lesson ", selectedLecture.selectedIndex, playButton!!)
                        } else {
                            Strings.setLabel("Resume Episode ", selectedLecture.selectedIndex, playButton!!)
                        }
                    } else if (selectedLecture.lecture.content_classification.contains("lecture")) {
                        Strings.setLabel("Lecture ", selectedLecture.selectedIndex, playButton!!)
                    } else if (selectedLecture.lecture.content_classification.contains("episode")) {
                        Strings.setLabel("Episode ", selectedLecture.selectedIndex, playButton!!)
                    } else if (selectedLecture.lecture.content_classification.contains("lesson")) {
                        Strings.setLabel("Lesson ", selectedLecture.selectedIndex, playButton!!)
                    } else {
                        Strings.setLabel("Episode ", selectedLecture.selectedIndex, playButton!!)
                    }
                    playButton!!.tag = "Resume " + playButton!!.text
                }
                // A trailer is posted with index 0, and any other label with the selected index.
                if (playButton!!.text.toString().contains("Watch Trailer")) {
                    GlobalBus.getBus().post(BusEvents.PushResumeLecture(playButton!!.tag.toString(), lecture_index))
                } else {
                    GlobalBus.getBus().post(BusEvents.PushResumeLecture(playButton!!.tag.toString(), selectedLecture.selectedIndex))
                }
                // The resume text is stored per course SKU, so the watch list shows the same
                // action as this button.
                DraraTecPlusApplication.getInstance().storeWatchListCourseResumeText(selectedLecture.lecture.course!!.courseSku, playButton!!.tag.toString())
            } else {
                // Here the visible text becomes the tag unchanged, with no "Play" or "Resume"
                // prefix.
                playButton!!.tag = playButton!!.text.toString()
                GlobalBus.getBus().post(BusEvents.PushResumeLecture(playButton!!.tag.toString(), lecture_index))
                DraraTecPlusApplication.getInstance().storeWatchListCourseResumeText(selectedLecture.lecture.course!!.courseSku, playButton!!.tag.toString())
                // A pending trailer request starts playback right away
                if (DraraTecPlusApplication.getInstance().isTrailer) {
                    // The flag is cleared before anything else, so one request starts at most one
                    // launch, even when the Wi-Fi dialog is shown instead.
                    DraraTecPlusApplication.getInstance().isTrailer = false
                    // With the Wi-Fi-only setting on, playback starts only on a Wi-Fi connection.
                    // Otherwise a non-cancelable dialog explains the setting.
                    if (AppSettingsPreferences.getInstance(baseActivity).isStreamWifiOnly) {
                        if (NetworkStateUtil.isConnectedWifi(baseActivity)) {
                            val intent = AVPlayerActivity.newInstance(baseActivity, mAdapter)
                            // Position 0 is the slot the trailer is posted under above.
                            intent.putExtra("lecturenumber", 0)
                            startActivity(intent)
                        } else {
                            val info = SimpleErrorDialogInfo()
                            info.setMessage(baseActivity.getString(R.string.streaming_requires_wifi_text))
                            info.setIsTwoButtonDialog(true)
                            info.setOkText("Close")
                            info.setCancelId(0)
                            info.setCancelText("Change Setting")
                            info.setTitle(baseActivity.getString(R.string.streaming_requires_wifi))
                            val fragment = SimpleErrorDialogFragment.newInstance(info)
                            fragment.isCancelable = false
                            // Only the OK button gets a listener here, and it just closes the
                            // dialog.
                            fragment.setOkButtonListener(object : View.OnClickListener {
                                override fun onClick(v: View?) {
                                    fragment.dismiss()
                                }
                            })
                            baseActivity.showCustomFragmentDialog(fragment)
                        }
                    } else {
                        val intent = AVPlayerActivity.newInstance(baseActivity, mAdapter)
                        intent.putExtra("lecturenumber", 0)
                        startActivity(intent)
                    }
                }
            }
            // The text and icon may have changed width, so the button is laid out again.
            playButton!!.requestLayout()
        }
    }

    companion object {
        /**
         * This value lives in the companion object, so every instance of this fragment shares one
         * selected index.
         */
        private var selectedLectureIndex: Int = 0
    }
}
