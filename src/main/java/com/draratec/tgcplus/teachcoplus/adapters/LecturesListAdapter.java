/*
 * Binds a course's lectures into a swipeable RecyclerView list, where lecture rows show title,
 * duration, watch progress, a watchlist toggle, a download control and a play button whose icon
 * reflects resume, replay, lock or selection state. Binds read download records from
 * DownloadManagerService, so the rows follow stored download status instead of a copy kept here.
 * Row taps go through ViewHolder.onClick, which checks network, access and stored files before
 * calling playMedia, then playLecture and startLecturePlayback, which open the player activity.
 * Download-button pushes reach DownloadClickEventHandler, which checks access and network settings
 * and then runs continueDownloadProcess, doDownload, a size task and proceedWithDownload to hand
 * the job to the download service. State is shared through adapter fields such as the selected
 * index, the watchlist SKU list and the static activity and RecyclerView references, which the
 * static helpers and nested tasks depend on.
 */
package com.draratec.tgcplus.teachcoplus.adapters;

import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity;
import com.draratec.tgcplus.teachcoplus.activities.LoginActivity;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.download.DownloadManagerService;
import com.draratec.tgcplus.teachcoplus.fragments.service.LoginPresenterFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.MoreFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.SimpleErrorDialogFragment;
import com.draratec.tgcplus.teachcoplus.interfaces.IDownloadButtonPushEvent;
import com.draratec.tgcplus.teachcoplus.interfaces.ILectureListener;
import com.draratec.tgcplus.teachcoplus.interfaces.ISimpleErrorDialog;
import com.draratec.tgcplus.teachcoplus.models.SimpleErrorDialogInfo;
import com.draratec.tgcplus.teachcoplus.models.StreamAccess;
import com.draratec.tgcplus.teachcoplus.preferences.AppSettingsPreferences;
import com.draratec.tgcplus.teachcoplus.utils.AnimationHelpers;
import com.draratec.tgcplus.teachcoplus.utils.AsyncIO;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.CoilHelper;
import com.draratec.tgcplus.teachcoplus.utils.Dialogs;
import com.draratec.tgcplus.teachcoplus.utils.ExcludeUtil;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil;
import com.draratec.tgcplus.teachcoplus.utils.StorageUtils;
import com.draratec.tgcplus.teachcoplus.utils.Tools;
import com.draratec.tgcplus.teachcoplus.utils.UIUtil;
import com.draratec.tgcplus.teachcoplus.widgets.CircularProgress;
import com.draratec.tgcplus.teachcoplus.widgets.FontFaceButton;
import com.dorririx.greatcoursesplus.models.Course;
import com.dorririx.greatcoursesplus.models.Lecture;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import draratec.com.framework.constants.DraratecServiceConstants;
import draratec.com.framework.models.database.Download;
import draratec.com.framework.models.response.WatchlistItemsResponse;
import draratec.com.framework.utils.FileUtils;
import draratec.com.framework.utils.StringUtil;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.ConcatHelper;
import unnamed.ConfigFlagUtil;
import unnamed.Strings;

/**
 * Besides adapting the list, it is the ILectureListener handed to the player activity in
 * startLecturePlayback, so the player can report the current lecture back through
 * onSetCurrentLectureIndex.
 */
public class LecturesListAdapter extends RecyclerView.Adapter<LecturesListAdapter.ViewHolder> implements ILectureListener {

    /**
     * Keeps swipe-reveal state keyed by lecture SKU; openOnlyOne is switched on in the
     * constructor, so opening one row's download panel closes any other open row.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    /**
     * Static so the static helpers and AudioFileSizeTask can reach the activity; each adapter
     * instance overwrites it in its constructor, and the cast there requires the context to be a
     * MainActivity.
     */
    private static MainActivity mContext;
    /**
     * Running count of checked rows in the non-zero list modes; localModeClickEvent raises or
     * lowers it each time a row's checked flag toggles.
     */
    private int selectedCounter;
    /**
     * Last holder created or tapped; onProgressChanged writes the elapsed time into this holder,
     * so onStartTrackingTouch points it at the row being dragged.
     */
    private ViewHolder currentViewHolder;
    /**
     * Static reference used to look up a live holder by adapter position after a download starts,
     * resumes or pauses; only rows currently laid out are found this way.
     */
    private static RecyclerView mRecyclerView;
    /**
     * Replaced as a whole by addItems and updateItems; holders read it by position, so it must
     * match what the RecyclerView was last notified about.
     */
    private List<Lecture> mLecturesList;
    /**
     * Product SKUs currently on the watchlist, seeded from the application's watchlist at
     * construction and kept in step by options-icon taps and updateWatchListItems; bind checks
     * each lecture_sku against it.
     */
    private final ArrayList<String> mWatchlistProductSkus;
    private final DownloadClickEventHandler downloadClickHandler;
    private final SharedPreferences preferences;
    /**
     * -1 means no lecture is highlighted; binds compare it with the row position to choose
     * selected images and tints.
     */
    private int mSelectedLectureIndex;
    /**
     * Decoded once in initializeResources; on phones mPlayImageSelected is not decoded, so phone
     * binds use mPlayImage with the green tint for a selected unstarted lecture.
     */
    private Bitmap mPlayImage;
    private Bitmap mResumeImage;
    private Bitmap mReplayImage;
    private Bitmap mPlayImageSelected;
    private Bitmap mResumeImageSelected;
    private Bitmap mReplayImageSelected;
    private Bitmap mLockImage;
    /**
     * True only between onStartTrackingTouch and onStopTrackingTouch, so progress changes update
     * the elapsed-time label only while a user drags.
     */
    private boolean mIsSeekBarMoving;
    /**
     * Scratch flag reset at the start of each bind and set when the lecture's download record has
     * status 8; bind then uses it to keep an otherwise locked lecture usable.
     */
    private boolean showOfflineItem;
    /**
     * List mode read by the binds and handlers: 0 runs the download-status switch and normal
     * button taps, 1 turns rows without a status-8 download into empty items, and any non-zero
     * value puts download buttons in local mode with a checkable close icon.
     */
    private int selectedList;
    /**
     * Scratch flag used only by updateItems; set when any lecture number is "0" and reset right
     * after the count event is posted.
     */
    private boolean subtractOne = false;
    private boolean mIsAudioCourse;
    private boolean mIsAudioPlaying;
    /**
     * Set when a numbered lecture starts through startLecturePlayback and read through isPlayed.
     */
    private boolean played = false;
    /**
     * When true, the bind that consumes a lecture's selected flag also schedules playResumeLecture
     * for that lecture 500 ms later.
     */
    private boolean isResumeLectureSelected;
    /**
     * The delayed resume posted from bind checks this and starts nothing while it is true.
     */
    private boolean mIsActivityClosed;
    /**
     * Size labels of the most recent download-choice dialog; their tags carry the Long byte counts
     * passed to proceedWithDownload, and the checked-change handlers read their text.
     */
    private TextView audioSize;
    private TextView videoSize;
    private String currentWidgetFunc = "";
    private boolean shouldRestart = false;

    /**
     * Green tint applied to the play icon of the selected row on phones; pressed and default
     * states use the same colour.
     */
    ColorStateList colorActive = new ColorStateList(
            new int[][]{
                    new int[]{android.R.attr.state_pressed},
                    new int[]{}
            },
            new int[]{
                    Color.rgb(141, 238, 48),
                    Color.rgb(141, 238, 48)
            }
    );
    /**
     * White tint for unselected play icons on phones; pressed and default states again share one
     * colour.
     */
    ColorStateList colorInactive = new ColorStateList(
            new int[][]{
                    new int[]{android.R.attr.state_pressed},
                    new int[]{}
            },
            new int[]{
                    Color.rgb(255, 255, 255),
                    Color.rgb(255, 255, 255)
            }
    );

    public boolean isPlayed() {
        return played;
    }

    /**
     * When the download service exists it is synced with its database before any bind reads
     * download records through getDownloadById.
     */
    public LecturesListAdapter(Context context, RecyclerView recyclerView, int selectedList) {

        DownloadManagerService downloadManagerService = DownloadManagerService.getInstance();
        if (downloadManagerService != null) {
            downloadManagerService.syncSystemManagerWithDatabase();
        }

        binderHelper.openOnlyOne = true;
        mSelectedLectureIndex = -1;
        selectedCounter = 0;

        mContext = (MainActivity) context;
        // Private preferences file named DIALOG_PREFERENCES, opened from the activity cast just
        // above.
        preferences = mContext.getSharedPreferences("DIALOG_PREFERENCES", Context.MODE_PRIVATE);
        mRecyclerView = recyclerView;
        downloadClickHandler = new DownloadClickEventHandler();
        mLecturesList = new ArrayList<>();
        mWatchlistProductSkus = new ArrayList<>();
        // Keeps only the product SKU of each watchlist entry; a null or empty watchlist leaves the
        // SKU list empty.
        ArrayList<WatchlistItemsResponse> watchlistItems = DraraTecPlusApplication.getInstance().getWatchlistLectures();
        if (watchlistItems != null && watchlistItems.size() > 0) {
            for (WatchlistItemsResponse watchlistItem : watchlistItems) {
                mWatchlistProductSkus.add(watchlistItem.getProductSku());
            }
        }

        // Must come after mContext is set, since it asks the activity for resources and whether it
        // is a tablet.
        initializeResources();
    }

