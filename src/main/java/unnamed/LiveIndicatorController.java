/*
 * Shows or hides a live label and a tinted dot depending on whether the attached media client is
 * playing a live stream. Attaching a session registers the controller for progress updates once a
 * second. Each update, attach, start or detach recomputes visibility from the client and the time
 * source. The label shows for any live stream. The dot shows only at the live edge, or only while
 * playing when no live seekable range exists. Detaching removes the listener and clears apiClient,
 * so both views end hidden.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorririx.greatcoursesplus.R;

/**
 * Maintains state of the live indicator corresponding with the attached media client.
 */
public final class LiveIndicatorController extends MediaUiController implements ProgressListener {

    public final TextView liveIndicatorText;
    public final ImageView liveIndicatorDot;
    public final LiveTimeSource timeSource;

    /**
     * @param view The view of the live indicator.
     * @param timeSource A time source to verify if the broadcast is airing live.
     */
    public LiveIndicatorController(View view, LiveTimeSource timeSource) {
        liveIndicatorText = (TextView) view.findViewById(R.id.live_indicator_text);
        liveIndicatorDot = (ImageView) view.findViewById(R.id.live_indicator_dot);
        this.timeSource = timeSource;
        // Reads the dot color resource from the expanded controller style at styleable index 13,
        // with 0 as the fallback. The TypedArray is recycled right after that single read.
        TypedArray castExpandedControllerStyle =
                liveIndicatorDot
                        .getContext()
                        .obtainStyledAttributes(
                                null, CastStyleable.EXPANDED_CONTROLLER, R.attr.castExpandedControllerStyle, R.style.CastExpandedController);
        int liveIndicatorDotColor =
                castExpandedControllerStyle.getResourceId(
                        13, 0);
        castExpandedControllerStyle.recycle();
        int dotColor = liveIndicatorDot.getContext().getResources().getColor(liveIndicatorDotColor);
        // SRC_IN keeps the icon's shape and fills it with the dot color.
        liveIndicatorDot.getDrawable().setColorFilter(dotColor, PorterDuff.Mode.SRC_IN);

        // Initially hide the container until we know it is a live stream.
        liveIndicatorText.setVisibility(View.GONE);
        liveIndicatorDot.setVisibility(View.GONE);
    }

    @Override
    public final void onSessionStarted() {
        updateIndicatorVisibility();
    }

    @Override
    public final void onSessionAttached(CastSession castSession) {
        super.onSessionAttached(castSession);
        if (apiClient != null) {
            // The 1000 ms interval makes onProgressUpdated recheck the indicator about once a
            // second while attached.
            apiClient.addProgressListener(this, 1000L);
        }
        updateIndicatorVisibility();
    }

    @Override
    public final void onSessionDetached() {
        if (apiClient != null) {
            // Unregisters before the reference is dropped, since afterwards there is no client
            // left to remove the listener from.
            apiClient.removeProgressListener(this);
        }
        apiClient = null;
        updateIndicatorVisibility();
    }

    public final void updateIndicatorVisibility() {
        boolean indicatorIsRed = false;
        // A missing client, a missing media session or non-live content hides both views.
        if (apiClient == null || !apiClient.hasMediaSession() || !apiClient.isLiveStream()) {
            liveIndicatorText.setVisibility(View.GONE);
            liveIndicatorDot.setVisibility(View.GONE);
        } else {
            // Without a seekable live window, the dot follows the playing state alone.
            if (!apiClient.hasLiveSeekableRange()) {
                indicatorIsRed = apiClient.isPlaying();
            } else {
                // Check whether the current position is at the live edge, to know whether to grey out the live
                // indicator.
                long mediaTime = timeSource.getPosition();
                // Position plus offset gives the absolute time that is checked against the live
                // edge. For example, position 5000 with offset 100000 checks 105000.
                indicatorIsRed = timeSource.isAtLiveEdge(timeSource.getOffset() + mediaTime);
            }
            liveIndicatorText.setVisibility(View.VISIBLE);
            liveIndicatorDot.setVisibility(indicatorIsRed ? View.VISIBLE : View.GONE);
            // Recorded on every refresh of live content, including each once-a-second progress
            // update.
            UsageTracker.record(UsageEvent.CAF_EXPANDED_CONTROLLER_WITH_LIVE_CONTENT);
        }
    }

    @Override
    public final void onProgressUpdated(long progressMs, long durationMs) {
        // The progress values are not used. The callback only triggers a fresh visibility check.
        updateIndicatorVisibility();
    }
}
