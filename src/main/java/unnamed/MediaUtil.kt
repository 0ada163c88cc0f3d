/*
 * Gathers static helpers for a media player: bit-level parsing of H.264 and H.265 sequence
 * parameter sets into AvcSpsData and HevcSpsData, scanning byte streams for NAL start codes,
 * stripping emulation prevention bytes in place, converting subtitle cues into ParagraphStyle,
 * detecting a stream type from a URL, and classifying numeric status codes. The SPS parsers read
 * every field in bitstream order through one NalUnitBitArray, so dropping or reordering any read
 * shifts all later fields. findNalUnitEnd keeps its cross-call state in a caller-owned three-flag
 * array. removeEmulationPrevention shares the growable emulationPreventionPositions buffer and
 * serializes on LOCK. Subclasses supply the status and typeface callbacks.
 */
package unnamed

import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Layout
import java.security.cert.X509Certificate
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import java.util.regex.Pattern
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.ranges.coerceAtMost

abstract class MediaUtil {

    abstract fun onStatusChanged(status: Int)
    abstract fun onTypefaceChanged(typeface: Typeface)

    /**
     * Posts onStatusChanged to the main looper through a new Handler, so this returns at once and
     * the subclass callback runs later on the main thread, whichever thread called it.
     */
    fun notifyOnMainThread(code: Int) {
        Handler(Looper.getMainLooper()).post { onStatusChanged(code) }
    }

