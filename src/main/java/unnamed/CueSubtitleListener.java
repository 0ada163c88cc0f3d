/*
 * Turns player cue updates into TimedCue records kept in the owning SubtitleController and
 * announced on its event bus. When a CueUpdate arrives and the controller is not released, every
 * active cue is first removed, with one removal event each. Each incoming Cue is then converted:
 * type codes become enums, unset line, position and bitmap size get defaults, and text is escaped
 * to HTML. Each converted cue is stamped with the current playback position in seconds, appended
 * to the controller's list and announced. The other player callbacks do nothing.
 */
package unnamed;

import androidx.media3.common.PlaybackException;

import java.util.ArrayList;

public final class CueSubtitleListener implements PlayerListener {
    /**
     * Shared controller; this listener reads its released flag and playback state and both changes
     * its activeCues list and posts to its eventBus.
     */
    public final SubtitleController owner;

    public CueSubtitleListener(SubtitleController controller) {
        this.owner = controller;
    }

    @Override
    public final void onPlayWhenReadyChangedWithReason(int reason, boolean playWhenReady) {
    }

    @Override
    public final void onMediaMetadataChanged(Owner mediaMetadata) {
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
    }

    @Override
    public final void onAudioAttributesChanged(CueUpdate audioAttributes) {
        CollectionUtils cues = audioAttributes.cues;
        String str;
        SubtitleController owner = this.owner;
        DatabaseEventBus databaseEventBus = owner.eventBus;
        ArrayList<TimedCue> arrayList = owner.activeCues;
        // After release the update is ignored entirely, so the previous cues stay in activeCues
        // and no events are posted.
        if (!owner.released) {
            // Cues are taken from the front one at a time so that each gets its own removal event.
            // This runs even when the update has no cues, so a null cue list simply clears all
            // subtitles.
            while (arrayList.size() > 0) {
                TimedCue removedCue = arrayList.get(0);
                arrayList.remove(removedCue);
                CueRemovedEvent removedEvent = new CueRemovedEvent();
                removedEvent.cue = removedCue;
                databaseEventBus.post(removedEvent);
            }
            if (cues != null) {
                // The position is read once per update, so every cue in one batch carries the same
                // timestamp.
                double seconds = ((Number) owner.playback.getState().position.flow.getValue()).doubleValue();
                int size = cues.size();
                int index = 0;
                while (index < size) {
                    Cue cue = (Cue) cues.get(index);
                    index++;
                    float line = cue.line;
                    float cueSize = cue.size;
                    int lineTypeValue = cue.lineType;
                    // Line type code 0 maps to a fraction and 1 to a number; any other code stays
                    // TypeUnset.
                    CueLineType lineType = CueLineType.TypeUnset;
                    if (lineTypeValue == 0) {
                        lineType = CueLineType.LineTypeFraction;
                    } else if (lineTypeValue == 1) {
                        lineType = CueLineType.LineTypeNumber;
                    }
                    int lineAnchorValue = cue.lineAnchor;
                    CueAnchorType lineAnchor = CueAnchorTypes.fromValue(lineAnchorValue);
                    float position = cue.position;
                    int positionAnchorValue = cue.positionAnchor;
                    CueAnchorType positionAnchor = CueAnchorTypes.fromValue(positionAnchorValue);
                    // Unset dimensions fall back to defaults
                    if (line == -3.4028235E38f) {
                        lineAnchor = CueDefaults.LINE_ANCHOR;
                        line = 0.85f;
                        lineType = CueLineType.LineTypeFraction;
                    }
                    if (position == -3.4028235E38f) {
                        positionAnchor = CueDefaults.POSITION_ANCHOR;
                        position = 0.5f;
                    }
                    // Only bitmap cues get a default size of 1.0; text cues keep the unset value.
                    if (cue.bitmap != null && cueSize == -3.4028235E38f) {
                        cueSize = 1.0f;
                    }
                    // Bitmap-only cues have no text, so both the plain and the HTML strings stay
                    // null.
                    if (cue.text != null) {
                        str = cue.text.toString();
                    } else {
                        str = null;
                    }
                    String html = null;
                    if (str != null) {
                        // Escape the text as HTML, keeping runs of spaces visible
                        char[] charArray = str.toCharArray();
                        // The first space of a run is kept as is, and every second space adds
                        // &nbsp; before itself. For example, "a  b" becomes "a &nbsp; b".
                        boolean pendingSpace = false;
                        int charIndex = 0;
                        StringBuilder sb = new StringBuilder();
                        int length = charArray.length;
                        // Three spaces in "a   b" give "a &nbsp;  b": the second space emits
                        // &nbsp; and clears the flag, so the third starts a new run. Any other
                        // character, including tab or newline, also clears the flag.
                        while (charIndex < length) {
                            char c = charArray[charIndex];
                            String escaped;
                            if (c == ' ') {
                                if (pendingSpace) {
                                    sb.append("&nbsp;");
                                    pendingSpace = false;
                                } else {
                                    pendingSpace = true;
                                }
                            } else {
                                pendingSpace = false;
                            }
                            if (c == '<') {
                                escaped = "&lt;";
                            } else if (c == '>') {
                                escaped = "&gt;";
                            } else if (c == '&') {
                                escaped = "&amp;";
                            } else if (c == '\"') {
                                escaped = "&quot;";
                            } else if (c == '\n') {
                                escaped = "<br>";
                            } else if (c == '\t') {
                                // A tab becomes three non-breaking spaces separated by two
                                // ordinary spaces.
                                escaped = "&nbsp; &nbsp; &nbsp;";
                            } else if (c < 128) {
                                escaped = String.valueOf(c);
                            } else {
                                // Each UTF-16 unit is escaped separately, so 'é' becomes "&#233;"
                                // and a surrogate pair becomes two references.
                                escaped = "&#" + (int) c + ";";
                            }
                            sb.append(escaped);
                            charIndex++;
                        }
                        html = sb.toString();
                    }
                    int verticalTypeValue = cue.verticalType;
                    CueVerticalType verticalType = CueVerticalType.TypeUnset;
                    // Vertical type code 1 maps to right-to-left and 2 to left-to-right; any other
                    // code stays TypeUnset.
                    if (verticalTypeValue == 1) {
                        verticalType = CueVerticalType.VerticalTypeRightToLeft;
                    } else if (verticalTypeValue == 2) {
                        verticalType = CueVerticalType.VerticalTypeLeftToRight;
                    }
                    TimedCue timedCue = new TimedCue(seconds, str, html, cue.bitmap, cue.textAlignment, line, lineType, lineAnchor, position, positionAnchor, cueSize, cue.bitmapHeight, cue.windowColorSet, cue.windowColor, verticalType);
                    // The cue is added before its event is posted, so handlers of the event
                    // already find it in activeCues.
                    arrayList.add(timedCue);
                    CueAddedEvent addedEvent = new CueAddedEvent(timedCue);
                    databaseEventBus.post(addedEvent);
                }
            }
        }
    }
}
