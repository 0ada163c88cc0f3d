/*
 * Floating, draggable panel over a PDF view. It either records audio into a file and turns it into
 * a sound annotation at a page point, or plays an existing sound. Each constructor sets the audio
 * format and calls setup, which inflates the layout, reads the theme colors, wires the buttons and
 * sizes the view. show attaches the panel to the PDF view's parent. toggleRecording and
 * togglePlayback flip between start and stop, start SoundTask worker threads and share state flags
 * with them. commitSound creates the annotation under the document lock, and release stops
 * threads, frees the audio objects, clears callbacks and detaches the view.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PointF;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.chibde.visualizer.LineBarVisualizer;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.tools.SoundCreate;
import com.soldebex.pdf.tools.ToolManager;

import java.io.File;

public final class SoundAnnotView extends RelativeLayout {

    private static final int AUDIO_RECORD = 0;
    private static final int SOUND_ANNOT = 1;
    public static final int DEFAULT_MODE = AUDIO_RECORD;
    /**
     * These are volatile, so writes made on one thread are seen by the worker threads started
     * here. commitSound does nothing unless recording is true.
     */
    public volatile boolean recording = false;
    public volatile boolean paused = false;
    /**
     * The releasing flags stop a second release of the same audio object while one is in progress.
     * active is cleared by release and by both stop branches.
     */
    public boolean trackReleasing, recordReleasing, active;
    /**
     * These flags are true when the next tap starts an action and false when it stops one. Each
     * toggle flips its flag only at the end, after choosing icons from the old value.
     */
    public boolean recordMode = true;
    public boolean playMode = true;
    /**
     * playing makes toggleRecording return, and recordStarted makes togglePlayback return, so
     * recording and playback never run together through these methods.
     */
    public boolean playing, recordStarted;
    public int mode = AUDIO_RECORD;
    public int sampleRate;
    /**
     * The recording constructor sets this to CHANNEL_OUT_MONO for the playback track. Recording
     * uses audioEncoding as its channel mask instead.
     */
    public final int channelConfig;
    public int encodingFormat;
    public int minBufferSize, audioEncoding;
    public RelativeLayout contentView;
    public int padding;
    public int viewHeight, viewWidth;
    public int contentWidth;
    public long startTime, playStartTime, elapsedMs;
    public float touchOffsetX, touchOffsetY;
    public CardView mainLayout;
    public LineBarVisualizer visualizer;
    public PDFViewCtrl pdfViewCtrl;
    public ImageView recordButton, playbackButton, doneButton;
    public TextView lengthText;
    public String filePath = null;
    public Thread recordThread, playThread;
    public AudioRecord audioRecord;
    public AudioTrack audioTrack;
    /**
     * Stays -1 in annotation-playback mode, where no annotation is created.
     */
    public int pageNumber = -1;
    public final PointF pagePoint = new PointF();
    public SoundColors colors;
    /**
     * Created on the constructing thread's looper. release and both stop branches remove
     * recordTask and playTask from it.
     */
    public final Handler handler = new Handler();

    /*
    Record a new sound at the given point
     */
    public SoundAnnotView(int pageNum, PointF point, PDFViewCtrl pdfViewCtrl) {
        super(pdfViewCtrl.getContext());
        this.pageNumber = pageNum;
        this.channelConfig = AudioFormat.CHANNEL_OUT_MONO;

        // Converts the tapped screen point to page coordinates and rounds each axis to a whole
        // unit; for example, 120.6 becomes 121.
        double[] pagePoint = pdfViewCtrl.convScreenPtToPagePt(point.x, point.y, pageNum);
        this.pagePoint.x = Math.round(pagePoint[0]);
        this.pagePoint.y = Math.round(pagePoint[1]);
        setup(pdfViewCtrl, AUDIO_RECORD);
    }

    /*
    Play a sound annotation
     */
    public SoundAnnotView(PDFViewCtrl pdfViewCtrl, String path, int sampleRate, int encoding, int channelConfig) {
        super(pdfViewCtrl.getContext());
        this.filePath = path;
        this.sampleRate = sampleRate;
        this.encodingFormat = encoding;
        this.channelConfig = channelConfig;
        mode = SOUND_ANNOT;
        setup(pdfViewCtrl, SOUND_ANNOT);
    }

    /**
     * Swaps the two bytes of every byte pair
     */

    public static byte[] swapBytePairs(byte data[]) {
        // Example: {1,2,3} gives bytesToSwap 2 and the result {2,1,0}, so an odd trailing byte is
        // left as 0 in the output. Input of length 0 or 1 returns null.
        byte[] result = new byte[data.length];
        int i, j;
        int bytesToSwap = data.length - (data.length % 2); // Discard the extra byte at the end, if any

        if (bytesToSwap < 1)
            return null;

        for (i = 0, j = 1; i < bytesToSwap - 1; i += 2, j += 2) {
            result[i] = data[j];
            result[j] = data[i];
        }
        return result;
    }

    public void release() {
        // Each resource is nulled after it is released, so calling release again skips work that
        // is already done.
        active = false;
        if (recordThread != null) {
            recordThread.interrupt();
            recordThread = null;
        }

        if (playThread != null) {
            playThread.interrupt();
            playThread = null;
        }

        if (audioRecord != null && !recordReleasing) {
            recordReleasing = true;
            audioRecord.release();
            audioRecord = null;
            recordReleasing = false;
        }

        if (audioTrack != null && !trackReleasing) {
            trackReleasing = true;
            audioTrack.release();
            audioTrack = null;
            trackReleasing = false;
        }

        // Clearing pending messages keeps queued timer work from running after the view is
        // detached.
        handler.removeCallbacksAndMessages(null);
        playTicker.removeCallbacksAndMessages(null);

        setVisibility(GONE);
        // Removes the view from the same parent that show added it to.
        if (pdfViewCtrl.getParent() instanceof ViewGroup) {
            ((ViewGroup) pdfViewCtrl.getParent()).removeView(this);
        }
    }

    /**
     * Acts only once a file path exists and recording is true. If recording is still running
     * (recordMode false), it stops it first, then asks the tool manager for a SoundCreate tool to
     * add the annotation. The outer finally unregisters and releases the view on every path,
     * including the early return.
     */
    public void commitSound() {
        try {
            if (filePath == null || !recording) {
                return;
            }

            if (!recordMode) {
                toggleRecording();
            }
            boolean shouldUnlock = false;
            try {
                // shouldUnlock becomes true only after docLock returns, so docUnlock runs only
                // when the lock was actually taken.
                pdfViewCtrl.docLock(true);
                shouldUnlock = true;
                ToolManager toolManager = (ToolManager) pdfViewCtrl.getToolManager();
                ToolManager.Tool tool = toolManager.createTool(ToolManager.ToolMode.SOUND_CREATE, null, null, true);
                if (tool instanceof SoundCreate) {
                    ((SoundCreate) tool).createSound(pagePoint, pageNumber, filePath);
                }
            } catch (Exception e) {
                // The exception is reported and swallowed, so the cleanup below still runs.
                ErrorReporter.getInstance();
                ErrorReporter.sendException(e);
            } finally {
                if (shouldUnlock) {
                    pdfViewCtrl.docUnlock();
                }
            }
        } finally {
            ((ToolManager) pdfViewCtrl.getToolManager()).getSoundManager().a.remove(this);
            release();
        }
    }


    /**
     * Starting playback builds a streaming AudioTrack and a play thread. Stopping clears the flags
     * and removes pending callbacks. In both cases the button icons then change and playMode
     * flips.
     */
    public void togglePlayback() {
        Context context = getContext();
        if (context == null || playbackButton == null || recordStarted) {
            return;
        }
        if (playMode) {
            playing = true;
            startTime = System.currentTimeMillis();
            active = true;

            // A negative error code from getMinBufferSize means the rate, channel and encoding are
            // not supported. In that case no track or thread is created, but the icons and
            // playMode below still change.
            minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, encodingFormat);

            if (minBufferSize != AudioTrack.ERROR_BAD_VALUE && minBufferSize != AudioTrack.ERROR) {
                // Streaming-mode track that uses the minimum buffer size just computed; its data
                // must be supplied while it plays.
                audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                        sampleRate,
                        channelConfig,
                        encodingFormat,
                        minBufferSize,
                        AudioTrack.MODE_STREAM);

                if (visualizer != null) {
                    // If the visualizer cannot attach to the track's session, it is dropped. A
                    // null visualizer then makes toggleRecording return early.
                    try {
                        visualizer.setPlayer(audioTrack.getAudioSessionId());
                    } catch (Exception e) {
                        visualizer = null;
                    }
                }
                playThread = new Thread(new SoundTask(this, 2));
                playThread.start();

            }
        } else {
            active = false;
            playing = false;
            handler.removeCallbacks(recordTask);
            handler.removeCallbacks(playTask);
        }

        // Here playMode still holds its value from before this call, so true means playback has
        // just started. A fresh recording shows a stop icon, while an annotation shows a pause
        // icon.
        if (playMode) {
            setButtonEnabled(recordButton, false, true);
            if (mode == AUDIO_RECORD) {
                playbackButton.setImageDrawable(CommonUtils.getIconDrawable(context, R.drawable.ic_sound_stop));
            } else {
                playbackButton.setImageDrawable(CommonUtils.getIconDrawable(context, R.drawable.ic_sound_pause));
            }
        } else {
            setButtonEnabled(recordButton, true, true);
            playbackButton.setImageDrawable(CommonUtils.getIconDrawable(context, R.drawable.ic_sound_play));
        }
        playMode = !playMode;
    }

    /**
     * Needs a context, the record button and the visualizer, and refuses to run while playback is
     * active. Starting creates an AudioRecord and a record thread; stopping saves timing state and
     * re-enables playback.
     */
    public void toggleRecording() {
        Context context = getContext();

        if (context == null || recordButton == null || visualizer == null) {
            return;
        }

        if (playing) {
            return;
        }

        if (recordMode) {
            recordStarted = true;
            startTime = System.currentTimeMillis();
            active = true;

            // audioEncoding holds the CHANNEL_IN_MONO mask and encodingFormat holds the sample
            // encoding, so the defaults request 22050 Hz mono 16-bit input.
            minBufferSize = AudioRecord.getMinBufferSize(sampleRate, audioEncoding, encodingFormat);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT,
                    sampleRate,
                    audioEncoding,
                    encodingFormat,
                    minBufferSize);

            recordThread = new Thread(new SoundTask(this, 3));
            recordThread.start();

            if (playbackButton != null) {
                setButtonEnabled(playbackButton, false, false);
            }

        } else {

            if (playbackButton != null) {
                setButtonEnabled(playbackButton, true, false);
            }
            // Stopping adds playStartTime to elapsedMs and marks the recording paused. Clearing
            // recordStarted lets togglePlayback run again.
            elapsedMs += playStartTime;
            paused = true;
            active = false;

            recordStarted = false;
            handler.removeCallbacks(recordTask);
            handler.removeCallbacks(playTask);
        }

        // recordMode still holds its old value, so true means recording has just begun: playback
        // is disabled, the record button shows pause and the visualizer turns red.
        if (recordMode) {
            setButtonEnabled(playbackButton, false, false);
            recordButton.setImageDrawable(CommonUtils.getIconDrawable(context, R.drawable.ic_sound_pause));
            recordButton.setColorFilter(colors.iconColor);
            visualizer.setColor(context.getColor(R.color.sound_visualizer_red));
        } else {
            setButtonEnabled(playbackButton, true, false);
            recordButton.setImageDrawable(CommonUtils.getIconDrawable(context, R.drawable.ic_sound_record));
            recordButton.setColorFilter(context.getColor(R.color.sound_visualizer_red));
        }
        recordMode = !recordMode;
    }

    public void setup(PDFViewCtrl pdfViewCtrl, int mode) {
        this.mode = mode;
        this.pdfViewCtrl = pdfViewCtrl;
        // 40 converted to pixels; it is added to both measured dimensions below.
        padding = (int) DisplayUtils.toPixels(getContext(), 40);

        // Every record view writes to the same file name in the app's files directory. Because
        // recordStarted starts as true, togglePlayback is blocked until recording has been stopped
        // once.
        if (this.mode == AUDIO_RECORD) {
            filePath = new File(pdfViewCtrl.getContext().getFilesDir(), "audiorecord.out").getAbsolutePath();
            sampleRate = 22050;
            encodingFormat = 2; // 16-bit PCM
            audioEncoding = AudioFormat.CHANNEL_IN_MONO;
            playing = false;
            recordStarted = true;
        } else {
            // In annotation mode playing starts as true, which blocks toggleRecording; the record
            // button is also hidden below.
            playing = true;
            recordStarted = false;
        }

        setVisibility(GONE);
        setElevation(2f);

        LayoutInflater inflater = LayoutInflater.from(this.pdfViewCtrl.getContext());
        contentView = (RelativeLayout) inflater.inflate(R.layout.view_sound_annot, null);
        addView(contentView);

        Context context = this.pdfViewCtrl.getContext();
        // Each color falls back to a resource default when the theme lacks it. The TypedArray is
        // recycled right after reading.
        TypedArray a = context.obtainStyledAttributes(null, R.styleable.SoundAnnotViewTheme, R.attr.pt_sound_annot_view_style, R.style.SoundAnnotViewTheme);
        int iconColor = a.getColor(R.styleable.SoundAnnotViewTheme_iconColor, context.getResources().getColor(R.color.pt_body_text_color));
        int disabledColor = a.getColor(R.styleable.SoundAnnotViewTheme_disabledIconColor, context.getResources().getColor(R.color.pt_disabled_state_color));
        int secondaryColor = a.getColor(R.styleable.SoundAnnotViewTheme_secondaryTextColor, context.getResources().getColor(R.color.pt_secondary_color));

        a.recycle();
        this.colors = new SoundColors(iconColor, disabledColor, secondaryColor);

        mainLayout = contentView.findViewById(R.id.sound_create_main_lay);
        recordButton = contentView.findViewById(R.id.sound_record_btn);
        playbackButton = contentView.findViewById(R.id.sound_playback_btn);
        doneButton = contentView.findViewById(R.id.sound_done_btn);
        lengthText = contentView.findViewById(R.id.record_length);
        visualizer = contentView.findViewById(R.id.visualizer);

        if (this.mode == AUDIO_RECORD) {
            doneButton.setImageDrawable(CommonUtils.getIconDrawable(doneButton.getContext(), R.drawable.ic_check_black_24dp));
            recordButton.setVisibility(View.VISIBLE);
            setButtonEnabled(playbackButton, false, false);
        } else {
            doneButton.setImageDrawable(CommonUtils.getIconDrawable(doneButton.getContext(), R.drawable.ic_close_black_18dp));
            recordButton.setVisibility(View.GONE);
            setButtonEnabled(playbackButton, true, false);
        }

        playbackButton.setColorFilter(colors.iconColor);
        doneButton.setColorFilter(colors.iconColor);

        lengthText.setTextColor(colors.secondaryColor);

        // findViewById may return null, and the rest of the class treats a null visualizer as
        // absent.
        if (visualizer != null) {
            visualizer.setColor(contentView.getContext().getColor(R.color.sound_visualizer_red));
            visualizer.setDensity(50);
        }

        // The record and done buttons share ActionClickListener and are told apart by 0 and 1.
        recordButton.setOnClickListener(new ActionClickListener(this, 0));
        playbackButton.setOnClickListener(new PlaybackClickListener(this));
        doneButton.setOnClickListener(new ActionClickListener(this, 1));

        // measure and create parent layout params
        mainLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // Measuring with UNSPECIFIED gives the card its natural size. For example, with 120 px of
        // padding a 300×100 card gives a 420×220 view.
        contentWidth = mainLayout.getMeasuredWidth();
        int contentHeight = mainLayout.getMeasuredHeight();
        viewWidth = contentWidth + padding;
        viewHeight = contentHeight + padding;
        contentView.setLayoutParams(new LayoutParams(viewWidth, viewHeight));
        contentView.setClickable(false);

        setLayoutParams(new LayoutParams(viewWidth, viewHeight));
    }

    /**
     * Both tickers are bound to the main looper, so their messages run on the UI thread whichever
     * thread sends them.
     */
    public final TickerHandler recordTicker = new TickerHandler(this, Looper.getMainLooper(), 0);
    public final TickerHandler playTicker = new TickerHandler(this, Looper.getMainLooper(), 1);
    /**
     * With alphaTransition the button dims to alpha 0.54 or returns to 1; without it, the button
     * switches between the disabled and icon color filters.
     */
    public void setButtonEnabled(ImageView imageView, boolean enabled, boolean alphaTransition) {
        imageView.setEnabled(enabled);
        if (enabled) {
            if (alphaTransition) {
                imageView.setAlpha(1.f);
            } else {
                imageView.setColorFilter(colors.iconColor);
            }
        } else {
            if (alphaTransition) {
                imageView.setAlpha(0.54f);
            } else {
                imageView.setColorFilter(colors.disabledColor);
            }
        }
    }

    /**
     * Kinds 0 and 1 are the handler callbacks removed when stopping; kinds 2 and 3 are the thread
     * bodies created in the toggles.
     */
    public final SoundTask recordTask = new SoundTask(this, 0);
    public final SoundTask playTask = new SoundTask(this, 1);


    public void show() {
        if (pdfViewCtrl.getParent() instanceof ViewGroup) {
            ((ViewGroup) pdfViewCtrl.getParent()).addView(this);
        }
        setVisibility(View.VISIBLE);

        // Centers the panel horizontally and puts it at the bottom. For example, width 1080 and
        // contentWidth 300 give x 390, and Math.max keeps x from going negative.
        int x = Math.max(0, pdfViewCtrl.getWidth() / 2 - contentWidth / 2);
        int y = pdfViewCtrl.getHeight() - viewHeight;
        // Zero duration moves the panel to its position at once.
        animate().x(x).y(y).setDuration(0).start();
        bringToFront();

        // An existing annotation starts playing as soon as it is shown.
        if (this.mode == SOUND_ANNOT) {
            togglePlayback();
        }
    }

    /**
     * Drag handling: on down, it stores the offset between the view's position and the raw finger
     * position, and each move keeps that offset. For example, a view at x 100 with a finger at 250
     * gives an offset of -150, so moving the finger to 300 puts the view at 150.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchOffsetX = getX() - event.getRawX();
                touchOffsetY = getY() - event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                animate().x(event.getRawX() + touchOffsetX).y(event.getRawY() + touchOffsetY).setDuration(0).start();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;

            default:
                // Returning true for down is what makes Android send the later move events to this
                // view.
                return false;
        }
        return true;
    }

}
