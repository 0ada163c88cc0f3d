/*
 * Shows downloaded courses as an expandable list whose groups are the CourseInfo entries of
 * expandableListTitle, with each group's children being the Download list stored under that course
 * in expandableListDetail. getGroupView and getChildView reuse rows through the two holder classes
 * and bind every swipe row through one ViewBinderHelper. They also attach handlers for playback,
 * pause or resume, course details and removal. Removal paths edit the lists in place, tell
 * DownloadManagerService and the application store, refresh the list and post bus events. Edit
 * mode and the running-download flag decide whether open swipe rows close on rebind.
 */
package com.draratec.tgcplus.teachcoplus.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.google.android.material.snackbar.Snackbar;
import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity;
import com.draratec.tgcplus.teachcoplus.activities.PDFActivity;
import com.draratec.tgcplus.teachcoplus.download.DownloadManagerService;
import com.draratec.tgcplus.teachcoplus.models.CourseInfo;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.CoilHelper;
import com.draratec.tgcplus.teachcoplus.utils.CoilHelperKt;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil;
import com.draratec.tgcplus.teachcoplus.utils.StorageUtils;
import com.draratec.tgcplus.teachcoplus.utils.Tools;
import com.draratec.tgcplus.teachcoplus.utils.UIUtil;
import com.draratec.tgcplus.teachcoplus.widgets.CircularProgress;
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceButton;
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceTextView;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import draratec.com.framework.models.database.Download;
import draratec.com.framework.utils.StringUtil;

import unnamed.ConcatHelper;
import unnamed.ConfigFlagUtil;

/**
 * Group positions index expandableListTitle, and each title is the key into expandableListDetail,
 * so both must describe the same courses in the same order for positions, counts and removals to
 * line up.
 */
public abstract class DownloadsExpandableListAdapter extends BaseExpandableListAdapter {

    private final BaseActivity context;
    /**
     * Used only to query, expand and collapse groups when a course row's front layout is tapped.
     */
    private final ExpandableListView expandableListView;
    /**
     * Holds each swipe row's open or closed state under the string key passed to bind; its
     * mapStates map is what saveStates and restoreStates copy through a Bundle.
     */
    private final ViewBinderHelper binderHelper;
    private List<CourseInfo> expandableListTitle;
    private LinkedHashMap<CourseInfo, List<Download>> expandableListDetail;
    /**
     * Touch start and end x in pixels, shared by onLectureTouch and by every
     * DownloadGroupTouchListener, which writes them through package access, so one pair of values
     * serves all rows.
     */
    float x1,x2;
    /**
     * Horizontal travel, in the pixel units of MotionEvent.getX, that a cancelled touch on a
     * remove button must exceed before the button is clicked from code.
     */
    static final int MIN_DISTANCE = 150;
    static final int MAX_SWIPE_TIME = 1000;
    private long startClickTime;

    /**
     * Changed only through setEditMode; it swaps lecture icons for a minus badge, shows the group
     * edit area and stops open swipe rows from closing on rebind.
     */
    private boolean mEdit = false;

    /**
     * Recomputed by updateDownloadStatus each time a lecture row binds; both row builders read it
     * to leave swipe rows open while a download runs.
     */
    private boolean bDownloading = false;

    /**
     * The list and map are kept by reference, so the in-place removals below also change the
     * caller's collections.
     */
    public DownloadsExpandableListAdapter(BaseActivity context,
                                      ExpandableListView listView,
                                      List<CourseInfo> expandableListTitle,
                                      LinkedHashMap<CourseInfo, List<Download>> expandableListDetail) {
        this.context = context;
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;
        this.expandableListView = listView;

        binderHelper = new ViewBinderHelper();
        // Opening one swipe row closes any other row bound through this helper, so at most one
        // remove button is revealed at a time.
        binderHelper.openOnlyOne = true;

    }

    /**
     * getExternalFilesDirs lists primary storage first and any secondary volume after it, with
     * null for a volume that is not available; the result is true only when at least two entries
     * exist and the first two are non-null.
     */
    private boolean externalMemoryAvailable() {
        File[] externalStorageDirs = context.getExternalFilesDirs(null);
        if (externalStorageDirs.length > 1) {
            return (externalStorageDirs[0] != null) && (externalStorageDirs[1] != null);
        } else {
            return false;
        }
    }

    private boolean getEditMode() {
        return mEdit;
    }

    /**
     * Sorts the child list in place by getNumber on every call, so the list held in the map keeps
     * that order and the positional lookups in onLectureClick and removeLecture see it; for
     * example, numbers 3, 1, 2 become 1, 2, 3.
     */
    @Override
    public Object getChild(int listPosition, int expandedListPosition) {

        List<Download> children = this.expandableListDetail.get(this.expandableListTitle.get(listPosition));
        if (children != null) {
            Collections.sort(children, (first, second) -> first.getNumber().compareTo(second.getNumber()));
            // Position 1 in a group with a single download returns that download, so positions 0
            // and 1 both give it; removeLecture has the same fallback.
            if (expandedListPosition == 1 && children.size() == 1) {
                return children.get(0);
            } else {
                return children.get(expandedListPosition);
            }
        } else {
            // A course without a list yields a plain Object; getChildView checks getChildrenCount
            // first, which is 0 in that case, so it never casts this.
            return new Object();
        }
    }

    /**
     * Child ids are bare positions that change when an earlier child is removed;
     * getCombinedChildId folds in the group id.
     */
    @Override
    public long getChildId(int listPosition, int expandedListPosition) {
        return expandedListPosition;
    }

