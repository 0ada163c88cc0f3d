/*
 * RecyclerView adapter for watchlist lectures, each shown as a swipe-to-reveal row keyed by
 * product SKU. Data enters through updateItems, directly or via addItem, which dedups by SKU,
 * filters with ExcludeUtil, sorts by descending sequence, stores the list on the application,
 * posts the new count and refreshes. onBindViewHolder fills each row and picks its play, resume,
 * replay, delete or lock icon from progress, edit mode and entitlement checks. The inner
 * ViewHolder handles taps: the remove control drops the row locally and asks the data fragment to
 * delete it on the server, and a lecture tap reveals the swipe row in edit mode or opens course
 * details.
 */
package com.draratec.tgcplus.teachcoplus.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.chauthai.swipereveallayout.ViewBinderHelper;
import com.google.android.material.imageview.ShapeableImageView;
import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.MainActivity;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureEvents;
import com.draratec.tgcplus.teachcoplus.analytics.OmnitureTracking;
import com.draratec.tgcplus.teachcoplus.download.DownloadManagerService;
import com.draratec.tgcplus.teachcoplus.fragments.ui.WatchlistFragment;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.CoilHelperKt;
import com.draratec.tgcplus.teachcoplus.utils.Dialogs;
import com.draratec.tgcplus.teachcoplus.utils.ExcludeUtil;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil;
import com.draratec.tgcplus.teachcoplus.utils.Tools;
import com.draratec.tgcplus.teachcoplus.utils.UIUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import draratec.com.framework.models.response.WatchlistItemsResponse;
import draratec.com.framework.utils.StringUtil;

import unnamed.ConfigFlagUtil;

public class WatchListLectureAdapter extends RecyclerView.Adapter<WatchListLectureAdapter.ViewHolder> {

    /**
     * Tracks the swipe state of each row; every bind, open and close call uses the lecture's
     * product SKU string as the key, so the state follows the item rather than the recycled view.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    /**
     * Set to each holder created in onCreateViewHolder and to the clicked holder in onClick; the
     * remove animation runs on it.
     */
    public ViewHolder currentViewHolder;
    private boolean editMode = false;
    private boolean isResumeLectureSelected;
    private boolean mIsActivityClosed;
    /**
     * List position of the highlighted row, -1 for none; set by setCurrentLectureIndex and
     * overwritten during binding by any row whose progress is 0.
     */
    private int mSelectedLectureIndex = -1;

    //image stuff
    private Bitmap mPlayImage;
    private Bitmap mResumeImage;
    private Bitmap mResumeImageSelected;
    private Bitmap mReplayImage;
    private Bitmap mDeleteImage;
    private Bitmap mLockImage;

    //Main Activity Handle
    private final MainActivity mContext;

    //Lectures
    private ArrayList<WatchlistItemsResponse> mLecturesList;

    /**
     * Converts a duration in minutes to seconds, e.g. 30 becomes 1800; product durations are
     * treated as minutes while progress is compared in seconds.
     */
    private int getSeconds(int i) {
        return (int) TimeUnit.MINUTES.toSeconds(i);
    }

    /**
     * The context must be a MainActivity, since it is cast directly; the bitmaps are decoded here
     * once and shared by every bind.
     */
    public WatchListLectureAdapter(Context targetContext, RecyclerView recyclerView) {

        // Runs before any list state is set up, so the download manager is synced with the
        // database whenever the adapter is built.
        DownloadManagerService.getInstance().syncSystemManagerWithDatabase();
        binderHelper.openOnlyOne = true;

        mContext = (MainActivity) targetContext;
        mLecturesList = new ArrayList<>();
        initializeResources();
    }

