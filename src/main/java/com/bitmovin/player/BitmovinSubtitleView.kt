/*
 * Shows a player's subtitle cues by keeping a map from each player cue to its converted renderer
 * cue and pushing the whole list to an inner subtitle view after every change. setPlayer moves
 * five listeners from the old player to the new one and clears the cues. The cue enter and exit
 * listeners add and remove map entries. Source load and unload clear the map, an error detaches
 * the player, and the styling setters forward to the inner view.
 */
package com.bitmovin.player

import android.content.Context
import android.util.AttributeSet
import com.bitmovin.player.api.event.listener.OnCueEnterListener
import com.bitmovin.player.api.event.listener.OnCueExitListener
import com.bitmovin.player.api.event.listener.OnErrorListener
import com.bitmovin.player.api.event.listener.OnSourceLoadListener
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener
import com.bitmovin.player.config.track.Cue
import com.bitmovin.player.util.cue.CueConverter
import com.google.android.exoplayer2.text.Cue as ExoPlayerCue
import com.google.android.exoplayer2.ui.CaptionStyleCompat

/**
 * Allows showing subtitles provided by a [BitmovinPlayer] instance.
 * To start displaying the subtitles of the [BitmovinPlayer], please pass the player instance to [setPlayer].
 * The subtitle view should handle player instance changes automatically.
 *
 * @param context the [Context] used by this view
 * @param attrs the [AttributeSet] used by this view
 */
class BitmovinSubtitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SubtitleRendererView(context, attrs) {

    /**
     * The inner view is created and attached during construction, so it exists before any cue can
     * arrive.
     */
    private val subtitleView = SubtitleViewHelper.createSubtitleView(context, attrs).also {
        SubtitleViewHelper.addSubtitleView(this, it)
    }

    // Use LinkedHashMap to have the items always ordered
    private val cues: MutableMap<Cue, ExoPlayerCue> = mutableMapOf()

    /**
     * Kept so the next setPlayer call can remove the listeners from this player.
     */
    private var player: BitmovinPlayer? = null

    /**
     * The listeners are held in fields so the same instances given to addEventListener can later
     * be given to removeEventListener.
     */
    private val cueEnterListener = OnCueEnterListener {
        addCue(it.cue)
    }

    private val cueExitListener = OnCueExitListener {
        removeCue(it.cue)
    }

    /**
     * setPlayer(null) removes all five listeners, so no further cues reach this view until a
     * player is set again.
     */
    private val errorListener = OnErrorListener {
        // Unset the player and remove all cues.
        setPlayer(null)
    }

    private val sourceUnloadedListener = OnSourceUnloadedListener {
        clearCues()
    }

    /**
     * Load and unload both empty the map, so cues from the previous source do not linger.
     */
    private val sourceLoadListener = OnSourceLoadListener {
        clearCues()
    }

    /**
     * Copies the values into a new list in insertion order, so the inner view gets a snapshot
     * unaffected by later map changes.
     */
    private fun updateCues() {
        subtitleView.setCues(cues.values.toMutableList())
    }

    /**
     * Entering a cue already in the map replaces its converted value but keeps its position: if A
     * and B were entered and A enters again, the order stays A, B.
     */
    private fun addCue(cue: Cue) {
        cues[cue] = CueConverter.createExoPlayerCueFromBitmovinCue(cue)
        updateCues()
    }

    /**
     * Removing an absent cue leaves the map unchanged but still resends the list.
     */
    private fun removeCue(cue: Cue) {
        cues.remove(cue)
        updateCues()
    }

    /**
     * Passes null rather than an empty list to the inner view.
     */
    private fun clearCues() {
        cues.clear()
        subtitleView.setCues(null)
    }

    /**
     * Like the setters below, this keeps no state here and only forwards to the inner view.
     */
    override fun setApplyEmbeddedFontSizes(applyEmbeddedFontSizes: Boolean) {
        subtitleView.setApplyEmbeddedFontSizes(applyEmbeddedFontSizes)
    }

    override fun setApplyEmbeddedStyles(applyEmbeddedStyles: Boolean) {
        subtitleView.setApplyEmbeddedStyles(applyEmbeddedStyles)
    }

    override fun setBottomPaddingFraction(bottomPaddingFraction: Float) {
        subtitleView.setBottomPaddingFraction(bottomPaddingFraction)
    }

    override fun setFixedTextSize(unit: Int, size: Float) {
        subtitleView.setFixedTextSize(unit, size)
    }

    override fun setFractionalTextSize(fractionOfHeight: Float) {
        subtitleView.setFractionalTextSize(fractionOfHeight)
    }

    override fun setFractionalTextSize(fractionOfHeight: Float, ignorePadding: Boolean) {
        subtitleView.setFractionalTextSize(fractionOfHeight, ignorePadding)
    }

    /**
     * Listeners are removed before they are added, so passing the current player again does not
     * register them twice. Passing null only detaches the old player and clears the cues.
     */
    override fun setPlayer(bitmovinPlayer: BitmovinPlayer?) {
        player?.apply {
            removeEventListener(cueExitListener)
            removeEventListener(cueEnterListener)
            removeEventListener(sourceLoadListener)
            removeEventListener(sourceUnloadedListener)
            removeEventListener(errorListener)
        }
        clearCues()

        bitmovinPlayer?.apply {
            addEventListener(cueExitListener)
            addEventListener(cueEnterListener)
            addEventListener(sourceLoadListener)
            addEventListener(sourceUnloadedListener)
            addEventListener(errorListener)
        }

        player = bitmovinPlayer
    }

    override fun setStyle(style: CaptionStyleCompat) {
        subtitleView.setStyle(style)
    }

    override fun setUserDefaultStyle() {
        subtitleView.f()
    }

    override fun setUserDefaultTextSize() {
        subtitleView.g()
    }
}
