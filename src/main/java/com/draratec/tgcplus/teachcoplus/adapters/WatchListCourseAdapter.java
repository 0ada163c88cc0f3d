/*
 * Adapter that shows the user's watchlist courses in a RecyclerView, with swipe-to-reveal remove
 * buttons, a play or resume icon for each row, and an edit mode. Incoming lists pass through
 * addItem or updateItems, which merge, de-duplicate by SKU, filter, sort by descending sequence,
 * store the result in the application object and post a count event before rebinding.
 * onBindViewHolder fills each row from that list and application state, and the ViewHolder's click
 * and touch handlers remove rows or open course details through the watchlist fragment. Swipe open
 * or closed state is kept per course id in a shared ViewBinderHelper, so it survives view
 * recycling.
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

import draratec.com.framework.models.response.WatchlistItemsResponse;
import draratec.com.framework.utils.StringUtil;

import unnamed.ConfigFlagUtil;

/**
 * <h1>WatchListCourseAdapter</h1>
 * <p>WatchListCourseAdapter handles binding the list data to the recyclerView GUI</p>
 *
 */
public class WatchListCourseAdapter extends RecyclerView.Adapter<WatchListCourseAdapter.ViewHolder> {

    private final MainActivity mContext;
    private final RecyclerView mRecyclerView;
    private boolean isResumeLectureSelected;
    private boolean mIsActivityClosed;
    private ArrayList<WatchlistItemsResponse> mCoursesList;
    /**
     * Keyed by course id in onBindViewHolder, so a recycled row view gets the swipe state of the
     * course it now shows, not of the course it showed before.
     */
    private final ViewBinderHelper binderHelper = new ViewBinderHelper();
    /**
     * Icon bitmaps are decoded once in initializeResources and shared by every row, so binding
     * does no decoding.
     */
    private Bitmap mDeleteImage;
    private Bitmap mLockImage;
    private Bitmap mPlayImage;
    private Bitmap mResumeImage;
    private boolean editMode = false;
    /**
     * No shown code changes this from -1, and -1 never equals a row position, so no row is drawn
     * as selected.
     */
    private int mSelectedLectureIndex = -1;
    private final int selectedCounter = 0;
    /**
     * Points to the most recently created holder, and is reassigned to the clicked holder in
     * onClick so the remove animation runs on the clicked row.
     */
    public ViewHolder currentViewHolder;


    public WatchListCourseAdapter(Context context, RecyclerView recyclerView) {
        // Syncs the download service with its database before any rows are built; this is skipped
        // when no service instance exists.
        if(DownloadManagerService.getInstance() != null) DownloadManagerService.getInstance().syncSystemManagerWithDatabase();
        // Allows only one row's swipe menu to be open at a time, which the edit-mode tap handler
        // also relies on.
        binderHelper.openOnlyOne = true;
        mContext = (MainActivity) context;
        mRecyclerView = recyclerView;
        mCoursesList = new ArrayList<>();
        initializeResources();
    }

    /**
     * The existing list is filtered again before the new items are appended, then both are sorted
     * by descending sequence. For sequences 3, 7 and 5 the order becomes 7, 5, 3. Because of this
     * sort, when updateItems removes duplicate SKUs it keeps the copy with the higher sequence.
     */
    public void addItem(ArrayList<WatchlistItemsResponse> courseLectureList) {
        mCoursesList = ExcludeUtil.excludeInWatchlistIfProductExists(getCourses());
        mCoursesList.addAll(ExcludeUtil.excludeInWatchlistIfProductExists(courseLectureList));
        Collections.sort(mCoursesList, (object1, object2) -> object2.getSequence() - object1.getSequence());
        updateItems(mCoursesList);
    }

    public ArrayList<WatchlistItemsResponse> getCourses() {
        return mCoursesList;
    }

    public boolean getEditMode() {
        return editMode;
    }

    public WatchlistItemsResponse getItem(int id) {
        return mCoursesList.get(id);
    }

    @Override
    public int getItemCount() {
        return mCoursesList.size();
    }