    /**
     * Builds or reuses a lecture row and fills it from the Download at this position; status,
     * size, progress and remove handlers are filled later by bindChildView, posted to the main
     * thread.
     */
    @SuppressWarnings("SpellCheckingInspection")
    @Override
    public View getChildView(final int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder;

        // A new row is inflated and its views are cached in a ChildViewHolder kept as the view's
        // tag; a recycled row gets that holder back, so the lookups run once per inflated view.
        if (convertView == null) {
            holder = new ChildViewHolder();

            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.lecture_item, null);

            holder.frontLayout = (LinearLayout) convertView.findViewById(R.id.info_layout);
            holder.lectureSize = (TextView) convertView.findViewById((R.id.lecture_size));
            holder.lectureTitle = (TextView) convertView.findViewById(R.id.lecture_title);
            holder.downloadButton = (CircularProgress) convertView.findViewById(R.id.download_button);
            holder.lectureProgress = (ProgressBar) convertView.findViewById(R.id.lecture_progress);
            holder.lectureItemMainView = (SwipeRevealLayout) convertView.findViewById(R.id.lecture_item_main_view);
            holder.itemSelectContainer = (LinearLayout) convertView.findViewById(R.id.item_select_container);
            holder.removeLecture = (LinearLayout) convertView.findViewById(R.id.remove_lecture);
            holder.playImage = (ImageView) convertView.findViewById((R.id.play_image));
            holder.lectureTotalTime = (TextView) convertView.findViewById((R.id.lecture_total_time));
            holder.expandIcon = (ImageView)  convertView.findViewById((R.id.expand_icon));
            // Hidden once at inflation; nothing later in this class shows it on lecture rows.
            holder.expandIcon.setVisibility(View.GONE);
            holder.maskButton = convertView.findViewById((R.id.button_mask));
            holder.removeText = convertView.findViewById((R.id.remove_text));

            CoilHelper.INSTANCE.setThemeBackground(context, holder.frontLayout);


            convertView.setTag(holder);
        }
        else{
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Replaces the listener from the row's previous binding; opening a lecture row posts
        // RemoveAllEnabled(false) and closing it posts true.
        holder.lectureItemMainView.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onClosed(SwipeRevealLayout view) {
                GlobalBus.getBus().post(new BusEvents.RemoveAllEnabled(true));
            }

            @Override
            public void onOpened(SwipeRevealLayout view) {
                GlobalBus.getBus().post(new BusEvents.RemoveAllEnabled(false));
            }

            @Override
            public void onSlide(SwipeRevealLayout view, float slideOffset) {

            }
        });

        // Positions past the current child count leave the row's previous contents untouched.
        if (expandedListPosition < getChildrenCount(listPosition)) {
            Download download = (Download) getChild(listPosition, expandedListPosition);
            holder.boundDownload = download;
            // Swipe state is keyed by course title for PDFs and by lecture title otherwise, so
            // rows with equal keys share one open or closed state.
            if (download.getMediaType().equalsIgnoreCase("PDF")) {
                binderHelper.bind(holder.lectureItemMainView, download.getCourseTitle());
            } else {
                binderHelper.bind(holder.lectureItemMainView, download.getLectureTitle());
            }

            // Make sure title toggles properly
            if (holder.lectureTitle.getMaxLines() == 2) {
                // Keeps a two-line title at two and resets any other count to one, the two values
                // onTitleClick toggles between.
                holder.lectureTitle.setMaxLines(2);
            } else {
                holder.lectureTitle.setMaxLines(1);
            }


            updateDownloadStatus();


            String courseId = String.valueOf(download.getCourseId());

            // A PDF row is titled transcript when its prefix contains "transcript" and guidebook
            // otherwise, including a null prefix.
            if (download.getMediaType().equalsIgnoreCase("PDF")) {

                if (download.getPrefix() != null && download.getPrefix().contains("transcript")) {
                    holder.lectureTitle.setText(this.context.getString(R.string.transcript));
                } else {
                    holder.lectureTitle.setText(this.context.getString(R.string.guidebook));
                }

                Uri.parse(Tools.getImageUrl(download.getCourseId() + "/" + download.getCourseId() + ".jpg"));

                int status = download.getStatus();
                // Any status other than running caps a PDF title at two lines, overriding the
                // toggle state kept above.
                if (status != DownloadManager.STATUS_RUNNING) {
                    // If the lecture is not downloading, limit # of lines to 2 at all times
                    holder.lectureTitle.setMaxLines(2);
                }

                holder.downloadButton.setPDF(true);

            } else {
                // Set titles for video/audio lectures
                String lectureNumber = download.getDownloadId().substring(download.getDownloadId().lastIndexOf("l") + 1, download.getDownloadId().lastIndexOf("-"));
                // lectureNumber is the download id text between its last 'l' and its last '-';
                // "abc_l7-hd" gives "7" and the title "7. " plus the lecture title. If there is no
                // '-' or it comes before the last 'l', substring throws
                // StringIndexOutOfBoundsException.
                String lectureTitle = download.getLectureTitle();
                StringBuilder lecTitle = new StringBuilder(lectureNumber);
                lecTitle.append(". ").append(lectureTitle);
                holder.lectureTitle.setText(lecTitle.toString());

                Uri.parse(Tools.getImageUrl(courseId + "/" + courseId + "-L" + lectureNumber + ".jpg"));

                holder.downloadButton.setPDF(false);
            }

            // The pause or resume choice reads the download's status when the button is clicked,
            // not when the row is bound.
            holder.downloadButton.setOnClickListener(v -> onPauseResumeClick(download, holder, v));


            String finalCourseId = courseId;
            // bindChildView runs on a later main-loop pass, after this method has returned, with
            // the download, holder and positions captured here.
            Handler showHandler = new Handler(Looper.getMainLooper());
            showHandler.post(new Runnable() {
                @Override
                public void run() {
                    bindChildView(download, holder, listPosition, expandedListPosition, finalCourseId);
                }
            });

            // Plays or opens the lecture by default; in edit mode the handler below replaces this
            // one before the method returns.
            holder.playImage.setOnClickListener(v -> onLectureClick(holder, listPosition, expandedListPosition, v));

            if (getEditMode()) {
                // Edit mode draws a red minus circle over a white solid circle, and tapping it
                // reveals the remove button instead of playing.
                Drawable mint = UIUtil.textToDrawable(context, R.string.fa_minus_circle_solid, R.color.dark_red, 30);
                Drawable lect_icon = UIUtil.textToDrawable(context, "fonts/fa-solid-900.otf", R.string.fa_circle_solid, R.color.white, 30);
                final LayerDrawable combined = new LayerDrawable(new Drawable[]{lect_icon, mint});
                holder.playImage.setImageDrawable(combined);

                holder.playImage.setOnClickListener(v -> holder.lectureItemMainView.open(true));
            }
            else if(!bDownloading){

                // Outside edit mode and with no download running, an open row closes on rebind;
                // while a download runs it keeps its swipe position.
                if(holder.lectureItemMainView.isOpened()){
                    holder.lectureItemMainView.close(true);
                }

            }

            // Set lecture duration
            if (download.getMediaType().equalsIgnoreCase("PDF")) {
                // PDF rows hide the time label; other media show the lecture duration formatted by
                // StringUtil.timerDurationSetter.
                holder.lectureTotalTime.setVisibility(View.GONE);
            } else {
                holder.lectureTotalTime.setVisibility(View.VISIBLE);
                holder.lectureTotalTime.setText(StringUtil.timerDurationSetter(download.getLectureDuration()));
            }

            // A tap on the title area toggles its line count and then forwards to playImage, so it
            // follows whichever play handler is set.
            holder.itemSelectContainer.setOnClickListener(v -> onTitleClick(holder, v));
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int listPosition) {

        List<Download> d = this.expandableListDetail.get(this.expandableListTitle.get(listPosition));
        return d != null ? d.size() : 0;
    }

    /**
     * Sets bits 60 to 62, puts the low 31 bits of the group id in the upper half and ORs in the
     * child id; for group 2 and child 5 this gives 0x7000000200000005.
     */
    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0x7000000000000000L | (groupId & 0x7FFFFFFF) << 32 | childId;
    }

    @Override
    public Object getGroup(int listPosition) {
        return this.expandableListTitle.get(listPosition);
    }

    @Override
    public int getGroupCount() {
        return this.expandableListTitle.size();
    }

    @Override
    public long getGroupId(int listPosition) {
        return listPosition;
    }

    /**
     * Builds or reuses a course row and fills in its title, poster, ownership and lock icons,
     * download count and size, and its swipe and click handlers.
     */
    @Override
    public View getGroupView(final int listPosition, final boolean isExpanded,
                             View convertView, ViewGroup parent) {

        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            LayoutInflater layoutInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = layoutInflater.inflate(R.layout.course_group, null);

            holder.frontLayout = (FrameLayout) convertView.findViewById(R.id.front_layout);
            holder.frontLayoutNested = (LinearLayout) convertView.findViewById(R.id.front_layout_nested);
            holder.editGroup = (RelativeLayout) convertView.findViewById(R.id.edit_group);
            holder.removeLectureGroup = (RelativeLayout) convertView.findViewById(R.id.remove_lecture_group);
            holder.coursePoster = (ImageView) convertView.findViewById(R.id.course_poster);
            holder.swipeRevealLayout = (SwipeRevealLayout) convertView.findViewById(R.id.group_item_main_view);
            holder.removeCourseLectures = (LinearLayout) convertView.findViewById(R.id.remove_course_lectures);
            holder.courseTitle = (TextView) convertView.findViewById(R.id.course_title);
            holder.lectureCount = (TextView) convertView.findViewById(R.id.lecture_count);
            holder.expandGroupIcon = (ImageView) convertView.findViewById(R.id.expand_icon);
            holder.lockImageView = (ImageView) convertView.findViewById(R.id.free_lock);
            holder.purchaseImageView = (ImageView) convertView.findViewById(R.id.purchased);

            CoilHelper.INSTANCE.setThemeBackground(context, holder.frontLayoutNested);


            convertView.setTag(holder);

        }
        else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Positions past the current group count leave the recycled row untouched.
        if (listPosition < getGroupCount()) {

            CourseInfo course = (CourseInfo) getGroup(listPosition);
            binderHelper.bind(holder.swipeRevealLayout, course.getId());

            // Expand or collapse the group
            holder.frontLayout.setOnClickListener(v -> {
                onGroupToggleClick(listPosition, v);
            });

            // If course purchased, show purchased icon
            if (DraraTecPlusApplication.getInstance().isCourseOwned(course.getId())) {
                // Owned courses show the purchased icon loaded from the mdl_own_icon_url string;
                // other courses hide it.
                holder.purchaseImageView.setVisibility(View.VISIBLE);
                CoilHelperKt.loadRemoteImage(holder.purchaseImageView, holder.purchaseImageView.getContext().getString(R.string.mdl_own_icon_url), R.drawable.check_mark_circle, R.drawable.check_mark_circle);
            } else {
                holder.purchaseImageView.setVisibility(View.GONE);
            }

            // Show the appropriate free course lock for limited access users
            boolean hasLimitedAccess = DraraTecPlusApplication.getInstance().hasLimitedAccess();
            // When the config flag is 1, no lock icon is shown. Otherwise a limited-access user
            // sees, on each course they do not own, an unlock icon if its limited-access value is
            // above 0 and a lock icon if not.
            int statsValue = ConfigFlagUtil.flag();
            if (statsValue != 1) {
                if (hasLimitedAccess && !DraraTecPlusApplication.getInstance().isCourseOwned(course.getId())) {
                    if (course.getCourseLimitedAccess() > 0) {
                        holder.lockImageView.setImageResource(R.drawable.ic_free_unlock);
                        holder.lockImageView.setVisibility(View.VISIBLE);
                    } else {
                        holder.lockImageView.setImageResource(R.drawable.ic_free_lock);
                        holder.lockImageView.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.lockImageView.setVisibility(View.GONE);
                }
            } else {
                holder.lockImageView.setVisibility(View.GONE);
            }

            Uri courseImage = Uri.parse(Tools.getImageUrl(course.getId() + "/" + course.getId() + ".jpg"));
            // The poster's tag holds the URL last applied, so the image is requested only when the
            // tag is missing or names another URL (compared ignoring case). A blocked URL is not
            // loaded but is still stored, so this view does not check it again.
            if (holder.coursePoster.getTag() == null || (holder.coursePoster.getTag() != null && !holder.coursePoster.getTag().toString().equalsIgnoreCase(courseImage.toString()))) {
                if (!Tools.isBlockedUrl(courseImage.toString())) {
                    CoilHelperKt.loadRemoteImage(holder.coursePoster, courseImage.toString());
                }
                holder.coursePoster.setContentDescription(course.getTitle());
                holder.coursePoster.setTag(courseImage.toString()); // Store the URL in a tag so we don't reload it unnecessarily
            }

            // Course poster is click zone also
            holder.coursePoster.setOnClickListener(v -> onCourseClick(course, v));

            // Close the swipe layout when not editing and not downloading
            if (!getEditMode() && !bDownloading) {
                // Same rule as lecture rows: an open course row closes on rebind unless editing or
                // a download is running.
                if (holder.swipeRevealLayout.isOpened()) {
                    holder.swipeRevealLayout.close(true);
                }

            }

            // Each bind attaches a new listener tied to this holder; when the row opens, it also
            // arms the swipe-to-remove touch handler.
            holder.swipeRevealLayout.setSwipeListener(new DownloadGroupTouchListener(this,holder));

            // Removal goes through the confirmation dialog unless the user has turned it off,
            // using the position captured at this binding.
            holder.removeCourseLectures.setOnClickListener(v -> onRemoveCourseClick(listPosition, holder, v));

            // This only opens the swipe row; the removal itself needs a tap on the revealed
            // button.
            holder.removeLectureGroup.setOnClickListener(v -> holder.swipeRevealLayout.open(true));

            holder.courseTitle.setText(course.getTitle());

            // Counts the children and sums their getDownloadedBytes. Two downloads of 100 MB and
            // 50 MB show "2 Downloads | " and the formatted 150 MB, one download uses the
            // singular, and zero hides the label with INVISIBLE so its space is kept.
            long courseTotalSize = 0;
            int lectCount = 0;

            final List<Download> downloadsList = this.expandableListDetail.get(this.expandableListTitle.get(listPosition));
            if (downloadsList != null) {
                for (Download d : downloadsList) {
                    lectCount++;
                    courseTotalSize += d.getDownloadedBytes();
                }

                if (lectCount == 0) {
                    holder.lectureCount.setVisibility(View.INVISIBLE);
                } else {
                    holder.lectureCount.setVisibility(View.VISIBLE);
                    if (lectCount == 1) {
                        holder.lectureCount.setText(lectCount + " Download | " + StorageUtils.formatSize(courseTotalSize));
                    } else {
                        holder.lectureCount.setText(lectCount + " Downloads | " + StorageUtils.formatSize(courseTotalSize));
                    }
                }

                if (isExpanded){
                    // Expanded groups allow three title lines and show the up arrow; collapsed
                    // groups allow two and show the down arrow.
                    holder.courseTitle.setMaxLines(3);
                    holder.expandGroupIcon.setImageResource(R.drawable.visual_arrow_up);
                } else {
                    holder.courseTitle.setMaxLines(2);
                    holder.expandGroupIcon.setImageResource(R.drawable.visual_arrow_down);
                }


                if (getEditMode()) {
                    holder.editGroup.setVisibility(View.VISIBLE);
                }
                else {

                    holder.editGroup.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * Ids are positions, which shift when rows are removed, so they are reported as not stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;

    }

    @Override
    public boolean isChildSelectable(int listPosition, int expandedListPosition) {
        return true;
    }

    /**
     * For each group, drops the course from the application counts and removes every download from
     * the service, the list and the stored downloads. It then puts the emptied list back,
     * refreshes, and posts ResetDownloads and TallyLectures. Both collections are cleared after
     * the loop, and a course with no list throws NullPointerException at iterator().
     */
    public void removeAll() {
        for (int i = 0; i < getGroupCount(); i++) {
            final List<Download> downloadsList = this.expandableListDetail.get(this.expandableListTitle.get(i));
            DraraTecPlusApplication.getInstance().removeLectureCount(this.expandableListTitle.get(i).getId());
            DraraTecPlusApplication.getInstance().removeCourse(this.expandableListTitle.get(i).getId());
            Iterator<Download> iter = downloadsList.iterator();
            while (iter.hasNext()) {
                Download download = iter.next();
                DownloadManagerService.getInstance().removeItem(download);
                iter.remove();
                removeDownloadLocally(download);
            }
            this.expandableListDetail.put((CourseInfo) getGroup(i), downloadsList);
            notifyDataSetChanged();
            GlobalBus.getBus().post(new BusEvents.ResetDownloads());
            GlobalBus.getBus().post(new BusEvents.TallyLectures());
        }
        this.expandableListDetail.clear();
        this.expandableListTitle.clear();

    }

    /**
     * Copies binderHelper.mapStates into a nested Bundle under "ViewBinderHelper_Bundle_Map_Key",
     * one int per row key; a null bundle saves nothing, and each value must be an Integer for the
     * cast.
     */
    public void saveStates(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Bundle statesBundle = new Bundle();
        for (Object item : binderHelper.mapStates.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            statesBundle.putInt((String) entry.getKey(), (Integer) entry.getValue());
        }
        bundle.putBundle("ViewBinderHelper_Bundle_Map_Key", statesBundle);
    }

    /**
     * Replaces the helper's whole state map with the ints saved by saveStates; without that key,
     * the current states are kept.
     */
    public void restoreStates(Bundle bundle) {
        if (bundle != null && bundle.containsKey("ViewBinderHelper_Bundle_Map_Key")) {
            HashMap<String, Integer> states = new HashMap<>();
            Bundle statesBundle = bundle.getBundle("ViewBinderHelper_Bundle_Map_Key");
            Set<String> keys = statesBundle.keySet();
            if (keys != null) {
                for (String key : keys) {
                    states.put(key, statesBundle.getInt(key));
                }
            }
            binderHelper.mapStates = states;
        }
    }

    /**
     * Swaps in new collections without notifying the list view; the caller must call
     * notifyDataSetChanged for the rows to show them.
     */
    public void setData(List<CourseInfo> expandableListTitle, LinkedHashMap<CourseInfo, List<Download>> expandableListDetail) {
        this.expandableListTitle = expandableListTitle;
        this.expandableListDetail = expandableListDetail;

    }

    /**
     * Notifies so that every visible row rebinds with the icons, edit area and closing behaviour
     * of the new mode.
     */
    public void setEditMode(boolean mode) {
        mEdit = mode;
        notifyDataSetChanged();
    }
    /**
     * Lecture-row version of the group swipe check: a down stores x1, and a cancel stores x2. If
     * |x2 - x1| exceeds 150 while the row is open, the remove button is clicked. Returning false
     * leaves the event to the view's own handling.
     */
    private boolean onLectureTouch(ChildViewHolder h, View view, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                DownloadsExpandableListAdapter.this.x1 = event.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
                DownloadsExpandableListAdapter.this.x2 = event.getX();
                float deltaX = DownloadsExpandableListAdapter.this.x2 - DownloadsExpandableListAdapter.this.x1;

                if (Math.abs(deltaX) > MIN_DISTANCE) {
                    if(h.lectureItemMainView.isOpened()){
                        h.removeLecture.performClick();
                    }

                }
                break;
        }
        return false;
    }

    /**
     * Toggles the title between one and two lines, so 1 becomes 2 and any other count becomes 1,
     * then triggers the play handler as if the icon had been tapped.
     */
    private void onTitleClick(ChildViewHolder h, View view)  {
        if (h.lectureTitle.getMaxLines() == 1) {
            h.lectureTitle.setMaxLines(2);
        }
        else {
            h.lectureTitle.setMaxLines(1);
        }
        h.playImage.performClick();
    }

    /**
     * Fills the status-dependent parts of a lecture row: size label, download button mode,
     * playback bar, remove handlers and play icon; it also schedules the lock-icon check.
     */
    @SuppressLint("SetTextI18n")
    @SuppressWarnings("SpellCheckingInspection")
    private void bindChildView(Download download, ChildViewHolder holder, final int listPosition, final int expandedListPosition, String courseId) {
        // Because && binds tighter than ||, the first branch is taken whenever downloaded bytes
        // are 0 or less, whatever the status. Within it, the size is blank when the total size is
        // 0 or less and "0" otherwise; the second branch formats the downloaded bytes.
        if (download.getStatus() != DownloadManager.STATUS_RUNNING &&
                download.getStatus() != DownloadManager.STATUS_PAUSED &&
                download.getStatus() == 32 &&
                download.getStatus() != 64 &&
                download.getStatus() != DownloadManager.STATUS_FAILED ||
                download.getDownloadedBytes() <= 0) {

            if (download.getTotalSize() <= 0) {
                holder.lectureSize.setText("");
            } else {
                holder.lectureSize.setText("0");
            }
        } else {
            holder.lectureSize.setText(StorageUtils.formatSize(download.getDownloadedBytes()));
        }

        // Set proper download icon
        switch (download.getStatus()) {
            // Status 0 is handled like running: with no bytes yet the queued icon shows, otherwise
            // the button shows the total progress.
            case DownloadManager.STATUS_RUNNING:
            case 0:
                if (download.getDownloadedBytes() == 0) {
                    holder.downloadButton.setPendingMode(R.drawable.ic_queued);
                } else {
                    holder.downloadButton.setInProgressMode(download.getTotalProgress());
                }
                break;

            case DownloadManager.STATUS_PAUSED:
                holder.downloadButton.setResumeMode(download.getTotalProgress());
                break;

            case DownloadManager.STATUS_SUCCESSFUL:
                // A finished download gets a local-file icon (book for PDF, audio or video by
                // media type) only when the user is logged in or entitled; otherwise the button
                // keeps its current mode.
                if (ConcatHelper.isUserLoggedIn() || DraraTecPlusApplication.getInstance().getAppStateInfo().isEntitled()) {
                    if (download.getMediaType().equalsIgnoreCase("PDF")) {
                        holder.downloadButton.setLocalModePDF(R.drawable.ic_book_open);
                    } else {
                        holder.downloadButton.setLocalMode(download.getMediaType().equalsIgnoreCase("AUDIO") ? R.drawable.ic_local_audio : R.drawable.ic_local_video);
                    }
                }
                break;

            default:
                holder.downloadButton.setRemoteMode();
                holder.downloadButton.invalidate();
        }

        // Always show progress bar (at least 0%) if download is not a PDF
        if (download.getMediaType().equalsIgnoreCase("PDF")) {
            holder.lectureProgress.setVisibility(View.GONE);
        } else {
            holder.lectureProgress.setVisibility(View.VISIBLE);
            // The lecture duration is the bar's maximum, so a duration of 1800 with progress 900
            // shows a half-filled bar.
            int total = download.getLectureDuration();
            holder.lectureProgress.setMax(total);

            // Set current progress
            int progress = download.getLectureProgress();
            holder.lectureProgress.setProgress(progress);
        }
        // Both remove handlers are set again on every bind and capture this row's positions.
        holder.removeLecture.setOnTouchListener((v, event) -> onLectureTouch(holder, v, event));
        holder.removeLecture.setOnClickListener(v -> onRemoveLectureClick(listPosition, expandedListPosition, v));

        if (download.getMediaType().equalsIgnoreCase("PDF")) {
            holder.playImage.setImageResource(R.drawable.ic_book_open);
            holder.removeText.setText("Remove Guidebook\n Download");
        } else {
            // Non-PDF rows hide maskButton; PDF rows leave its visibility as it was.
            holder.maskButton.setVisibility(View.INVISIBLE);

            // Show appropriate icon based on playback progress
            if (download.getLectureProgress() >= download.getLectureDuration() && !getEditMode()) {
                // Outside edit mode, the icon is replay once progress reaches the duration, resume
                // when some progress exists and play otherwise; a duration of 0 with progress 0
                // counts as finished. In edit mode, the layered minus icon from getChildView
                // stays.
                holder.playImage.setImageResource(R.drawable.ic_lect_replay_up);
            } else if (download.getLectureProgress() > 0 && !getEditMode()) {
                holder.playImage.setImageResource(R.drawable.ic_lect_resume_up);
            } else if (!getEditMode()) {
                holder.playImage.setImageResource(R.drawable.ic_lect_play_up);
            }

            // The lock check runs 1500 ms later, and only if the holder still refers to the same
            // Download object, so a row reused for another lecture in the meantime gets no stale
            // lock.
            Handler handler = new Handler(
                    Looper.getMainLooper());
            // Show lock if required
            handler.postDelayed(
                    () -> {
                        if (holder.boundDownload == download) {
                            showLockIcon(courseId, download, holder);
                        }
                    },
                    1500);

            holder.removeText.setText("Remove Episode\n Download");
        }
    }

    /**
     * Replaces the play icon with a lock only when all of these hold: config flag not 1, course
     * not owned, not editing, network online, limited access, lecture limited-access value not 1,
     * and card_icons equal to "lock-unlock" ignoring case. Otherwise the icon is left unchanged.
     */
    private void showLockIcon(String courseId, Download download, ChildViewHolder holder) {
        int statsValue = ConfigFlagUtil.flag();
        boolean isOnline = NetworkStateUtil.isNetworkOnline();
        String hideUnpurchasedContentIconConfig = DraraTecPlusApplication.getInstance().getGlobalEntitlementContentValue("card_icons", "");
        boolean hideContentIcons = DraraTecPlusApplication.getInstance().hasLimitedAccess() && statsValue != 1;
        boolean isCourseOwned = DraraTecPlusApplication.getInstance().isCourseOwned(courseId);
        if (statsValue != 1
                && !(isCourseOwned)
                && !getEditMode()
                && isOnline
                && hideContentIcons
                && download.getLectureLimitedAccess() != 1
                && hideUnpurchasedContentIconConfig.equalsIgnoreCase("lock-unlock")){
            holder.playImage.setImageResource(R.drawable.ic_free_lock);
        }
    }

    /**
     * Closes the row and looks the download up directly in the sorted child list. PDFs open in
     * PDFActivity, and other media show course details, by id when online and with the stored
     * course JSON when offline. A file on the SD card that cannot be reached shows a dialog
     * instead.
     */
    private void onLectureClick(ChildViewHolder holder, int listPosition, int expandedListPosition, View view)  {
        // Close the swipe layout
        holder.lectureItemMainView.close(true);

        CourseInfo courseInfo = this.expandableListTitle.get(listPosition);
        Download download = this.expandableListDetail.get(courseInfo).get(expandedListPosition);
        File file = new File(download.getFileUri());

        // For PDFs, open them if available
        if (download.getMediaType().equalsIgnoreCase("PDF")) {
            // The file counts as reachable if it was not saved to the SD card, if the first two
            // external storage directories exist, or if the file itself exists.
            if (!download.getSaveInSDCard() || externalMemoryAvailable() || file.exists()) {
                Uri path = Uri.parse(download.getFileUri());
                PDFActivity.openDocument(this.context, path);
            } else {
                Dialog dialog = new Dialog(this.context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.custom_download_guide_lecture_not_available_layout);

                TextView text = (TextView) dialog.findViewById(R.id.message);
                text.setText(this.context.getString(R.string.guide_stored_on_sd));

                FontFaceButton btn = (FontFaceButton) dialog.findViewById(R.id.message_link_btn);
                btn.setOnClickListener(v -> dismissGuideDialog(dialog, v));

                dialog.show();
                return;
            }

        } else {
            if (NetworkStateUtil.isNetworkOnline()) { // If we are connected to the network

                // The id sent is the download id text between its last '_' and its last '-',
                // upper-cased, so "abc_l7-hd" gives "L7".
                GlobalBus.getBus().postSticky(new BusEvents.ShowCourseDetails(download.getDownloadId().substring(download.getDownloadId().lastIndexOf("_") + 1, download.getDownloadId().lastIndexOf("-")).toUpperCase()));
            } else {
                if (!download.getSaveInSDCard() || externalMemoryAvailable() || file.exists()) {
                    GlobalBus.getBus().postSticky(new BusEvents.ShowOfflineCourseDetails(DraraTecPlusApplication.getInstance().getCourseJSON(String.valueOf(download.getCourseId())), download.getDownloadId().substring(download.getDownloadId().lastIndexOf("_") + 1, download.getDownloadId().lastIndexOf("-")).toUpperCase()));
                } else {
                    Dialog dialog = new Dialog(this.context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.custom_download_guide_lecture_not_available_layout);

                    TextView text = (TextView) dialog.findViewById(R.id.message);
                    text.setText(this.context.getString(R.string.stored_on_sd));

                    FontFaceButton btn = (FontFaceButton) dialog.findViewById(R.id.message_link_btn);
                    btn.setOnClickListener(v -> dismissUnavailableDialog(dialog, v));

                    dialog.show();
                }
            }
        }
    }

    private void onRemoveLectureClick(int listPosition, int expandedListPosition, View view)  {
        removeLecture(listPosition, expandedListPosition);
    }

    /**
     * Status 0 or running pauses the download. Paused resumes it only if no download is running;
     * otherwise a three-second snackbar warns the user. Other statuses do nothing. A button redraw
     * is posted only when the service reports success.
     */
    private void onPauseResumeClick(Download download, ChildViewHolder holder, View view)  {
        int status = download.getStatus();
        switch (status) {
            case 0:
            case DownloadManager.STATUS_RUNNING:
                // Pause the download
                if (DownloadManagerService.getInstance().pauseDownload(download)) {
                    Handler showHandler = new Handler(
                            Looper.getMainLooper());
                    showHandler.post(() -> showResumeProgress(holder, download));
                }
                break;

            case DownloadManager.STATUS_PAUSED:
                // Make sure no other lecture is downloading
                boolean flag = false;
                // Another running download ends the scan at once; this same download being marked
                // running also blocks resuming, but the scan goes on. Null entries are skipped.
                for (Download dl : DownloadManagerService.getInstance().getDownloadsList()) {
                    if (dl == null) continue;
                    int stat = dl.getStatus();
                    if (dl.getDownloadId().equalsIgnoreCase(download.getDownloadId())) {
                        if (stat == DownloadManager.STATUS_RUNNING) {
                            flag = true;
                        }
                    } else if (dl.getStatus() == DownloadManager.STATUS_RUNNING) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    // Resume download
                    if (DownloadManagerService.getInstance().resumeDownload(download)) {
                        Handler showHandler = new Handler(
                                Looper.getMainLooper());
                        showHandler.post(() -> showDownloadProgress(holder, download));
                    }
                }  else {
                    // Notify the user with a snackbar
                    Snackbar sb = Snackbar.make(holder.frontLayout, "", Snackbar.LENGTH_INDEFINITE);
                    // Created as indefinite, then given 3000 ms; its default text is hidden and
                    // the snackbar_downloads_warning layout is added in its place, with the
                    // padding removed.
                    sb.setDuration(3000);
                    LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    Snackbar.SnackbarLayout s = (Snackbar.SnackbarLayout) sb.getView();
                    s.setPadding(0, 0, 0, 0);
                    TextView tv = (TextView) s.findViewById(com.dorririx.greatcoursesplus.R.id.snackbar_text);
                    tv.setVisibility(View.INVISIBLE);
                    LayoutInflater li = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View f = li.inflate(R.layout.snackbar_downloads_warning, null);
                    s.addView(f, p);
                    sb.show();
                }
                break;
        }
    }

    /**
     * Sets bDownloading to whether any entry in the service's list is running; when that list is
     * null or empty, the previous value is kept.
     */
    private void updateDownloadStatus() {
        List<Download> dloads = DownloadManagerService.getInstance().getDownloadsList();
        if ((dloads != null) && (dloads.size() > 0)) {
            bDownloading = false;
            for (Download dload : dloads) {
                if ((dload == null) || (dload.getStatus() != DownloadManager.STATUS_RUNNING)) {
                    continue;
                }
                bDownloading = true;
                break;
            }
        }
    }

    private void showDownloadProgress(ChildViewHolder holder, Download download) {
        holder.downloadButton.setInProgressMode(download.getTotalProgress());
        holder.downloadButton.invalidate();
    }

    private void showResumeProgress(ChildViewHolder holder, Download download) {
        holder.downloadButton.setResumeMode(download.getTotalProgress());
        holder.downloadButton.invalidate();
    }

    /**
     * Removes one lecture from the service, from the group's list and from the stored downloads.
     * If the position is out of range and the group has exactly one lecture, that lecture is
     * removed, matching getChild's position 1 fallback.
     */
    private void removeLecture(int listPosition, int expandedListPosition) {

        List<Download> mDownloads = this.expandableListDetail.get(this.expandableListTitle.get(listPosition));
        try {
            Download download = mDownloads.get(expandedListPosition);
            DownloadManagerService.getInstance().removeItem(download);
            mDownloads.remove(expandedListPosition);
            removeDownloadLocally(download);
        } catch (IndexOutOfBoundsException e) {
            if ((mDownloads != null) && (mDownloads.size() == 1)) {
                Download download = mDownloads.get(0);
                DownloadManagerService.getInstance().removeItem(download);
                mDownloads.remove(0);
                removeDownloadLocally(download);
            }
        }

        GlobalBus.getBus().post(new BusEvents.RemoveAllEnabled(true));

        // An emptied group is dropped from the application counts and loses its title, so later
        // group positions shift down by one; its map entry stays with an empty list.
        if (mDownloads.size() == 0) {
            DraraTecPlusApplication.getInstance().removeLectureCount(this.expandableListTitle.get(listPosition).getId());
            DraraTecPlusApplication.getInstance().removeCourse(this.expandableListTitle.get(listPosition).getId());
            this.expandableListTitle.remove(listPosition);
            GlobalBus.getBus().post(new BusEvents.CheckDownloadsEmpty());
        }

        notifyDataSetChanged();

        GlobalBus.getBus().post(new BusEvents.TallyLectures());
    }

    /**
     * Removes the course from the application counts even when it has no list. With a list, every
     * download is removed from the service, the list and the store; the swipe row is closed and
     * the title dropped before the refresh and bus events.
     */
    private void removeLecturesFromGroup(int listPosition, SwipeRevealLayout item) {
        final List<Download> downloadsList = this.expandableListDetail.get(this.expandableListTitle.get(listPosition));
        DraraTecPlusApplication.getInstance().removeLectureCount(this.expandableListTitle.get(listPosition).getId());
        DraraTecPlusApplication.getInstance().removeCourse(this.expandableListTitle.get(listPosition).getId());
        if (downloadsList != null) {
            Iterator<Download> iter = downloadsList.iterator();
            while (iter.hasNext()) {
                Download download = iter.next();
                DownloadManagerService.getInstance().removeItem(download);
                iter.remove();
                removeDownloadLocally(download);
            }

            item.close(true);
            this.expandableListTitle.remove(listPosition);
            notifyDataSetChanged();

            GlobalBus.getBus().post(new BusEvents.TallyLectures());
            GlobalBus.getBus().post(new BusEvents.CheckDownloadsEmpty());
            GlobalBus.getBus().post(new BusEvents.RemoveAllEnabled(true));
        }
    }

    /**
     * Filters the application's stored downloads by download id, then either deletes the stored
     * list when nothing is left or saves the rest; the list from getStoreDownloads has to support
     * removeIf.
     */
    private void removeDownloadLocally(Download download) {
        List<Download> downloads = DraraTecPlusApplication.getInstance().getStoreDownloads();
        downloads.removeIf(download1 -> download1.getDownloadId().equals(download.getDownloadId()));
        if(downloads.isEmpty()) {
            DraraTecPlusApplication.getInstance().removeLocalStoredDownloads();
        } else {
            DraraTecPlusApplication.getInstance().storeDownloads(downloads);
        }
    }

    /**
     * The confirmation shows unless the activity's private preferences hold false for
     * showremovecoursedialogconfirmation; when it is off, the course's downloads are removed at
     * once.
     */
    private void removeCourseDialog(int listPosition, SwipeRevealLayout item) {


        SharedPreferences settings = this.context.getPreferences(Context.MODE_PRIVATE);
        boolean showDialog = settings.getBoolean("showremovecoursedialogconfirmation", true);

        if (showDialog) {

            Dialog dialog = new Dialog(this.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Cancel is disabled, so the back key does not close the dialog; the yes and cancel
            // buttons do.
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_remove_course_layout);

            TextView text = (TextView) dialog.findViewById(R.id.message);
            text.setText(R.string.remove_course_message);
            CheckBox box = (CheckBox) dialog.findViewById(R.id.dont_show_check);

            Button btn = (Button) dialog.findViewById(R.id.yes_button);
            btn.setOnClickListener(v -> onConfirmRemoveCourse(box, listPosition, item, dialog, v));

            LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.dont_show_again_check);
            // A tap anywhere in the don't-show-again row toggles the check box.
            linearLayout.setOnClickListener(v -> toggleCheckBox(box, v));

            btn = (Button) dialog.findViewById(R.id.cancel_button);
            btn.setOnClickListener(v -> dismissRemoveCourseDialog(dialog, v));

            dialog.show();
        } else {
            this.removeLecturesFromGroup(listPosition, item);
        }
    }

    private static void dismissRemoveCourseDialog(Dialog dialog, View view)  {
        dialog.dismiss();
    }

    private static void toggleCheckBox(CheckBox box, View view)  {
       box.setChecked(!box.isChecked());
    }

    /**
     * A checked box turns the confirmation off before this removal runs; any exception from the
     * removal is printed, and the dialog is dismissed either way.
     */
    private void onConfirmRemoveCourse(CheckBox box, int listPosition, SwipeRevealLayout item, Dialog dialog, View view)  {
        if (box.isChecked()) {
            SharedPreferences.Editor editor = this.context.getPreferences(Context.MODE_PRIVATE).edit();
            editor.putBoolean("showremovecoursedialogconfirmation", false);
            editor.apply();
        }

        try {
            this.removeLecturesFromGroup(listPosition, item);
        } catch (Exception e) {
            e.printStackTrace();
        }

        dialog.dismiss();
    }

    private void onRemoveCourseClick(int listPosition, GroupViewHolder holder, View view)  {
        this.removeCourseDialog(listPosition, holder.swipeRevealLayout);
    }

    /**
     * Online shows course details by id; offline also passes the course JSON stored by the
     * application.
     */
    private static void onCourseClick(CourseInfo course, View view)  {
        if (NetworkStateUtil.isNetworkOnline()) {
            GlobalBus.getBus().post(new BusEvents.ShowCourseDetails(course.getId()));
        } else {
            GlobalBus.getBus().post(new BusEvents.ShowOfflineCourseDetails(DraraTecPlusApplication.getInstance().getCourseJSON(course.getId()), course.getId()));
        }
    }

    /**
     * Posts ExpandGroup or CollapseGroup with the position before the list view's group state
     * changes.
     */
    private void onGroupToggleClick(int listPosition, View v)  {
        if (!expandableListView.isGroupExpanded(listPosition)) {
            GlobalBus.getBus().post(new BusEvents.ExpandGroup(listPosition));
            expandableListView.expandGroup(listPosition);
        } else {
            GlobalBus.getBus().post(new BusEvents.CollapseGroup(listPosition));
            expandableListView.collapseGroup(listPosition);
        }
    }

    private static void dismissUnavailableDialog(Dialog dialog, View view)  {
        dialog.dismiss();
    }

    private static void dismissGuideDialog(Dialog dialog, View view)  {
        dialog.dismiss();
    }

    /**
     * Views of one course row, looked up once at inflation and kept as the row's tag.
     */
    public static class GroupViewHolder {
        FrameLayout frontLayout;
        LinearLayout frontLayoutNested;
        RelativeLayout editGroup;
        RelativeLayout removeLectureGroup;
        ImageView coursePoster;
        SwipeRevealLayout swipeRevealLayout;
        LinearLayout removeCourseLectures;
        TextView courseTitle;
        TextView lectureCount;
        ImageView expandGroupIcon;
        ImageView lockImageView;
        ImageView purchaseImageView;
    }

    /**
     * Views of one lecture row, plus the Download last bound to it.
     */
    public static class ChildViewHolder {
        LinearLayout frontLayout;
        TextView lectureSize;
        TextView lectureTitle;
        CircularProgress downloadButton;
        ProgressBar lectureProgress;
        SwipeRevealLayout lectureItemMainView;
        LinearLayout itemSelectContainer;
        LinearLayout removeLecture;
        ImageView playImage;
        TextView lectureTotalTime;
        ImageView expandIcon;
        ImageView maskButton;
        FontFaceTextView removeText;
        /**
         * Compared by identity in the delayed lock check to tell whether the row now shows another
         * download.
         */
        Download boundDownload;
    }
}