    companion object {
        /**
         * Four-byte NAL start code prefix, exposed to Java callers as a static field.
         */
        @JvmField
        val NAL_START_CODE = byteArrayOf(0, 0, 0, 1)

        /**
         * Pixel aspect ratios indexed by aspect_ratio_idc. Both SPS parsers index it only with
         * values below its size, and they handle 255 separately as an explicit width and height.
         */
        @JvmField
        val PIXEL_WIDTH_HEIGHT_RATIO_BY_SAR_IDC = floatArrayOf(
                1.0f, 1.0f, 12.0f / 11.0f, 10.0f / 11.0f, 16.0f / 11.0f, 40.0f / 33.0f, 24.0f / 11.0f, 20.0f / 11.0f, 32.0f / 11.0f, 80.0f / 33.0f, 18.0f / 11.0f, 15.0f / 11.0f, 64.0f / 33.0f, 160.0f / 99.0f, 4.0f / 3.0f, 3.0f / 2.0f, 2.0f
        )

        /**
         * Monitor that removeEmulationPrevention holds for its whole run, because the positions
         * buffer below is shared by every caller.
         */
        @JvmField
        val LOCK = Any()

        /**
         * Scratch list of match offsets for removeEmulationPrevention. It starts with room for 10
         * entries and doubles when full, and the larger array is kept for later calls rather than
         * shrunk.
         */
        @JvmField
        var emulationPreventionPositions = IntArray(10)

        /**
         * Applies the configured start offset: time-shifts live streams, seeks otherwise, then calls [onApplied].
         */
        @JvmStatic
        fun applyStartOffset(
                config: StartOffsetConfig,
                store: PlayerStore,
                info: PlayerInfo,
                controller: PlaybackController,
                onApplied: () -> Unit
        ) {
            // The !! makes a null offset throw here. A zero or negative offset returns at once
            // without calling onApplied.
            val startOffset = config.offset.seconds
            if (startOffset!! <= 0.0) {
                return
            }
            // Live streams go through controller.timeShift with a relative value, and other
            // streams seek to an absolute target.
            if (controller.isLive) {
                val timeShift = info.timeShift
                // The sum is clamped to at most 0. Example: offset 10 with timeShift -30 gives
                // -20, while offset 10 with timeShift -5 gives 5, which becomes 0.
                controller.timeShift((startOffset + timeShift).coerceAtMost(0.0), false)
            } else {
                // The target is measured from whatever baseTime returns for the duration taken
                // from PlayerInfo.
                val baseTime = config.baseTime(info.duration)
                val target = startOffset + baseTime
                // Seeks only forward: if the store's current position is already at or past the
                // target, nothing moves. The position value is cast to Number, so a non-numeric
                // value throws ClassCastException.
                if (target > (store.state().playback.position.value as Number).toDouble()) {
                    controller.seek(target, false)
                }
            }
            // Reached from both branches, including a non-live case where no seek happened. Only
            // the early return skips it.
            onApplied()
        }

        /**
         * 텍스트 스타일 변환
         *
         * @return 단락 스타일
         */
        @JvmStatic
        fun toParagraphStyle(cue: SubtitleCue): ParagraphStyle {
            val lineType = cue.lineType
            // A line equal to -Float.MAX_VALUE selects AutoLine. A number-type line is passed
            // through unchanged, and any other type is multiplied by 100, so a fraction of 0.9
            // becomes FixedLine(90.0).
            val line: CueLine = if (cue.line == -3.4028235E38f) AutoLine
            else if (lineType == LineType.LineTypeNumber) FixedLine(cue.line)
            else FixedLine(cue.line * 100.0f)
            // The line anchor is used only for fraction-type lines. Any other type, or an anchor
            // other than center or right, gives LineAlign.Start.
            val lineAlign = if (lineType == LineType.LineTypeFraction) when (cue.lineAnchor) {
                AnchorType.LineCenter -> LineAlign.Center
                AnchorType.LineRight -> LineAlign.End
                else -> LineAlign.Start
            } else LineAlign.Start
            // Position uses the same -Float.MAX_VALUE test and the same times-100 scaling, so 0.5
            // becomes FixedPosition(50.0).
            val position: CuePosition = if (cue.position == -3.4028235E38f) AutoPosition else FixedPosition(cue.position * 100.0f)
            // Arguments follow ParagraphStyle's order: writing direction, line, line alignment, a
            // flag that is true only for number-type lines, size as a percentage (100 when size
            // equals -Float.MAX_VALUE), text alignment, position and position alignment.
            return ParagraphStyle(
                    when (cue.verticalType) {
                        VerticalType.LeftToRight -> WritingDirection.LeftToRight
                        VerticalType.RightToLeft -> WritingDirection.RightToLeft
                        else -> WritingDirection.Unset
                    },
                    line,
                    lineAlign,
                    lineType == LineType.LineTypeNumber,
                    if (cue.size != -3.4028235E38f) 100.0f * cue.size else 100.0f,
                    when (cue.textAlignment) {
                        Layout.Alignment.ALIGN_NORMAL -> TextAlign.Start
                        Layout.Alignment.ALIGN_OPPOSITE -> TextAlign.End
                        else -> TextAlign.Center
                    },
                    position,
                    when (cue.positionAnchor) {
                        AnchorType.LineCenter -> PositionAlign.Center
                        AnchorType.LineRight -> PositionAlign.LineRight
                        AnchorType.LineLeft -> PositionAlign.LineLeft
                        else -> PositionAlign.Auto
                    }
            )
        }

        /**
         * Guesses a stream type from the URL's extension and allows a trailing query string. The
         * patterns are tested in order, case-insensitively and with find(), so the first match
         * wins. Example: video.MP4?t=1 gives Progressive, and movie.ism/Manifest gives Smooth. The
         * patterns are compiled anew on every call.
         */
        @JvmStatic
        fun detectMediaItem(url: String): MediaItem2? {
            val hls = "\\.m3u8($|\\?.*$)"
            val dash = "\\.mpd($|\\?.*$)"
            val progressive = "\\.(mp4|webm)($|\\?.*$)"
            val smooth = "\\.(ism|ismc)($|(/Manifest($|\\?.*$)|\\?.*$))"
            var type: StreamType? = null
            when {
                Pattern.compile(hls, Pattern.CASE_INSENSITIVE).matcher(url).find() -> type = StreamType.Hls
                Pattern.compile(dash, Pattern.CASE_INSENSITIVE).matcher(url).find() -> type = StreamType.Dash
                Pattern.compile(progressive, Pattern.CASE_INSENSITIVE).matcher(url).find() -> type = StreamType.Progressive
                Pattern.compile(smooth, Pattern.CASE_INSENSITIVE).matcher(url).find() -> type = StreamType.Smooth
            }
            // When no pattern matched, a warning is logged and the caller gets null instead of an
            // item.
            if (type == null) {
                Preconditions.warn("Could not detect source type of provided URL: $url")
                return null
            }
            return url.let { MediaItem2(it, type) }
        }

        @JvmStatic
        fun isSuccess(status: Int) = status in 200..299

        /**
         * 490 is the code that describeStatus labels CANCELED.
         */
        @JvmStatic
        fun isCanceled(status: Int) = status == 490

        /**
         * Covers 400 through 599, so 5xx codes count here as well.
         */
        @JvmStatic
        fun isClientError(status: Int) = status in 400..599

        /**
         * True for any status from 200 to 299, and for any status from 400 to 599 other than 490.
         * Everything else is false, including 1xx and 3xx codes such as 190 or 302.
         */
        @JvmStatic
        fun isRetriable(status: Int) = isSuccess(status) || (isClientError(status) && !isCanceled(status))

        /**
         * True only when the node has a rootNode and its parentNode() either is null or has no
         * rootNode. The safe call yields null in both of those cases.
         */
        @JvmStatic
        fun isAtStart(ly: LayoutNode): Boolean {
            if (ly.rootNode != null) {
                if (ly.parentNode()?.rootNode == null) {
                    return true
                }
            }
            return false
        }

        /**
         * HEVC SpsData를 파싱함
         */
        @JvmStatic
        fun parseHevcSps(data: ByteArray, offset: Int, limit: Int): HevcSpsData {
            // The bit reader starts two bytes past offset, which skips the two-byte H.265 NAL unit
            // header, and reads up to limit.
            val nalUnitBitArray = NalUnitBitArray(data, offset + 2, limit)

            nalUnitBitArray.skipBits(4) // sps_video_parameter_set_id
            val maxSubLayersMinus1 = nalUnitBitArray.readBits(3)
            nalUnitBitArray.skipBit() // sps_temporal_id_nesting_flag
            val generalProfileSpace = nalUnitBitArray.readBits(2)
            val generalTierFlag = nalUnitBitArray.readBit()
            val generalProfileIdc = nalUnitBitArray.readBits(5)

            // The first compatibility bit read lands in bit 0 and the 32nd lands in bit 31, so the
            // stored order is the reverse of the bitstream order.
            var generalProfileCompatibilityFlags = 0
            for (i in 0 until 32) {
                if (nalUnitBitArray.readBit()) {
                    generalProfileCompatibilityFlags = generalProfileCompatibilityFlags or (1 shl i)
                }
            }
            val generalConstraintBytes = IntArray(6)
            for (i in 0 until 6) {
                generalConstraintBytes[i] = nalUnitBitArray.readBits(8)
            }
            val generalLevelIdc = nalUnitBitArray.readBits(8)
            // Each sub-layer may add 89 profile bits and 8 level bits. The code reads all pairs of
            // present flags first and sums the bits to skip, then skips the 2-bit reserved slots
            // for the unused indices up to 8. Both steps are plain skips, so only the total bit
            // count matters. Example: maxSubLayersMinus1 = 2 reads 4 flag bits, then skips 12
            // reserved bits plus whatever the flags added.
            var toSkip = 0
            for (i in 0 until maxSubLayersMinus1) {
                if (nalUnitBitArray.readBit()) { // sub_layer_profile_present_flag[i]
                    toSkip += 89 // sub_layer_profile_space[i] (2), sub_layer_tier_flag[i] (1),  sub_layer_profile_idc[i] (5), sub_layer_profile_compatibility_flag[i] (32), sub_layer_progressive_source_flag[i], sub_layer_interlaced_source_flag[i], sub_layer_non_packed_constraint_flag[i], sub_layer_frame_only_constraint_flag[i], sub_layer_reserved_zero_44bits[i] (44)
                }
                if (nalUnitBitArray.readBit()) { // sub_layer_level_present_flag[i]
                    toSkip += 8 // sub_layer_level_idc[i] (8)
                }
            }
            nalUnitBitArray.skipBits(toSkip)
            if (maxSubLayersMinus1 > 0) {
                nalUnitBitArray.skipBits((8 - maxSubLayersMinus1) * 2)
            }

            nalUnitBitArray.readUnsignedExpGolombCodedInt() // seq_parameter_set_id
            val chromaFormatIdc = nalUnitBitArray.readUnsignedExpGolombCodedInt()
            if (chromaFormatIdc == 3) {
                nalUnitBitArray.skipBit() // separate_colour_plane_flag
            }
            // Width and height start as coded luma sizes, and the conformance window below reduces
            // them.
            var codedWidth = nalUnitBitArray.readUnsignedExpGolombCodedInt() // pic_width_in_luma_samples
            var codedHeight = nalUnitBitArray.readUnsignedExpGolombCodedInt() // pic_height_in_luma_samples
            // Window offsets are in chroma units, so they are scaled by SubWidthC and SubHeightC.
            // Example: with 4:2:0 (chromaFormatIdc 1), a coded height of 1088 and a bottom offset
            // of 4 give 1088 - 4 * 2 = 1080.
            if (nalUnitBitArray.readBit()) { // conformance_window_flag
                val confWinLeftOffset = nalUnitBitArray.readUnsignedExpGolombCodedInt() // conf_win_left_offset
                val confWinRightOffset = nalUnitBitArray.readUnsignedExpGolombCodedInt() // conf_win_right_offset
                val confWinTopOffset = nalUnitBitArray.readUnsignedExpGolombCodedInt() // conf_win_top_offset
                val confWinBottomOffset = nalUnitBitArray.readUnsignedExpGolombCodedInt() // conf_win_bottom_offset
                // H.265/HEVC (2014) Table 6-1
                val subWidthC = if (chromaFormatIdc == 1 || chromaFormatIdc == 2) 2 else 1
                val subHeightC = if (chromaFormatIdc == 1) 2 else 1
                codedWidth -= (confWinLeftOffset + confWinRightOffset) * subWidthC
                codedHeight -= (confWinTopOffset + confWinBottomOffset) * subHeightC
            }
            nalUnitBitArray.readUnsignedExpGolombCodedInt() // bit_depth_luma_minus8
            nalUnitBitArray.readUnsignedExpGolombCodedInt() // bit_depth_chroma_minus8
            val log2MaxPicOrderCntLsbMinus4 = nalUnitBitArray.readUnsignedExpGolombCodedInt()
            // When the ordering info flag is set, entries for sub-layers 0 through
            // maxSubLayersMinus1 are read. Otherwise only the entry for maxSubLayersMinus1 is
            // read.
            var subLayer = if (nalUnitBitArray.readBit()) 0 else maxSubLayersMinus1 // sps_sub_layer_ordering_info_present_flag
            while (subLayer <= maxSubLayersMinus1) {
                nalUnitBitArray.readUnsignedExpGolombCodedInt() // max_dec_pic_buffering_minus1[i]
                nalUnitBitArray.readUnsignedExpGolombCodedInt() // max_num_reorder_pics[i]
                nalUnitBitArray.readUnsignedExpGolombCodedInt() // max_latency_increase_plus1[i]
                subLayer++
            }
            nalUnitBitArray.readUnsignedExpGolombCodedInt() // log2_min_luma_coding_block_size_minus3
            nalUnitBitArray.readUnsignedExpGolombCodedInt() // log2_diff_max_min_luma_coding_block_size
            nalUnitBitArray.readUnsignedExpGolombCodedInt() // log2_min_transform_block_size_minus2
            nalUnitBitArray.readUnsignedExpGolombCodedInt() // log2_diff_max_min_transform_block_size
            nalUnitBitArray.readUnsignedExpGolombCodedInt() // max_transform_hierarchy_depth_inter
            nalUnitBitArray.readUnsignedExpGolombCodedInt() // max_transform_hierarchy_depth_intra
            val scalingListEnabledFlag = nalUnitBitArray.readBit()
            if (scalingListEnabledFlag) {
                if (nalUnitBitArray.readBit()) { // sps_scaling_list_data_present_flag
                    // scaling_list_data()
                    for (sizeId in 0..3) {
                        var matrixId = 0
                        while (matrixId < 6) {
                            if (!nalUnitBitArray.readBit()) { // scaling_list_pred_mode_flag[sizeId][matrixId]
                                nalUnitBitArray.readUnsignedExpGolombCodedInt() // scaling_list_pred_matrix_id_delta[sizeId][matrixId]
                            } else {
                                // Infix shl binds more loosely than +, so this is 1 shl (4 + 2 *
                                // sizeId), capped at 64. That gives 16 for sizeId 0 and 64 for the
                                // larger sizes. DC coefficients are read only for sizeId 2 and 3.
                                val coefNum = Math.min(64, 1 shl 4 + sizeId + sizeId)
                                if (sizeId > 1) {
                                    nalUnitBitArray.readSignedExpGolombCodedInt() // scaling_list_dc_coef_minus8[sizeId - 2][matrixId]
                                }
                                for (j in 0 until coefNum) {
                                    nalUnitBitArray.readSignedExpGolombCodedInt() // scaling_list_delta_coef
                                }
                            }
                            // For sizeId 3 only matrices 0 and 3 are read, hence the step of 3.
                            matrixId += if (sizeId == 3) 3 else 1
                        }
                    }
                }
            }
            nalUnitBitArray.skipBits(2) // amp_enabled_flag, sample_adaptive_offset_enabled_flag
            if (nalUnitBitArray.readBit()) { // pcm_enabled_flag
                nalUnitBitArray.skipBits(8) // pcm_sample_bit_depth_luma_minus1, pcm_sample_bit_depth_chroma_minus1
                nalUnitBitArray.readUnsignedExpGolombCodedInt() // log2_min_pcm_luma_coding_block_size_minus3
                nalUnitBitArray.readUnsignedExpGolombCodedInt() // log2_diff_max_min_pcm_luma_coding_block_size
                nalUnitBitArray.skipBit() // pcm_loop_filter_disabled_flag
            }
            // Only the previous set's delta lists are kept, because a predicted set is built from
            // the set just before it. None of these values reach HevcSpsData, but they must be
            // parsed to reach the later fields.
            val numShortTermRefPicSets = nalUnitBitArray.readUnsignedExpGolombCodedInt()
            var negativeDeltaPocs = IntArray(0)
            var positiveDeltaPocs = IntArray(0)
            // The -1 starting counts are never read. Prediction requires rpsIdx > 0, and the first
            // set always takes the explicit branch, which assigns both counts.
            var numPositivePics = -1
            var numNegativePics = -1

            // From H.265 s7.3.7 et seq.
            for (rpsIdx in 0 until numShortTermRefPicSets) {
                var newNumNegativePics: Int
                // Because of short-circuiting, the prediction flag is not read at all for the
                // first set.
                if (rpsIdx != 0 && nalUnitBitArray.readBit()) { // inter_ref_pic_set_prediction_flag
                    val prevNumDeltaPocs = numNegativePics + numPositivePics
                    // delta_rps_sign: 0 -> 1, 1 -> -1
                    val deltaRps = (1 - (if (nalUnitBitArray.readBit()) 1 else 0) * 2) *
                            (nalUnitBitArray.readUnsignedExpGolombCodedInt() + 1)
                    // There is one flag per previous delta plus one extra flag, at index
                    // prevNumDeltaPocs, for deltaRps itself. A used_by_curr_pic flag of 1 implies
                    // use; otherwise use_delta_flag is read. Previous negative deltas take indices
                    // 0 until numNegativePics, and positive ones follow after them.
                    val useDeltaFlag = BooleanArray(prevNumDeltaPocs + 1)
                    for (j in 0..prevNumDeltaPocs) {
                        if (!nalUnitBitArray.readBit()) { // used_by_curr_pic_flag[j]
                            useDeltaFlag[j] = nalUnitBitArray.readBit() // use_delta_flag[j]
                        } else {
                            useDeltaFlag[j] = true
                        }
                    }
                    val negativeCandidates = IntArray(prevNumDeltaPocs + 1)
                    val positiveCandidates = IntArray(prevNumDeltaPocs + 1)

                    // New negatives are collected from nearest to farthest: shifted positives in
                    // reverse, then deltaRps itself, then shifted negatives. Example: with
                    // previous negatives [-1, -2], positives [1], deltaRps -1 and all flags set, 1
                    // - 1 = 0 is dropped, then -1, -2 and -3 give [-1, -2, -3], and no positives
                    // remain.
                    newNumNegativePics = 0
                    for (ref in numPositivePics - 1 downTo 0) {
                        val dPoc = positiveDeltaPocs[ref] + deltaRps
                        if (dPoc < 0 && useDeltaFlag[numNegativePics + ref]) {
                            negativeCandidates[newNumNegativePics++] = dPoc
                        }
                    }
                    if (deltaRps < 0 && useDeltaFlag[prevNumDeltaPocs]) {
                        negativeCandidates[newNumNegativePics++] = deltaRps
                    }
                    for (ref in 0 until numNegativePics) {
                        val dPoc = negativeDeltaPocs[ref] + deltaRps
                        if (dPoc < 0 && useDeltaFlag[ref]) {
                            negativeCandidates[newNumNegativePics++] = dPoc
                        }
                    }
                    val newNegativeDeltaPocs = Arrays.copyOf(negativeCandidates, newNumNegativePics)

                    // Positives mirror the same walk: shifted negatives in reverse, then deltaRps,
                    // then shifted positives, keeping only results above zero.
                    var newNumPositivePics = 0
                    for (ref in numNegativePics - 1 downTo 0) {
                        val dPoc = negativeDeltaPocs[ref] + deltaRps
                        if (dPoc > 0 && useDeltaFlag[ref]) {
                            positiveCandidates[newNumPositivePics++] = dPoc
                        }
                    }
                    if (deltaRps > 0 && useDeltaFlag[prevNumDeltaPocs]) {
                        positiveCandidates[newNumPositivePics++] = deltaRps
                    }
                    for (ref in 0 until numPositivePics) {
                        val dPoc = positiveDeltaPocs[ref] + deltaRps
                        if (dPoc > 0 && useDeltaFlag[numNegativePics + ref]) {
                            positiveCandidates[newNumPositivePics++] = dPoc
                        }
                    }
                    positiveDeltaPocs = Arrays.copyOf(positiveCandidates, newNumPositivePics)
                    negativeDeltaPocs = newNegativeDeltaPocs
                    numPositivePics = newNumPositivePics
                } else {
                    // Explicit sets store cumulative deltas: negative ones step down from 0 and
                    // positive ones step up from 0. Example: delta_poc_s0_minus1 values 0 and 1
                    // give [-1, -3], and delta_poc_s1_minus1 values 0 and 1 give [1, 3].
                    newNumNegativePics = nalUnitBitArray.readUnsignedExpGolombCodedInt() // num_negative_pics
                    numPositivePics = nalUnitBitArray.readUnsignedExpGolombCodedInt() // num_positive_pics
                    negativeDeltaPocs = IntArray(newNumNegativePics)
                    for (j in 0 until newNumNegativePics) {
                        negativeDeltaPocs[j] = (if (j > 0) negativeDeltaPocs[j - 1] else 0) -
                                (nalUnitBitArray.readUnsignedExpGolombCodedInt() + 1) // delta_poc_s0_minus1[j]
                        nalUnitBitArray.skipBit() // used_by_curr_pic_s0_flag[j]
                    }
                    positiveDeltaPocs = IntArray(numPositivePics)
                    for (j in 0 until numPositivePics) {
                        val previous = if (j > 0) positiveDeltaPocs[j - 1] else 0
                        positiveDeltaPocs[j] = nalUnitBitArray.readUnsignedExpGolombCodedInt() + 1 + previous // delta_poc_s1_minus1[j]
                        nalUnitBitArray.skipBit() // used_by_curr_pic_s1_flag[j]
                    }
                }
                // Both branches leave their negative count here, so the next predicted set can use
                // it.
                numNegativePics = newNumNegativePics
            }
            val longTermRefPicsPresentFlag = nalUnitBitArray.readBit()
            if (longTermRefPicsPresentFlag) {
                val numLongTermRefPicSets = nalUnitBitArray.readUnsignedExpGolombCodedInt()
                // Each long-term entry is skipped as its POC LSB field of
                // log2MaxPicOrderCntLsbMinus4 + 4 bits, plus one flag bit.
                for (i in 0 until numLongTermRefPicSets) {
                    // lt_ref_pic_poc_lsb_sps[i] and used_by_curr_pic_lt_sps_flag[i]
                    nalUnitBitArray.skipBits(log2MaxPicOrderCntLsbMinus4 + 5)
                }
            }
            nalUnitBitArray.skipBits(2) // sps_temporal_mvp_enabled_flag, strong_intra_smoothing_enabled_flag
            // These defaults are returned when the VUI or parts of it are absent: ratio 1, and
            // colorSpace and colorTransfer -1. colorRange starts at 2, becomes 1 when the full
            // range flag is set, and becomes -1 when the VUI or its video signal type block is
            // missing.
            var pixelWidthHeightRatio = 1F
            var colorSpace = -1
            var colorRange = 2
            var colorTransfer = -1
            if (nalUnitBitArray.readBit()) { // vui_parameters_present_flag
                if (nalUnitBitArray.readBit()) { // aspect_ratio_info_present_flag
                    val aspectRatioIdc = nalUnitBitArray.readBits(8)
                    // aspectRatioIdc 255 carries an explicit 16-bit width and height, and a zero
                    // in either one leaves the ratio at 1. Other values index the table, and
                    // values past its end are logged and also leave the ratio at 1.
                    if (aspectRatioIdc == 255) {
                        // Extended_SAR
                        val sarWidth = nalUnitBitArray.readBits(16)
                        val sarHeight = nalUnitBitArray.readBits(16)
                        if (sarWidth != 0 && sarHeight != 0) {
                            pixelWidthHeightRatio = sarWidth.toFloat() / sarHeight
                        }
                    } else if (aspectRatioIdc < PIXEL_WIDTH_HEIGHT_RATIO_BY_SAR_IDC.size) {
                        pixelWidthHeightRatio = PIXEL_WIDTH_HEIGHT_RATIO_BY_SAR_IDC[aspectRatioIdc]
                    } else {
                        HashingUtils.logUnexpectedValue(aspectRatioIdc, "Unexpected aspect_ratio_idc value: ", "NalUnitUtil")
                    }
                }
                if (nalUnitBitArray.readBit()) { // overscan_info_present_flag
                    nalUnitBitArray.skipBit() // overscan_appropriate_flag
                }
                if (nalUnitBitArray.readBit()) { // video_signal_type_present_flag
                    nalUnitBitArray.skipBits(3) // video_format
                    if (nalUnitBitArray.readBit()) { // video_full_range_flag
                        colorRange = 1
                    }
                    if (nalUnitBitArray.readBit()) { // colour_description_present_flag
                        val colourPrimaries = nalUnitBitArray.readBits(8)
                        val transferCharacteristics = nalUnitBitArray.readBits(8)
                        nalUnitBitArray.skipBits(8) // matrix_coeffs
                        colorSpace = ColorInfoUtil.colorSpaceFromPrimaries(colourPrimaries)
                        colorTransfer = ColorInfoUtil.colorTransferFromCharacteristics(transferCharacteristics)
                    }
                } else {
                    colorRange = -1
                }
                if (nalUnitBitArray.readBit()) { // chroma_loc_info_present_flag
                    nalUnitBitArray.readUnsignedExpGolombCodedInt() // chroma_sample_loc_type_top_field
                    nalUnitBitArray.readUnsignedExpGolombCodedInt() // chroma_sample_loc_type_bottom_field
                }
                nalUnitBitArray.skipBit() // neutral_chroma_indication_flag
                if (nalUnitBitArray.readBit()) { // field_seq_flag
                    // When field_seq_flag is set, the reported height is doubled.
                    codedHeight *= 2
                }
            } else {
                colorRange = -1
            }
            return HevcSpsData(generalProfileSpace, generalTierFlag, generalProfileIdc, generalProfileCompatibilityFlags, generalConstraintBytes, generalLevelIdc, codedWidth, codedHeight, pixelWidthHeightRatio, colorSpace, colorRange, colorTransfer)
        }

        /**
         * Parses an H.264 sequence parameter set.
         *
         * @param data   SpsData
         * @param offset offset
         * @param limit  limit
         */
        @JvmStatic
        fun parseAvcSps(data: ByteArray, offset: Int, limit: Int): AvcSpsData {
            // Starting one byte past offset skips the one-byte H.264 NAL unit header.
            val nalUnitBitArray = NalUnitBitArray(data, offset + 1, limit)
            val profileIdc = nalUnitBitArray.readBits(8)
            val constraintsFlagsAndReservedZero2Bits = nalUnitBitArray.readBits(8)
            val levelIdc = nalUnitBitArray.readBits(8)
            val seqParameterSetId = nalUnitBitArray.readUnsignedExpGolombCodedInt()
            // chroma_format_idc and the fields after it are present only for the listed
            // profile_idc values. Any other profile keeps the defaults of 4:2:0 and no separate
            // colour planes.
            var chromaFormatIdc = 1 // Default is 4:2:0
            var separateColorPlaneFlag = false
            if (profileIdc == 100 || profileIdc == 110 || profileIdc == 122 || profileIdc == 244 || profileIdc == 44 || profileIdc == 83 || profileIdc == 86 || profileIdc == 118 || profileIdc == 128 || profileIdc == 138) {
                chromaFormatIdc = nalUnitBitArray.readUnsignedExpGolombCodedInt()
                if (chromaFormatIdc == 3) {
                    separateColorPlaneFlag = nalUnitBitArray.readBit()
                }
                nalUnitBitArray.readUnsignedExpGolombCodedInt() // bit_depth_luma_minus8
                nalUnitBitArray.readUnsignedExpGolombCodedInt() // bit_depth_chroma_minus8
                nalUnitBitArray.skipBit() // qpprime_y_zero_transform_bypass_flag
                val seqScalingMatrixPresentFlag = nalUnitBitArray.readBit()
                if (seqScalingMatrixPresentFlag) {
                    // There are 8 scaling lists, or 12 for 4:4:4. The first 6 lists have 16
                    // entries and the rest have 64.
                    val limit1 = if (chromaFormatIdc != 3) 8 else 12
                    for (i in 0 until limit1) {
                        val seqScalingListPresentFlag = nalUnitBitArray.readBit()
                        if (seqScalingListPresentFlag) {
                            val sizeOfScalingList = if (i < 6) 16 else 64
                            var lastScale = 8
                            var nextScale = 8
                            for (j in 0 until sizeOfScalingList) {
                                // The lists are parsed only to advance the reader. Once nextScale
                                // reaches 0, no more deltas are read. Example: lastScale 8 with
                                // delta -8 gives (-8 + 8 + 256) % 256 = 0, which ends the reads
                                // for that list.
                                if (nextScale != 0) {
                                    val deltaScale = nalUnitBitArray.readSignedExpGolombCodedInt()
                                    nextScale = (deltaScale + lastScale + 256) % 256
                                }
                                lastScale = if (nextScale == 0) lastScale else nextScale
                            }
                        }
                    }
                }
            }
            // Bit lengths are coded as a minus4 value, so a coded 0 gives 4 bits.
            val frameNumLength = nalUnitBitArray.readUnsignedExpGolombCodedInt() + 4 // log2_max_frame_num_minus4 + 4
            val picOrderCntType = nalUnitBitArray.readUnsignedExpGolombCodedInt()
            var picOrderCntLsbLength = 0
            var deltaPicOrderAlwaysZeroFlag = false
            // Only type 0 carries an LSB length, and only type 1 carries the cycle offsets. For
            // any other type both outputs keep their defaults of 0 and false.
            if (picOrderCntType == 0) {
                picOrderCntLsbLength = nalUnitBitArray.readUnsignedExpGolombCodedInt() + 4 // log2_max_pic_order_cnt_lsb_minus4 + 4
            } else if (picOrderCntType == 1) {
                deltaPicOrderAlwaysZeroFlag = nalUnitBitArray.readBit()
                nalUnitBitArray.readSignedExpGolombCodedInt() // offset_for_non_ref_pic
                nalUnitBitArray.readSignedExpGolombCodedInt() // offset_for_top_to_bottom_field
                // The offsets are read one by one only to advance past them. The count is widened
                // to Long for the loop.
                val numRefFramesInPicOrderCntCycle = nalUnitBitArray.readUnsignedExpGolombCodedInt().toLong()
                for (i in 0 until numRefFramesInPicOrderCntCycle) {
                    nalUnitBitArray.readUnsignedExpGolombCodedInt() // offset_for_ref_frame[i]
                }
            }
            nalUnitBitArray.readUnsignedExpGolombCodedInt() // max_num_ref_frames
            nalUnitBitArray.skipBit() // gaps_in_frame_num_value_allowed_flag
            val picWidthInMbs = nalUnitBitArray.readUnsignedExpGolombCodedInt() + 1
            val picHeightInMapUnits = nalUnitBitArray.readUnsignedExpGolombCodedInt() + 1
            val frameMbsOnlyFlag = nalUnitBitArray.readBit()
            // frameHeightFactor is 1 for frame-only coding and 2 otherwise, and it multiplies the
            // map units into macroblock rows.
            var frameHeightFactor = 2 - (if (frameMbsOnlyFlag) 1 else 0)
            val frameHeightInMbs = picHeightInMapUnits * frameHeightFactor
            if (!frameMbsOnlyFlag) {
                nalUnitBitArray.skipBit() // mb_adaptive_frame_field_flag
            }
            nalUnitBitArray.skipBit() // direct_8x8_inference_flag
            // Coded size is counted in 16-pixel macroblocks. Example: picWidthInMbs 120 and 68
            // frame-only map units give 1920 by 1088.
            var codedWidth = picWidthInMbs * 16
            var codedHeight = frameHeightInMbs * 16
            val frameCroppingFlag = nalUnitBitArray.readBit()
            if (frameCroppingFlag) {
                val frameCropLeftOffset = nalUnitBitArray.readUnsignedExpGolombCodedInt()
                val frameCropRightOffset = nalUnitBitArray.readUnsignedExpGolombCodedInt()
                val frameCropTopOffset = nalUnitBitArray.readUnsignedExpGolombCodedInt()
                val frameCropBottomOffset = nalUnitBitArray.readUnsignedExpGolombCodedInt()

                // Crop offsets are in crop units. Horizontally the unit is 1 for monochrome or
                // 4:4:4 and 2 otherwise. Vertically it is frameHeightFactor, doubled for 4:2:0.
                // Example: a frame-only 4:2:0 picture 1088 high with a bottom offset of 4 gives
                // 1088 - 4 * 2 = 1080.
                val cropUnitX: Int
                if (chromaFormatIdc == 0) {
                    cropUnitX = 1
                } else {
                    cropUnitX = if (chromaFormatIdc == 3) 1 else 2
                    frameHeightFactor *= if (chromaFormatIdc == 1) 2 else 1
                }
                codedWidth -= (frameCropLeftOffset + frameCropRightOffset) * cropUnitX
                codedHeight -= (frameCropTopOffset + frameCropBottomOffset) * frameHeightFactor
            }
            val vuiParametersPresentFlag = nalUnitBitArray.readBit()
            var pixelWidthHeightRatio = 1F
            var colorSpace = -1
            // Unlike the HEVC parser, colorRange stays -1 here unless a video signal type block is
            // present. That block sets 1 when the full range flag is set and 2 otherwise.
            var colorRange = -1
            var colorTransfer = -1
            if (vuiParametersPresentFlag) {
                val aspectRatioInfoPresentFlag = nalUnitBitArray.readBit()
                if (aspectRatioInfoPresentFlag) {
                    val aspectRatioIdc = nalUnitBitArray.readBits(8)
                    if (aspectRatioIdc == 255) {
                        val sarWidth = nalUnitBitArray.readBits(16)
                        val sarHeight = nalUnitBitArray.readBits(16)
                        if (sarWidth != 0 && sarHeight != 0) {
                            pixelWidthHeightRatio = sarWidth.toFloat() / sarHeight
                        }
                    } else if (aspectRatioIdc < PIXEL_WIDTH_HEIGHT_RATIO_BY_SAR_IDC.size) {
                        pixelWidthHeightRatio = PIXEL_WIDTH_HEIGHT_RATIO_BY_SAR_IDC[aspectRatioIdc]
                    } else {
                        HashingUtils.logUnexpectedValue(aspectRatioIdc, "Unexpected aspect_ratio_idc value: ", "NalUnitUtil")
                    }
                }
                val overscanInfoPresentFlag = nalUnitBitArray.readBit()
                if (overscanInfoPresentFlag) {
                    nalUnitBitArray.skipBit() // overscan_appropriate_flag
                }
                val videoSignalTypePresentFlag = nalUnitBitArray.readBit()
                if (videoSignalTypePresentFlag) {
                    nalUnitBitArray.skipBits(3) // video_format
                    colorRange = if (nalUnitBitArray.readBit()) 1 else 2 // video_full_range_flag
                    val colorDescriptionPresentFlag = nalUnitBitArray.readBit()
                    if (colorDescriptionPresentFlag) {
                        val colourPrimaries = nalUnitBitArray.readBits(8)
                        val transferCharacteristics = nalUnitBitArray.readBits(8)
                        nalUnitBitArray.skipBits(8) // matrix_coeffs
                        colorSpace = ColorInfoUtil.colorSpaceFromPrimaries(colourPrimaries)
                        colorTransfer = ColorInfoUtil.colorTransferFromCharacteristics(transferCharacteristics)
                    }
                }
            }

            return AvcSpsData(profileIdc, constraintsFlagsAndReservedZero2Bits, levelIdc, seqParameterSetId, codedWidth, codedHeight, pixelWidthHeightRatio, separateColorPlaneFlag, frameMbsOnlyFlag, frameNumLength, picOrderCntType, picOrderCntLsbLength, deltaPicOrderAlwaysZeroFlag, colorSpace, colorRange, colorTransfer)
        }

        /**
         * Removes emulation prevention bytes (the 0x03 in 0x00 0x00 0x03) from the data in place.
         *
         * @param dataIn The limit of the data to process.
         * @param data   The data to process.
         * @return The limit of the processed data.
         */
        @JvmStatic
        fun removeEmulationPrevention(dataIn: Int, data: ByteArray): Int {
            // The whole pass runs under LOCK because emulationPreventionPositions is a single
            // static buffer shared by all callers.
            synchronized(LOCK) {
                var positionsIndex = 0
                var i = 0
                // The first pass only records the offset of each 0x00 0x00 0x03 whose 0x03 lies
                // before dataIn, without changing data.
                while (i < dataIn) {
                    while (true) {
                        if (i < dataIn - 2) {
                            if (data[i].toInt() == 0x00 && data[i + 1].toInt() == 0x00 && data[i + 2].toInt() == 0x03) {
                                break
                            }
                            i++
                        } else {
                            // Fewer than three bytes remain, so no further match is possible and
                            // the outer loop ends.
                            i = dataIn
                            break
                        }
                    }
                    if (i < dataIn) {
                        if (emulationPreventionPositions.size <= positionsIndex) {
                            emulationPreventionPositions = Arrays.copyOf(
                                    emulationPreventionPositions, emulationPreventionPositions.size * 2)
                        }
                        emulationPreventionPositions[positionsIndex++] = i
                        // Jumping past the whole triple means its 0x03 can't start or join another
                        // match. In 00 00 03 00 00 03, both triples are found, at offsets 0 and 3.
                        i += 3
                    }
                }

                // Each match removes exactly one byte, so the new limit is dataIn minus the number
                // of matches.
                val processedDataLimit = dataIn - positionsIndex
                var sourcePosition = 0
                var outputPosition = 0
                i = 0
                // The second pass compacts in place: copy the bytes before a match, write its two
                // zeros, then skip all three source bytes. Example: [A, 00, 00, 03, B] with dataIn
                // 5 records offset 1 and becomes [A, 00, 00, B], returning 4. Bytes from the new
                // limit up to dataIn keep their old values.
                while (i < positionsIndex) {
                    val offset = emulationPreventionPositions[i] - sourcePosition
                    System.arraycopy(data, sourcePosition, data, outputPosition, offset)
                    outputPosition += offset
                    data[outputPosition++] = 0
                    data[outputPosition++] = 0
                    sourcePosition += offset + 3
                    i++
                }
                // Copies the tail after the last match. With no matches, this copies the whole
                // range onto itself and returns dataIn.
                System.arraycopy(data, sourcePosition, data, outputPosition,
                        processedDataLimit - outputPosition)
                return processedDataLimit
            }
        }

        /**
         * Finds the first NAL unit start code (0x00 0x00 0x01) in the given range.
         *
         * @param prefixFlags State kept between calls:
         *        - prefixFlags[0] -> the previous data ended with 0x00 0x00 0x01.
         *        - prefixFlags[1] -> the previous data ended with 0x00 0x00.
         *        - prefixFlags[2] -> the previous data ended with 0x00.
         * @return The offset of the start code, or `endOffset` if none was found.
         */
        @JvmStatic
        fun findNalUnitEnd(data: ByteArray, startOffset: Int, endOffset: Int, prefixFlags: BooleanArray): Int {
            // A negative length fails the argument check. An empty range returns endOffset and
            // leaves prefixFlags unchanged.
            val length: Int = endOffset - startOffset
            Checks.checkArgument(length >= 0)
            if (length == 0) return endOffset
            // These three checks complete a start code split across calls, so the returned offset
            // can lie up to 3 bytes before startOffset, inside the previous chunk. Example: if the
            // last call ended with 00 00 and this chunk begins with 01, the result is startOffset
            // - 2.
            if (prefixFlags[0]) {
                resetNalScanState(prefixFlags)
                return startOffset - 3
            }
            if ((length > 1) && prefixFlags[1] && (data[startOffset].toInt() == 1)) {
                resetNalScanState(prefixFlags)
                return startOffset - 2
            }

            if ((length > 2) && prefixFlags[2] && (data[startOffset].toInt() == 0) && (data[startOffset + 1].toInt() == 1)) {
                resetNalScanState(prefixFlags)
                return startOffset - 1
            }
            // The loop stops before the last byte, so a start code ending exactly at endOffset - 1
            // is not returned here. prefixFlags[0] records it, and the next call reports it
            // instead.
            val limit = endOffset - 1
            var index: Int = startOffset + 2
            // Only every third byte is examined; a start code must end in a 0x00 or 0x01 byte.
            while (index < limit) {
                // A byte above 1 can't belong to a start code, so the next possible end is three
                // bytes later. A 0 or 1 that doesn't complete a match moves index back by 2, a net
                // step of 1, so the following bytes are examined one at a time.
                if (((data[index].toInt() and 0xFE) == 0)) {
                    if (data[index - 2].toInt() == 0 && (data[index - 1].toInt() == 0) && (data[index].toInt() == 1)) {
                        resetNalScanState(prefixFlags)
                        return index - 2
                    }
                    index -= 2
                }
                index += 3
            }
            // Remember a start code that may continue in the next call.
            prefixFlags[0] = if (length > 2) {
                // Example: a two-byte chunk 00 01 following a chunk that ended in 00 finds
                // prefixFlags[2] set, so prefixFlags[0] becomes true.
                data[endOffset - 3].toInt() == 0 && (data[endOffset - 2].toInt() == 0) && (data[endOffset - 1].toInt() == 1)
            } else if (length == 2) {
                prefixFlags[2] && (data[endOffset - 2].toInt() == 0) && (data[endOffset - 1].toInt() == 1)
            } else {
                prefixFlags[1] && (data[endOffset - 1].toInt() == 1)
            }
            // The new prefixFlags[0] reads the old [1] and [2], and the new [1] reads the old [2].
            // For short chunks the flags must therefore be updated in the order [0], [1], [2],
            // before the older values are overwritten.
            prefixFlags[1] = if (length > 1) {
                data[endOffset - 2].toInt() == 0 && (data[endOffset - 1].toInt() == 0)
            } else {
                prefixFlags[2] && (data[endOffset - 1].toInt() == 0)
            }
            prefixFlags[2] = data[endOffset - 1].toInt() == 0
            return endOffset // No start code is found.
        }

        /**
         * Clears all three flags. findNalUnitEnd calls it whenever it returns a start code, and a
         * caller starting a new stream can call it to drop leftover state.
         */
        @JvmStatic
        fun resetNalScanState(prefixFlags: BooleanArray) {
            prefixFlags[0] = false
            prefixFlags[1] = false
            prefixFlags[2] = false
        }

        /**
         * Prefixes sha256/ to the CryptoUtils result for the certificate's encoded public key,
         * requested as a SHA-256 digest in base64.
         */
        @JvmStatic
        fun getSha256Pin(certificate: X509Certificate): String {
            return "sha256/" + CryptoUtils.of(certificate.publicKey.encoded).digest("SHA-256").base64()
        }

        /**
         * Runs [block] with [receiver] in [coroutine] and returns its result, or [COROUTINE_SUSPENDED]
         * if the block suspended or the coroutine still waits for its children.
         */
        @JvmStatic
        fun invokeAndComplete(coroutine: ScopeJob, receiver: ScopeJob, block: Function2<*, *, *>): Any? {
            // Any throwable from the block is wrapped as CompletedWithError and passed to
            // completion like a normal result. It is rethrown below only after the coroutine's
            // completion state has been set.
            val result: Any? = try {
                @Suppress("UNCHECKED_CAST")
                (block as Function2<ScopeJob, ScopeJob, Any?>).invoke(receiver, coroutine)
            } catch (e: Throwable) {
                CompletedWithError(e, false)
            }
            // A suspended block returns before makeCompletingOnce runs, so the coroutine is not
            // completed here.
            if (result === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // If children are still running, the caller also gets COROUTINE_SUSPENDED. A final
            // error state rethrows its cause, and any other state is unboxed into the return
            // value.
            val state = coroutine.makeCompletingOnce(result)
            if (state === JobStates.WAITING_FOR_CHILDREN) {
                return COROUTINE_SUSPENDED
            }
            if (state is CompletedWithError) {
                throw state.cause
            }
            return JobStates.unbox(state)
        }

        /**
         * Codes not listed here come back as their decimal text, so 404 gives "404".
         */
        @JvmStatic
        fun describeStatus(status: Int): String = when (status) {
            190 -> "PENDING"
            192 -> "RUNNING"
            193 -> "PAUSED_BY_APP"
            194 -> "WAITING_TO_RETRY"
            195 -> "WAITING_FOR_NETWORK"
            196 -> "QUEUED_FOR_WIFI"
            198 -> "INSUFFICIENT_SPACE_ERROR"
            199 -> "DEVICE_NOT_FOUND_ERROR"
            200 -> "SUCCESS"
            400 -> "BAD_REQUEST"
            406 -> "NOT_ACCEPTABLE"
            411 -> "LENGTH_REQUIRED"
            412 -> "PRECONDITION_FAILED"
            488 -> "FILE_ALREADY_EXISTS_ERROR"
            489 -> "CANNOT_RESUME"
            490 -> "CANCELED"
            491 -> "UNKNOWN_ERROR"
            492 -> "FILE_ERROR"
            493 -> "UNHANDLED_REDIRECT"
            494 -> "UNHANDLED_HTTP_CODE"
            495 -> "HTTP_DATA_ERROR"
            496 -> "HTTP_EXCEPTION"
            497 -> "TOO_MANY_REDIRECTS"
            else -> status.toString()
        }

        /**
         * Formats the value rounded to one decimal place.
         */
        @JvmStatic
        fun toRoundedString(value: Float): String {
            // NaN and the infinities return fixed text before any scaling.
            if (value.isNaN()) {
                return "NaN"
            }
            if (value.isInfinite()) {
                if (value < 0.0f) {
                    return "-Infinity"
                }
                return "Infinity"
            }
            // decimals is always 1, so factor is 10 and the result keeps one decimal through
            // Float.toString.
            val decimals = Math.max(1, 0)
            val factor = Math.pow(10.0, decimals.toDouble()).toFloat()
            val scaled = value * factor
            // toInt truncates toward zero, which makes the rounding symmetric. Example: -1.26
            // scales to -12.6 and truncates to -12, and the gap of 0.6 rounds it to -13, giving
            // -1.3.
            val truncated = scaled.toInt()
            // The value is rounded half away from zero at one decimal. Example: 1.26 scales to 12.6, which
            // rounds to 13 and gives 1.3.
            val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else if (truncated - scaled >= 0.5f) truncated - 1 else truncated) / factor
            if (decimals > 0) {
                return rounded.toString()
            }
            return rounded.toInt().toString()
        }

        @JvmStatic
        fun logEvent(event: String, optionalMap: HashMap<*, *>?) {
            // Copies the map before handing it to the background executor, so later changes by the
            // caller don't reach the queued task. The copy is shallow, and null stays null.
            val mapCopy = if (optionalMap != null) HashMap<Any?, Any?>(optionalMap) else null
            AppExecutors.background().execute(cd8(4, event, mapCopy))
        }

        @JvmStatic
        fun compareAndSet(
                updater: AtomicReferenceFieldUpdater<StateHolder, Any?>,
                holder: StateHolder,
                expected: Any?,
                update: Any?
        ): Boolean {
            // Retries while the field still holds exactly the expected reference, compared by
            // identity. Returns true on the first successful swap and false as soon as the field
            // holds something else.
            do {
                if (updater.compareAndSet(holder, expected, update)) {
                    return true
                }
            } while (updater.get(holder) === expected)
            return false
        }
    }
}
