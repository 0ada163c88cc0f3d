/*
 * Subtitle overlay that listens to a media player's cue events and draws the active cues through
 * an inner SubtitleView. Each cue entry is turned into a Cue and kept in an insertion-ordered map
 * keyed by its CueInfo, and every change pushes all map values to the inner view. setPlayer moves
 * the five event subscriptions from the old player to the new one and clears cues in between. The
 * text-size, padding and embedded-style setters only forward to the inner view.
 */
package unnamed;

import android.graphics.Bitmap;
import android.text.Layout;
import android.widget.FrameLayout;

import com.draratec.tgcplus.teachcoplus.activities.AVPlayerActivity;

import java.util.Collections;
import java.util.LinkedHashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;

public final class BitmovinSubtitleView extends SubtitleViewBase {
    public MediaPlayerApi player;
    public final SubtitleView subtitleView;
    /**
     * Keyed by CueInfo, so a repeated entry replaces its Cue in place; LinkedHashMap keeps
     * first-insertion order, which is the order the cues reach the inner view.
     */
    public final LinkedHashMap cues = new LinkedHashMap();

    public BitmovinSubtitleView(AVPlayerActivity activity) {
        super(activity, null);
        SubtitleView subtitleView = new SubtitleView(activity, null);
        subtitleView.cues = Collections.EMPTY_LIST;
        subtitleView.style = CaptionStyle.DEFAULT;
        subtitleView.fractionalTextSize = 0.0533f;
        subtitleView.bottomPaddingFraction = 0.08f;
        subtitleView.applyEmbeddedStyles = true;
        subtitleView.applyEmbeddedFontSizes = true;
        // One CueCanvas serves as both the foreground and the background canvas and is added as a
        // child of the inner view.
        CueCanvas cueCanvas = new CueCanvas(activity, 0);
        subtitleView.foregroundCanvas = cueCanvas;
        subtitleView.backgroundCanvas = cueCanvas;
        subtitleView.addView(cueCanvas);
        subtitleView.renderMode = 1;
        // A width and height of -1 is MATCH_PARENT, so the inner view fills this container.
        subtitleView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.subtitleView = subtitleView;
        addView(subtitleView);
    }

    public final void addCue(CueEnter cueEnter) {
        CueInfo cueInfo = cueEnter.cueInfo;
        Layout.Alignment alignment = cueInfo.alignment;
        float f = cueInfo.position;
        int value = cueInfo.positionAnchor.getValue();
        float f2 = cueInfo.line;
        int value2 = cueInfo.lineType.getValue();
        int value3 = cueInfo.lineAnchor.getValue();
        float f3 = cueInfo.size;
        float f4 = cueInfo.bitmapHeight;
        Bitmap bitmap = cueInfo.bitmap;
        if (bitmap == null) {
            bitmap = null;
        }
        String text = cueInfo.text;
        String cueText = text != null ? text : null;
        boolean z = cueInfo.windowColorSet;
        // This is the window colour used when the cue info sets none; z2 passes the flag itself
        // alongside the colour.
        int i = -16777216;
        boolean z2 = z;
        if (z) {
            i = cueInfo.windowColor;
        }
        // The argument order differs from the read order: line values come before position values,
        // and the fixed Integer.MIN_VALUE and -3.4028235E38f arguments are the same for every cue.
        Cue cue = new Cue(cueText, alignment, null, bitmap, f2, value2, value3, f, value, Integer.MIN_VALUE, -3.4028235E38f, f3, f4, z2, i, Integer.MIN_VALUE, 0.0f);
        LinkedHashMap linkedHashMap = this.cues;
        linkedHashMap.put(cueInfo, cue);
        // A fresh mutable list of all stored cues is built on each call, so the inner view never
        // holds the map's live values view.
        this.subtitleView.setCues(CollectionsKt.toMutableList(linkedHashMap.values()));
    }

    public final void clearCues() {
        this.cues.clear();
        this.subtitleView.setCues(null);
    }

    @Override
    public void setApplyEmbeddedFontSizes(boolean applyEmbeddedFontSizes) {
        this.subtitleView.setApplyEmbeddedFontSizes(applyEmbeddedFontSizes);
    }

