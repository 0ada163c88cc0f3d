/*
 * Draws a round download button with two kinds of look. In LOCAL, PENDING and REMOTE mode it shows
 * a separate ImageView that is measured, laid out and drawn straight onto this view's canvas. In
 * IN_PROGRESS and RESUME mode it strokes an outer circle and a clockwise arc from 12 o'clock, then
 * adds either two pause bars or a circular-arrow glyph. Construction reads styled attributes
 * before it builds the paints, and onMeasure computes every path and rectangle that onDraw later
 * reuses. The set*Mode methods change mMode and the image, then invalidate. A click reports the
 * current mode's action, with mPosition, to the registered IDownloadButtonPushEvent.
 */
package com.draratec.tgcplus.teachcoplus.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.draratec.tgcplus.teachcoplus.R;
import com.draratec.tgcplus.teachcoplus.common.Enums;
import com.draratec.tgcplus.teachcoplus.interfaces.IDownloadButtonPushEvent;
import com.draratec.tgcplus.teachcoplus.utils.Error;
import com.draratec.tgcplus.teachcoplus.utils.FontManager;
import com.draratec.tgcplus.teachcoplus.utils.UIUtil;

import unnamed.TintHelper;

public class CircularProgress extends View {

    private Enums.CIRCULAR_PROGRESS mMode; // Circular progress mode
    /**
     * Passed back unchanged in each listener callback so the receiver can tell which item was
     * tapped.
     */
    private int mPosition;
    private Paint mPaintProgress; // Paint for downloading progress circle arc
    private Paint mPaintBar; // Paint for In-Progress bars
    private Paint mThinPaint; // Paint for outer circle

    private int mColor; // Colors
    private float mThickness; // Thickness of download progress circle arc
    /**
     * Sweep in whole degrees, recomputed only by setInProgressMode and setResumeMode from
     * mProgress and mMaxProgress.
     */
    private int swipeAndgle = 0; // Arc progress angle
    private int mProgress; // Download progress value
    private int mMaxProgress; // Maxim value of download progress
    /**
     * When true, IN_PROGRESS draws the circle and arc but leaves out the two pause bars.
     */
    private boolean bPdf =  false;

    private int mRemoteImageId; // Remote image id
    /**
     * Never added to a view hierarchy: onMeasure lays it out over this view's bounds and drawImage
     * draws it directly.
     */
    private ImageView mRemoteImage;
    /**
     * Font glyph drawable used as the image in REMOTE mode and as the initial image set by initUI.
     */
    private TextDrawable faIcon;
    // The paint properties which will define the outer, progress and icon circles
    private int centerX, centerY; // Center coordinates of view
    private Path mCircularPath; // Big outer circle Path
    private RectF
            mRectF, // Rectangle used to draw download progress arc
            mFirstBar, // Rectangle used to draw bar shape for In-Progress mode
            mSecondBar, // Rectangle used to draw bar shape for In-Progress mode
            mResumeRect; // Rectangle used to draw resume mode circle
    private Path mTrianglePath; // Triangle shape for Resume mode
    private IDownloadButtonPushEvent pushListener;

    public CircularProgress(Context context) {
        this(context, null);
    }