    public void addItems(List<Lecture> lectures) {
        // The filtered list is passed to updateItems, which filters it again before sorting,
        // posting the lecture count and notifying.
        mLecturesList = ExcludeUtil.excludeIfLectureExists(lectures);
        updateItems(mLecturesList);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the current list, so callers holding
     * a stale position after a list change fail here.
     */
    public Lecture getItem(int position) {
        return mLecturesList.get(position);
    }

    @Override
    public int getItemCount() {
        return mLecturesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 inflates a full lecture row and type 1 an empty placeholder layout. Only list
        // mode 1 yields type 1: a lecture with no download record, or with a record whose status
        // is 2, becomes an empty row, while a status-8 record keeps the full row.
        int itemType = 0;
        if (selectedList == 1) {
            Lecture lecture = mLecturesList.get(position);
            String downloadId = FileUtils.getLectureName(lecture);
            // Looks up the record on every call, so a record changing status between layout passes
            // can change a row's type.
            Download download = DownloadManagerService.getInstance().getDownloadById(downloadId);
            if (download == null || download.getStatus() != 8) {
                itemType = 1; // empty item when the lecture is not a completed download
            }
        }
        return itemType;
    }

    public List<Lecture> getLectures() {
        return mLecturesList;
    }

    public void initializeResources() {
        // Tablets get the circle icon set including a selected play image; phones get the flat set
        // without one and colour the selected row through tint lists instead.
        if (mContext.isTablet()) {
            mPlayImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_play_circle);
            mPlayImageSelected = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_play_selected_circle);
            mResumeImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_resume_circle);
            mResumeImageSelected = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_resume_selected_circle);
            mReplayImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_replay_circle);
            mReplayImageSelected = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_replay_selected_circle);
            mLockImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_play_lock);
        } else {
            mPlayImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_lect_play_up);
            mResumeImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_lect_resume_up);
            mResumeImageSelected = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_lect_resume_up_selected);
            mReplayImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_lect_replay_up);
            mReplayImageSelected = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_lect_replay_up_selected);
            mLockImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_lect_play_lock);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 gets item_null_list and a ViewHolder that binds no child views, so
        // onBindViewHolder skips it by itemType.
        int itemLayout = viewType == 0 ? R.layout.item_lectures_list : R.layout.item_null_list;
        View view = LayoutInflater.from(mContext).inflate(itemLayout, parent, false);
        // Remembering the newest holder means currentViewHolder points at a freshly created row
        // until a tap or drag reassigns it.
        currentViewHolder = new ViewHolder(view, viewType);
        return currentViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // Holders are kept out of the recycle pool, so the visibility, padding and
            // layout-param changes made below stay with the holder that was bound.
            holder.setIsRecyclable(false);
            if (holder.itemType == 0) {
                // Read once per bind and passed to every lock check; only the value "lock-unlock"
                // enables limited locking there.
                String cardIcon = DraraTecPlusApplication.getInstance().getGlobalEntitlementContentValue("card_icons", "");
                Lecture lecture = mLecturesList.get(position);
                // Binds swipe state by SKU, so an open panel stays with its lecture rather than
                // its position.
                binderHelper.bind(holder.rootView, String.valueOf(lecture.lecture_sku));
                showOfflineItem = false;
                holder.selectContainer.setSelected(mSelectedLectureIndex == position);
                String lectureName = "";
                Spannable spannable = null;

                // First branch, the course trailer: position 0 while the course has a video
                // filename. The row gets a fixed 90-pixel "Trailer" title, hides progress,
                // download, expand, time, options and description, and locks both swiping and
                // front-layout taps.
                if (position == 0 && lecture.course.getCourseVideoFilename() != null && lecture.course.getCourseVideoFilename().length() > 0) {
                    holder.rootView.setLockDrag(true);
                    holder.title.setText("Trailer");
                    holder.title.setHeight(90);
                    holder.title.setEllipsize(null);
                    holder.titleExpanded.setText("Trailer");
                    holder.titleExpanded.setHeight(90);
                    holder.titleExpanded.setEllipsize(null);
                    holder.audioTitleText.setText("Trailer");
                    holder.lectureProgressBar.setVisibility(View.GONE);
                    holder.downloadButton.setVisibility(View.GONE);
                    holder.downloadButton.setEnabled(false);
                    holder.expandImage.setVisibility(View.INVISIBLE);
                    holder.expandImage.setEnabled(false);
                    holder.totalTime.setVisibility(View.GONE);
                    holder.optionsIcon.setVisibility(View.GONE);
                    holder.descriptionContainer.setVisibility(View.GONE);
                    holder.frontLayout.setClickable(false);
                    if (mContext.isTablet()) {
                        // The description is opened to any length only for rows marked expanded
                        // that are not showing a download in progress.
                        if (!holder.downloadButton.getMode().equalsIgnoreCase("IN_PROGRESS") && mLecturesList.get(position).isExpanded()) {
                            holder.description.setMinLines(0);
                            holder.description.setMaxLines(Integer.MAX_VALUE);
                        }
                        // Tablet-only padding and centering push the short trailer title down to
                        // line up with regular rows.
                        holder.selectContainer.setPadding(0, 12, 0, 0);
                        holder.title.setPadding(0, 35, 0, 0);
                        holder.titleExpanded.setPadding(0, 35, 0, 0);
                        holder.title.setGravity(Gravity.CENTER_VERTICAL);
                        holder.titleExpanded.setGravity(Gravity.CENTER_VERTICAL);
                    } else {
                        holder.title.setPadding(0, 20, 0, 0);
                        holder.titleExpanded.setPadding(0, 20, 0, 0);
                    }
                } else if (position == 0 && lecture.getLectureNumber() != null && Integer.parseInt(lecture.getLectureNumber()) < 1 &&
                        (lecture.course.getCourseVideoFilename() == null || lecture.course.getCourseVideoFilename().length() == 0)) {
                    // Second branch: position 0 whose lecture number parses below 1 while the
                    // course has no trailer video. Both halves of the swipe layout shrink to zero
                    // height, so only the 12-pixel top padding remains; a non-numeric number
                    // throws from parseInt and the outer catch reports it.
                    holder.rootView.setPadding(0, 12, 0, 0);
                    holder.downloadLayout.setVisibility(View.GONE);
                    holder.downloadLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                    holder.frontLayout.setVisibility(View.GONE);
                    holder.frontLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                } else {
                    // Third branch, a regular lecture: every view the trailer branch can hide is
                    // made visible again, and the titles go back to wrap-content height with end
                    // ellipsis.
                    holder.downloadButton.setVisibility(View.VISIBLE);
                    holder.title.setLines(1);
                    holder.title.setMaxLines(2);
                    ViewGroup.LayoutParams layoutParams = holder.title.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.title.setEllipsize(TextUtils.TruncateAt.END);
                    holder.titleExpanded.setMaxLines(3);
                    ViewGroup.LayoutParams layoutParamsExpanded = holder.titleExpanded.getLayoutParams();
                    layoutParamsExpanded.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    holder.frontLayout.setEnabled(true);
                    holder.lectureProgressBar.setVisibility(View.VISIBLE);
                    holder.downloadButton.setVisibility(View.VISIBLE);
                    holder.expandImage.setVisibility(View.VISIBLE);
                    holder.totalTime.setVisibility(View.VISIBLE);
                    holder.optionsIcon.setVisibility(View.VISIBLE);
                    holder.descriptionContainer.setVisibility(View.VISIBLE);

                    if (mContext.isTablet()) {
                        if (!holder.downloadButton.getMode().equalsIgnoreCase("IN_PROGRESS") && mLecturesList.get(position).isExpanded()) {
                            holder.description.setMinLines(0);
                            holder.description.setMaxLines(Integer.MAX_VALUE);
                        }

                        // Title centering on tablets is left as it is while a download is in
                        // progress.
                        if (!holder.downloadButton.getMode().equalsIgnoreCase("IN_PROGRESS")) {
                            holder.title.setGravity(Gravity.CENTER_VERTICAL);
                            holder.titleExpanded.setGravity(Gravity.CENTER_VERTICAL);
                        }
                    }

                    // An empty lecture name leaves the title text and the spannable unset, so the
                    // expanded title later receives null.
                    if (!StringUtil.stringIsNullOrEmpty(lecture.lecture_name)) {
                        // The number prefix is whatever follows the last "L" in the sku, so a sku
                        // ending in "L05" yields "05. " before the HTML-decoded name; a fixed
                        // character sequence in the name is replaced with a space first.
                        String lectureTitle = lecture.lecture_sku.substring(lecture.lecture_sku.lastIndexOf("L") + 1) + ". "
                                + Html.fromHtml(lecture.lecture_name.replaceAll("â€", " "), Html.FROM_HTML_MODE_LEGACY);
                        String lectureNumber = lecture.lecture_sku.substring(lecture.lecture_sku.lastIndexOf("L") + 1) + ". ";
                        // Only the number prefix is coloured yellow; the same spannable is shared
                        // by the collapsed, expanded and audio titles.
                        spannable = Tools.colorized(lectureTitle, lectureNumber, mContext.getColor(R.color.primaryYellow));
                        holder.title.setText(spannable);
                        holder.titleExpanded.setText(spannable);
                        holder.audioTitleText.setText(spannable);
                    }

                    // Starts every row in the add state with the icon disabled, then enables it on
                    // every path below; only a SKU found in the watchlist switches the tag to
                    // REMOVE, which onClick reads to choose the toggle direction.
                    holder.optionsImage.setText(mContext.getString(R.string.fa_plus_circle_solid));
                    holder.optionsImage.setTag("ADD");
                    holder.optionsIcon.setEnabled(false);
                    holder.optionsImage.setContentDescription("Add to Watchlist");
                    if (mWatchlistProductSkus.size() > 0) {
                        boolean isInWatchlist = mWatchlistProductSkus.contains(lecture.lecture_sku);
                        if (isInWatchlist) {
                            holder.optionsIcon.setEnabled(true);
                            holder.optionsImage.setText(mContext.getString(R.string.fa_minus_circle_solid));
                            holder.optionsImage.setTag("REMOVE");
                            holder.optionsImage.setContentDescription("Remove from Watchlist");
                        } else {
                            holder.optionsIcon.setEnabled(true);
                        }
                    } else {
                        holder.optionsIcon.setEnabled(true);
                    }
                }
                // Posted instead of run inline, so the image request starts after this bind
                // returns; loadLectureImage returns at once on phones.
                new Handler(Looper.getMainLooper()).post(() -> {
                    loadLectureImage(lecture, holder);
                });

                // A lecture without a description keeps whatever text the description view already
                // had.
                if (!StringUtil.stringIsNullOrEmpty(lecture.getLecture_description())) {
                    holder.description.setText(Html.fromHtml(lecture.getLecture_description(), Html.FROM_HTML_MODE_LEGACY));
                }
                // Tablets show only the leading field of the formatted duration: a formatted
                // string with two colons is labelled hrs, otherwise min. For example a string such
                // as "45:00" has one colon and becomes "45 min".
                if (mContext.isTablet()) {
                    String durationFormat = StringUtil.timerDurationSetter(getSeconds(lecture.getDurationMinutes()));
                    int duration = count(durationFormat, ':');
                    if (duration == 2) {
                        String mins = durationFormat.substring(0, durationFormat.indexOf(":")) + " hrs";
                        holder.totalTime.setText(mins);
                    } else {
                        String mins = durationFormat.substring(0, durationFormat.indexOf(":")) + " min";
                        holder.totalTime.setText(mins);
                    }
                } else {
                    holder.totalTime.setText(StringUtil.timerDurationSetter(getSeconds(lecture.getDurationMinutes())));
                }

                // The audio player always shows the full formatted duration, on phones and tablets
                // alike.
                holder.audioTotalTime.setText(StringUtil.timerDurationSetter(getSeconds(lecture.getDurationMinutes())));

                // The progress bar runs in seconds: a 30-minute lecture gets a maximum of 1800,
                // and progress values are set on that scale.
                holder.lectureProgressBar.setMax(getSeconds(lecture.getDurationMinutes()));

                lectureName = FileUtils.getLectureName(lecture);
                Download download = DownloadManagerService.getInstance().getDownloadById(lectureName);
                // A download record's progress takes precedence over the lecture's own progress
                // for the bar.
                if (download != null) {
                    holder.lectureProgressBar.setProgress(download.getLectureProgress());
                    holder.lectureProgressBar.invalidate();
                } else {
                    holder.lectureProgressBar.setProgress(lecture.getProgress());
                    holder.lectureProgressBar.invalidate();
                }
                // Completion means progress within 10 seconds of the end: with 1800 seconds,
                // progress 1790 counts as completed and 1789 does not. Lecture "0" keeps whatever
                // completed flag it already has.
                if (!lecture.getLectureNumber().equalsIgnoreCase("0")) {
                    lecture.setCompleted((lecture.getProgress() >= (lecture.getDurationSeconds() - 10)));
                }
                // Every row starts in remote mode; the branches below switch to pending,
                // in-progress, resume or local mode when a download record calls for it.
                holder.downloadButton.setRemoteMode();

                // A lecture with downloads disabled hides the button and skips all download-state
                // work, including the later limited-lock check.
                if (lecture.isDownloadDisabled()) {
                    //hide it
                    holder.downloadButton.setVisibility(View.INVISIBLE);
                    holder.downloadButton.setEnabled(false);
                } else {
                    //show it
                    if (!lecture.getLectureNumber().equalsIgnoreCase("0") && DraraTecPlusApplication.getInstance().getAppStateInfo().getGlobalEntitlement() == 1) {
                        holder.downloadButton.setVisibility(View.VISIBLE);
                        holder.downloadButton.setEnabled(true);
                    } else if (!lecture.getLectureNumber().equalsIgnoreCase("0") && !isLimitedLocked(cardIcon, position, lecture)) {
                        holder.downloadButton.setVisibility(View.VISIBLE);
                        holder.downloadButton.setEnabled(true);
                    } else {
                        holder.downloadButton.setVisibility(View.INVISIBLE);
                        holder.downloadButton.setEnabled(false);
                    }
                    lectureName = FileUtils.getLectureName(lecture);
                    // The record is fetched again here, and this value is also the one the icon
                    // choices further down read.
                    download = DownloadManagerService.getInstance().getDownloadById(lectureName);
                    boolean isLocalAvailable = false;
                    if (download == null) {
                        holder.downloadButton.setRemoteMode();
                    } else {
                        // In a non-zero list mode any record turns the button into a close icon,
                        // red when the lecture is checked, whatever the download status.
                        if (selectedList != 0) {
                            int resourceId = lecture.isChecked() ? R.drawable.ic_times_close_icon_red : R.drawable.ic_times_close_icon;
                            showOfflineItem = download.getStatus() == 8;
                            holder.downloadButton.setLocalMode(resourceId);
                        } else {
                            // In list mode 0 the button mirrors the stored status: 0 and 2 show
                            // queued when no bytes have arrived and progress otherwise, 4 shows
                            // resume, 8 shows the audio or video local icon, and other values fall
                            // back to remote mode. The 0/2 case needs the record's user ID to
                            // equal the current one, while 4 and 8 require the file URI to contain
                            // it.
                            switch (download.getStatus()) {
                                case 0:
                                case 2:
                                    if (download.getUserID().equalsIgnoreCase(DraraTecPlusApplication.getInstance().getUserID())) {
                                        long downloadedBytes = download.getDownloadedBytes();
                                        if (downloadedBytes == 0L) {
                                            holder.downloadButton.setPendingMode(R.drawable.ic_queued);
                                        } else {
                                            holder.downloadButton.setInProgressMode(download.getTotalProgress());
                                        }
                                    }
                                    break;
                                case 4:
                                    if (download.getFileUri() != null && download.getFileUri().contains(DraraTecPlusApplication.getInstance().getUserID()))
                                        holder.downloadButton.setResumeMode(download.getTotalProgress());
                                    break;
                                case 8:
                                    // Status 8 shows the local icon only for a logged-in or
                                    // entitled user whose ID appears in the stored file URI.
                                    if (((DraraTecPlusApplication.getInstance().getAppStateInfo().isUserLoggedIn()
                                            || DraraTecPlusApplication.getInstance().getAppStateInfo().isEntitled())
                                            && download.getFileUri() != null && download.getFileUri().contains(DraraTecPlusApplication.getInstance().getUserID()))) {

                                        // Copies the lecture's current limited-access value into
                                        // the stored record on each bind, so the record holds the
                                        // value last seen in the list.
                                        download.setLectureLimitedAccess(lecture.getLectureLimitedAccess());
                                        DownloadManagerService.getInstance().updateDownload(download);

                                        holder.downloadButton.setLocalMode(download.getMediaType().equalsIgnoreCase("AUDIO") ? R.drawable.ic_local_audio : R.drawable.ic_local_video);
                                        holder.lectureProgressBar.setProgress(download.getLectureProgress());
                                        holder.lectureProgressBar.invalidate();
                                        isLocalAvailable = true;
                                    }
                                    // Set even when the user check above fails, so any status-8
                                    // record lifts the row lock applied further down.
                                    showOfflineItem = true;
                                    break;
                                default:
                                    holder.downloadButton.setRemoteMode();
                                    holder.downloadButton.invalidate();
                                    break;
                            }
                        }
                        // With a record present, completion is recomputed from the record's
                        // progress, overriding the value set from the lecture's own progress.
                        lecture.setCompleted((download.getLectureProgress() >= (getSeconds(lecture.getDurationMinutes()) - 10)));
                    }
                    // The button reports this position back to DownloadClickEventHandler, so it
                    // has to be refreshed on each bind.
                    holder.downloadButton.setPosition(position);

                    // A local copy counts only when the status-8 branch passed its user checks;
                    // otherwise a limited-locked lecture loses its button even with a record.
                    boolean isLockedStreamMode = isLimitedLocked(cardIcon, position, lecture) && !isLocalAvailable;
                    if (isLockedStreamMode) {
                        holder.downloadButton.setVisibility(View.INVISIBLE);
                        holder.downloadButton.setEnabled(false);
                    }
                }
                // Expanded rows show the multi-line title and description with the arrow already
                // turned, so rebinding replays no animation. Collapsed rows hide the description
                // only on phones; tablets keep it visible and rely on the line limits set in
                // onClick.
                if (lecture.isExpanded()) {
                    holder.title.setVisibility(View.GONE);
                    holder.titleExpanded.setVisibility(View.VISIBLE);
                    holder.titleExpanded.setText(spannable);
                    holder.descriptionContainer.setVisibility(View.VISIBLE);
                    holder.expandImage.setRotation(-180f);
                } else {
                    if (!mContext.isTablet()) {
                        holder.descriptionContainer.setVisibility(View.GONE);
                    }
                    holder.title.setVisibility(View.VISIBLE);
                }

                // Audio courses: the selected row shows the inline player with its seek bar while
                // audio is playing and the normal row otherwise; other rows stop the signal
                // animation and show a plain play icon.
                if (mIsAudioCourse) {
                    holder.audioSeekBar.setMax(getSeconds(lecture.getDurationMinutes()));

                    if (mSelectedLectureIndex == position) {
                        holder.audioTitleText.setSelected(true);
                        holder.audioSeekBar.setProgress(lecture.getProgress());
                        holder.audioElapsedTime.setText(StringUtil.timerDurationSetter(0));

                        if (mIsAudioPlaying) {
                            holder.audioSignalImage.setVisibility(View.VISIBLE);
                        } else {
                            holder.audioSignalImage.setVisibility(View.GONE);
                            ((AnimationDrawable) holder.audioSignalImage.getBackground()).stop();

                            // The resume icon appears when any progress exists, with the download
                            // record's progress winning over the lecture's.
                            boolean isResumeImage = lecture.getProgress() > 0;
                            if (download != null) {
                                isResumeImage = download.getLectureProgress() > 0;
                            }
                            // The lock icon wins over any play, resume or replay image, because
                            // the helper returns true after setting it and callers then skip their
                            // own image.
                            if (!checkAndSetLimitedPlayLockImage(cardIcon, position, lecture, holder)) {
                                holder.playPauseImage.setImageBitmap(isResumeImage ? mResumeImage : mPlayImage);
                                if (!mContext.isTablet()) {
                                    holder.playPauseImage.setImageTintList(colorInactive);
                                }
                            }
                        }
                        holder.audioSeekBar.setProgress(lecture.getProgress());
                        // Exactly one of the two layouts is visible, chosen by whether audio is
                        // playing.
                        holder.lectureLayout.setVisibility(mIsAudioPlaying ? View.GONE : View.VISIBLE);
                        holder.audioLectureLayout.setVisibility(mIsAudioPlaying ? View.VISIBLE : View.GONE);
                    } else {
                        holder.audioSignalImage.setVisibility(View.GONE);
                        ((AnimationDrawable) holder.audioSignalImage.getBackground()).stop();
                        holder.audioTitleText.setSelected(false);

                        if (!checkAndSetLimitedPlayLockImage(cardIcon, position, lecture, holder)) {
                            holder.playPauseImage.setImageBitmap(mPlayImage);
                            if (!mContext.isTablet()) {
                                holder.playPauseImage.setImageTintList(colorInactive);
                            }
                        }
                        holder.lectureLayout.setVisibility(View.VISIBLE);
                        holder.audioLectureLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Video courses: unselected rows show resume or play with the white tint; the
                    // selected row shows selected variants on tablets, or on phones the
                    // resume-selected image or plain play with the green tint.
                    if (mSelectedLectureIndex != position) {
                        boolean isResumeImage = lecture.getProgress() > 0;
                        if (download != null) {
                            isResumeImage = download.getLectureProgress() > 0;
                        }
                        if (!checkAndSetLimitedPlayLockImage(cardIcon, position, lecture, holder)) {
                            holder.playPauseImage.setImageBitmap(isResumeImage ? mResumeImage : mPlayImage);
                            if (!mContext.isTablet()) {
                                holder.playPauseImage.setImageTintList(colorInactive);
                            }
                        }
                    } else {
                        boolean isResumeImage = lecture.getProgress() > 0;
                        if (download != null) {
                            isResumeImage = download.getLectureProgress() > 0;
                        }
                        if (!checkAndSetLimitedPlayLockImage(cardIcon, position, lecture, holder)) {
                            if (mContext.isTablet()) {
                                holder.playPauseImage.setImageBitmap(isResumeImage ? mResumeImageSelected : mPlayImageSelected);
                            } else {
                                holder.playPauseImage.setImageBitmap(isResumeImage ? mResumeImageSelected : mPlayImage);
                                holder.playPauseImage.setImageTintList(colorActive);
                            }
                        }
                    }
                }

                // A locked lecture stays usable when this bind saw a status-8 record; otherwise
                // its controls are disabled and the row drawn at 40% opacity. This overrides the
                // download-button enablement chosen above.
                boolean isLocked = lecture.isLocked() && !showOfflineItem;
                holder.audioSeekBar.setEnabled(!isLocked);
                holder.downloadButton.setEnabled(!isLocked);
                holder.audioBackwardButton.setEnabled(!isLocked);
                holder.audioForwardButton.setEnabled(!isLocked);
                holder.playPauseButton.setEnabled(!isLocked);

                View view = holder.view;
                if (isLocked) {
                    view.setAlpha(0.4f);
                } else {
                    view.setAlpha(1.0f);
                }

                // The selected flag is one-shot: the first bind that sees it clears it and moves
                // the highlight here, which is how the mark from onSetCurrentLectureIndex takes
                // effect.
                if (lecture.isSelected()) {
                    lecture.setSelected(Boolean.FALSE);
                    mSelectedLectureIndex = position;
                    holder.selectContainer.setSelected(true);
                    // An unfinished selected lecture gets the resume-selected image unless the
                    // lock icon applies.
                    if (!lecture.isCompleted() && !checkAndSetLimitedPlayLockImage(cardIcon, position, lecture, holder)) {
                        // Have resume image when paused
                        holder.playPauseImage.setImageBitmap(mResumeImageSelected);
                        if (!mContext.isTablet()) {
                            holder.playPauseImage.setImageTintList(colorActive);
                        }
                    }
                    if (isResumeLectureSelected) {
                        // Runs after 500 ms only while the activity reference exists and the
                        // closed flag is false, then clears that flag.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mContext != null && !mIsActivityClosed) {
                                    playResumeLecture(lecture, position);
                                    mIsActivityClosed = false;
                                }
                            }
                        }, 500);
                    }
                }
                // Applied last, so a completed lecture shows replay over the resume image set just
                // above, unless the lock icon applies.
                if (lecture.isCompleted() && !checkAndSetLimitedPlayLockImage(cardIcon, position, lecture, holder)) {
                    holder.playPauseImage.setImageBitmap(mSelectedLectureIndex == position ? mReplayImageSelected : mReplayImage);
                    if (!mContext.isTablet()) {
                        holder.playPauseImage.setImageTintList(mSelectedLectureIndex == position ? colorActive : colorInactive);
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception while binding, such as a non-numeric lecture number, goes to the error
            // handler and leaves the row bound only up to that point.
            com.draratec.tgcplus.teachcoplus.utils.Error.handleException("onBindViewHolder", ex, this);
        }
    }

    @Override
    public void onSetCurrentLectureIndex(int index) {
        // Called through ILectureListener: marks the application's current lecture selected and
        // not completed, posts it in a sticky SelectedLecture event and rebinds, so the next bind
        // of that lecture highlights it.
        mSelectedLectureIndex = index;
        Lecture lecture = DraraTecPlusApplication.getInstance().getCurrentLecture();
        lecture.setCompleted(Boolean.FALSE);
        lecture.setSelected(Boolean.TRUE);
        GlobalBus.getBus().postSticky(new BusEvents.SelectedLecture(index, lecture));
        notifyDataSetChanged();
    }

    public void setCurrentLectureIndex(int index) {
        // Moves the highlight without touching any lecture flags; all rows rebind.
        mSelectedLectureIndex = index;

        notifyDataSetChanged();
    }

    public void playMedia(Lecture lecture, int position) {
        // Only the stream-on-Wi-Fi-only setting is checked here: on Wi-Fi, or with a status-8
        // download record, playback proceeds; otherwise a two-button dialog explains the
        // requirement.
        if (AppSettingsPreferences.getInstance(mContext).isStreamWifiOnly()) {
            if (NetworkStateUtil.isConnectedWifi(mContext)) {
                playLecture(lecture, position);
                return;
            }
            String lectureName = FileUtils.getLectureName(lecture);
            Download download = DownloadManagerService.getInstance().getDownloadById(lectureName);
            if (download != null && download.getStatus() == 8) {
                playLecture(lecture, position);
                return;
            }
            SimpleErrorDialogInfo errInfo = new SimpleErrorDialogInfo();
            errInfo.setMessage(mContext.getString(R.string.streaming_requires_wifi_text));
            errInfo.setIsTwoButtonDialog(true);
            errInfo.setOkText("Close");
            errInfo.setCancelId(0);
            errInfo.setCancelText("Change Setting");
            errInfo.setTitle(mContext.getString(R.string.streaming_requires_wifi));
            SimpleErrorDialogFragment errorPlaybackDialog = SimpleErrorDialogFragment.newInstance(errInfo);
            errorPlaybackDialog.setCancelable(false);
            errorPlaybackDialog.setOkButtonListener(new ISimpleErrorDialog() {
                @Override
                public void onDialogOkClick(int id) {
                }

                @Override
                public void onDialogCancelClick(int id) {
                    // The cancel action with id 0 dismisses the dialog, switches to the tab at
                    // index 4 and opens the app settings screen there.
                    if (id == 0) {
                        errorPlaybackDialog.dismiss();
                        mContext.mTabsList.get(4).getTabView().performClick();
                        ((MoreFragment) mContext.getSectionsPagerAdapter().getItem(4)).showAppSettingsFragment();
                    }
                }
            });
            mContext.showCustomFragmentDialog(errorPlaybackDialog);
            return;
        }
        playLecture(lecture, position);
    }

    private void playLecture(Lecture lecture, int position) {
        // Asks any picture-in-picture player to exit before a new lecture starts.
        GlobalBus.getBus().post(new BusEvents.ExitPIP());
        boolean networkOnline = NetworkStateUtil.isNetworkOnline();
        String lectureName = FileUtils.getLectureName(lecture);
        Download download = DownloadManagerService.getInstance().getDownloadById(lectureName);
        boolean connectedWifi = NetworkStateUtil.isConnectedWifi(mContext);
        // Offline play needs a status-8 record while neither Wi-Fi nor any network is online.
        boolean playOffline = !connectedWifi && download != null && download.getStatus() == 8 && !networkOnline;
        StreamAccess streamAccess = mContext.getCoursePresenterFragment().getStreamAccess();
        int appStatus = ConfigFlagUtil.flag();
        // cond1 marks a lecture gated by limited access: the app has limited access, the lecture's
        // limited-access value is not 1, it is not lecture "0", and the flag is not 1.
        boolean cond1 = DraraTecPlusApplication.getInstance().hasLimitedAccess()
                && lecture.getLectureLimitedAccess() != 1
                && !lecture.getLectureNumber().equalsIgnoreCase("0") && appStatus != 1;
        // cond2 holds when the stream is not allowed for a numbered lecture while online and the
        // flag is not 1.
        boolean cond2 = !(streamAccess.isAllowed || lecture.getLectureNumber().equalsIgnoreCase("0")
                || !networkOnline || appStatus == 1);
        boolean isOwned = DraraTecPlusApplication.getInstance().isCourseOwned(getCourseID(lecture));
        boolean unAuthorized = cond1 && cond2;
        // Playback starts after a 2-second delay when neither cond1 nor unAuthorized holds, when
        // the course is owned, or when offline play applies. For example, with limited access off
        // cond1 is false and playback starts whatever cond2 says.
        if ((!cond1 && !unAuthorized) || isOwned || playOffline) {
            new Handler(Looper.getMainLooper()).postDelayed(() -> startLecturePlayback(lecture, position), 2000L);
            return;
        }
        // Blocked cases: flag 2 shows the paused-membership dialog with the next billing date
        // appended; flag 3 with the matching registration source shows the hold dialog; any other
        // blocked case returns with no message.
        if (ConfigFlagUtil.flag() == 2) {
            SimpleErrorDialogInfo errInfo = Strings.createErrorDialogInfo(11, false);
            errInfo.setTitle(mContext.getString(R.string.attempt_to_play_lecture_membership_paused_title));
            errInfo.setMessage(mContext.getString(R.string.attempt_to_play_lecture_membership_paused__message) + " "
                    + DraraTecPlusApplication.getInstance().getAppStateInfo().getNextBillingDate());
            errInfo.setOkText("Close");
            mContext.showErrorDialog(errInfo);
            return;
        }
        if (ConfigFlagUtil.flag() == 3
                && DraraTecPlusApplication.getInstance().getAppStateInfo().getRegSource().equalsIgnoreCase("Roku")) {
            SimpleErrorDialogInfo err = Strings.createErrorDialogInfo(11, false);
            err.setTitle(mContext.getString(R.string.apphold_roku_title));
            err.setMessage(mContext.getString(R.string.apphold_roku_msg));
            err.setOkText(mContext.getString(R.string.close));
            mContext.showErrorDialog(err);
        }
    }

    private void startLecturePlayback(Lecture lecture, int position) {
        // Clears completed first, so the rebind triggered by setCurrentLectureIndex does not show
        // the replay icon for this lecture.
        lecture.setCompleted(Boolean.FALSE);
        // Lecture "0" plays only at position 0, as the trailer streamed by its sku; lecture "0" at
        // a positive position takes the numbered path, and at a negative position nothing happens.
        // Both URLs are the stream base URL plus a name plus "?manifest=m3u".
        if (position <= 0 && lecture.getLectureNumber().equalsIgnoreCase("0")) {
            if (position == 0 && lecture.getLectureNumber().equalsIgnoreCase("0")) {
                // course trailer
                Intent intent = AVPlayerActivity.newInstance(mContext, this);
                String streamUrl = ConfigFlagUtil.appendAll(new StringBuilder().append(DraratecServiceConstants.DRARATEC_PLUS_VIDEO_STREAM_URL),
                        lecture.lecture_sku, "?manifest=m3u");
                try {
                    // A malformed URL is only printed, and the player still starts without the
                    // avurl extra.
                    intent.putExtra("avurl", new URL(streamUrl));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
                intent.putExtra("title", mContext.getString(R.string.course_trailer));
                // Integer.valueOf throws NumberFormatException for a non-numeric lecture number
                // before the activity starts.
                intent.putExtra("number", Integer.valueOf(lecture.getLectureNumber()));
                intent.putExtra("progress", lecture.getProgress());
                // Duration goes to the player in seconds, e.g. 30 minutes as 1800.
                intent.putExtra("duration", getSeconds(lecture.getDurationMinutes().intValue()));
                DraraTecPlusApplication.getInstance().setCurrentCourse(lecture.course);
                mContext.startActivity(intent);
            }
        } else {
            // Marks played and moves the highlight before the player opens, which rebinds every
            // row.
            played = true;
            setCurrentLectureIndex(position);
            Intent intent = AVPlayerActivity.newInstance(mContext, this);
            // Numbered lectures stream their video filename rather than their sku.
            String streamUrl = ConfigFlagUtil.appendAll(new StringBuilder().append(DraratecServiceConstants.DRARATEC_PLUS_VIDEO_STREAM_URL),
                    lecture.lecture_video_filename, "?manifest=m3u");
            try {
                intent.putExtra("avurl", new URL(streamUrl));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            intent.putExtra("title", lecture.lecture_name);
            intent.putExtra("number", Integer.valueOf(lecture.getLectureNumber()));
            intent.putExtra("progress", lecture.getProgress());
            intent.putExtra("duration", getSeconds(lecture.getDurationMinutes().intValue()));
            DraraTecPlusApplication.getInstance().setCurrentCourse(lecture.course);
            mContext.startActivity(intent);
        }
    }

    private void playResumeLecture(Lecture lecture, int position) {
        boolean isConnected = NetworkStateUtil.isNetworkOnline();
        Download download = DownloadManagerService.getInstance().getDownloadById(FileUtils.getLectureName(lecture));
        // Offline, a download saved to the SD card must still have its file; a missing file, or a
        // null URI checked as an empty path, shows a toast and stops. Every other case goes
        // through playMedia's Wi-Fi rule.
        if (!isConnected && download != null && download.getSaveInSDCard()) {
            String fileUri = download.getFileUri();
            if (!new File(fileUri != null ? fileUri : "").exists()) {
                String errorMessage = mContext.getString(R.string.video_audio_no_video_stored_sd_card);
                Tools.showCustomToast(mContext, errorMessage);
                return;
            }
        }
        playMedia(lecture, position);
    }

    public void updateItems(List<Lecture> lectures) {
        // Sorts numerically by lecture number, so "10" follows "9"; a non-numeric number throws
        // from the comparator.
        mLecturesList = ExcludeUtil.excludeIfLectureExists(lectures);

        Collections.sort(mLecturesList, (lesson1, lesson2) -> compareLectures(lesson1, lesson2));
        // The posted count excludes one lecture when any lecture number is "0": 12 lectures
        // including a "0" post 11.
        for (Lecture l : mLecturesList) {
            if (l.getLectureNumber().equalsIgnoreCase("0")) {
                subtractOne = true;
                break;
            }
        }
        if (subtractOne) {
            GlobalBus.getBus().post(new BusEvents.LectureCountEvent((mLecturesList.size() - 1)));
            subtractOne = false;
        } else {
            GlobalBus.getBus().post(new BusEvents.LectureCountEvent(mLecturesList.size()));
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list falls back to the full bind through the superclass, which calls
        // the two-argument onBindViewHolder; any payload refreshes only the download button,
        // progress bar and swipe lock.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            Lecture lecture = mLecturesList.get(position);
            // The shared offline flag is reset here too, so a payload bind can change what the
            // next full bind of another row starts from.
            showOfflineItem = false;
            holder.downloadButton.setRemoteMode();
            if (!lecture.isDownloadDisabled()) {
                //show it
                String cardIcon = DraraTecPlusApplication.getInstance().getGlobalEntitlementContentValue("card_icons", "");
                // Unlike the full bind, there is no global-entitlement shortcut here; only the
                // limited-lock check decides.
                if (!lecture.getLectureNumber().equalsIgnoreCase("0") && !isLimitedLocked(cardIcon, position, lecture)) {
                    holder.downloadButton.setVisibility(View.VISIBLE);
                    holder.downloadButton.setEnabled(true);
                } else {
                    holder.downloadButton.setVisibility(View.INVISIBLE);
                    holder.downloadButton.setEnabled(false);
                }

                String downloadId = FileUtils.getLectureName(lecture);
                Download download = DownloadManagerService.getInstance().getDownloadById(downloadId);
                if (download != null) {
                    // Any download record unlocks swiping here, while the swipe listener locks it
                    // again for statuses other than 1, 2, 4 and 8.
                    holder.rootView.setLockDrag(false);
                    if (selectedList == 0) {
                        switch (download.getStatus()) {
                            case 0:
                            case 2:
                                // Statuses 0 and 2 here need the file URI to contain the user ID,
                                // rather than the record's user ID to match as in the full bind.
                                if (download.getFileUri() != null && download.getFileUri().contains(DraraTecPlusApplication.getInstance().getUserID())) {
                                    long downloadedBytes = download.getDownloadedBytes();
                                    if (downloadedBytes == 0) {
                                        holder.downloadButton.setPendingMode(R.drawable.ic_queued);
                                        holder.downloadButton.invalidate();
                                    } else {
                                        holder.downloadButton.setInProgressMode(download.getTotalProgress());
                                        holder.downloadButton.invalidate();
                                    }
                                }
                                break;
                            case 4:
                                if (download.getFileUri() != null && download.getFileUri().contains(DraraTecPlusApplication.getInstance().getUserID())) {
                                    holder.downloadButton.setResumeMode(download.getTotalProgress());
                                    holder.downloadButton.invalidate();
                                }
                                break;
                            case 8:
                                // Login is read from ConcatHelper here, while the full bind reads
                                // it from the app state.
                                if (ConcatHelper.isUserLoggedIn() || DraraTecPlusApplication.getInstance().getAppStateInfo().isEntitled()) {
                                    if (download.getFileUri() != null && download.getFileUri().contains(DraraTecPlusApplication.getInstance().getUserID())) {
                                        download.setLectureLimitedAccess(lecture.getLectureLimitedAccess());
                                        DownloadManagerService.getInstance().updateDownload(download);
                                        holder.downloadButton.setLocalMode(download.getMediaType().equalsIgnoreCase("AUDIO") ? R.drawable.ic_local_audio : R.drawable.ic_local_video);
                                        holder.lectureProgressBar.setProgress(download.getLectureProgress());
                                        holder.lectureProgressBar.invalidate();
                                    }
                                }
                                showOfflineItem = true;
                                break;
                            default:
                                holder.downloadButton.setRemoteMode();
                                holder.downloadButton.invalidate();
                                break;
                        }
                    }
                }
                holder.downloadButton.setPosition(position);
            }
        }
    }

    private static boolean externalMemoryAvailable() {
        // Entry 0 is primary storage and entry 1 is null when secondary storage is unavailable, so
        // true means both are present; a device reporting a single entry returns false.
        File[] externalDirs = mContext.getExternalFilesDirs(null);
        if (externalDirs.length > 1) {
            if (externalDirs[0] != null && externalDirs[1] != null) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    private boolean checkAndSetLimitedPlayLockImage(String cardIcon, int position, Lecture lecture, ViewHolder holder) {
        // Sets the lock icon only when the lecture is limited-locked and the network is online;
        // offline it returns false and leaves the caller's icon choice in place.
        boolean networkAvailable = NetworkStateUtil.isNetworkOnline();
        if (isLimitedLocked(cardIcon, position, lecture) && networkAvailable) {
            holder.playPauseImage.setImageBitmap(mLockImage);
            return true;
        }
        return false;
    }

    private boolean checkAvailableLectureMemory(Lecture lecture) {
        // space kept free besides the lecture itself
        long reservedMemorySize = 1024 * 120;
        // Double.valueOf throws on a non-numeric lectureKey; proceedWithDownload catches that and
        // reports a failed download.
        long lectureSize = (long) (Double.valueOf(lecture.lectureKey) * 1024);
        // SD storage counts only when the app state asks for it and secondary storage is present.
        boolean useSDCard = DraraTecPlusApplication.getInstance().getAppStateInfo().getUseSDCardStorage() && externalMemoryAvailable();
        String error = mContext.getString(R.string.em_no_sd_space);
        Long availableMemorySize = null;
        if (useSDCard) {
            availableMemorySize = StorageUtils.getAvailableSDMemorySize();
        }
        // Falls back to internal storage when SD is not in use or reports no size, and switches
        // the error text to the internal-space message.
        if (availableMemorySize == null) {
            error = mContext.getString(R.string.em_no_internal_space);
            availableMemorySize = StorageUtils.getAvailableInternalMemorySize();
        }
        availableMemorySize = availableMemorySize - reservedMemorySize;
        List<Download> currentDownloads = DownloadManagerService.getInstance().getManagerCurrentDownloads();
        for (Download download : currentDownloads) { //make sure to take into consideration all current downloads
            long progress = download.getDownloadedBytes() / 1024;
            availableMemorySize -= progress;
        }
        // When space is short with SD storage in use, a dialog offers close or app settings;
        // otherwise an error dialog shows the internal-space message. Either way false stops the
        // download.
        if (lectureSize > availableMemorySize) {
            if (useSDCard) {
                final Dialog seasonDialog = new Dialog(mContext);
                seasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                seasonDialog.setCancelable(true);
                seasonDialog.setContentView(R.layout.custom_no_sdspace_layout);
                ((TextView) seasonDialog.findViewById(R.id.message)).setText(R.string.no_sdspace_message);
                ((FontFaceButton) seasonDialog.findViewById(R.id.close_button)).setOnClickListener((v) -> {
                    dismissDialogOnly(seasonDialog, v);
                });
                ((FontFaceButton) seasonDialog.findViewById(R.id.app_settings_button)).setOnClickListener((v) -> {
                    openAppSettingsFromDialog(seasonDialog, v);
                });
                seasonDialog.show();
            } else {
                SimpleErrorDialogInfo errInfo = new SimpleErrorDialogInfo();
                errInfo.setMessage(error);
                mContext.showErrorDialog(errInfo);
            }
            return false;
        }
        return true;
    }

    private void continueDownloadProcess(int position) {
        // When external storage is preferred but unavailable, nothing downloads until the dialog's
        // link switches to device storage; otherwise the choice flow starts directly.
        if (AppSettingsPreferences.getInstance(mContext).useExternalStorage() && !externalMemoryAvailable()) {
            final Dialog seasonDialog = new Dialog(mContext);
            seasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            seasonDialog.setCancelable(true);
            seasonDialog.setContentView(R.layout.custom_switch_local_download_layout);
            ((TextView) seasonDialog.findViewById(R.id.message)).setText(Html.fromHtml(mContext.getResources()
                    .getString(R.string.store_on_device), Html.FROM_HTML_MODE_LEGACY));
            ((FontFaceButton) seasonDialog.findViewById(R.id.message_link_btn)).setOnClickListener((v) -> {
                switchToLocalDownload(seasonDialog, position ,v);
            });
            seasonDialog.show();
        } else {
            Lecture lecture = getItem(position);
            doDownload(lecture, position);
        }
    }

    private void switchToLocalDownload(Dialog seasonDialog, int position, View v ) {
        // Turns external storage off in both the settings preferences and the app state and saves
        // each, so checkAvailableLectureMemory and this flow agree before doDownload runs.
        seasonDialog.dismiss();
        AppSettingsPreferences.getInstance(mContext).setUseExternalStorage(false);
        AppSettingsPreferences.getInstance(mContext).save();
        DraraTecPlusApplication.getInstance().getAppStateInfo().setUseSDCardStorage(false);
        DraraTecPlusApplication.getInstance().saveAppStateInfo();
        Lecture lecture = getItem(position);
        doDownload(lecture, position);
    }

    private void doDownload(Lecture lecture, int position) {
        // Builds the audio/video choice dialog but shows it only when always-ask is on; otherwise
        // the stored preference picks the URL and a FileSizeTask fetches its size and continues to
        // proceedWithDownload. The dialog's size labels replace any earlier dialog's in audioSize
        // and videoSize.
        final Dialog seasonDialog = new Dialog(mContext);
        seasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        seasonDialog.setCancelable(false);
        seasonDialog.setContentView(R.layout.custom_download_type_layout);
        audioSize = ((TextView) seasonDialog.findViewById(R.id.audio_size));
        videoSize = ((TextView) seasonDialog.findViewById(R.id.video_size));
        LinearLayout audioLayout = (LinearLayout) seasonDialog.findViewById(R.id.audio_layout);
        LinearLayout audioNotAvailableLayout = (LinearLayout) seasonDialog.findViewById(R.id.audio_not_available_layout);
        // An empty soundtrack or video-download filename marks that medium as unavailable for this
        // lecture.
        boolean audioNotAvailable = lecture.getLectureSoundtrackFilename().isEmpty();
        boolean videoNotAvailable = lecture.getLectureVideodownloadFilename().isEmpty();
        LinearLayout videoLayout = (LinearLayout) seasonDialog.findViewById(R.id.video_layout);
        LinearLayout videoNotAvailableLayout = (LinearLayout) seasonDialog.findViewById(R.id.video_not_available_layout);
        final RadioButton audioSelect = (RadioButton) seasonDialog.findViewById(R.id.audio_select);
        final RadioButton videoSelect = (RadioButton) seasonDialog.findViewById(R.id.video_select);
        final CheckBox saveSelection = (CheckBox) seasonDialog.findViewById(R.id.save_selection);
        final TextView saveSelectionText = (TextView) seasonDialog.findViewById(R.id.save_selection_text);
        final FontFaceButton downloadButton = (FontFaceButton) seasonDialog.findViewById(R.id.download_button);

        Uri uri = null;
        // Size lookups run only when online; offline the labels keep their layout text and the
        // download button keeps its layout state.
        if (!audioNotAvailable) {
            uri = Uri.parse(Tools.getAudioMediaUrl(lecture, getCourseID(lecture)));
            if (NetworkStateUtil.isNetworkOnline()) {
                new AudioFileSizeTask(audioSize, audioLayout, audioNotAvailableLayout, downloadButton, audioSelect,
                        videoSelect).execute(uri.toString());
            }
        }
        if (!videoNotAvailable) {
            uri = Uri.parse(Tools.getVideoMediaUrl(lecture, getCourseID(lecture)));
            if (NetworkStateUtil.isNetworkOnline()) {
                new VideoFileSizeTask(videoSize, downloadButton, audioSelect, videoSelect).execute(uri.toString());
            }
        }
        if (!audioNotAvailable) {
            //audio available
            audioNotAvailableLayout.setVisibility(View.GONE);
            audioLayout.setVisibility(View.VISIBLE);
        } else {
            //not available
            audioLayout.setVisibility(View.GONE);
            audioNotAvailableLayout.setVisibility(View.VISIBLE);
            // Without audio, video is preselected and the remember checkbox enabled.
            videoSelect.setChecked(true);
            saveSelection.setEnabled(true);
            saveSelectionText.setTextColor(Color.BLACK);
        }
        if (!videoNotAvailable) {
            //video available
            videoNotAvailableLayout.setVisibility(View.GONE);
            videoLayout.setVisibility(View.VISIBLE);
        } else {
            //not available
            videoLayout.setVisibility(View.GONE);
            videoNotAvailableLayout.setVisibility(View.VISIBLE);
        }
        // Tapping either option row clicks its radio button, which fires the checked listeners
        // below.
        audioLayout.setOnClickListener((v) -> {
            performRadioLayout(audioSelect, v);
        });
        videoLayout.setOnClickListener((v) -> {
            performRadioTap(videoSelect, v);
        });
        audioSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            handleAudioChecked(videoSelect, saveSelection, saveSelectionText, downloadButton, buttonView, isChecked);
        });
        videoSelect.setOnCheckedChangeListener((buttonView, isChecked) -> {
            handleVideoChecked(audioSelect, saveSelection, saveSelectionText, downloadButton, buttonView, isChecked);
        });
        saveSelection.setOnCheckedChangeListener((buttonView, isChecked) -> {
            saveAlwaysAskPreference(buttonView, isChecked);
        });
        // The download button reads the current radio and checkbox state only when pressed.
        downloadButton.setOnClickListener((v) -> {
            confirmDownloadChoice(saveSelection, audioSelect, videoSelect, position, seasonDialog, v);
        });

        ((Button) seasonDialog.findViewById(R.id.cancel_button)).setOnClickListener((v) -> {
            dismissDownloadDialog(seasonDialog, v);
        });
        // A stored preference whose medium is missing shows a message instead of downloading. With
        // neither preference set, uri keeps the last value computed above and FileSizeTask's
        // result starts nothing.
        if (AppSettingsPreferences.getInstance(mContext).isDownloadPreferenceAlwaysAsk()) {
            seasonDialog.show();
        } else {
            boolean audioPreference = AppSettingsPreferences.getInstance(mContext).isDownloadPreferenceAudio();
            if (audioPreference && audioNotAvailable) {
                showDownloadPreferenceMessage();
                return;
            }
            if (audioPreference) {
                uri = Uri.parse(Tools.getAudioMediaUrl(lecture, getCourseID(lecture)));
            } else {
                boolean videoPreference = AppSettingsPreferences.getInstance(mContext).isDownloadPreferenceVideo();
                if (videoPreference && videoNotAvailable) {
                    showDownloadPreferenceMessage();
                    return;
                }
                if (videoPreference) {
                    uri = Uri.parse(Tools.getVideoMediaUrl(lecture, getCourseID(lecture)));
                }
            }
            // A throwaway view only carries the size in its tag from FileSizeTask to
            // proceedWithDownload.
            View v = new View(mContext);
            if (uri != null) {
                new FileSizeTask(v, position).execute(uri.toString());
            }
        }
    }

    private void handleAudioChecked(RadioButton videoSelect, CheckBox saveSelection, TextView saveSelectionText, FontFaceButton downloadButton, CompoundButton buttonView, boolean isChecked) {
        // Keeps the options exclusive by unchecking video. Online, it enables the remember
        // checkbox and enables download once the audio label no longer reads "-- MB"; otherwise
        // AudioFileSizeTask enables it when the size arrives.
        if (isChecked) {
            videoSelect.setChecked(false);
            if (NetworkStateUtil.isNetworkOnline()) {
                saveSelection.setEnabled(true);
                saveSelectionText.setTextColor(Color.BLACK);
                if (!audioSize.getText().toString().equalsIgnoreCase("-- MB")) {
                    downloadButton.setEnabled(true);
                    downloadButton.setTextColor(mContext.getColor(R.color.blue_button_enable));
                }
            }
        }
    }

    private void handleVideoChecked(RadioButton audioSelect, CheckBox saveSelection, TextView saveSelectionText, FontFaceButton downloadButton, CompoundButton buttonView, boolean isChecked) {
        // Mirror of the audio handler: unchecks audio and enables download once the video label no
        // longer reads "-- MB".
        if (isChecked) {
            audioSelect.setChecked(false);
            if (NetworkStateUtil.isNetworkOnline()) {
                saveSelection.setEnabled(true);
                saveSelectionText.setTextColor(Color.BLACK);
                if (!videoSize.getText().toString().equalsIgnoreCase("-- MB")) {
                    downloadButton.setEnabled(true);
                    downloadButton.setTextColor(mContext.getColor(R.color.blue_button_enable));
                }
            }
        }
    }

    private static void saveAlwaysAskPreference(CompoundButton buttonView, boolean isChecked) {
        // Checked means remember the choice, so always-ask is stored as the inverse; it is written
        // out only if confirmDownloadChoice calls save.
        AppSettingsPreferences.getInstance(mContext).setDownloadPreferenceAlwaysAsk(!isChecked);
    }

    private static void performRadioLayout(RadioButton tab, View v) {
        tab.performClick();
    }

    private void confirmDownloadChoice(CheckBox saveSelection, RadioButton audioSelect, RadioButton videoSelect, int position, Dialog seasonDialog, View v) {
        // With remember checked, the chosen medium becomes the stored preference and is posted in
        // a sticky DownloadPreference event.
        if (saveSelection.isChecked()) {
            if (audioSelect.isChecked()) {
                AppSettingsPreferences.getInstance(mContext).setDownloadPreferenceVideo(false);
                AppSettingsPreferences.getInstance(mContext).setDownloadPreferenceAudio(true);
                GlobalBus.getBus().postSticky(new BusEvents.DownloadPreference("audio"));
            } else if (videoSelect.isChecked()) {
                AppSettingsPreferences.getInstance(mContext).setDownloadPreferenceVideo(true);
                AppSettingsPreferences.getInstance(mContext).setDownloadPreferenceAudio(false);
                GlobalBus.getBus().postSticky(new BusEvents.DownloadPreference("video"));
            }
            AppSettingsPreferences.getInstance(mContext).save();
        }
        // Audio is the default: unless video is checked, the audio size label and isAudio true are
        // passed on.
        boolean isAudio = true;
        TextView tv = audioSize;
        if (videoSelect.isChecked()) {
            isAudio = false;
            tv = videoSize;
        }
        proceedWithDownload(position, tv, isAudio);
        // The dialog closes after proceedWithDownload returns, including when it failed and showed
        // an error.
        seasonDialog.dismiss();
    }


    /**
     * The tag of v must hold the Long size written by a size task. If it is still unset, the cast
     * throws and the catch reports an error with nothing started, as it does for any other failure in this
     * method.
     */
    private void proceedWithDownload(int position, View v, boolean isAudio) {
        try {
            Lecture lecture = getItem(position);

            // lectureKey holds whole megabytes from getFileSize, and checkAvailableLectureMemory
            // multiplies it back by 1024.
            lecture.lectureKey = String.valueOf(getFileSize(v));
            // Read after getFileSize, so both take their values from the same tag.
            long mFileSize = (Long) v.getTag();
            // The course ID is resolved from the lecture or its sku through getCourseID.
            lecture.courseId = getCourseID(lecture);

            if (checkAvailableLectureMemory(lecture)) {
                // The download is filed under the activity's current course rather than
                // lecture.course.
                Course course = mContext.getCurrentCourse();

                Download download = DownloadManagerService.getInstance().downloadMedia(lecture, mFileSize, course.getName(),
                        course.getCourseID(), isAudio);

                // This Gson writes only fields marked with @Expose.
                GsonBuilder builder = new GsonBuilder();
                builder.excludeFieldsWithoutExposeAnnotation();
                Gson gson = builder.create();

                // A fresh Course copies only the listed fields before serializing, so other fields
                // of the current course are not stored.
                Course saveCourse = new Course();

                saveCourse.setCourseID(course.getCourseID());
                saveCourse.setCourseVideoFilename(course.getCourseVideoFilename());
                saveCourse.setCourseImageFilename(course.getCourseImageFilename());
                saveCourse.setName(course.getName());
                saveCourse.setCourseProfessorHasMultiple(course.getCourseProfessorHasMultiple());
                saveCourse.setCourseProfessorName(course.getCourseProfessorName());
                saveCourse.setCourseProfessorQualification(course.getCourseProfessorQualification());
                saveCourse.setDescription(course.getDescription());
                saveCourse.setCourseGuidebookPath(course.getCourseGuidebookPath());
                saveCourse.setProductMagentoID(course.getProductMagentoID());
                saveCourse.setCourseMagentoID(course.getCourseMagentoID());
                saveCourse.setLectures(course.getLectures());

                // The course JSON is stored 5 seconds later on the main thread, not immediately.
                new Handler(Looper.getMainLooper()).postDelayed(() -> saveCourseJson(gson, saveCourse),
                        (long) 5 * 1000);
                // One lecture is stored as a count of 1, more are stored as size minus one, and an
                // empty list stores nothing.
                if (course.getLectures().size() == 1) {
                    DraraTecPlusApplication.getInstance().saveLectureCount(String.valueOf(course.getCourseID()), course.getLectures().size());
                } else if (course.getLectures().size() > 1) {
                    DraraTecPlusApplication.getInstance().saveLectureCount(String.valueOf(course.getCourseID()),
                            course.getLectures().size() - 1);
                }

                if (download != null) {
                    // Only a row currently laid out switches to progress mode now; other rows pick
                    // up the state on their next bind.
                    ViewHolder holder = (ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
                    if (holder != null) {
                        holder.downloadButton.setInProgressMode(download.getTotalProgress());
                        holder.downloadButton.invalidate();
                        holder.rootView.invalidate();
                    }
                }
            }
        } catch (Exception ex) {
            // Any failure in this method, from a missing tag to a service error, ends here with an
            // error dialog and nothing further updated.
            com.draratec.tgcplus.teachcoplus.utils.Error.handleException("proceedWithDownload", ex, this);
            SimpleErrorDialogInfo errInfo = new SimpleErrorDialogInfo();
            errInfo.setMessage(mContext.getString(R.string.offline_download_failed));
            mContext.showErrorDialog(errInfo);
        }
    }

    private int getSeconds(int minutes) {
        // TimeUnit conversion, e.g. 45 minutes becomes 2700 seconds.
        return (int) TimeUnit.MINUTES.toSeconds(minutes);
    }

    private static void performRadioTap(RadioButton tab, View v) {
        tab.performClick();
    }

    private void showDownloadPreferenceMessage() {
        AlertDialog.Builder ad = new AlertDialog.Builder(mContext);
        // Inflates through the application's inflater with no parent, then shows the message in a
        // non-cancelable dialog closed only by its OK button.
        LayoutInflater mLayoutInflater = (LayoutInflater) DraraTecPlusApplication.getInstance().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = mLayoutInflater.inflate(R.layout.simple_error_alert_layout, null);

        ad.setView(layout);
        ad.setCancelable(false);
        final AlertDialog dialog = ad.create();
        TextView message = layout.findViewById(R.id.message_textview);
        message.setText(R.string.download_preference_message);
        layout.findViewById(R.id.ok_button).setOnClickListener((v) -> {
            dismissPreferenceAlert(dialog, v);
        });
        dialog.show();
    }

    private String padNumber(String numbertoPad) {
        // Numbers below 10, negatives included, go with "0" to ConfigFlagUtil.concat; others
        // return unchanged. A non-numeric string throws NumberFormatException.
        if (Integer.parseInt(numbertoPad) < 10) {
            numbertoPad = ConfigFlagUtil.concat("0", numbertoPad);
        }

        return numbertoPad;
    }

    /**
     * Fetches a URL's Content-Length for the audio size label. Being static, it reaches the
     * activity only through the static mContext.
     */
    public static class AudioFileSizeTask extends AsyncIO<String, Long> {
        TextView mTextView;
        LinearLayout mLinearLayout;
        LinearLayout mLinearLayout2;
        FontFaceButton mButton;
        RadioButton mAudio;
        RadioButton mVideo;

        public AudioFileSizeTask(TextView tv, LinearLayout ll, LinearLayout ll2, FontFaceButton button, RadioButton audio, RadioButton video) {
            mTextView = tv;
            mLinearLayout = ll;
            mLinearLayout2 = ll2;
            mButton = button;
            mAudio = audio;
            mVideo = video;
        }

        @Override
        public Long doInBackground(String... params) {
            // A GET through a new OkHttpClient; the result is the Content-Length header as a long,
            // -1 when the header is missing, and -1 when the call, parsing or anything else
            // throws.
            Response response = null;
            long size = -1;
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(params[0]);
            Request request = builder.build();
            try {
                response = client.newCall(request).execute();
                String contentLengthStr = response.header("Content-Length");
                // A non-numeric header throws NumberFormatException, which the catch turns into
                // -1.
                size = contentLengthStr != null ? Long.parseLong(contentLengthStr) : -1;
                response.close();
                return size;
            } catch (Exception ex) {
                if (response != null) {
                    response.close();
                }
                ex.printStackTrace();
                return -1L;
            }
        }

        @Override
        public void onPostExecute(Long fileLength) {
            // The label and tag are set from the result even when it is -1.
            mTextView.setText(StorageUtils.formatSize(fileLength));
            mTextView.setTag(fileLength);
            // A size of zero or less hides the audio option and shows the not-available layout.
            if (fileLength <= 0) {
                mLinearLayout.setVisibility(View.GONE);
                mLinearLayout2.setVisibility(View.VISIBLE);
            }
            // Enables download only if audio is the checked option when the size arrives.
            if (mAudio.isChecked()) {
                mButton.setEnabled(true);
                mButton.setTextColor(mContext.getColor(R.color.blue_button_enable));
            }
            super.onPostExecute(fileLength);
        }
    }

    /**
     * Same size fetch as the audio task; on completion it updates the label and tag and enables
     * download if video is checked, without hiding the option on failure.
     */
    public class VideoFileSizeTask extends AsyncIO<String, Long> {
        TextView mTextView;
        FontFaceButton mButton;
        RadioButton mAudio;
        RadioButton mVideo;

        public VideoFileSizeTask(final TextView tv, FontFaceButton button, RadioButton audio, RadioButton video) {
            mTextView = tv;
            mButton = button;
            mAudio = audio;
            mVideo = video;
        }

        @Override
        public Long doInBackground(String... params) {
            Response response = null;
            long size = -1;
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(params[0]);
            Request request = builder.build();
            try {
                response = client.newCall(request).execute();
                String contentLengthStr = response.header("Content-Length");
                size = contentLengthStr != null ? Long.parseLong(contentLengthStr) : -1;
                response.close();
                return size;
            } catch (Exception ex) {
                if (response != null) {
                    response.close();
                }
                ex.printStackTrace();
                return -1L;
            }
        }

        @Override
        public void onPostExecute(Long fileLength) {
            mTextView.setText(StorageUtils.formatSize(fileLength));
            mTextView.setTag(fileLength);
            if (mVideo.isChecked()) {
                mButton.setEnabled(true);
                mButton.setTextColor(mContext.getColor(R.color.blue_button_enable));
            }
            super.onPostExecute(fileLength);
        }
    }

    /**
     * Size fetch used when no dialog is shown: the result goes into the view's tag and
     * proceedWithDownload runs with the medium chosen by the stored preference, audio first.
     */
    public class FileSizeTask extends AsyncIO<String, Long> {
        View mView;
        int mPosition = 0;

        public FileSizeTask(final View v, int position) {
            mView = v;
            mPosition = position;
        }

        @Override
        public Long doInBackground(String... params) {
            Response response = null;
            long size = -1;
            OkHttpClient client = new OkHttpClient();
            Request.Builder builder = new Request.Builder();
            builder.url(params[0]);
            Request request = builder.build();
            try {
                response = client.newCall(request).execute();
                String contentLengthStr = response.header("Content-Length");
                size = contentLengthStr != null ? Long.parseLong(contentLengthStr) : -1;
                response.close();
                return size;
            } catch (Exception ex) {
                if (response != null) {
                    response.close();
                }
                ex.printStackTrace();
                return -1L;
            }
        }

        @Override
        public void onPostExecute(Long fileLength) {
            // The tag must be set before proceedWithDownload reads it; a failed fetch stores -1,
            // which getFileSize turns into 0.
            mView.setTag(fileLength);
            if ((AppSettingsPreferences.getInstance(mContext).isDownloadPreferenceAudio())) {
                proceedWithDownload(mPosition, mView, true);
            } else if ((AppSettingsPreferences.getInstance(mContext).isDownloadPreferenceVideo())) {
                proceedWithDownload(mPosition, mView, false);
            }
            super.onPostExecute(fileLength);
        }
    }

    private String getCourseID(Lecture lecture) {
        // Prefers the course's own non-empty ID. Otherwise it slices the sku from just after its
        // first "V" or "A" up to its last "-", so "ZV1234-L05" gives "1234"; a sku with neither
        // marker gives an empty string.
        String courseID = "";
        Course course = lecture.course;
        if (course != null && course.getCourseID() != null && !course.getCourseID().equalsIgnoreCase("")) {
            courseID = course.getCourseID();
        } else if (lecture.lecture_sku.contains("ZV")) {
            courseID = lecture.lecture_sku.substring(lecture.lecture_sku.indexOf("V") + 1, lecture.lecture_sku.lastIndexOf("-"));
        } else if (lecture.lecture_sku.contains("ZA")) {
            courseID = lecture.lecture_sku.substring(lecture.lecture_sku.indexOf("A") + 1, lecture.lecture_sku.lastIndexOf("-"));
        }
        return courseID;
    }

    /**
     * Works on tablets only. For numbered lectures a "ZA" filename is first cut after its "ZA"
     * and written back onto the lecture, and the folder is then the filename before its first "-",
     * so every bind uses the trimmed name. Lecture "0" uses its sku as the folder.
     */
    private static void loadLectureImage(Lecture lecture, ViewHolder holder) {
        // Phones return here, so lecture images load only on tablets.
        if (mContext.isTablet() || mContext.isBigTablet()) {
        } else {
            return;
        }
        if (!lecture.getLectureNumber().equalsIgnoreCase("0")) {
            if (lecture.getLecture_image_filename().contains("ZA"))
                lecture.setLecture_image_filename(lecture.getLecture_image_filename().substring(lecture.getLecture_image_filename().indexOf("ZA") + 2));
            // The folder is the filename up to its first "-", so a filename without "-" throws
            // here.
            String imgName = lecture.getLecture_image_filename().substring(0, lecture.getLecture_image_filename().indexOf("-"));
            String imageUrl = Tools.getImageUrl(imgName + "/" + lecture.getLecture_image_filename());
            Uri path = Uri.parse(imageUrl);
            CoilHelper.INSTANCE.loadRoundedImage(holder.lectureImage, path.toString(), true);
        } else {
            Uri path = Uri.parse(Tools.getImageUrl(lecture.lecture_sku + "/" + lecture.getLecture_image_filename()));
            CoilHelper.INSTANCE.loadRoundedImage(holder.lectureImage, path.toString(), true);
        }
    }

    private static int getFileSize(View view) {
        // Whole megabytes of the Long in the tag at 1,000,000 bytes each: 157,286,400 gives 157.
        // The times-ten floor and divide leave an int unchanged, and a missing tag throws from the
        // cast.
        int mSize = (int) ((Long) view.getTag() / 1000000d);
        mSize = (int) (Math.floor(mSize * 10));
        mSize = mSize / 10;
        return mSize;
    }

    private static int compareLectures(Lecture lesson1, Lecture lesson2) {
        // Parses both lecture numbers on each comparison.
        return Integer.valueOf(lesson1.getLectureNumber()).compareTo(Integer.valueOf(lesson2.getLectureNumber()));
    }

    public void updateWatchListItems(String productSku) {
        // null clears every SKU; otherwise only that SKU is removed. All rows rebind so their
        // watchlist icons follow.
        if (productSku == null) {
            mWatchlistProductSkus.clear();
        } else {
            mWatchlistProductSkus.remove(productSku);
        }
        notifyDataSetChanged();
    }

    private static void launchWatchlistSubscribeLogin(Dialog dialog, View v) {
        // REORDER_TO_FRONT brings an existing login activity forward instead of creating another.
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("SUBSCRIBETAPPED", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        mContext.startActivity(intent);
        dialog.dismiss();
    }

    private static void launchWatchlistSignIn(Lecture lecture, Dialog dialog, View v) {
        // Before opening login the SKU is stored in LoginPresenterFragment: lecture "0" uses its
        // sku, others the image filename as it currently stands, possibly already trimmed by
        // loadLectureImage, up to its first "-".
        String lectureSku;
        if (lecture.getLectureNumber().equalsIgnoreCase("0")) {
            lectureSku = lecture.lecture_sku;
        } else {
            lectureSku = lecture.getLecture_image_filename().substring(0, lecture.getLecture_image_filename().indexOf("-"));
        }
        LoginPresenterFragment.setSKU(lectureSku);
        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.putExtra("SIGNINTAPPED", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        dialog.dismiss();
    }

    /**
     * Holds one row's views and handles its taps, the inline audio seek bar and swipe state. A
     * type-1 holder leaves every view field null, so only type-0 holders register listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
        protected View view;
        protected SwipeRevealLayout rootView;
        protected View downloadLayout;
        protected View removeDownload;
        protected View cancelDownload;
        protected View frontLayout;
        protected LinearLayout selectContainer;
        protected ImageView lectureImage;
        protected TextView title;
        protected TextView titleExpanded;
        protected TextView lectureTitle;
        protected TextView description;
        protected ImageView expandImage;
        protected LinearLayout optionsIcon;
        protected TextView optionsImage;
        protected RelativeLayout descriptionContainer;
        protected LinearLayout itemContainer;
        protected TextView totalTime;
        protected RelativeLayout playPauseButton;
        protected ImageView playPauseImage;
        protected CircularProgress downloadButton;
        protected ProgressBar lectureProgressBar;
        protected LinearLayout lectureLayout;
        protected LinearLayout audioLectureLayout;
        protected AppCompatSeekBar audioSeekBar;
        protected TextView audioTitleText;
        protected TextView audioElapsedTime;
        protected TextView audioTotalTime;
        protected RelativeLayout audioForwardButton;
        protected RelativeLayout audioBackwardButton;
        protected int itemType;

        private ImageView audioSignalImage;

        public ViewHolder(View view, int itemType) {
            super(view);
            this.itemType = itemType;
            if (itemType == 0) {
                this.view = view;
                rootView = view.findViewById(R.id.lecture_item_main_view);
                // Dragging is locked unless the user is logged in and a download record exists
                // with status 1, 2, 4 or 8. While sliding, statuses 1, 2 and 4 reveal the cancel
                // action and 8 reveals remove.
                rootView.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                    @Override
                    public void onClosed(SwipeRevealLayout view) {
                        // A position of -1 means the holder is no longer bound, so no lookup is
                        // made.
                        if (getAdapterPosition() > -1) {
                            Download download = DownloadManagerService.getInstance().getDownloadById(FileUtils.getLectureName(mLecturesList.get(getAdapterPosition())));
                            boolean lock = !ConcatHelper.isUserLoggedIn() || download == null || (download.getStatus() != 8 && download.getStatus() != 2 && download.getStatus() != 1
                                    && download.getStatus() != 4);
                            view.setLockDrag(lock);
                        }
                    }

                    @Override
                    public void onOpened(SwipeRevealLayout view) {
                    }

                    @Override
                    public void onSlide(SwipeRevealLayout view, float slideOffset) {
                        if (getAdapterPosition() > -1) {
                            Download download = DownloadManagerService.getInstance().getDownloadById(FileUtils.getLectureName(mLecturesList.get(getAdapterPosition())));
                            boolean lock = !ConcatHelper.isUserLoggedIn() || download == null || (download.getStatus() != 8 && download.getStatus() != 2 && download.getStatus() != 1
                                    && download.getStatus() != 4);
                            view.setLockDrag(lock);
                            if (download != null && (download.getStatus() == 2 || download.getStatus() == 1 ||
                                    download.getStatus() == 4)) {
                                removeDownload.setVisibility(View.GONE);
                                cancelDownload.setVisibility(View.VISIBLE);
                            } else if (download != null && download.getStatus() == 8) {
                                cancelDownload.setVisibility(View.GONE);
                                removeDownload.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
                downloadLayout = this.view.findViewById(R.id.download_layout);
                removeDownload = this.view.findViewById(R.id.remove_download);
                cancelDownload = this.view.findViewById(R.id.cancel_download);
                frontLayout = this.view.findViewById(R.id.front_layout);
                selectContainer = this.view.findViewById(R.id.item_select_container);
                lectureImage = (ImageView) this.view.findViewById(R.id.lecture_image);
                title = (TextView) this.view.findViewById(R.id.title_text);
                titleExpanded = (TextView) this.view.findViewById(R.id.title_text_expanded);
                lectureTitle = (TextView) this.view.findViewById(R.id.lecture_title_text);
                // The separate lecture title view is always hidden; title, titleExpanded and
                // audioTitleText carry the text.
                lectureTitle.setVisibility(View.GONE);
                description = (TextView) this.view.findViewById(R.id.description_text);
                expandImage = (ImageView) this.view.findViewById(R.id.expand_icon);
                optionsIcon = this.view.findViewById(R.id.options_icon);
                optionsImage = this.view.findViewById(R.id.options_image);
                descriptionContainer = (RelativeLayout) this.view.findViewById(R.id.description_container);
                itemContainer = (LinearLayout) this.view.findViewById(R.id.item_container);
                totalTime = (TextView) this.view.findViewById(R.id.total_time_text);
                playPauseButton = (RelativeLayout) this.view.findViewById(R.id.play_pause_button);
                playPauseImage = (ImageView) this.view.findViewById(R.id.play_pause_image);
                downloadButton = (CircularProgress) this.view.findViewById(R.id.download_button);
                lectureProgressBar = (ProgressBar) this.view.findViewById(R.id.lecture_progress);
                lectureLayout = (LinearLayout) this.view.findViewById(R.id.lecture_layout);
                audioLectureLayout = (LinearLayout) this.view.findViewById(R.id.audio_lecture_layout);
                audioSeekBar = (AppCompatSeekBar) this.view.findViewById(R.id.audio_lecture_seekbar);
                audioTitleText = (TextView) this.view.findViewById(R.id.audio_title_text);
                audioElapsedTime = (TextView) this.view.findViewById(R.id.audio_elapsed_time_text);
                audioTotalTime = (TextView) this.view.findViewById(R.id.audio_total_time_text);
                audioForwardButton = (RelativeLayout) this.view.findViewById(R.id.audio_forward_button);
                audioBackwardButton = (RelativeLayout) this.view.findViewById(R.id.audio_backward_button);

                // A marquee with unlimited repeats scrolls long audio titles; it runs only while
                // the view is selected, which bind sets for the highlighted row.
                audioTitleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                audioTitleText.setSingleLine(true);
                audioTitleText.setMarqueeRepeatLimit(-1);
                audioTitleText.setFocusableInTouchMode(true);

                view.setOnClickListener(this);
                audioSeekBar.setOnSeekBarChangeListener(this);
                playPauseButton.setOnClickListener(this);
                optionsIcon.setOnClickListener(this);
                audioForwardButton.setOnClickListener(this);
                audioBackwardButton.setOnClickListener(this);

                // Download-button pushes go to the adapter's single handler, which resolves the
                // lecture from the position stored on the button during bind.
                downloadButton.setDownloadPushEventListener(downloadClickHandler);
                downloadLayout.setOnClickListener(this);
                frontLayout.setOnClickListener(this);
            }
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        }

        @Override
        public void onClick(View v) {
            // Records this holder so the seek-bar callbacks use the tapped row.
            currentViewHolder = this;

            // Layout position picks the lecture; it can differ from the adapter position briefly
            // while the list is changing.
            int position = getLayoutPosition();
            mLecturesList = getLectures();
            Lecture lecture = getItem(position);

            int id = v.getId();
            if (id == R.id.download_layout) {
                // Acts only when the swipe has revealed remove or cancel; the record is removed,
                // the panel closed, an expanded row collapsed and the button reset before
                // UpdateDownloads is posted.
                if (removeDownload.getVisibility() == View.VISIBLE || cancelDownload.getVisibility() == View.VISIBLE) {
                    String downloadId = FileUtils.getLectureName(lecture);
                    DownloadManagerService.getInstance().removeItem(downloadId);
                    rootView.close(true);
                    Lecture mLecture = mLecturesList.get(position);
                    if (mLecture.isExpanded()) {
                        frontLayout.performClick();
                    }
                    downloadButton.setRemoteMode();
                    downloadButton.invalidate();
                    GlobalBus.getBus().post(new BusEvents.UpdateDownloads());
                }
            } else if (id == R.id.play_pause_button) {
                // Offline while logged in: a lecture with a record plays only if its file exists,
                // with a dialog for a missing SD-card file or a missing finished file; with no
                // record, the offline message offers the downloads tab.
                if (!NetworkStateUtil.isConnected(mContext) && ConcatHelper.isUserLoggedIn()) {
                    String downloadId = FileUtils.getLectureName(lecture);
                    Download dl = DownloadManagerService.getInstance().getDownloadById(downloadId);
                    if (dl != null) {
                        File f = new File(dl.getFileUri() != null ? dl.getFileUri() : "");
                        // An SD-card record without secondary storage and without its file shows
                        // the stored-on-SD dialog and stops.
                        if (dl.getSaveInSDCard() && !externalMemoryAvailable() && !f.exists()) {
                            Dialog dlg = new Dialog(mContext);
                            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dlg.setCancelable(true);
                            dlg.setContentView(R.layout.custom_download_guide_lecture_not_available_layout);
                            ((TextView) dlg.findViewById(R.id.message)).setText(mContext.getResources().getString(R.string.stored_on_sd));
                            ((FontFaceButton) dlg.findViewById(R.id.message_link_btn)).setOnClickListener((view) -> {
                                dismissDoneDialog(dlg, view);
                            });
                            dlg.show();
                            return;
                        }
                        if (!f.exists() && dl.getStatus() == 8) {
                            Dialog dlg = new Dialog(mContext);
                            dlg.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dlg.setCancelable(true);
                            dlg.setContentView(R.layout.custom_download_guide_lecture_not_available_layout);
                            ((TextView) dlg.findViewById(R.id.message)).setText(mContext.getResources().getString(R.string.stored_on_sd));
                            ((FontFaceButton) dlg.findViewById(R.id.message_link_btn)).setOnClickListener((view) -> {
                                dismissTapDialog(dlg, view);
                            });
                            dlg.show();
                            return;
                        }
                        playMedia(lecture, position);

                    } else {
                        showOfflineGoToDownloadsMessage();
                    }
                    return;
                }
                // Online, or offline while logged out, the access rules decide. A logged-in user
                // with cond1 false is never unauthorized; a logged-out user is unauthorized
                // whenever cond2 holds, meaning a numbered lecture whose stream is not allowed, or
                // allowed only for viewing, with flag other than 1.
                StreamAccess streamAccess = mContext.getCoursePresenterFragment().getStreamAccess();
                int AVAILABLE = 1;
                int appStatus = ConfigFlagUtil.flag();
                boolean cond1 = DraraTecPlusApplication.getInstance().hasLimitedAccess()
                        && lecture.getLectureLimitedAccess() != 1 &&
                        !lecture.getLectureNumber().equalsIgnoreCase("0") && appStatus != AVAILABLE;
                boolean cond2 = !(streamAccess.isAllowed && !streamAccess.message.equalsIgnoreCase("Allow View Only")
                        || lecture.getLectureNumber().equalsIgnoreCase("0") || appStatus == AVAILABLE);
                boolean unAuthorized = !(!cond1 && ConcatHelper.isUserLoggedIn()) && cond2;
                if (!unAuthorized) {
                    boolean isConnected = NetworkStateUtil.isNetworkOnline();

                    String downloadId = FileUtils.getLectureName(lecture);
                    Download dl = DownloadManagerService.getInstance().getDownloadById(downloadId);
                    // Offline, an SD-card record whose file is missing shows a toast and stops.
                    if (!isConnected && dl != null && dl.getSaveInSDCard()) {
                        String fileUri = dl.getFileUri();
                        File f = new File(fileUri != null ? fileUri : "");
                        if (!f.exists()) {
                            String errorMessage = mContext.getString(R.string.video_audio_no_video_stored_sd_card);
                            Tools.showCustomToast(mContext, errorMessage);
                            return;
                        }
                    }

                    // The completed flag is cleared before playing, so the list shows no replay
                    // icon for a restarted lecture.
                    if (lecture.isCompleted()) {
                        lecture.setCompleted(false);
                    }

                    // With no network and no record there is nothing to play, so the offline
                    // message is shown instead.
                    if (!NetworkStateUtil.isNetworkOnline() && dl == null) {
                        showOfflineGoToDownloadsMessage();
                        return;
                    }

                    // An SD-card record while secondary storage is unavailable never plays from
                    // here: a dialog appears if its file is missing, and the tap ends either way.
                    if (dl != null && dl.getSaveInSDCard() && !externalMemoryAvailable()) {
                        if (!new File(dl.getFileUri() != null ? dl.getFileUri() : "").exists()) {
                            Dialog dialog = new Dialog(mContext);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(true);
                            dialog.setContentView(R.layout.custom_download_guide_lecture_not_available_layout);
                            ((TextView) dialog.findViewById(R.id.message)).setText(mContext.getResources().getString(R.string.stored_on_sd));
                            ((FontFaceButton) dialog.findViewById(R.id.message_link_btn)).setOnClickListener((view) -> {
                                dismissCloseDialog(dialog, view);
                            });
                            dialog.show();
                        }
                        return;
                    }
                    if (dl != null) {
                        // A status-8 record whose file is gone shows a dialog instead of
                        // streaming; any other record, or none, goes to playMedia.
                        if (!new File(dl.getFileUri() != null ? dl.getFileUri() : "").exists() && dl.getStatus() == 8) {
                            Dialog dialog = new Dialog(mContext);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(true);
                            dialog.setContentView(R.layout.custom_download_guide_lecture_not_available_layout);
                            ((TextView) dialog.findViewById(R.id.message)).setText(mContext.getResources().getString(R.string.stored_on_sd));
                            ((FontFaceButton) dialog.findViewById(R.id.message_link_btn)).setOnClickListener((view) -> {
                                dismissRetryDialog(dialog, view);
                            });
                            dialog.show();
                            return;
                        }
                        LecturesListAdapter.this.playMedia(lecture, position);
                    } else {
                        LecturesListAdapter.this.playMedia(lecture, position);
                    }
                    return;
                } else if (appStatus == 2) {
                    // Unauthorized cases are tried in order: flag 2 shows the paused-membership
                    // dialog, flag 3 with the matching registration source the hold dialog, an
                    // empty stream-access message triggers a back press, the two trial or
                    // view-only messages open the unauthorized dialog, and any other message shows
                    // as access denied.
                    SimpleErrorDialogInfo errInfo = Strings.createErrorDialogInfo(11, false);
                    errInfo.setTitle(mContext.getResources().getString(R.string.attempt_to_play_lecture_membership_paused_title));
                    errInfo.setMessage(mContext.getResources().getString(R.string.attempt_to_play_lecture_membership_paused__message) + " "
                            + DraraTecPlusApplication.getInstance().getAppStateInfo().getNextBillingDate());
                    errInfo.setOkText(mContext.getResources().getString(R.string.close));
                    SimpleErrorDialogFragment errorDialog = SimpleErrorDialogFragment.newInstance(errInfo);
                    errorDialog.setCancelable(true);
                    errorDialog.setOkButtonListener(new ISimpleErrorDialog() {
                        @Override
                        public void onDialogOkClick(int id) {
                            errorDialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelClick(int id) {

                        }
                    });
                    mContext.showCustomFragmentDialog(errorDialog);
                    return;
                } else if (appStatus == 3 && DraraTecPlusApplication.getInstance().getAppStateInfo().getRegSource().equalsIgnoreCase("Roku")) {
                    SimpleErrorDialogInfo err = Strings.createErrorDialogInfo(11, false);
                    err.setTitle(mContext.getResources().getString(R.string.apphold_roku_title));
                    err.setMessage(mContext.getResources().getString(R.string.apphold_roku_msg));
                    err.setOkText(mContext.getResources().getString(R.string.close));
                    SimpleErrorDialogFragment errorDailog = SimpleErrorDialogFragment.newInstance(err);
                    errorDailog.setCancelable(true);
                    errorDailog.setOkButtonListener(new ISimpleErrorDialog() {

                        @Override
                        public void onDialogOkClick(int id) {
                            errorDailog.dismiss();
                        }

                        @Override
                        public void onDialogCancelClick(int id) {

                        }
                    });
                    mContext.showCustomFragmentDialog(errorDailog);
                } else if (streamAccess.message.equalsIgnoreCase("")) {
                    new Handler(Looper.getMainLooper()).post(() -> goBackPressed());
                } else if (streamAccess.message.equalsIgnoreCase("Start Free Trial") || streamAccess.message.equalsIgnoreCase("Allow View Only")) {
                    Dialogs.showUnAuthDialog(lecture, mContext, streamAccess);
                } else {
                    SimpleErrorDialogInfo errInfo = Strings.createErrorDialogInfo(11, false);
                    errInfo.setTitle(mContext.getString(R.string.access_denied));
                    errInfo.setMessage(streamAccess.message);
                    errInfo.setOkText(mContext.getString(R.string.close));
                    mContext.showErrorDialog(errInfo);
                }
            } else if (id == R.id.options_icon) {
                // Logged out and not entitled: a dialog offers subscribing, signing in for this
                // lecture or cancel, with message and button text taken from content values when
                // present. Entitled but logged-out users pass this check but skip the toggle
                // below.
                if (!ConcatHelper.isUserLoggedIn() && !DraraTecPlusApplication.getInstance().getAppStateInfo().isEntitled()) {
                    final Dialog seasonDialog = new Dialog(mContext);
                    seasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    seasonDialog.setCancelable(false);
                    seasonDialog.setContentView(R.layout.custom_unauth_layout);
                    String watchListMessage = mContext.getResources().getString(R.string.watchlist_message);
                    String dynamicMessage = DraraTecPlusApplication.getInstance().getGlobalEntitlementContentValue("program_page_watchlist_modal_app", watchListMessage);
                    ((TextView) seasonDialog.findViewById(R.id.message)).setText(dynamicMessage);
                    Button subButton = seasonDialog.findViewById(R.id.trial_button);
                    String subText = DraraTecPlusApplication.getInstance().getSubPlansContentValue("sign_up_button_text", "Start Free Trial");
                    subButton.setText(subText);
                    subButton.setOnClickListener((view) -> {
                        launchWatchlistSubscribeLogin(seasonDialog, view);
                    });

                    ((Button) seasonDialog.findViewById(R.id.signin_button)).setOnClickListener((view) -> {
                        launchWatchlistSignIn(lecture, seasonDialog, view);
                    });
                    ((Button) seasonDialog.findViewById(R.id.cancel_button)).setOnClickListener((view) -> {
                        dismissCancelDialog(seasonDialog, view);
                    });
                    seasonDialog.show();
                    return;
                }
                if (ConcatHelper.isUserLoggedIn()) {
                    // The lecture's course is replaced with the current course before the lecture
                    // is posted in a watchlist event.
                    lecture.course = DraraTecPlusApplication.getInstance().getCurrentCourse();
                    if (!NetworkStateUtil.isNetworkOnline()) {
                        Dialogs.showNoNetworkWatchlistManagement(mContext);
                        return;
                    }
                    // The tag set in bind decides the direction; icon, tag, SKU list and sticky
                    // event change together, so a later bind shows the same state.
                    if (optionsImage.getTag().toString().equalsIgnoreCase("ADD")) {
                        mWatchlistProductSkus.add(lecture.lecture_sku);
                        optionsImage.setText(mContext.getString(R.string.fa_minus_circle_solid));
                        optionsImage.setTag("REMOVE");
                        optionsImage.setContentDescription("Remove from Watchlist");
                        GlobalBus.getBus().postSticky(new BusEvents.AddLectureToWatchlist(lecture));
                    } else {
                        mWatchlistProductSkus.remove(lecture.lecture_sku);
                        optionsImage.setText(mContext.getString(R.string.fa_plus_circle_solid));
                        optionsImage.setTag("ADD");
                        optionsImage.setContentDescription("Add to Watchlist");
                        GlobalBus.getBus().postSticky(new BusEvents.RemoveLectureFromWatchlist(lecture));
                    }
                }
            } else if (id == R.id.audio_forward_button) {
                int seconds = 10;
                if (seconds >= (getSeconds(lecture.getDurationMinutes()) - 3)) {
                    getSeconds(lecture.getDurationMinutes());
                }
            } else if (id == R.id.front_layout) {
                // Tablets use the description's two-line minimum as the collapsed marker and only
                // rotate the arrow; phones use the description container's visibility and animate
                // its height.
                if (mContext.isTablet()) {
                    if (description.getMinLines() == 2) {
                        mLecturesList.get(position).setExpanded(true);
                        // The expanded title replaces the collapsed one only when the collapsed
                        // title shows an ellipsis, with the zero-padded number prefix coloured
                        // yellow.
                        if (isTextTruncated(title)) {
                            title.setVisibility(View.GONE);
                            titleExpanded.setVisibility(View.VISIBLE);
                            if (mContext.isTablet()) {
                                titleExpanded.setText(Tools.colorized((padNumber(lecture.getLectureNumber())) + ". "
                                                + lecture.lecture_name,
                                        (padNumber(lecture.getLectureNumber())) + ". ",
                                        mContext.getResources().getColor(R.color.primaryYellow, null)));
                            } else {
                                titleExpanded.setText(Tools.colorized((padNumber(lecture.getLectureNumber())) + ". "
                                                + lecture.lecture_name,
                                        (padNumber(lecture.getLectureNumber())) + ". ",
                                        mContext.getResources().getColor(R.color.primaryYellow, null)));
                            }
                        }
                        description.setMinLines(0);
                        description.setMaxLines(Integer.MAX_VALUE);
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                animateRotateDown();
                            }
                        });
                    } else {
                        // Collapsing restores either the trailer label for lecture "0" at position
                        // 0 or the padded number and name.
                        mLecturesList.get(position).setExpanded(false);
                        titleExpanded.setVisibility(View.GONE);
                        if (position == 0 && lecture.getLectureNumber().equalsIgnoreCase("0")) {
                            title.setVisibility(View.VISIBLE);
                            title.setEllipsize(TextUtils.TruncateAt.END);
                            title.setText(mContext.getString(R.string.course_trailer));
                        } else {
                            title.setVisibility(View.VISIBLE);
                            title.setEllipsize(TextUtils.TruncateAt.END);
                            if (mContext.isTablet()) {
                                title.setText(Tools.colorized((padNumber(lecture.getLectureNumber())) + ". "
                                                + lecture.lecture_name,
                                        (padNumber(lecture.getLectureNumber())) + ". ",
                                        mContext.getResources().getColor(R.color.primaryYellow, null)));
                            } else {
                                title.setText(Tools.colorized((padNumber(lecture.getLectureNumber())) + ". "
                                                + lecture.lecture_name,
                                        (padNumber(lecture.getLectureNumber())) + ". ",
                                        mContext.getResources().getColor(R.color.primaryYellow, null)));
                            }
                        }
                        // While a download is in progress the description stays open, so the next
                        // tap takes this collapse path again.
                        if (!downloadButton.getMode().equalsIgnoreCase("IN_PROGRESS")) {
                            description.setMinLines(2);
                            description.setMaxLines(2);
                        }
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                animateRotateBack();
                            }
                        });
                    }
                } else if (descriptionContainer.getVisibility() == View.GONE) {
                    // Phones mark the lecture expanded before animating, so a rebind during the
                    // animation already shows the expanded layout.
                    mLecturesList.get(position).setExpanded(true);
                    if (isTextTruncated(title)) {
                        title.setVisibility(View.GONE);
                        titleExpanded.setVisibility(View.VISIBLE);
                        if (mContext.isTablet()) {
                            titleExpanded.setText(Tools.colorized((padNumber(lecture.getLectureNumber())) + ". "
                                            + lecture.lecture_name,
                                    (padNumber(lecture.getLectureNumber())) + ". ",
                                    mContext.getResources().getColor(R.color.primaryYellow, null)));
                        } else {
                            titleExpanded.setText(Tools.colorized((padNumber(lecture.getLectureNumber())) + ". "
                                            + lecture.lecture_name,
                                    (padNumber(lecture.getLectureNumber())) + ". ",
                                    mContext.getResources().getColor(R.color.primaryYellow, null)));
                        }
                    }

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            animateExpand();
                        }
                    });
                } else {
                    // Phone collapse mirrors the tablet path, then animates the description
                    // container closed along with the download layout.
                    mLecturesList.get(position).setExpanded(false);
                    titleExpanded.setVisibility(View.GONE);
                    if (position == 0 && lecture.getLectureNumber().equalsIgnoreCase("0")) {
                        title.setVisibility(View.VISIBLE);
                        title.setEllipsize(TextUtils.TruncateAt.END);
                        title.setText(mContext.getString(R.string.course_trailer));
                    } else {
                        title.setVisibility(View.VISIBLE);
                        title.setEllipsize(TextUtils.TruncateAt.END);
                        if (mContext.isTablet()) {
                            title.setText(Tools.colorized((padNumber(lecture.getLectureNumber())) + ". "
                                            + lecture.lecture_name,
                                    (padNumber(lecture.getLectureNumber())) + ". ",
                                    mContext.getResources().getColor(R.color.primaryYellow, null)));
                        } else {
                            title.setText(Tools.colorized((padNumber(lecture.getLectureNumber())) + ". "
                                            + lecture.lecture_name,
                                    (padNumber(lecture.getLectureNumber())) + ". ",
                                    mContext.getResources().getColor(R.color.primaryYellow, null)));
                        }
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            animateCollapse();
                        }
                    });
                }
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only drags update the label, and they write into currentViewHolder, which
            // onStartTrackingTouch set to this row.
            if (mIsSeekBarMoving) {
                if (currentViewHolder != null) {
                    currentViewHolder.audioElapsedTime.setText(StringUtil.timerDurationSetter(progress));
                    currentViewHolder.audioElapsedTime.invalidate();
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mIsSeekBarMoving = true;
            currentViewHolder = this;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            mIsSeekBarMoving = false;
        }

        /**
         * Each animation turns the arrow over 500 ms between 0 and -180 degrees; expand and
         * collapse also resize the description container.
         */
        private void animateExpand() {
            AnimationHelpers.expandView(descriptionContainer);
            ObjectAnimator ani = ObjectAnimator.ofFloat(expandImage, "rotation", 0f, -180f);
            ani.setDuration(500);
            ani.start();
        }

        private void animateCollapse() {
            AnimationHelpers.collapseView(descriptionContainer, downloadLayout);
            ObjectAnimator ani = ObjectAnimator.ofFloat(expandImage, "rotation", -180f, 0f);
            ani.setDuration(500);
            ani.start();
        }

        private void animateRotateDown() {
            ObjectAnimator ani = ObjectAnimator.ofFloat(expandImage, "rotation", 0f, -180f);
            ani.setDuration(500);
            ani.start();
        }

        private void animateRotateBack() {
            ObjectAnimator ani = ObjectAnimator.ofFloat(expandImage, "rotation", -180f, 0f);
            ani.setDuration(500);
            ani.start();
        }
    }

    public static boolean isTextTruncated(TextView textView) {
        // Checks the last laid-out line for an ellipsis; before layout the TextView has no Layout
        // and the answer is false.
        boolean isEllipsized = false;
        if (textView != null && textView.getText() != null) {
            Layout layout = textView.getLayout();
            if (layout != null) {
                int lines = layout.getLineCount();
                if (lines > 0) {
                    int ellipsisCount = layout.getEllipsisCount(lines - 1);
                    isEllipsized = ellipsisCount > 0;
                }
            }
        }
        return isEllipsized;
    }

    public static int count(String s, char target) {
        // Recursive count with one call per character: "1:02:30" with ':' gives 2, and an empty
        // string gives 0.
        if (s.length() == 0)
            return 0;
        int firstCharIsMatch = (s.charAt(0) == target) ? 1 : 0;
        return firstCharIsMatch + count(s.substring(1), target);
    }

    private static void dismissDownloadDialog(Dialog download_dialog, View v) {
        download_dialog.dismiss();
    }

    private static void dismissPreferenceAlert(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    private void showOfflineGoToDownloadsMessage() {
        // Dialog id 6; its OK button switches to the tab at index 4, and cancel dismisses it.
        SimpleErrorDialogInfo err = new SimpleErrorDialogInfo();
        err.setId(6);
        err.setIsTwoButtonDialog(true);
        err.setTitle("No internet connection");
        err.setMessage("Only episodes that you have downloaded to this device are available.");
        err.setOkText("Downloads");
        err.setCancelText("Cancel");
        err.setCancelId(0);
        SimpleErrorDialogFragment errorDialog = SimpleErrorDialogFragment.newInstance(err);
        errorDialog.setCancelable(true);
        errorDialog.setOkButtonListener(new ISimpleErrorDialog() {
            @Override
            public void onDialogOkClick(int id) {
                mContext.mTabsList.get(4).getTabView().performClick();
            }

            @Override
            public void onDialogCancelClick(int id) {
                errorDialog.dismiss();
            }
        });
        mContext.showCustomFragmentDialog(errorDialog);
    }

    private boolean isLimitedLocked(String cardIcon, int position, Lecture lecture) {
        // Locked means: course not owned, card icons set to "lock-unlock", not lecture "0" at
        // position 0, limited-access value not 1, and flag not 1. Any one failing leaves the
        // lecture unlocked.
        boolean isLimitedLocked = !DraraTecPlusApplication.getInstance().isCourseOwned(getCourseID(lecture)) &&
                cardIcon.equalsIgnoreCase("lock-unlock") && (!(position == 0) || !lecture.getLectureNumber().equalsIgnoreCase("0")) &&
                lecture.getLectureLimitedAccess() != 1 && ConfigFlagUtil.flag() != 1;
        return isLimitedLocked;
    }

    private static void dismissDialogOnly(Dialog seasonDialog, View v) {
        seasonDialog.dismiss();
    }

    private static void goBackPressed() {
        // Routed through the activity's back dispatcher, as the empty stream-access path in
        // onClick requests.
        mContext.getOnBackPressedDispatcher().onBackPressed();
    }

    private static void openAppSettingsFromDialog(Dialog seasonDialog, View v) {
        // Opens settings by clicking the tab at index 4 and asking the pager item at index 4, cast
        // to MoreFragment, to show app settings.
        seasonDialog.dismiss();
        mContext.mTabsList.get(4).getTabView().performClick();
        ((MoreFragment)mContext.getSectionsPagerAdapter().getItem(4)).showAppSettingsFragment();
    }

    /**
     * Receives the download button's push events by row position; its private constructor means
     * only the adapter creates it.
     */
    public class DownloadClickEventHandler implements IDownloadButtonPushEvent {
        private DownloadClickEventHandler() {
        }

        @Override
        public void downloadStartEvent(int position) {
            Lecture lecture = getItem(position);
            int appStatus = ConfigFlagUtil.flag();
            StreamAccess streamAccess = mContext.getCoursePresenterFragment().getStreamAccess();
            boolean cond1 = DraraTecPlusApplication.getInstance().hasLimitedAccess()
                    && appStatus != 1;
            boolean unAuthorized = cond1 && !DraraTecPlusApplication.getInstance().isCourseOwned(getCourseID(lecture)) &&
                    lecture.getLectureLimitedAccess() != 1 && appStatus != 1;
            boolean cond2 = appStatus != 1 && (!streamAccess.isAllowed || streamAccess.message.equalsIgnoreCase("Allow View Only"));
            if (unAuthorized || (!cond1 && cond2) || !ConcatHelper.isUserLoggedIn()) {
                showUnAuthDialog(position);
            } else {
                //check if showing warning...
                if (AppSettingsPreferences.getInstance(mContext).isDownloadWifiOnly()
                        && !NetworkStateUtil.isConnectedWifi(mContext)) {
                    SimpleErrorDialogInfo errInfo = new SimpleErrorDialogInfo();
                    errInfo.setMessage(mContext.getString(R.string.downloading_requires_wifi_text));
                    errInfo.setIsTwoButtonDialog(true);
                    errInfo.setOkText(mContext.getString(R.string.cancel));
                    errInfo.setCancelId(0);
                    errInfo.setCancelText(mContext.getString(R.string.change_setting));
                    errInfo.setTitle(mContext.getString(R.string.downloading_requires_wifi));
                    SimpleErrorDialogFragment errorPlaybackDialog = SimpleErrorDialogFragment.newInstance(errInfo);
                    errorPlaybackDialog.setCancelable(false);
                    errorPlaybackDialog.setOkButtonListener(new ISimpleErrorDialog() {
                        @Override
                        public void onDialogOkClick(int id) {
                            //default do nothing...
                        }

                        @Override
                        public void onDialogCancelClick(int id) {
                            if (id == 0) {
                                errorPlaybackDialog.dismiss();
                                mContext.mTabsList.get(4).getTabView().performClick();
                                ((MoreFragment) mContext.getSectionsPagerAdapter().getItem(4)).showAppSettingsFragment();
                            }
                        }
                    });
                    mContext.showCustomFragmentDialog(errorPlaybackDialog);
                } else if (AppSettingsPreferences.getInstance(mContext).notifyDownloadOnCellularData()) {
                    if (NetworkStateUtil.isConnectedMobile(mContext)) {
                        SimpleErrorDialogInfo errInfo = new SimpleErrorDialogInfo();
                        errInfo.setTitle(mContext.getString(R.string.download_use_cellular));
                        errInfo.setMessage(mContext.getString(R.string.change_settings_message));
                        errInfo.setIsTwoButtonDialog(false);
                        errInfo.setOkText("OK");
                        SimpleErrorDialogFragment errorPlaybackDialog = SimpleErrorDialogFragment.newInstance(errInfo);
                        errorPlaybackDialog.setOkButtonListener(new ISimpleErrorDialog() {
                            @Override
                            public void onDialogOkClick(int id) {
                                continueDownloadProcess(position);
                            }

                            @Override
                            public void onDialogCancelClick(int id) {
                                //default to do nothing...
                            }
                        });
                        mContext.showCustomFragmentDialog(errorPlaybackDialog);
                    } else if (NetworkStateUtil.isConnectedWifi(mContext)) {
                        continueDownloadProcess(position);
                    }
                } else {
                    continueDownloadProcess(position);
                }
            }
        }

        private static void launchSubscribeLogin(Dialog dlg, View v) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("SUBSCRIBETAPPED", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            mContext.startActivity(intent);
            dlg.dismiss();
        }

        private void launchSignIn(int position, Dialog dlg, View v) {
            // Stores the lecture's sku for the login screen before starting it in a new task.
            LoginPresenterFragment.setSKU(getItem(position).lecture_sku);
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("SIGNINTAPPED", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            dlg.dismiss();
        }

        @Override
        public void resumeDownloadEvent(int position) {
            Lecture lecture = getItem(position);
            StreamAccess streamAccess = mContext.getCoursePresenterFragment().getStreamAccess();
            int appStatus = ConfigFlagUtil.flag();
            boolean cond1 = DraraTecPlusApplication.getInstance().hasLimitedAccess()
                    && appStatus != 1;
            boolean unAuthorized = cond1 && !DraraTecPlusApplication.getInstance().isCourseOwned(getCourseID(lecture)) &&
                    lecture.getLectureLimitedAccess() != 1 && appStatus != 1;
            boolean cond2 = appStatus != 1 && (!streamAccess.isAllowed || streamAccess.message.equalsIgnoreCase("Allow View Only"));
            boolean unAuthResume = (!cond1 && cond2);
            if (unAuthorized || unAuthResume) {
                showUnAuthDialog(position);
                return;
            }
            try {
                Lecture lect = mLecturesList.get(position);
                String lectureName = FileUtils.getLectureName(lect);
                Download download = DownloadManagerService.getInstance().getDownloadById(lectureName);
                boolean isDownloading = false;
                List<Download> currrentDownloads = DownloadManagerService.getInstance().getDownloadsList();
                for (Download dl : currrentDownloads) {
                    if (dl != null) {
                        int status = dl.getStatus();
                        if (dl.getDownloadId().equalsIgnoreCase(download.getDownloadId())) {
                            if (status == 2) { //current download
                                isDownloading = true;
                            }
                        } else if (dl.getStatus() == 2) {
                            isDownloading = true;
                            break;
                        }
                    }
                }
                ViewHolder holder = (ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
                if (holder != null) {
                    if (download != null && !isDownloading
                            && DownloadManagerService.getInstance().resumeDownload(download)) {
                        // Progress mode shows only if the record's status is already 2 after
                        // resuming.
                        if (download.getStatus() == 2) {
                            holder.downloadButton.setInProgressMode(download.getTotalProgress());
                            holder.downloadButton.invalidate();
                        }
                    } else {
                        int snackbarDuration = 3000;
                        // The standard snackbar text is hidden and a warning layout inflated into
                        // it; the indefinite length is replaced with a 3000 ms duration.
                        Snackbar snackbar = Snackbar.make(holder.frontLayout, "", Snackbar.LENGTH_INDEFINITE);
                        snackbar.setDuration(snackbarDuration);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        Snackbar.SnackbarLayout mLayout = (Snackbar.SnackbarLayout) snackbar.getView();
                        mLayout.setPadding(0, 0, 0, 0);
                        TextView textView = mLayout.findViewById(com.dorririx.greatcoursesplus.R.id.snackbar_text);
                        textView.setVisibility(View.INVISIBLE);
                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View sView = inflater.inflate(R.layout.snackbar_downloads_warning, null);
                        mLayout.addView(sView, params);
                        snackbar.show();
                    }
                }
            } catch (Exception ex) {
                com.draratec.tgcplus.teachcoplus.utils.Error.handleException("pauseDownloadEvent", ex, this);
            }
        }

        @Override
        public void pauseDownloadEvent(int position) {
            StreamAccess streamAccess = mContext.getCoursePresenterFragment().getStreamAccess();
            Lecture lecture = getItem(position);
            int appStatus = ConfigFlagUtil.flag();
            boolean cond1 = DraraTecPlusApplication.getInstance().hasLimitedAccess()
                    && appStatus != 1;
            boolean unAuthorized = cond1 && !DraraTecPlusApplication.getInstance().isCourseOwned(getCourseID(lecture)) &&
                    lecture.getLectureLimitedAccess() != 1 && appStatus != 1;
            boolean cond2 = !streamAccess.isAllowed || streamAccess.message.equalsIgnoreCase("Allow View Only");
            boolean unAuthPause = (!cond1 && cond2);
            if (unAuthorized || unAuthPause) {
                showUnAuthDialog(position);
                return;
            }
            try {
                Lecture lect = mLecturesList.get(position);
                String lectureName = FileUtils.getLectureName(lect);
                Download download = DownloadManagerService.getInstance().getDownloadById(lectureName);
                if (download != null) {
                    if (DownloadManagerService.getInstance().pauseDownload(download)) {
                        ViewHolder holder = (ViewHolder) mRecyclerView.findViewHolderForAdapterPosition(position);
                        holder.downloadButton.setResumeMode(download.getTotalProgress());
                        holder.downloadButton.invalidate();
                    }
                }
            } catch (Exception ex) {
            }
        }

        @Override
        public void localModeClickEvent(int position) {
            // Only non-zero list modes treat local-mode taps as selection: each tap toggles the
            // lecture's checked flag, adjusts selectedCounter and rebinds so the close icon turns
            // red or back.
            if (selectedList == 0) {
                return;
            }
            if (mLecturesList.get(position).toggleChecked()) {
                selectedCounter++;
            } else {
                selectedCounter--;
            }
            LecturesListAdapter.this.notifyDataSetChanged();
        }

        public void showUnAuthDialog(int position) {
            // Flag 2, and flag 3 with the matching registration source, show their dialogs;
            // anything else shows the subscribe dialog, where sign-in is offered only to
            // logged-out users and logged-in users get a 270 dp window without that button.
            int appStatus = ConfigFlagUtil.flag();
            if (appStatus == 2) {
                SimpleErrorDialogInfo errInfo = Strings.createErrorDialogInfo(11, false);
                errInfo.setTitle(mContext.getResources().getString(R.string.attempt_to_play_lecture_membership_paused_title));
                errInfo.setMessage(mContext.getResources().getString(R.string.attempt_to_play_lecture_membership_paused__message) + " "
                        + DraraTecPlusApplication.getInstance().getAppStateInfo().getNextBillingDate());
                errInfo.setOkText("Close");
                mContext.showErrorDialog(errInfo);
            } else if (appStatus == 3 && DraraTecPlusApplication.getInstance().getAppStateInfo().getRegSource().equalsIgnoreCase("Roku")) {
                SimpleErrorDialogInfo err = Strings.createErrorDialogInfo(11, false);
                err.setTitle(mContext.getResources().getString(R.string.apphold_roku_title));
                err.setMessage(mContext.getResources().getString(R.string.apphold_roku_msg));
                err.setOkText(mContext.getResources().getString(R.string.close));
                mContext.showErrorDialog(err);
            } else {
                final Dialog seasonDialog = new Dialog(mContext);
                seasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                seasonDialog.setCancelable(false);
                seasonDialog.setContentView(R.layout.custom_unauth_layout);
                ((TextView) seasonDialog.findViewById(R.id.message)).setText(R.string.download_message);
                Button subButton = seasonDialog.findViewById(R.id.trial_button);
                String subText = DraraTecPlusApplication.getInstance().getSubPlansContentValue("sign_up_button_text", "Start Free Trial");
                subButton.setText(subText);
                subButton.setOnClickListener((v) -> {
                    launchSubscribeLogin(seasonDialog, v);
                });
                Button loginButton = seasonDialog.findViewById(R.id.signin_button);
                boolean validUser = ConcatHelper.isUserLoggedIn();
                if (!validUser) {
                    loginButton.setVisibility(View.VISIBLE);
                    loginButton.setOnClickListener((v) -> {
                        launchSignIn(position, seasonDialog, v);
                    });
                } else {
                    if (seasonDialog.getWindow() != null) {
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        layoutParams.copyFrom(seasonDialog.getWindow().getAttributes());
                        layoutParams.height = (int) UIUtil.dpToPx(mContext, 270);
                        layoutParams.gravity = Gravity.CENTER;
                        seasonDialog.getWindow().setAttributes(layoutParams);
                        loginButton.setVisibility(View.GONE);
                    }
                }
                ((Button) seasonDialog.findViewById(R.id.cancel_button)).setOnClickListener((v) -> {
                    closeDialog(seasonDialog, v);
                });
                seasonDialog.show();
            }
        }
    }

    /**
     * Each of these dismiss helpers closes the dialog passed in and ignores its View argument.
     */
    private static void dismissCancelDialog(Dialog seasonDialog, View v) {
        seasonDialog.dismiss();
    }

    private static void dismissDoneDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissTapDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void closeDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissCloseDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void dismissRetryDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    private static void saveCourseJson(Gson gson, Course course) {
        // Stores the serialized course under its course ID string through the application
        // singleton.
        String courseJson = gson.toJson(course);
        DraraTecPlusApplication.getInstance().storeCourse(String.valueOf(course.getCourseID()), courseJson);
    }
}