    /**
     * Keeps the current lectures, adds the new ones, and filters both. updateItems dedups and
     * sorts again with its own comparator, so the final order is decided there.
     */
    public void addItem(ArrayList<WatchlistItemsResponse> responses) {
        // getLectures returns this same list, so the filtered copy of the current items replaces
        // it before the new responses are appended.
        mLecturesList = ExcludeUtil.excludeInWatchlistIfProductExists(getLectures());
        mLecturesList.addAll(ExcludeUtil.excludeInWatchlistIfProductExists(responses));

        // Besides ordering, this sort decides which duplicate survives: the TreeSet in
        // removeDuplicates keeps the first item it sees for a SKU, so among equal SKUs the one
        // with the higher sequence is kept.
        Collections.sort(mLecturesList, WatchListLectureAdapter::compareLecturesForAdd);

        updateItems(mLecturesList);
    }

    public boolean getEditMode() {
        return editMode;
    }

    /**
     * Reads the live list by position; an index outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public WatchlistItemsResponse getItem(int index) {
        return mLecturesList.get(index);
    }

    @Override
    public int getItemCount() {
        return mLecturesList.size();
    }

    /**
     * Returns the live list, not a copy, so callers that remove entries change what the adapter
     * shows until the next refresh.
     */
    public ArrayList<WatchlistItemsResponse> getLectures() {
        return mLecturesList;
    }