    public CircularProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read first because initUI copies mColor, mThickness and faIcon into the
     * paints and the image.
     */
    public CircularProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        getAttributes(context, attrs, defStyle);
        initUI();
    }

    /**
     * Ignores clicks when no listener is set or the view is disabled; PENDING has no case, so a
     * click in that mode does nothing.
     */
    private class ClickEventHandler implements OnClickListener {
        @Override
        public void onClick(View v) {
            if (null == pushListener || !CircularProgress.this.isEnabled()) {
                return;
            }
            switch (mMode) {

                case REMOTE:
                    pushListener.downloadStartEvent(mPosition);
                    break;
                case IN_PROGRESS:
                    pushListener.pauseDownloadEvent(mPosition);
                    break;
                case RESUME:
                    pushListener.resumeDownloadEvent(mPosition);
                    break;
                case LOCAL:
                    pushListener.localModeClickEvent(mPosition);
                    break;
            }
        }
    }

    /**
     * Get custom attributes
     */
    private void getAttributes(Context context, AttributeSet attrs, int defStyle) {
        try {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.CircularProgress, defStyle,
                    0);

            //Initialize with default mode and color
            int mode = a.getInt(R.styleable.CircularProgress_circular_mode,
                    0);

            // The mode attribute is an ordinal into the enum's values(), so a value outside that
            // range throws and ends in the catch below.
            mMode = Enums.CIRCULAR_PROGRESS.values()[mode];

            mColor = a.getColor(
                    R.styleable.CircularProgress_circular_progress_color,
                    Color.WHITE);
            // When the attribute is absent the thickness falls back to 4 pixels, since
            // getDimensionPixelSize returns its default unconverted.
            mThickness = (float) a.getDimensionPixelSize(
                    R.styleable.CircularProgress_circular_thickness, 4);
            mMaxProgress = a.getInt(
                    R.styleable.CircularProgress_circular_max_progress, 100);
            mProgress = a.getInt(
                    R.styleable.CircularProgress_circular_progress, 0);
            mRemoteImageId = a.getResourceId(
                    R.styleable.CircularProgress_circular_remote_image,
                    R.drawable.ic_cloud_download);

            /*this is how you use a Font Awesome Text as a Drawable*/
            faIcon = new TextDrawable(context);
            faIcon.setTextSize(TypedValue.COMPLEX_UNIT_DIP,  14 );
            faIcon.setTextAlign(Layout.Alignment.ALIGN_CENTER);
            faIcon.setTypeface( FontManager.getTypeface(context, R.font.fa_regular_400));
            faIcon.setTextColor( getResources().getColor(R.color.element_tint, null));

            faIcon.setText( getResources().getText(R.string.fa_arrow_to_bottom));
            ////////////END of FA Icon Drawable

            a.recycle();
        } catch (Exception e) {
            // Any failure while reading attributes is routed to Error.handleException, tagged with
            // this method's name.
            Error.handleException("getAttributes", e, this);
        }
    }

    /**
     * Initialize the UI e.g. Paint
     */
    private void initUI() {
        // PaintMode for outer circle
        mThinPaint = new Paint();
        mThinPaint.setAntiAlias(true);
        // The outer ring is 2 dp wide, converted to pixels and truncated to an int.
        mThinPaint.setStrokeWidth((int) UIUtil.dpToPx(getContext(), 2));
        mThinPaint.setStyle(Paint.Style.STROKE);
        mThinPaint.setColor(mColor);

        // PaintMode for progress
        mPaintProgress = new Paint();
        mPaintProgress.setAntiAlias(true);
        mPaintProgress.setStyle(Paint.Style.STROKE);
        mPaintProgress.setStrokeWidth((int) mThickness);
        // The arc starts with loading_progress_bar_tint; setEnabled later replaces it with
        // loading_progress_bar_color.
        mPaintProgress.setColor(getResources().getColor(R.color.loading_progress_bar_tint, null));

        // PaintMode for In-Progress mode
        mPaintBar = new Paint();
        mPaintBar.setAntiAlias(true);
        mPaintBar.setStyle(Paint.Style.FILL);
        mPaintBar.setColor(mColor);

        // ImageView underlying the mode
        mRemoteImage = new ImageView(getContext());
        mRemoteImage.setImageDrawable(faIcon);

        // Both the pressed state and the default state map to element_tint, so pressing leaves the
        // image colour unchanged.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{

                        new int[]{android.R.attr.state_pressed}, // pressed
                        new int[]{}
                },
                new int[]{
                        getResources().getColor(R.color.element_tint, null),// pressed color
                        getResources().getColor(R.color.element_tint, null),// default color

                }
        );

        mRemoteImage.setImageTintList(colorStateList);

        ///    Click handler for this custom view
        setOnClickListener(new ClickEventHandler());
    }

    public String getMode() {
        return mMode.name();
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // Image modes draw only the ImageView, while IN_PROGRESS and RESUME draw the ring and arc
        // geometry built in onMeasure.
        switch (mMode) {
            case LOCAL:
            case PENDING:
            case REMOTE:
                drawImage(canvas);
                break;
            case IN_PROGRESS:
            case RESUME:
                drawProgress(canvas);
                break;
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Sizes use the smaller side so the circle fits a non-square view, but the centre is taken
        // from each side's own midpoint.
        int width = Math.min(parentWidth, parentHeight);

        // For example, a 48 by 48 px view at density 2 (2 dp = 4 px) gives (48 - 4) / 2 = 22,
        // which leaves room for the 2 dp outer stroke.
        int circleRadius = (width - (int) UIUtil.dpToPx(getContext(), 2)) / 2;

        // Big outer circle

        // remove if already exists
        mCircularPath = new Path();
        mCircularPath.reset();
        centerX = parentWidth / 2;
        centerY = parentHeight / 2;
        mCircularPath.addCircle(centerX, centerY, circleRadius,
                Path.Direction.CW);

        // Circle for download progress
        circleRadius = circleRadius
                - (int) UIUtil.dpToPx(getContext(), mThickness)
                + (int) UIUtil.dpToPx(getContext(), mThickness);

        mRectF = new RectF(centerX - circleRadius,
                centerY - circleRadius,
                centerX + circleRadius,
                centerY + circleRadius);

        final int progressCircleDia = circleRadius * 2;

        // Triangle inside drawing circle for resume mode
        final int resumeCircleDia = (int) (circleRadius * 0.4);
        // Integer division runs before the square root: with a diameter of 44, 1936 / 2 = 968,
        // sqrt gives 31.1, half of that is 15.5, and truncation gives an arcSide of 15 and a
        // halfArcSide of 7.
        final int arcSide = (int) (Math.sqrt(progressCircleDia * progressCircleDia / 2) * .5);
        final int halfArcSide = arcSide / 2;

        // Rectangle for resume mode
        mResumeRect = new RectF();
        mResumeRect.top = centerY - resumeCircleDia;
        mResumeRect.left = centerX - resumeCircleDia;
        mResumeRect.right = centerX + resumeCircleDia;
        mResumeRect.bottom = centerY + resumeCircleDia;

        // Bars for pause mode
        final int rectHeight = (int) (resumeCircleDia * .8);
        final int parallelRectHeight = rectHeight / 2;
        final int gapBetweenBars = (int) (arcSide / 5);

        // Triangle inside drawing circle for resume mode
        mTrianglePath = new Path();
        mTrianglePath.moveTo(centerX + resumeCircleDia, centerY);
        mTrianglePath.rLineTo(-parallelRectHeight, 0);
        mTrianglePath.rLineTo(parallelRectHeight, rectHeight);
        mTrianglePath.rLineTo(parallelRectHeight, -rectHeight);
        mTrianglePath.rLineTo(-parallelRectHeight, 0);

        // Rectangle for In-Progress mode
        mFirstBar = new RectF();
        mFirstBar.top = centerY - halfArcSide;
        mFirstBar.left = centerX - halfArcSide;
        mFirstBar.right = centerX - gapBetweenBars;
        mFirstBar.bottom = centerY + halfArcSide;

        mSecondBar = new RectF();
        mSecondBar.top = centerY - halfArcSide;
        mSecondBar.left = centerX + gapBetweenBars;
        mSecondBar.right = centerX + halfArcSide;
        mSecondBar.bottom = centerY + halfArcSide;
        // The image gets the same measure spec and the full bounds, so drawImage needs no
        // positioning of its own.
        mRemoteImage.measure(widthMeasureSpec, heightMeasureSpec);
        mRemoteImage.layout(0, 0, parentWidth, parentHeight);
    }

    private void drawImage(Canvas canvas) {
        mRemoteImage.draw(canvas);
    }

    private void drawProgress(Canvas canvas) {
        canvas.drawPath(mCircularPath, mThinPaint);
        // In Android, 270 degrees is 12 o'clock, so progress fills clockwise from the top.
        canvas.drawArc(mRectF, 270, swipeAndgle, false, mPaintProgress);

        if (mMode == Enums.CIRCULAR_PROGRESS.IN_PROGRESS) {
            if( bPdf == false) {
                canvas.drawRect(mFirstBar, mPaintBar);
                canvas.drawRect(mSecondBar, mPaintBar);
            }

        } else {

            // Starting at 6 o'clock and sweeping 270 degrees clockwise leaves the lower-right
            // quarter open; the triangle sits at the open 3 o'clock end as an arrowhead.
            canvas.drawArc(mResumeRect, 90, 270, false, mThinPaint);
            canvas.drawPath(mTrianglePath, mPaintBar);
        }
    }

    public void setDownloadPushEventListener(IDownloadButtonPushEvent eventListener) {
        pushListener = eventListener;
    }

    @Override
    public void setEnabled(boolean leval) {
        int mPrivateColor;
        if (leval) {
            mPrivateColor = mColor;
            mRemoteImage.getDrawable().clearColorFilter();

        } else {
            mPrivateColor = Color.GRAY;
        }

        mThinPaint.setColor(mPrivateColor);
        // The arc colour is switched to loading_progress_bar_color in both states.
        mPaintProgress.setColor( getResources().getColor(R.color.loading_progress_bar_color, null));
        mPaintBar.setColor(mPrivateColor);

        super.setEnabled(leval);
    }

    public void setInProgressMode(int currentProgress) {
        mMode = Enums.CIRCULAR_PROGRESS.IN_PROGRESS;
        mProgress = currentProgress;
        // Scales to a whole percent first, then to degrees: 37 of 100 gives 37 * 360 / 100 = 133
        // degrees, and 1 of 300 gives 0. A max of zero throws ArithmeticException, and a progress
        // above Integer.MAX_VALUE / 100 overflows.
        swipeAndgle = (mProgress * 100 / mMaxProgress) * 360 / 100;
        invalidate();
    }

    public void setLocalModePDF(int resourceId) {
        mMode = Enums.CIRCULAR_PROGRESS.LOCAL;
        mRemoteImage.setImageResource(resourceId);
        // Unlike setLocalMode, the drawable's own filter is not cleared before the ImageView tint
        // is applied.
        mRemoteImage.setColorFilter( getResources().getColor(R.color.element_tint, null));

        invalidate();
    }

    public void setLocalMode(int resourceId) {
        mMode = Enums.CIRCULAR_PROGRESS.LOCAL;
        mRemoteImage.setImageResource(resourceId);
        mRemoteImage.getDrawable().clearColorFilter();
        mRemoteImage.setColorFilter( getResources().getColor(R.color.element_tint, null));

        invalidate();
    }

    public void setMaxProgress(int maxProgress) {
        // Does not recompute swipeAndgle; the new maximum takes effect on the next
        // setInProgressMode or setResumeMode call.
        mMaxProgress = maxProgress;
    }

    /**
     * Changes only the enabled flag and skips the paint recolouring done by the setEnabled
     * override.
     */
    public void setOldEnable(boolean state) {
        super.setEnabled(state);
    }

    public void setPDF(boolean nPdf)
    {
        // Sets the flag but does not invalidate, so the change shows on the next redraw.
        bPdf = nPdf;
    }


    public void setPendingMode(int resourceId) {
        mMode = Enums.CIRCULAR_PROGRESS.PENDING;
        mRemoteImage.setImageResource(resourceId);
        mRemoteImage.getDrawable().clearColorFilter();
        mRemoteImage.setColorFilter( getResources().getColor(R.color.element_tint, null));
        invalidate();
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }


    public void setRemoteMode() {
        mMode = Enums.CIRCULAR_PROGRESS.REMOTE;
        mRemoteImage.setImageDrawable(faIcon);

        // The enabled and disabled branches apply the same element_tint SRC_ATOP filter, so the
        // enabled state does not change the icon colour here.
        if (isEnabled()) {

            // MAKE SURE WE CHECK VERSION ( API 29 )
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                TintHelper.prepare();
                // On API 29 and up the filter is a BlendModeColorFilter, applied after
                // TintHelper.prepare().
                mRemoteImage.getDrawable().setColorFilter(new BlendModeColorFilter(getResources().getColor(R.color.element_tint, null), BlendMode.SRC_ATOP));
            } else {
                // Below API 29 the PorterDuff overload is used, with the theme-less getColor(int).
                mRemoteImage.getDrawable().setColorFilter(getResources().getColor(R.color.element_tint), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            // MAKE SURE WE CHECK VERSION ( API 29 )
            if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                TintHelper.prepare();
                mRemoteImage.getDrawable().setColorFilter(new BlendModeColorFilter(getResources().getColor(R.color.element_tint, null), BlendMode.SRC_ATOP));
            } else {
                mRemoteImage.getDrawable().setColorFilter(getResources().getColor(R.color.element_tint), PorterDuff.Mode.SRC_ATOP);
            }
        }
        invalidate();
    }

    public void setResumeMode(int currentProgress) {
        mMode = Enums.CIRCULAR_PROGRESS.RESUME;
        mProgress = currentProgress;
        // Same percent-then-degrees formula as setInProgressMode, so the same zero-max and
        // truncation rules apply.
        swipeAndgle = (mProgress * 100 / mMaxProgress) * 360 / 100;
        invalidate();
    }


}
