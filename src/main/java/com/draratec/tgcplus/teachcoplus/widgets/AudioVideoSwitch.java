/*
 * Two-position audio/video switch built from an inflated layout: a slider view moves over a
 * background view, and the icons, check marks and label colours follow the chosen side. Its
 * starting side comes from the saved preference isVideoPreferred, which defaults to video.
 * toggleView draws the state held in mIsVideo, while setTogglePosition and
 * setCheckedTogglePosition draw a state that is passed in. Both paths use setIconImages and
 * setTextColors, and position 1 means video while 0 means audio.
 */
package com.draratec.tgcplus.teachcoplus.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.draratec.tgcplus.teachcoplus.R;

public class AudioVideoSwitch extends ConstraintLayout {

    /**
     * Boxed, but set in init, so it is non-null once the switch is constructed.
     */
    private Boolean mIsVideo;
    /**
     * 1 for video, 0 for audio.
     */
    private int mCheckedTogglePosition = 1;

    private ImageView mAudioCheck,
            mVideoCheck;

    private TextView mAudioTextView,
            mVideoTextView;

    private ImageView mAudioImageView,
            mVideoImageView;

    public View mSliderView,
          mBackgroundView;

    public AudioVideoSwitch(Context context) {
        super(context);
        init(context);
    }

    public int getCheckedTogglePosition() {
        return mCheckedTogglePosition;
    }

    public boolean getIsVideo() {
        return mIsVideo;
    }

    /**
     * Called from both constructors. The layout is inflated without a parent and added to this
     * view only after its starting state is drawn.
     */
    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.audio_video_switch, null, false);
        mAudioCheck = view.findViewById(R.id.checkaudio);
        mVideoCheck = view.findViewById(R.id.checkvideo);
        mAudioTextView = view.findViewById(R.id.audioText);
        mVideoTextView = view.findViewById(R.id.videoText);
        mAudioImageView = view.findViewById(R.id.headphones);
        mVideoImageView = view.findViewById(R.id.camera);
        mSliderView = view.findViewById(R.id.sliderView);
        mBackgroundView = view.findViewById(R.id.backgroundView);
        SharedPreferences prefs = getContext().getSharedPreferences("Preferences", Context.MODE_PRIVATE);
        prefs.edit();
        // A missing preference counts as video.
        mIsVideo = prefs.getBoolean("isVideoPreferred", true);
        mCheckedTogglePosition = mIsVideo ? 1 : 0;
        toggleView();
        addView(view);
    }

    /**
     * Any non-zero value selects video; mIsVideo is left unchanged.
     */
    public void setCheckedTogglePosition(int checkedTogglePosition){
        mCheckedTogglePosition = checkedTogglePosition;
        setTogglePosition(checkedTogglePosition != 0);
    }

    /**
     * true marks the video side active and audio inactive, false the reverse.
     */
    public void setIconImages(boolean isChecked){
        if(isChecked){
            mVideoCheck.setVisibility(View.VISIBLE);
            mAudioCheck.setVisibility(View.INVISIBLE);
            mVideoImageView.setImageResource(R.drawable.toggle_video_active);
            mAudioImageView.setImageResource(R.drawable.toggle_audio_inactive);
        }
        else{
            mAudioCheck.setVisibility(View.VISIBLE);
            mVideoCheck.setVisibility(View.INVISIBLE);
            mAudioImageView.setImageResource(R.drawable.toggle_audio_active);
            mVideoImageView.setImageResource(R.drawable.toggle_video_inactive);
        }
    }

    /**
     * Stores the flag only; nothing is redrawn until toggleView is called, and the toggle position
     * is not updated.
     */
    public void setIsVideo(boolean isVideo){
        mIsVideo = isVideo;
    }

    /**
     * The active side's label is white and the other gray.
     */
    public void setTextColors(boolean isChecked){
        if(isChecked){
            mAudioTextView.setTextColor((getResources().getColor(R.color.settings_gray, null)));
            mVideoTextView.setTextColor(getResources().getColor(R.color.white, null));
        }
        else{
            mAudioTextView.setTextColor((getResources().getColor(R.color.white, null)));
            mVideoTextView.setTextColor(getResources().getColor(R.color.settings_gray, null));
        }
    }

    public void setTogglePosition(boolean checked){
        if (checked) {

            ViewGroup.LayoutParams backgroundViewLayoutParams = mBackgroundView.getLayoutParams();

            // The shift is the track width minus the slider width minus a 7-pixel margin, read
            // from layout params, so both need fixed widths: a 200 px track and a 100 px slider
            // give 93.
            int width = mSliderView.getLayoutParams().width;
            int margin = 7;
            int totalShift = backgroundViewLayoutParams.width - width - margin;

            ObjectAnimator slideRight= ObjectAnimator.ofFloat(mSliderView, "translationX", totalShift);
            slideRight.setDuration(400);
            slideRight.start();

            setIconImages(checked);
            setTextColors(checked);
        }
        else {
            // Animates translationX back to 0 over 400 ms, returning the slider to the audio side.
            ObjectAnimator slideLeft= ObjectAnimator.ofFloat(mSliderView, "translationX", 0.0f);
            slideLeft.setDuration(400);
            slideLeft.start();

            setIconImages(checked);
            setTextColors(checked);
        }
    }

    /**
     * Draws the same result as setTogglePosition, but driven by mIsVideo.
     */
    public void toggleView() {
        if (mIsVideo) {

            ViewGroup.LayoutParams backgroundViewLayoutParams = mBackgroundView.getLayoutParams();

            int width = mSliderView.getLayoutParams().width;
            int margin = 7;
            int totalShift = backgroundViewLayoutParams.width - width - margin;

            ObjectAnimator slideRight= ObjectAnimator.ofFloat(mSliderView, "translationX", totalShift);
            slideRight.setDuration(400);
            slideRight.start();

            setIconImages(mIsVideo);
            setTextColors(mIsVideo);
        }
        else {
            ObjectAnimator slideLeft= ObjectAnimator.ofFloat(mSliderView, "translationX", 0.0f);
            slideLeft.setDuration(400);
            slideLeft.start();

            setIconImages(mIsVideo);
            setTextColors(mIsVideo);
        }
    }

    /**
     * Used when the switch is inflated from XML; it sets up the same way as the code constructor.
     */
    public AudioVideoSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
        init(context);
	}
}
