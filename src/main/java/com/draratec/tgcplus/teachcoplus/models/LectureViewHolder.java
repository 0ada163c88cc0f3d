/*
 * Binds one lecture row in the player's lecture list and handles its play/pause and
 * expand/collapse taps. The constructor finds the views, snapshots the front layout's params and
 * three paddings, works out the current lecture's row from its sku, and decodes the icon bitmaps.
 * setItem picks one of three row shapes: trailer, hidden spacer or regular lecture. updateState
 * then chooses the play, pause, resume or replay icon and the title colour from the current row,
 * the player state, the progress and the marked flag. Taps post playback toggles to GlobalBus or
 * drive AVPlayerActivity directly, so the playback paths need the activity to be an
 * AVPlayerActivity. The expansion state is stored on the Lecture, so it survives rebinding.
 */
package com.draratec.tgcplus.teachcoplus.models;

import android.animation.ObjectAnimator;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.DraraTecPlusApplication;
import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity;
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity;
import com.draratec.tgcplus.teachcoplus.download.DownloadManagerService;
import com.draratec.tgcplus.teachcoplus.fragments.ui.SimpleErrorDialogFragment;
import com.draratec.tgcplus.teachcoplus.interfaces.ISimpleErrorDialog;
import com.draratec.tgcplus.teachcoplus.utils.AnimationHelpers;
import com.draratec.tgcplus.teachcoplus.utils.BusEvents;
import com.draratec.tgcplus.teachcoplus.utils.GlobalBus;
import com.draratec.tgcplus.teachcoplus.utils.NetworkStateUtil;
import com.dorririx.greatcoursesplus.models.Lecture;

import draratec.com.framework.models.database.Download;
import draratec.com.framework.utils.FileUtils;
import draratec.com.framework.utils.StringUtil;


/**
 * View holder for a lecture row in the lectures list
 */

public class LectureViewHolder extends RecyclerView.ViewHolder {

    private final BaseActivity context;
    /**
     * A row counts as the current lecture when its layout position equals this number. For
     * example, a sku ending in "L05" gives 5 and highlights row 5.
     */
    private final int mSelectedLectureIndex;
    /**
     * True only while this row shows the pause icon. updateState sets it, and onPlayPauseClick
     * reads it to decide whether a tap pauses or starts playback.
     */
    private boolean isPlaying = false;
    private Bitmap mPlayImage;
    private Bitmap mPauseImage;
    private Bitmap mResumeImage;
    private Bitmap mResumeImageSelected;
    private Bitmap mReplayImage;
    private Bitmap mReplayImageSelected;
    /**
     * Title built by the last setItem. It is kept between binds and reused when the row is shown
     * expanded.
     */
    Spanned lectureTitle = null;

    ColorStateList colorStateList;