    /**
     * The play bitmap must be decoded before the delete image is built, because the delete image
     * takes its height from the play bitmap.
     */
    public void initializeResources() {
        mPlayImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_play_circle);
        mResumeImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_resume_circle);
        mLockImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_play_lock);
        Drawable drawable = UIUtil.textToDrawable(mContext, R.string.fa_minus_circle_solid, R.color.dark_red, mPlayImage.getHeight());
        Drawable circle = UIUtil.textToDrawable(mContext, "fonts/fa-solid-900.otf", R.string.fa_circle_solid, R.color.white, mPlayImage.getHeight());
        // The first layer is drawn first, so the red minus glyph sits on top of a white filled
        // circle of the same height.
        Drawable[] layers = new Drawable[2];
        layers[0] = circle;
        layers[1] = drawable;
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        mDeleteImage = UIUtil.drawableToBitmap(layerDrawable);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        try {
            // Rows of any other view type have no bound child views, so they are left empty.
            if (holder.itemType != 0) return;
            // Get element from course list at this position------------------------------------
            WatchlistItemsResponse data = mCoursesList.get(position);

            binderHelper.bind(holder.rootView, String.valueOf(data.getCourseId()));
            holder.selectContainer.setSelected(mSelectedLectureIndex == position);
            if (!StringUtil.stringIsNullOrEmpty(data.getCourseName())) {
                Spanned spanned = Html.fromHtml(data.getCourseName(), Html.FROM_HTML_MODE_LEGACY);
                holder.title.setText(spanned);
            }

            // The resume text decides both the label and the icon. Empty text, or text containing
            // "Play" or "Trailer", shows the start-watching string and the play bitmap. Any other
            // text is shown as it is, with the resume bitmap.
            String resumeLecture = DraraTecPlusApplication.getInstance().getWatchListCourseResumeText(data.getProductSku());
            if (resumeLecture.contains("Play") || resumeLecture.contains("Trailer") || resumeLecture.length() == 0) {
                holder.resumeLectureText.setText(mContext.getString(R.string.start_watching));
            } else {
                holder.resumeLectureText.setText(resumeLecture);
            }
            boolean ownedCourse = DraraTecPlusApplication.getInstance().isCourseOwned(String.valueOf(data.getCourseId()));
            // Owned courses show a remote ownership badge in the lock view, with a local
            // check-mark drawable used as the placeholder and the error image. Unowned courses
            // hide it here, although setPlayLocks may show it again.
            holder.lockImageView.setVisibility(ownedCourse ? View.VISIBLE : View.GONE);
            if (ownedCourse){
                CoilHelperKt.loadRemoteImage(holder.lockImageView,holder.lockImageView.getContext().getString(R.string.mdl_own_icon_url), R.drawable.check_mark_circle,R.drawable.check_mark_circle);
            }

            // The image URL is built from the course id and the image filename, joined by a slash.
            Uri uri = Uri.parse(Tools.getImageUrl(data.getCourseId() + "/" + data.getCourseImageFilename()));
            // Reset image in holder if we are displaying a new image -----------------------------
            if (holder.courseImage.getTag() == null || (holder.courseImage.getTag() != null && !holder.courseImage.getTag().toString().equalsIgnoreCase(uri.toString()))) {
                if(!Tools.isBlockedUrl(uri.toString())) {
                    CoilHelperKt.loadRemoteImage(holder.courseImage, uri.toString());
                } else {
                    holder.courseImage.setImageDrawable(null);
                }
                holder.courseImage.setTag(uri.toString());
            }

            // Enabled state and alpha are reset on every bind, so a recycled row never carries
            // over state from an earlier use.
            holder.playPauseButton.setEnabled(true);
            holder.view.setAlpha(1);

            // In edit mode every row shows the delete bitmap. setPlayLockIfLimited also does
            // nothing in edit mode, so the lock icon cannot replace it.
            if(editMode){
                holder.playPauseImage.setImageBitmap(mDeleteImage);
            } else {
                if (resumeLecture.contains("Play") || resumeLecture.contains("Trailer") || resumeLecture.length() == 0) {
                    holder.playPauseImage.setImageBitmap(mPlayImage);
                } else {
                    holder.playPauseImage.setImageBitmap(mResumeImage);
                }
            }


            if (isResumeLectureSelected) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mContext != null) {
                            if(!mIsActivityClosed){
                                mIsActivityClosed = false;
                            }
                        }
                    }
                }, 500);
            }
            // Runs last, so its lock icon overrides the play or resume icon chosen above.
            setPlayLockIfLimited(data, holder);
        } catch (Exception e) {
            // Any failure while binding is passed to the shared error handler instead of being
            // thrown to RecyclerView.
            com.draratec.tgcplus.teachcoplus.utils.Error.handleException("onBindViewHolder", e, this);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // Course list item for type 0, empty list item otherwise
        int itemResource = (viewType==0) ? R.layout.item_watchlist_course_list : R.layout.item_null_list;

        v = LayoutInflater.from(mContext)
                .inflate(itemResource, parent, false);
        // Recorded as currentViewHolder before it is returned.
        currentViewHolder = new ViewHolder(v, viewType);
        return currentViewHolder;
    }

    /**
     * Leaving edit mode closes every row's swipe menu by course id. Then a full rebind swaps each
     * row's icon between the delete bitmap and the play, resume or lock icon.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            for (WatchlistItemsResponse data : getCourses())
                binderHelper.closeLayout(String.valueOf(data.getCourseId()));
        }
        notifyDataSetChanged();
    }

    /**
     * This is the single point where the list is committed. It de-duplicates, filters, sorts by
     * descending sequence, stores the list in the application, announces the new size on the bus
     * and then rebinds. Both addItem and outside callers go through it.
     */
    public void updateItems(ArrayList<WatchlistItemsResponse> courseList) {
        mCoursesList = removeDuplicates(courseList);
        mCoursesList = ExcludeUtil.excludeInWatchlistIfProductExists(mCoursesList);
        Collections.sort(mCoursesList, (object1, object2) -> object2.getSequence() - object1.getSequence());
        //Store course list into app
        DraraTecPlusApplication.getInstance().storeWatchlistCourses(mCoursesList);
        GlobalBus.getBus().post(new BusEvents.WatchListCourseCountEvent(mCoursesList.size()));
        notifyDataSetChanged();
    }

    /**
     * This method does the removing of duplicates from the list and returns a new list
     * that excludes the duplicates
     */
    private ArrayList<WatchlistItemsResponse> removeDuplicates(ArrayList<WatchlistItemsResponse> courseList) {
        // Two items with the same SKU, ignoring case, count as equal, so only the first one in
        // list order is kept. The set's own SKU order is replaced by the sequence sort in
        // updateItems.
        TreeSet<WatchlistItemsResponse> s = new TreeSet<>((object1, object2) ->
                object1.getProductSku().compareToIgnoreCase(object2.getProductSku()));
        s.addAll(courseList);
        return new ArrayList<>(s);
    }

    /**
     * Only acts when online. It finds the watchlist fragment through the pager adapter by its
     * button id, converts the product id to the watchlist item id by searching that fragment's
     * list, and asks the data fragment to delete it. Any exception is swallowed, and the result is
     * always null.
     */
    private Void removeWatchlistCourse(final int productId, boolean isToRemoveSelectedCourseLecture) {
        if (NetworkStateUtil.isNetworkOnline()) {
            WatchlistFragment courseDetailsFragment = (WatchlistFragment) mContext.getSectionsPagerAdapter().getItemByResId(R.id.watchlist_button);
            try {
                // Falls back to the product id when no watchlist item matches
                int watchlistItemId = productId;
                for (WatchlistItemsResponse item : courseDetailsFragment.getWatchlistItemList()) {
                    if (item.getProductId().equals(productId)) {
                        watchlistItemId = item.getItemId();
                        break;
                    }
                }
                mContext.getDataFragment().deleteWatchlistCourseLecture(courseDetailsFragment, watchlistItemId,
                        isToRemoveSelectedCourseLecture, null);
                return null;
            } catch (Exception ignore) {
                // exception not handled details are return null
            }
        }
        return null;
    }

    private void setPlayLockIfLimited(WatchlistItemsResponse courseDetailsResponse, ViewHolder holder) {
        // The lock treatment applies only when all of these hold: not in edit mode, the course is
        // not owned, the entitlement value is "lock-unlock" (ignoring case), and the user has
        // limited access.
        String entitlementPlayLockType = DraraTecPlusApplication.getInstance().getGlobalEntitlementContentValue("my_watchlist_program_icons", "");
        if (!editMode && !DraraTecPlusApplication.getInstance().isCourseOwned(String.valueOf(courseDetailsResponse.getCourseId())) && entitlementPlayLockType.equalsIgnoreCase("lock-unlock")) {
            if (DraraTecPlusApplication.getInstance().hasLimitedAccess()) {
                setPlayLocks(courseDetailsResponse, holder);
            }
        }
    }

    private void setPlayLocks(WatchlistItemsResponse courseDetailsResponse, ViewHolder holder) {
        // Courses with limited-access value 1 get the free-unlock badge and keep their play or
        // resume icon. Any other value replaces the play icon with the lock bitmap.
        if (ConfigFlagUtil.flag() != 1) {

            if (courseDetailsResponse.getCourseLimitedAccess() == 1) {
                if (courseDetailsResponse.getCourseLimitedAccess() == 1) {
                    holder.lockImageView.setImageResource(R.drawable.ic_free_unlock);
                    holder.lockImageView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.playPauseImage.setImageBitmap(mLockImage);
            }

        }

    }

    /**
     * ----------------------------------------------------------------------------------------
     * ViewHolder
     * ----------------------------------------------------------------------------------------
     **/
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected View view;
        public SwipeRevealLayout rootView;
        /**
         * The view type this holder was created with. When it is not 0, every view field below
         * stays null.
         */
        protected int itemType;
        protected LinearLayout frontLayout;
        protected LinearLayout selectContainer;
        protected ShapeableImageView courseImage;
        protected TextView title;
        protected TextView resumeLectureText;
        protected TextView courseTitle;
        protected RelativeLayout playPauseButton;
        protected ImageView playPauseImage;
        protected LinearLayout courseLayout;
        protected View removeLayout;
        protected ImageView lockImageView;

        public ViewHolder(View view, int itemViewType) {
            super(view);
            this.itemType = itemViewType;

            if (itemType != 0) return; // views are only bound for the course list item type

            this.view = view;
            frontLayout = this.view.findViewById(R.id.info_layout);
            rootView = this.view.findViewById(R.id.lecture_item_main_view);
            // The touch handler is attached only once the row's menu has been opened, so a swipe
            // on a closed row is left to the SwipeRevealLayout.
            rootView.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                @Override
                public void onClosed(SwipeRevealLayout view) {
                }

                @Override
                public void onOpened(SwipeRevealLayout view) {
                    frontLayout.setOnTouchListener(new View.OnTouchListener() {
                        private float downX;
                        private float currentX;
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // ACTION_DOWN records the starting x and returns true so the gesture
                            // keeps coming here. When the parent takes over the drag,
                            // ACTION_CANCEL arrives, and the total movement is measured from that
                            // start point.
                            switch(event.getAction()) {
                                case MotionEvent.ACTION_DOWN: {
                                    downX = event.getX();
                                    return true;
                                }
                                case MotionEvent.ACTION_CANCEL: {
                                    currentX = event.getX();
                                    // A leftward move of more than 150 pixels on an open row
                                    // counts as a remove. For example, down at x 400 and cancel at
                                    // x 200 gives a distance of 200, and 200 is not greater than
                                    // 400, so the remove button is clicked. When offline, the
                                    // no-network dialog is shown instead.
                                    if (Math.abs(currentX - downX)> 150) {
                                        if (rootView.isOpened() && currentX <= downX) {
                                            if (NetworkStateUtil.isNetworkOnline()) {
                                                removeLayout.performClick();
                                            } else {
                                                Dialogs.showNoNetworkWatchlistManagement(mContext);
                                            }
                                        }
                                    }
                                    break;
                                }
                            }
                            return true;
                        }
                    });
                }

                @Override
                public void onSlide(SwipeRevealLayout view, float slideOffset) {
                }
            });
            selectContainer = this.view.findViewById(R.id.item_select_container);
            courseImage = this.view.findViewById(R.id.course_image);
            title = this.view.findViewById(R.id.title_text);
            resumeLectureText = this.view.findViewById(R.id.resume_lecture_text);
            courseTitle = this.view.findViewById(R.id.course_text);
            playPauseButton = this.view.findViewById(R.id.play_pause_button);
            playPauseImage = this.view.findViewById(R.id.play_pause_image);
            courseLayout = this.view.findViewById(R.id.course_layout);
            removeLayout = this.view.findViewById(R.id.remove_layout);
            lockImageView = this.view.findViewById(R.id.lock);

            // One listener serves the whole row and its three inner targets, and onClick tells
            // them apart by view id. A click on the row itself matches neither branch and does
            // nothing.
            view.setOnClickListener(this);
            playPauseButton.setOnClickListener(this);
            courseLayout.setOnClickListener(this);
            removeLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            currentViewHolder = this;
            // The layout position is used to index the adapter's list, so the list and the layout
            // must agree on positions when the click arrives.
            int position = getLayoutPosition();
            // Get course from coursesList at this position
            WatchlistItemsResponse data = getItem(position);
            if (v.getId() == R.id.remove_layout) {
                if (NetworkStateUtil.isNetworkOnline()) {
                    Animation leftOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.left_out);
                    currentViewHolder.itemView.startAnimation(leftOutAnimation);

                    WatchlistItemsResponse item = mCoursesList.get(position);
                    // The row is removed from the local list before the server delete is
                    // requested, and the rebind is posted to run after this handler returns, so
                    // the slide-out animation has started first. The count event then reports the
                    // reduced size. An empty list also posts an event that clears the course
                    // lecture list.
                    mCoursesList.remove(position);
                    int productId = item.getProductId();
                    removeWatchlistCourse(productId, false);
                    new Handler().post(() -> notifyDataSetChanged());

                    GlobalBus.getBus().post(new BusEvents.WatchListCourseCountEvent(mCoursesList.size()));
                    if (mCoursesList.size() == 0) GlobalBus.getBus().post(new BusEvents.ClearCourseLectureList(false));
                    // The analytics parameters are built from the removed item, which is kept in a
                    // local variable because it is no longer in the list.
                    HashMap<String, Object> paramsMap = OmnitureTracking.getInstance().getBaseParamsForCourseWatchlistWithParams(item);
                    OmnitureTracking.getInstance().trackEvent(OmnitureEvents.REMOVE_FROM_WATCHLIST, paramsMap);
                } else Dialogs.showNoNetworkWatchlistManagement(mContext);
            } else if ((v.getId() == R.id.course_layout) || v.getId() == R.id.play_pause_button) {
                // In edit mode, tapping a row opens its swipe menu instead of navigating. All
                // menus are closed first, and then only this one is opened.
                if (editMode) {
                    // In edit mode, close the swipe layout of every course
                    for (WatchlistItemsResponse courseListItem : mCoursesList) {
                        binderHelper.closeLayout(String.valueOf(courseListItem.getCourseId()));
                    }
                    // then open the swipe layout for this one
                    binderHelper.openLayout(String.valueOf(mCoursesList.get(position).getCourseId()));
                } else {
                    if (NetworkStateUtil.isNetworkOnline()) {
                        // Outside edit mode, the course's SKU is passed to the watchlist fragment
                        // so it can show course details. When offline, the offline message is
                        // shown instead.
                        WatchlistFragment courseDetailsFragment = (WatchlistFragment) mContext.getSectionsPagerAdapter().getItemByResId(R.id.watchlist_button);
                        courseDetailsFragment.showCourseDetailsfragment(data.getProductSku());
                    } else {
                        Dialogs.showOfflineMessage(mContext);
                    }
                }
            }
        }

    }

}