    @Override
    public void setApplyEmbeddedStyles(boolean applyEmbeddedStyles) {
        this.subtitleView.setApplyEmbeddedStyles(applyEmbeddedStyles);
    }

    @Override
    public void setBottomPaddingFraction(float bottomPaddingFraction) {
        this.subtitleView.setBottomPaddingFraction(bottomPaddingFraction);
    }

    @Override
    public void setFractionalTextSize(float fractionalTextSize) {
        this.subtitleView.setFractionalTextSize(fractionalTextSize);
    }

    @Override
    public void setPlayer(MediaPlayerApi newPlayer) {
        MediaPlayerApi mediaPlayerApi = this.player;
        if (mediaPlayerApi != null) {
            // The handlers passed to unsubscribe are rebuilt with the same receiver, name and
            // signature as the subscribed ones: cue enter, cue exit, source load, source unloaded
            // and error.
            mediaPlayerApi.unsubscribe(new PlayerEventHandler(1, this, BitmovinSubtitleView.class, "", "onCueEnter(Lcom/bitmovin/player/api/event/PlayerEvent$CueEnter;)V", 0, 11));
            mediaPlayerApi.unsubscribe(new PlayerEventHandler(1, this, BitmovinSubtitleView.class, "", "onCueExit(Lcom/bitmovin/player/api/event/PlayerEvent$CueExit;)V", 0, 12));
            mediaPlayerApi.unsubscribe(new PlayerEventHandler(1, this, BitmovinSubtitleView.class, "onSourceLoad", "onSourceLoad(Lcom/bitmovin/player/api/event/SourceEvent$Load;)V", 0, 13));
            mediaPlayerApi.unsubscribe(new PlayerEventHandler(1, this, BitmovinSubtitleView.class, "onSourceUnloaded", "onSourceUnloaded(Lcom/bitmovin/player/api/event/SourceEvent$Unloaded;)V", 0, 14));
            mediaPlayerApi.unsubscribe(new PlayerEventHandler(1, this, BitmovinSubtitleView.class, "onError", "onError(Lcom/bitmovin/player/api/event/PlayerEvent$Error;)V", 0, 15));
        }
        // Clearing between players keeps cues from the old source off the screen.
        clearCues();
        if (newPlayer != null) {
            // Each subscription is keyed by the Kotlin class of its event type, and covers the
            // same five events removed above.
            newPlayer.subscribe(Reflection.getOrCreateKotlinClass(CueEnter.class), new PlayerEventHandler(1, this, BitmovinSubtitleView.class, "", "onCueEnter(Lcom/bitmovin/player/api/event/PlayerEvent$CueEnter;)V", 0, 16));
            newPlayer.subscribe(Reflection.getOrCreateKotlinClass(CueExit.class), new PlayerEventHandler(1, this, BitmovinSubtitleView.class, "", "onCueExit(Lcom/bitmovin/player/api/event/PlayerEvent$CueExit;)V", 0, 17));
            newPlayer.subscribe(Reflection.getOrCreateKotlinClass(LoadingEvent.class), new PlayerEventHandler(1, this, BitmovinSubtitleView.class, "onSourceLoad", "onSourceLoad(Lcom/bitmovin/player/api/event/SourceEvent$Load;)V", 0, 18));
            newPlayer.subscribe(Reflection.getOrCreateKotlinClass(SourceUnloaded.class), new PlayerEventHandler(1, this, BitmovinSubtitleView.class, "onSourceUnloaded", "onSourceUnloaded(Lcom/bitmovin/player/api/event/SourceEvent$Unloaded;)V", 0, 19));
            newPlayer.subscribe(Reflection.getOrCreateKotlinClass(ErrorEvent.class), new PlayerEventHandler(1, this, BitmovinSubtitleView.class, "onError", "onError(Lcom/bitmovin/player/api/event/PlayerEvent$Error;)V", 0, 20));
        } else {
            newPlayer = null;
        }
        // The player is stored even when null, so a later call has nothing to unsubscribe.
        this.player = newPlayer;
    }

    @Override
    public void setStyle(SubtitleStyle style) {
        throw null;
    }
}