    {
        // Instance initializer that runs before the constructor body. The pressed and default
        // states map to the same green, so the pause icon's tint does not change on press.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{}
                },
                new int[]{
                        Color.rgb(141, 238, 48), // pressed
                        Color.rgb(141, 238, 48)
                }
        );

        this.colorStateList = colorStateList;
    }

    protected LinearLayout rootView;
    protected View frontLayout;
    protected LinearLayout selectContainer;
    protected TextView title;
    protected TextView titleExpanded;
    protected TextView lectureTitleText;
    protected RelativeLayout descriptionContainer;
    protected TextView description;
    protected RelativeLayout playPauseButton;
    protected ImageView playPauseImage;
    protected ImageView expandImage;
    /**
     * Captured in the constructor from the layout as inflated, before any bind changes it, so the
     * regular-lecture branch of setItem can undo the trailer and spacer shapes on a recycled row.
     */
    private final ViewGroup.LayoutParams mFrontLayoutParams;
    private final Rect mRootPadding;
    private final Rect mTitlePadding;
    private final Rect mTitleExpandedPadding;

    public LectureViewHolder(BaseActivity context, View itemView) {
        super(itemView);
        this.context = context;

        rootView = itemView.findViewById(R.id.lecture_main_view);
        frontLayout = itemView.findViewById(R.id.front_layout);
        selectContainer = itemView.findViewById(R.id.item_select_container);
        title = itemView.findViewById(R.id.title_text);
        titleExpanded = itemView.findViewById(R.id.title_text_expanded);
        lectureTitleText = itemView.findViewById(R.id.lecture_title_text);
        lectureTitleText.setVisibility(View.GONE);

        descriptionContainer = itemView.findViewById(R.id.description_container);
        description = itemView.findViewById(R.id.description_text);
        playPauseButton = itemView.findViewById(R.id.play_pause_button);
        playPauseImage = itemView.findViewById(R.id.play_pause_image);
        expandImage = itemView.findViewById(R.id.expand_icon);
        mFrontLayoutParams = frontLayout.getLayoutParams();
        mRootPadding = new Rect(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(), rootView.getPaddingBottom());
        mTitlePadding = new Rect(title.getPaddingLeft(), title.getPaddingTop(), title.getPaddingRight(), title.getPaddingBottom());
        mTitleExpandedPadding = new Rect(titleExpanded.getPaddingLeft(), titleExpanded.getPaddingTop(), titleExpanded.getPaddingRight(), titleExpanded.getPaddingBottom());

        // getCurrentLecture must return a lecture with a non-null sku, or the constructor throws.
        Lecture lecture = DraraTecPlusApplication.getInstance().getCurrentLecture();
        // Sku parsing: "C1234L05" contains "L0", so two characters after the first "L" are
        // skipped, leaving "5" and index 5. "C1234L12" has no "L0", so skipping one character
        // leaves "12". A remainder that is not an integer makes parseInt throw.
        if (lecture.lecture_sku.contains("L0")) {
            String lecture_sku = lecture.lecture_sku;
            String lectureSelectedNumber = lecture_sku.substring(lecture_sku.indexOf("L") + 2);
            mSelectedLectureIndex = Integer.parseInt(lectureSelectedNumber);

            selectContainer.setSelected(mSelectedLectureIndex == Integer.parseInt(lectureSelectedNumber));
        } else if (lecture.lecture_sku.contains("L")) {
            String lecture_sku = lecture.lecture_sku;
            String lectureSelectedNumber = lecture_sku.substring(lecture_sku.indexOf("L") + 1);
            mSelectedLectureIndex = Integer.parseInt(lectureSelectedNumber);
            selectContainer.setSelected(mSelectedLectureIndex == Integer.parseInt(lectureSelectedNumber));
        } else {
            // A sku without any "L" maps to index 0, the first row.
            mSelectedLectureIndex = 0;
            selectContainer.setSelected(true);
        }
        initializeResources();
    }

    /**
     * Resets isPlaying and then chooses the icon and the colour. For example, the current row with
     * the player paused and progress above zero gets the selected resume icon and a green title,
     * while any other row not yet started gets the plain play icon and white text.
     */
    private void updateState(final Lecture lecture, int position, boolean watchingFirstTime) {
        ImageView view = playPauseImage;
        this.isPlaying = false;

        // Check if this row is the current lecture
        if (mSelectedLectureIndex == position) {
            // Only the current row queries the player. This local shadows the field, which is set
            // separately when playing.
            boolean isPlaying = ((AVPlayerActivity) context).getPlayer().isPlaying();
            if (isPlaying) {
                playPauseImage.setImageBitmap(mPauseImage);
                playPauseImage.setImageTintList(colorStateList);
                this.isPlaying = true;
            } else {
                view.setImageBitmap(watchingFirstTime ? mPlayImage : mResumeImageSelected);
                view.setImageTintList(null);
            }
            int textColor = watchingFirstTime ? Color.WHITE : Color.rgb(141, 238, 48);
            title.setTextColor(textColor);
            titleExpanded.setTextColor(textColor);
        } else {
            playPauseImage.setImageBitmap(watchingFirstTime ? mPlayImage : mResumeImage);
            playPauseImage.setImageTintList(null);
            title.setTextColor(Color.WHITE);
            titleExpanded.setTextColor(Color.WHITE);
        }

        // Checked after the colours above, so it overrides them. The isPlaying read here is the
        // field, which is true only for the current row while the player runs; in that case the
        // pause icon stays.
        if (lecture.getMarked()) {
            if (!isPlaying) {
                if (mSelectedLectureIndex == position) view.setImageBitmap(mReplayImageSelected);
                else view.setImageBitmap(mReplayImage);
                title.setTextColor(Color.WHITE);
                titleExpanded.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Decodes six bitmaps from resources each time a holder is constructed, so every holder keeps
     * its own copies.
     */
    public void initializeResources() {
        mPlayImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_lect_play_up);
        mPauseImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_lect_pause_up);
        mResumeImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_lect_resume_up);
        mResumeImageSelected = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_lect_resume_up_selected);
        mReplayImage = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_lect_replay_up);
        mReplayImageSelected = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_lect_replay_up_selected);
    }

    /**
     * Chooses one of three shapes from the row position and the course data, then always rebinds
     * both click listeners with this lecture. Row 0 becomes the trailer row when the current
     * course has a non-empty video filename. It becomes a hidden spacer when its lecture number is
     * below 1 and there is no trailer. Every other case is a regular lecture row.
     */
    public void setItem(Lecture lecture) {
        int position = getLayoutPosition();

        if (itemView.getVisibility() != View.VISIBLE) {
            itemView.setVisibility(View.VISIBLE);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        // Trailer row. setHeight and setPadding take pixels, so the 90 and 20 used here do not
        // scale with screen density.
        if (position == 0 && DraraTecPlusApplication.getInstance().getCurrentCourse().getCourseVideoFilename() != null && DraraTecPlusApplication.getInstance().getCurrentCourse().getCourseVideoFilename().length() > 0) {
            title.setText(context.getString(R.string.course_trailer));
            title.setHeight(90);
            title.setEllipsize(null);
            titleExpanded.setText(context.getString(R.string.course_trailer));
            titleExpanded.setHeight(90);
            titleExpanded.setEllipsize(null);
            expandImage.setVisibility(View.INVISIBLE);
            expandImage.setEnabled(false);
            descriptionContainer.setVisibility(View.GONE);
            frontLayout.setClickable(false);
            title.setPadding(0, 20, 0, 0);
            titleExpanded.setPadding(0, 20, 0, 0);

            // Progress on a matching download record, found by FileUtils.getLectureName, takes
            // precedence. For example, lecture progress 0 with download progress 120 gives false
            // and a resume icon.
            boolean watchingFirstTime = lecture.getProgress() <= 0;
            String lectureName = FileUtils.getLectureName(lecture);
            Download download = DownloadManagerService.getInstance().getDownloadById(lectureName);
            if (download != null) {
                watchingFirstTime = download.getLectureProgress() <= 0;
            }

            updateState(lecture, position, watchingFirstTime);
        } else if (position == 0 && lecture.getLectureNumber() != null && Integer.parseInt(lecture.getLectureNumber()) < 1 && (DraraTecPlusApplication.getInstance().getCurrentCourse().getCourseVideoFilename() == null ||
                DraraTecPlusApplication.getInstance().getCurrentCourse().getCourseVideoFilename().length() == 0)) {
            // Spacer row: the front layout is hidden and given zero height, leaving only a
            // 12-pixel top padding.
            rootView.setPadding(0, 12, 0, 0);
            frontLayout.setVisibility(View.GONE);
            frontLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0));
        } else {
            // setLines(1) fixes both the minimum and the maximum at one line, and setMaxLines(2)
            // then raises the maximum. The collapsed title therefore takes one or two lines and
            // ends in an ellipsis when it is longer.
            title.setLines(1);
            title.setMaxLines(2);
            title.getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;
            title.setEllipsize(TextUtils.TruncateAt.END);
            titleExpanded.setMaxLines(3);
            titleExpanded.getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;

            frontLayout.setEnabled(true);
            frontLayout.setVisibility(View.VISIBLE);
            // Restores the constructor snapshots, because a recycled holder may last have been
            // bound as a trailer or a spacer.
            frontLayout.setLayoutParams(mFrontLayoutParams);
            rootView.setPadding(mRootPadding.left, mRootPadding.top, mRootPadding.right, mRootPadding.bottom);
            title.setPadding(mTitlePadding.left, mTitlePadding.top, mTitlePadding.right, mTitlePadding.bottom);
            titleExpanded.setPadding(mTitleExpandedPadding.left, mTitleExpandedPadding.top, mTitleExpandedPadding.right, mTitleExpandedPadding.bottom);
            expandImage.setVisibility(View.VISIBLE);
            descriptionContainer.setVisibility(View.VISIBLE);

            if (!StringUtil.stringIsNullOrEmpty(lecture.lecture_name)) {
                // The title text is parsed as HTML. For example, lecture "7" named "Intro" becomes
                // "07: Intro".
                lectureTitle = Html.fromHtml(padNumber(lecture.getLectureNumber()) + ": " + lecture.lecture_name, Html.FROM_HTML_MODE_LEGACY);
                title.setText(lectureTitle);
                titleExpanded.setText(lectureTitle);
            }

            boolean watchingFirstTime = lecture.getProgress() <= 0;
            String lectureName = FileUtils.getLectureName(lecture);
            Download download = DownloadManagerService.getInstance()
                    .getDownloadById(lectureName);
            if (download != null) {
                watchingFirstTime = download.getLectureProgress() <= 0;
            }

            updateState(lecture, position, watchingFirstTime);

            if (!StringUtil.stringIsNullOrEmpty(lecture.getLecture_description())) {
                description.setText(Html.fromHtml(lecture.getLecture_description(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                description.setText("");
            }

            // The expansion flag lives on the Lecture, so a rebound row reopens in the same state.
            // The arrow's rotation is set directly here, without the animation used on tap.
            if (lecture.getDescriptionVisible()) {
                title.setVisibility(View.GONE);
                titleExpanded.setVisibility(View.VISIBLE);
                titleExpanded.setText(lectureTitle);
                descriptionContainer.setVisibility(View.VISIBLE);
                expandImage.setRotation(-180f);
            } else {
                descriptionContainer.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                expandImage.setRotation(0f);
            }
        }
        // Listeners are replaced on every bind, so the lambdas capture the lecture and position of
        // the latest bind.
        playPauseImage.setOnClickListener(view -> onPlayPauseClick(lecture, view));
        frontLayout.setOnClickListener(view -> onFrontLayoutClick(lecture, position, view));
    }

    /**
     * When this row shows pause, a tap posts a playback toggle and switches to the resume icon.
     * Otherwise, offline playback is refused unless a download record for the lecture exists with
     * status 8. Then the tap either posts a toggle when the player is idle or pauses it, asks
     * AVPlayerActivity to play the lecture at the adapter position, and closes the lectures
     * dialog.
     */
    private void onPlayPauseClick(Lecture lecture, View view) {
        if (isPlaying) {
            GlobalBus.getBus().post(new BusEvents.TooglePlayback());
            playPauseImage.setImageBitmap(mResumeImageSelected);
            playPauseImage.setImageTintList(null);
            isPlaying = false;
        } else {
            String lectureName = FileUtils.getLectureName(lecture);
            boolean isAppOnline = NetworkStateUtil.isNetworkOnline();
            Download download =
                    DownloadManagerService.getInstance().getDownloadById(lectureName);
            if (!isAppOnline && (download == null || download.getStatus() != 8)) {
                showOfflineGoToDownloadsMessage();
                return;
            }
            // Playback uses getAdapterPosition, while setItem used getLayoutPosition. The two give
            // the same index unless the adapter has pending changes.
            if (!((AVPlayerActivity) context).getPlayer().isPlaying()) {
                GlobalBus.getBus().post(new BusEvents.TooglePlayback());
            } else ((AVPlayerActivity) context).getPlayer().pause();
            ((AVPlayerActivity) context).playLecture(getAdapterPosition());
            ((AVPlayerActivity) context).lecturesDialog.dismiss();
        }
    }

    /**
     * Only lectures numbered above 0 toggle. A null number does nothing, and a non-numeric one
     * makes parseInt throw. The current visibility of descriptionContainer decides the direction,
     * and the new state is written to the Lecture before the views change.
     */
    private void onFrontLayoutClick(Lecture lecture, int position, View v) {
        if (lecture.getLectureNumber() != null)
            if (Integer.parseInt(lecture.getLectureNumber()) > 0) {
                if (descriptionContainer.getVisibility() == View.GONE) {
                    lecture.setDescriptionVisible(true);

                    // Show the expanded title if the short one is truncated
                    if (isTextTruncated(title)) {
                        title.setVisibility(View.GONE);
                        titleExpanded.setVisibility(View.VISIBLE);

                        if (context.isTablet()) {
                            titleExpanded.setText(padNumber(lecture.getLectureNumber()) + ": " + lecture.lecture_name);
                        } else {
                            titleExpanded.setText(padNumber(lecture.getLectureNumber()) + ": " + lecture.lecture_name);
                        }
                    }

                    // Posted to the main looper so the expand animation starts on a later pass,
                    // after the title and visibility changes above are applied.
                    new Handler(Looper.getMainLooper()).post(this::expandDescription);
                } else {
                    lecture.setDescriptionVisible(false);
                    titleExpanded.setVisibility(View.GONE);

                    // The course trailer keeps its trailer title; other lectures show "N: Title"
                    if (position == 0 && lecture.getLectureNumber().equalsIgnoreCase("0")) {
                        title.setVisibility(View.VISIBLE);
                        title.setEllipsize(TextUtils.TruncateAt.END);
                        title.setText(context.getString(R.string.course_trailer));
                    } else {
                        title.setVisibility(View.VISIBLE);
                        title.setEllipsize(TextUtils.TruncateAt.END);

                        if (context.isTablet()) {
                            title.setText(padNumber(lecture.getLectureNumber()) + ": " + lecture.lecture_name);
                        } else {
                            title.setText(padNumber(lecture.getLectureNumber()) + ": " + lecture.lecture_name);
                        }
                    }

                    // Posted the same way as the expand, so the collapse animation runs after the
                    // title is reset.
                    new Handler(Looper.getMainLooper()).post(this::collapseDescription);
                }
            }
    }

    /**
     * Looks only at the last laid-out line: an ellipsis there means the text was cut. Before
     * layout, getLayout is null and the method returns false.
     */
    public static boolean isTextTruncated(TextView textView) {
        if (textView == null || textView.getText() == null) return false;

        Layout layout = textView.getLayout();
        if (layout != null) {
            int lines = layout.getLineCount();
            if (lines > 0) {
                int ellipsisCount = layout.getEllipsisCount(lines - 1);
                if (ellipsisCount > 0) return true;
            }
        }

        return false;
    }

    // Pad the string number with "0" if less than 10
    private String padNumber(String input) {

        // parseInt throws on non-numeric input. For example, "7" gives "07", "12" stays "12", and
        // "07" parses to 7, so it becomes "007".
        int number = Integer.parseInt(input);

        if (number < 10) {
            return "0" + input;
        } else return input;
    }

    /**
     * Expands the description and turns the arrow from 0 to -180 degrees over 500 ms, the same end
     * angle setItem uses for an expanded row.
     */
    private void expandDescription() {
        AnimationHelpers.expandView(descriptionContainer);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(expandImage, "rotation", 0f, -180f);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    /**
     * Reverse of expandDescription: collapses the container and turns the arrow back to 0 degrees
     * over 500 ms.
     */
    private void collapseDescription() {
        AnimationHelpers.collapseView(descriptionContainer);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(expandImage, "rotation", -180f, 0f);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }

    /**
     * Builds a cancelable one-button dialog with id 6 and shows it through the activity. OK
     * dismisses it, and the cancel callback does nothing.
     */
    private void showOfflineGoToDownloadsMessage() {
        SimpleErrorDialogInfo info = new SimpleErrorDialogInfo();
        info.setId(6);
        info.setIsTwoButtonDialog(false);
        info.setTitle("No internet connection");
        info.setMessage("Only episodes that you have downloaded to this device are available.");
        info.setOkText("OK");
        SimpleErrorDialogFragment dialog = SimpleErrorDialogFragment.newInstance(info);
        dialog.setCancelable(true);
        dialog.setOkButtonListener(new ISimpleErrorDialog() {
            @Override
            public void onDialogOkClick(int id) {
                dialog.dismiss();
            }

            @Override
            public void onDialogCancelClick(int id) {

            }
        });
        context.showCustomFragmentDialog(dialog);
    }
}