    //Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView's default getItemViewType returns 0, so unless it is overridden every row
        // inflates the lecture layout; other types get the empty placeholder layout.
        View view = LayoutInflater.from(mContext).inflate(
                viewType == 0 ? R.layout.item_watchlist_lecture_list : R.layout.item_null_list, parent, false);
        currentViewHolder = new ViewHolder(view, viewType);
        return currentViewHolder;
    }

    /**
     * Despite the parameter name, the value is a list position compared against bind positions;
     * nothing is refreshed here, so it takes effect at the next bind.
     */
    public void setCurrentLectureIndex(int lectureId) {
        mSelectedLectureIndex = lectureId;
    }

    /**
     * Closes every swipe row by SKU only when leaving edit mode, then refreshes all rows so icons
     * switch between the delete image and the play states.
     */
    public void setEditMode(boolean flag) {
        editMode = flag;

        if (!flag) {
            for (WatchlistItemsResponse lecture : getLectures()) {
                binderHelper.closeLayout(String.valueOf(lecture.getProductSku()));
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Steps run in this order: dedup, exclude, sort, then store, post the count and refresh, so
     * storage and the count event both see the final list.
     */
    public void updateItems(ArrayList<WatchlistItemsResponse> updatedResponses) {
        // The dedup leaves the list in SKU order, which the sort below replaces.
        mLecturesList = removeDuplicates(updatedResponses);
        mLecturesList = ExcludeUtil.excludeInWatchlistIfProductExists(mLecturesList);
        // Collections.sort is stable, so items with equal sequence keep their SKU order from the
        // dedup.
        Collections.sort(mLecturesList, WatchListLectureAdapter::compareLecturesForUpdate);
        DraraTecPlusApplication.getInstance().storeWatchlistLectures(mLecturesList);
        GlobalBus.getBus().post(new BusEvents.WatchListLectureCountEvent(mLecturesList.size()));
        notifyDataSetChanged();
    }

    /**
     * Orders by SKU ignoring case: 0 when the SKUs match, otherwise negative or positive.
     */
    public static int compareByProductSku(Object o1, Object o2) {
        // Example: "L12" and "l12" compare as 0 and count as the same item; a null SKU on the
        // first item throws NullPointerException.
        return ((WatchlistItemsResponse) o1).getProductSku().compareToIgnoreCase(((WatchlistItemsResponse) o2).getProductSku());
    }

    public static int compareLecturesForAdd(WatchlistItemsResponse item1, WatchlistItemsResponse item2) {
        return compareSequenceDesc(item1, item2);
    }

    public static int compareLecturesForUpdate(WatchlistItemsResponse item1, WatchlistItemsResponse item2) {
        return compareSequenceDesc(item1, item2);
    }

    /**
     * Subtraction gives descending order: for sequences 3 and 5, item1=3 and item2=5 return 2, so
     * the item with 5 sorts first.
     */
    private static int compareSequenceDesc(WatchlistItemsResponse item1, WatchlistItemsResponse item2) {
        return item2.getSequence() - item1.getSequence();
    }

    /**
     * Keeps the first item seen for each SKU, ignoring case, and returns them in SKU order.
     */
    private ArrayList<WatchlistItemsResponse> removeDuplicates(ArrayList<WatchlistItemsResponse> sourceList) {
        TreeSet<WatchlistItemsResponse> treeSet = new TreeSet<>(WatchListLectureAdapter::compareByProductSku);
        treeSet.addAll(sourceList);
        return new ArrayList<>(treeSet);
    }

    /**
     * Remove Watchlist Lecture
     *
     * @param productId product Id
     */
    private Void removeWatchlistLecture(int productId, boolean noMessage) {

        // Offline, nothing is sent and no message is shown; the method returns null in every case.
        if (NetworkStateUtil.isNetworkOnline()) {
            //Get the current Fragment
            WatchlistFragment watchlistFragment = ((WatchlistFragment) mContext.getSectionsPagerAdapter().getItemByResId(R.id.watchlist_button));
            // Any exception here, such as the fragment lookup failing or its cast, is swallowed
            // and the delete request is skipped.
            try {
                int lectureId = productId;
                // Translates the product id into the watchlist item id from the fragment's own
                // list; with no match the product id itself is sent.
                for (WatchlistItemsResponse item : watchlistFragment.getWatchlistItemList()) {
                    if (item.getProductId().equals(productId)) {
                        lectureId = item.getItemId();
                        break;
                    }
                }

                // noMessage is passed through to the delete call, and the last argument is null.
                mContext.getDataFragment().deleteWatchlistCourseLecture(watchlistFragment, lectureId, noMessage, null);

            } catch (Exception e) {
                // Unable to remove lecture
            }
        }
        return null;
    }

    /**
     * Replaces the play icon with the lock only when every check passes; otherwise the icon chosen
     * earlier in the bind stays.
     */
    private void setPlayLockIfLimited(WatchlistItemsResponse lecture, ViewHolder vh) {
        String configFlag = DraraTecPlusApplication.getInstance().getGlobalEntitlementContentValue("my_watchlist_episode_icons", "");
        String courseId = String.valueOf(lecture.getCourseId());
        // A missing config value defaults to an empty string, which never matches "lock-unlock",
        // so no lock is shown.
        if (!editMode && !DraraTecPlusApplication.getInstance().isCourseOwned(courseId)) {

            if (configFlag.equalsIgnoreCase("lock-unlock")) {
                if (DraraTecPlusApplication.getInstance().hasLimitedAccess()) {
                    // The lock shows only when the lecture's limited-access flag and
                    // ConfigFlagUtil.flag() are both something other than 1.
                    if (lecture.getLectureLimitedAccess() != 1 && ConfigFlagUtil.flag() != 1) {
                        vh.playPauseImage.setImageBitmap(mLockImage);
                    }
                }
            }
        }
    }

    /**
     * mPlayImage must be decoded before the delete image is built, because its height sizes both
     * drawn icons.
     */
    public void initializeResources() {
        // Regular play image
        mPlayImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_play_circle);

        // Resume image
        mResumeImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_resume_circle);

        // Resume image selected
        mResumeImageSelected = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_resume_selected_circle);

        // Replay image
        mReplayImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_replay_circle);

        // Lock image
        mLockImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_play_lock);

        // Both glyph drawables take mPlayImage's height, so the delete icon matches the play icon
        // size.
        Drawable minusClicle = UIUtil.textToDrawable(mContext, R.string.fa_minus_circle_solid, R.color.dark_red, mPlayImage.getHeight());
        Drawable drawable = UIUtil.textToDrawable(mContext, "fonts/fa-solid-900.otf", R.string.fa_circle_solid, R.color.white, mPlayImage.getHeight());

        // LayerDrawable draws layers in array order, so the white solid circle sits beneath the
        // dark red minus circle.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[] {drawable, minusClicle });
        mDeleteImage = UIUtil.drawableToBitmap(layerDrawable);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {

        try {
            // Rows of any other type use the placeholder layout and have none of the bound views.
            if (viewHolder.itemType != 0) {
                return;
            }

            WatchlistItemsResponse item = mLecturesList.get(position);

            String productSku = String.valueOf(item.getProductSku());

            // Binding by SKU lets a recycled view show the open or closed state of the item now at
            // this position.
            binderHelper.bind(viewHolder.rootView, productSku);

            // Both branches are needed because recycled views keep their previous selected state.
            if (mSelectedLectureIndex == position) {
                viewHolder.selectContainer.setSelected(true);
            } else {
                viewHolder.selectContainer.setSelected(false);
            }

            if (!StringUtil.stringIsNullOrEmpty(item.getLectureName())) {
                // The prefix is the SKU text after its last 'L', e.g. SKU "1234L05" and name
                // "Intro" give "05: Intro"; with no 'L', lastIndexOf gives -1 and the whole SKU is
                // used. With an empty name, both texts keep what the recycled view last showed.
                String lectureTitle = (item.getProductSku().substring(item.getProductSku().lastIndexOf("L") + 1)) + ": " + (item.getLectureName());
                Spanned spannedString = Html.fromHtml(lectureTitle, Html.FROM_HTML_MODE_LEGACY);
                viewHolder.title.setText(spannedString);

                viewHolder.courseTitle.setText("From: " + item.getCourseName());
            }

            String courseIdString = String.valueOf(item.getCourseId());

            //checking to see image is available with ZA if yes then remove ZA from the url
            String lectureImageFilename = item.getLectureImageFilename();
            // Keeps only the text after the first "ZA", e.g. "abcZAimg.jpg" becomes "img.jpg"; a
            // null filename throws and is caught below.
            if (lectureImageFilename.contains("ZA")) {
                lectureImageFilename = lectureImageFilename.substring(lectureImageFilename.indexOf("ZA") + 2);
            }
            Uri uri = Uri.parse(Tools.getImageUrl(courseIdString + "/" + lectureImageFilename));
            // The tag holds the last URL handled by this view, so rebinding the same item skips
            // reloading; the condition reduces to the tag being null or different.
            if (viewHolder.lectureImage.getTag() == null || viewHolder.lectureImage.getTag() != null && !viewHolder.lectureImage.getTag().toString().equalsIgnoreCase(uri.toString())) {
                if (!Tools.isBlockedUrl(uri.toString())) {

                    CoilHelperKt.loadRemoteImage(viewHolder.lectureImage, uri.toString());
                }
                // The tag is set even for a blocked URL, so the block check is not repeated for it
                // on rebind.
                viewHolder.lectureImage.setTag(uri.toString());
            }


            // The lock view is shown when the course is owned and hidden otherwise.
            int lockVisibility = DraraTecPlusApplication.getInstance().isCourseOwned(courseIdString)
                    ? View.VISIBLE : View.GONE;
            viewHolder.lockImageView.setVisibility(lockVisibility);

            // Duration is in minutes and progress in seconds: a 30-minute lecture gives a bar max
            // of 1800, so progress 900 fills half.
            viewHolder.totalTime.setText(StringUtil.timerDurationSetter(getSeconds(item.getProductDuration())));

            viewHolder.lectureProgressBar.setMax(getSeconds(item.getProductDuration()));
            viewHolder.lectureProgressBar.setProgress(item.getProgress());

            // Icon choice: edit mode gives delete; progress at or past the duration gives replay;
            // progress at or below 0 gives play; anything else gives resume. With duration 30,
            // progress 1800 shows replay and 900 shows resume.
            if (this.editMode) {
                viewHolder.playPauseImage.setImageBitmap(mDeleteImage);
            } else if (item.getProgress() >= getSeconds(item.getProductDuration())) {
                viewHolder.playPauseImage.setImageBitmap(mReplayImage);
            } else {
                viewHolder.playPauseImage.setImageBitmap(item.getProgress() <= 0 ? mPlayImage : mResumeImage);
            }

            // Reset on every bind so a recycled view does not carry over a disabled button or
            // faded alpha.
            viewHolder.playPauseButton.setEnabled(true);
            viewHolder.view.setAlpha(1.0F);

            // A row with progress exactly 0 takes over the selection, overriding
            // setCurrentLectureIndex; when several such rows exist, the last one bound wins, and
            // earlier ones stay highlighted until rebound.
            if (item.getProgress() == 0) {
                mSelectedLectureIndex = position;

                viewHolder.selectContainer.setSelected(true);

                // Here mSelectedLectureIndex equals position and progress is 0, so the result is
                // the delete image in edit mode and the play image otherwise.
                if (this.editMode) {
                    viewHolder.playPauseImage.setImageBitmap(mDeleteImage);
                } else if (mSelectedLectureIndex == position) {
                    viewHolder.playPauseImage.setImageBitmap((item.getProgress() <= 0) ? mPlayImage : mResumeImageSelected);
                } else {
                    viewHolder.playPauseImage.setImageBitmap(item.getProgress() <= 0 ? mPlayImage : mResumeImage);
                }

                if (isResumeLectureSelected) {
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mContext != null && !mIsActivityClosed) {
                                mIsActivityClosed = false;
                            }
                        }
                    }, 500);
                }
            }

            // Called last so that, when its checks pass, the lock overrides the icon chosen above.
            setPlayLockIfLimited(item, viewHolder);

        } catch (Exception e) {
            // Any failure during the bind is handed to the app's error handler, which can leave
            // the row partly filled.
            com.draratec.tgcplus.teachcoplus.utils.Error.handleException("onBindViewHolder", e, this);
        }
    }

    /**
     * These static accessors expose private state to the inner ViewHolder, which calls them with
     * WatchListLectureAdapter.this.
     */
    public static boolean isEditMode(WatchListLectureAdapter watchListLectureAdapter) {
        return watchListLectureAdapter.editMode;
    }

    public static ViewBinderHelper getBinderHelper(WatchListLectureAdapter watchListLectureAdapter) {
        return watchListLectureAdapter.binderHelper;
    }

    public static boolean isActivityClosed(WatchListLectureAdapter watchListLectureAdapter) {
        return watchListLectureAdapter.mIsActivityClosed;
    }

    public static MainActivity getMainActivity(WatchListLectureAdapter watchListLectureAdapter) {
        return watchListLectureAdapter.mContext;
    }

    public static void removeLectureByProductId(WatchListLectureAdapter watchListLectureAdapter, int productId) {
        watchListLectureAdapter.removeWatchlistLecture(productId, false);
    }

    public static void resetActivityClosed(WatchListLectureAdapter watchListLectureAdapter) {
        watchListLectureAdapter.mIsActivityClosed = false;
    }

    /**
     * Returns the live list untyped, so callers cast each element to WatchlistItemsResponse.
     */
    public static ArrayList getLecturesList(WatchListLectureAdapter watchListLectureAdapter) {
        return watchListLectureAdapter.mLecturesList;
    }

    /**
     * For type 0 it looks up every row view and registers itself as the click listener on the
     * whole row, the play button, the lecture layout and the remove layout; other types leave all
     * fields null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public SwipeRevealLayout rootView;
        protected int itemType;
        protected LinearLayout selectContainer;
        protected View view;
        protected ShapeableImageView lectureImage;
        protected TextView title;
        protected TextView courseTitle;
        protected TextView totalTime;
        protected RelativeLayout playPauseButton;
        protected ImageView playPauseImage;
        protected ProgressBar lectureProgressBar;
        protected LinearLayout lectureLayout;
        protected View removeLayout;
        protected LinearLayout frontLayout;
        protected ImageView lockImageView;

        public ViewHolder(View v, int type) {
            super(v);

            itemType = type;
            switch (type) {
                case 0:
                    this.view = v;

                    frontLayout = view.findViewById(R.id.info_layout);
                    rootView = view.findViewById(R.id.lecture_item_main_view);
                    // Only onOpened acts: each time the row opens, it installs a new touch
                    // listener on the front layout that replaces the previous one.
                    rootView.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                        @Override
                        public void onClosed(SwipeRevealLayout view) {

                        }

                        @Override
                        public void onOpened(SwipeRevealLayout view) {
                            frontLayout.setOnTouchListener(new View.OnTouchListener() {
                                private float x1, x2;

                                @Override
                                public boolean onTouch(View v, MotionEvent event) {
                                    // X is recorded on ACTION_DOWN and compared on ACTION_CANCEL;
                                    // no other action is handled.
                                    switch (event.getAction()) {
                                        case MotionEvent.ACTION_DOWN:
                                            x1 = event.getX();
                                            break;
                                        case MotionEvent.ACTION_CANCEL:
                                            x2 = event.getX();
                                            float deltaX = x2 - x1;
                                            // Example: down at x=400 and cancel at x=200 gives
                                            // deltaX -200, larger than 150 in size and leftward,
                                            // so an open row triggers removal when online or shows
                                            // the no-network dialog when offline.
                                            if (Math.abs(deltaX) > 150F) {
                                                if (rootView.isOpened() && x2 <= x1) {
                                                    if (NetworkStateUtil.isNetworkOnline()) {
                                                        removeLayout.performClick();
                                                    } else {
                                                        Dialogs.showNoNetworkWatchlistManagement(getMainActivity(WatchListLectureAdapter.this));
                                                    }
                                                }
                                            }
                                            break;
                                    }
                                    // Returning true consumes every touch on the front layout once
                                    // the row has been opened.
                                    return true;
                                }
                            });
                        }

                        @Override
                        public void onSlide(SwipeRevealLayout view, float slideOffset) {

                        }
                    });
                    selectContainer = view.findViewById(R.id.item_select_container);
                    lectureImage = view.findViewById(R.id.lecture_image);
                    title = view.findViewById(R.id.title_text);
                    courseTitle = view.findViewById(R.id.course_text);
                    totalTime = view.findViewById(R.id.total_time_text);
                    playPauseButton = view.findViewById(R.id.play_pause_button);
                    playPauseImage = view.findViewById(R.id.play_pause_image);
                    lectureProgressBar = view.findViewById(R.id.lecture_progress);
                    lectureLayout = view.findViewById(R.id.lecture_layout);
                    removeLayout = view.findViewById(R.id.remove_layout);
                    lockImageView = view.findViewById(R.id.lock);
                    view.setOnClickListener(this);
                    playPauseButton.setOnClickListener(this);
                    lectureLayout.setOnClickListener(this);
                    removeLayout.setOnClickListener(this);
                    break;
                default:
                    break;
            }
        }

        /**
         * Static bridge used by the posted lambda; the inner class resolves notifyDataSetChanged
         * to the outer adapter.
         */
        public static void notifyDataChanged(ViewHolder holder) {
            holder.notifyAdapterChanged();
        }

        private void notifyAdapterChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View view) {

            // The position is read before the list changes, and the item is fetched before
            // branching on the tapped view.
            currentViewHolder = WatchListLectureAdapter.ViewHolder.this;
            int layoutPosition = getLayoutPosition();
            WatchlistItemsResponse item = getItem(layoutPosition);
            if (view.getId() == R.id.remove_layout) {
                // Offline, only the dialog is shown and nothing is removed.
                if (!NetworkStateUtil.isNetworkOnline()) {
                    Dialogs.showNoNetworkWatchlistManagement(getMainActivity(WatchListLectureAdapter.this));
                } else {
                    Animation animation = AnimationUtils.loadAnimation(getMainActivity(WatchListLectureAdapter.this), R.anim.left_out);
                    currentViewHolder.itemView.startAnimation(animation);

                    // The lecture is taken before removal because its product id, SKU and tracking
                    // data are needed afterwards.
                    WatchlistItemsResponse lecture = ((WatchlistItemsResponse) getLecturesList(WatchListLectureAdapter.this).get(layoutPosition));

                    // The live list is changed directly, not through updateItems, so
                    // storeWatchlistLectures is not called on this path.
                    getLecturesList(WatchListLectureAdapter.this).remove(layoutPosition);

                    // The server delete runs with messages enabled and, offline, would send
                    // nothing; the online check above guards this path.
                    removeLectureByProductId(WatchListLectureAdapter.this, lecture.getProductId());

                    // Posted rather than called directly, so the full refresh runs after this
                    // click handler returns.
                    new Handler().post(() -> ViewHolder.notifyDataChanged(WatchListLectureAdapter.ViewHolder.this));

                    // The count is taken after removal, so it reflects the shortened list.
                    GlobalBus.getBus().post(new BusEvents.WatchListLectureCountEvent(getLecturesList(WatchListLectureAdapter.this).size()));


                    // Posted as sticky with the removed SKU.
                    GlobalBus.getBus().postSticky(new BusEvents.UpdateWatchListLectures(lecture.getProductSku()));

                    HashMap<String, Object> params = OmnitureTracking.getInstance().getBaseParamsForLectureWatchlistWithParams(lecture);
                    OmnitureTracking.getInstance().trackEvent(OmnitureEvents.REMOVE_FROM_WATCHLIST, params);

                    // An empty list after removal also posts ClearCourseLectureList.
                    if (getLecturesList(WatchListLectureAdapter.this).size() == 0) {
                        GlobalBus.getBus().post(new BusEvents.ClearCourseLectureList(true));
                    }
                }

            } else if (view.getId() == R.id.lecture_layout || view.getId() == R.id.play_pause_button) {
                // In edit mode a tap closes every row, then opens this row's swipe layout to
                // reveal the remove control, without navigating.
                if (isEditMode(WatchListLectureAdapter.this)) {
                    for (Object entry : getLecturesList(WatchListLectureAdapter.this)) {
                        WatchlistItemsResponse lecture = (WatchlistItemsResponse) entry;
                        getBinderHelper(WatchListLectureAdapter.this).closeLayout(String.valueOf(lecture.getProductSku()));
                    }

                    // Opening by this item's SKU matches the key used when the row was bound.
                    getBinderHelper(WatchListLectureAdapter.this).openLayout(String.valueOf(((WatchlistItemsResponse) getLecturesList(WatchListLectureAdapter.this).get(layoutPosition)).getProductSku()));
                    return;
                } else if (NetworkStateUtil.isNetworkOnline()) {
                    GlobalBus.getBus().post(new BusEvents.SetWatchlistLecture(layoutPosition));

                    //Get the current Fragment
                    ((WatchlistFragment) getMainActivity(WatchListLectureAdapter.this).getSectionsPagerAdapter().getItemByResId(R.id.watchlist_button)).showCourseDetailsfragment(item.getProductSku(), "watchlist-episode");

                    return;
                } else {
                    // Offline, only a message is shown; a tap on the row itself, outside these
                    // views, does nothing beyond setting currentViewHolder.
                    Dialogs.showOfflineMessage(getMainActivity(WatchListLectureAdapter.this));
                    return;
                }
            }
        }
    }
}
