/*
 * Parses an H.264 byte stream that arrives in arbitrary chunks, passing every byte to the track
 * output while locating NAL unit start codes to find sample boundaries. consume scans each chunk,
 * and feedBuffers routes the bytes between start codes into the SPS, PPS and SEI collectors and
 * into SliceState's header parser; each start code closes the previous NAL unit. The first
 * complete SPS and PPS pair yields the track format, SEI payloads go to the extra outputs, and
 * access-unit boundaries trigger sampleMetadata for bytes already appended. createTracks must run
 * before consume, because trackOutput and nalState are created there.
 */
package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;

public final class H264Reader implements ElementaryStreamReader
{
    /**
     * Extra outputs that receive parsed SEI payloads; their tracks are created in createTracks
     * alongside the main track.
     */
    public final MultiRoleWrapper trackOutputs;
    public final NalBuffer ppsBuffer;
    public final NalBuffer seiBuffer;
    public final boolean allowBFrames;
    /**
     * Start-code scan state carried between consume calls, so a start code split across two chunks
     * is still found; cleared in reset.
     */
    public final boolean[] prefixFlags;
    /**
     * Set by seek when flag bit 0x2 is present, and cleared once a sample is marked as a keyframe.
     */
    public boolean pendingKeyframe;
    public final boolean outputSps;
    public final NalBuffer spsBuffer;
    public final ByteBufferReader seiPayload;
    /**
     * Count of bytes received since reset, used to turn positions within a chunk into absolute
     * stream positions.
     */
    public long totalBytes;
    public TrackOutput trackOutput;
    public String streamId;
    /**
     * Time given to each new NAL unit; -9223372036854775807 (Long.MIN_VALUE + 1) marks it unset,
     * and samples carrying that time get no metadata.
     */
    public long timeUs;
    /**
     * Set once the first SPS and PPS pair has produced a format; reset does not clear it, so this
     * reader sends the format only once.
     */
    public boolean formatWritten;
    public SliceState nalState;
    
    public H264Reader(final MultiRoleWrapper trackOutputs, final boolean allowBFrames, final boolean outputSps) {
        this.trackOutputs = trackOutputs;
        this.allowBFrames = allowBFrames;
        this.outputSps = outputSps;
        this.prefixFlags = new boolean[3];
        // Each collector is built with the H.264 NAL unit type it gathers: 7 for SPS, 8 for PPS
        // and 6 for SEI.
        this.spsBuffer = new NalBuffer(7);
        this.ppsBuffer = new NalBuffer(8);
        this.seiBuffer = new NalBuffer(6);
        this.timeUs = -9223372036854775807L;
        this.seiPayload = new ByteBufferReader();
    }
    
    /**
     * All bytes go to the track output first. The loop then walks the start codes: each pass
     * closes the NAL unit that ends at the found start code, settles sample boundaries and opens
     * the next unit. The bytes after the last start code are fed at the end, so a NAL unit can
     * continue into the next chunk.
     */
    @Override
    public final void consume(final ByteBufferReader byteBufferReader) {
        MediaUtils2.checkNotNull(this.trackOutput);
        final int sdkInt = Util.sdkInt;
        int offset = byteBufferReader.position;
        final int limit = byteBufferReader.limit;
        final byte[] data = byteBufferReader.data;
        // totalBytes now counts through the end of this chunk, which the position arithmetic below
        // relies on.
        this.totalBytes += byteBufferReader.bytesLeft();
        this.trackOutput.appendSampleData(byteBufferReader.bytesLeft(), byteBufferReader);
        while (true) {
            final int nalUnitEnd = MediaUtil.findNalUnitEnd(data, offset, limit, this.prefixFlags);
            // findNalUnitEnd returns limit when this chunk holds no further start code.
            if (nalUnitEnd == limit) {
                break;
            }
            // The NAL header byte follows the three-byte start code, and its low five bits are the
            // nal_unit_type.
            final int nalUnitType = data[nalUnitEnd + 3] & 0x1F;
            final int lengthToNalUnit = nalUnitEnd - offset;
            // The bytes from offset up to the start code complete the current NAL unit.
            if (lengthToNalUnit > 0) {
                this.feedBuffers(data, offset, nalUnitEnd);
            }
            final int bytesAfterNalUnit = limit - nalUnitEnd;
            // Absolute position of this start code. Example: totalBytes 1000 with 200 bytes from
            // the start code to limit gives position 800.
            final long nalUnitPosition = this.totalBytes - bytesAfterNalUnit;
            int discardPadding;
            // A negative distance means the found start code lies before offset; its magnitude is
            // passed to endNalUnit as the count of trailing bytes to discard.
            if (lengthToNalUnit < 0) {
                discardPadding = -lengthToNalUnit;
            }
            else {
                discardPadding = 0;
            }
            final long timeUs = this.timeUs;
            final boolean formatWritten = this.formatWritten;
            final NalBuffer ppsBuffer = this.ppsBuffer;
            final NalBuffer spsBuffer = this.spsBuffer;
            // SPS and PPS are collected only until the format is written, or throughout when
            // access-unit detection needs the parameter tables kept current; feedBuffers and the
            // start calls below use the same condition.
            if (!formatWritten || this.nalState.detectAccessUnits) {
                spsBuffer.endNalUnit(discardPadding);
                ppsBuffer.endNalUnit(discardPadding);
                if (!this.formatWritten) {
                    if (spsBuffer.isCompleted && ppsBuffer.isCompleted) {
                        final ArrayList<byte[]> initializationData = new ArrayList<byte[]>();
                        initializationData.add(Arrays.copyOf(spsBuffer.nalData, spsBuffer.nalLength));
                        initializationData.add(Arrays.copyOf(ppsBuffer.nalData, ppsBuffer.nalLength));
                        // The copies above keep the raw NAL bytes as initialization data, while
                        // parsing reads the SPS from offset 3 and the PPS bits from offset 4.
                        final SpsData avcSps = MediaUtil.parseAvcSps(spsBuffer.nalData, 3, spsBuffer.nalLength);
                        final BitReader ppsReader = new BitReader(ppsBuffer.nalData, 4, ppsBuffer.nalLength);
                        final int ppsId = ppsReader.readUnsignedExpGolomb();
                        final int spsId = ppsReader.readUnsignedExpGolomb();
                        // In the H.264 PPS syntax, the bit after the two ids is
                        // entropy_coding_mode_flag, and the next bit is
                        // bottom_field_pic_order_in_frame_present_flag.
                        ppsReader.skipBit();
                        final boolean bottomFieldPicOrderInFramePresent = ppsReader.readBit();
                        final PpsData avcPps = new PpsData(ppsId, spsId, bottomFieldPicOrderInFramePresent);
                        // The codec string is three hex bytes. Example: profile 100, constraint
                        // flags 0 and level 40 give avc1.640028.
                        final String format = String.format("avc1.%02X%02X%02X", avcSps.profileIdc, avcSps.constraintFlags, avcSps.levelIdc);
                        final TrackOutput trackOutput = this.trackOutput;
                        final FormatBuilder formatBuilder = new FormatBuilder();
                        formatBuilder.id = this.streamId;
                        formatBuilder.sampleMimeType = "video/avc";
                        formatBuilder.codecs = format;
                        formatBuilder.width = avcSps.width;
                        formatBuilder.height = avcSps.height;
                        formatBuilder.pixelAspectRatio = avcSps.pixelAspectRatio;
                        formatBuilder.initializationData = initializationData;
                        trackOutput.format(new MediaFrame(formatBuilder));
                        this.formatWritten = true;
                        // The parsed sets are registered by id so slice parsing in feedBuffers can
                        // find them, and both collectors are reset to gather the next ones.
                        this.nalState.sps.append(avcSps.spsId, avcSps);
                        this.nalState.pps.append(ppsId, avcPps);
                        spsBuffer.reset();
                        ppsBuffer.reset();
                    }
                }
                else if (spsBuffer.isCompleted) {
                    final SpsData avcSps = MediaUtil.parseAvcSps(spsBuffer.nalData, 3, spsBuffer.nalLength);
                    this.nalState.sps.append(avcSps.spsId, avcSps);
                    spsBuffer.reset();
                }
                else if (ppsBuffer.isCompleted) {
                    final BitReader ppsReader = new BitReader(ppsBuffer.nalData, 4, ppsBuffer.nalLength);
                    final int ppsId = ppsReader.readUnsignedExpGolomb();
                    final int spsId = ppsReader.readUnsignedExpGolomb();
                    ppsReader.skipBit();
                    final boolean bottomFieldPicOrderInFramePresent = ppsReader.readBit();
                    final PpsData avcPps = new PpsData(ppsId, spsId, bottomFieldPicOrderInFramePresent);
                    this.nalState.pps.append(ppsId, avcPps);
                    ppsBuffer.reset();
                }
            }
            final NalBuffer seiBuffer = this.seiBuffer;
            // endNalUnit returns true when the SEI collector holds a finished unit. Emulation
            // prevention bytes are stripped, and the payload is read from byte 4 and passed with
            // the current time to HttpRequest2.consume for the extra outputs.
            if (seiBuffer.endNalUnit(discardPadding)) {
                final int unescapedLength = MediaUtil.removeEmulationPrevention(seiBuffer.nalLength, seiBuffer.nalData);
                this.seiPayload.reset(unescapedLength, seiBuffer.nalData);
                this.seiPayload.setPosition(4);
                HttpRequest2.consume(timeUs, this.seiPayload, (TrackOutput[])this.trackOutputs.outputs);
            }
            final SliceState nalState = this.nalState;
            final boolean hasFormat = this.formatWritten;
            boolean pendingKeyframe = this.pendingKeyframe;
            // Decides whether the NAL unit that just ended starts a new access unit;
            // nalState.nalUnitType still holds its type, because the new type is stored further
            // down. Type 9 always starts one. Otherwise a boundary needs access-unit detection, a
            // complete slice header, and either an incomplete previous header or a difference in
            // one of the compared slice fields.
            outputSample: {
                if (nalState.nalUnitType != 9) {
                    if (!nalState.detectAccessUnits) {
                        break outputSample;
                    }
                    final SliceHeader sliceHeader = nalState.sliceHeader;
                    final SliceHeader previousSliceHeader = nalState.previousSliceHeader;
                    if (!sliceHeader.isComplete) {
                        break outputSample;
                    }
                    if (previousSliceHeader.isComplete) {
                        final SpsData spsData = sliceHeader.spsData;
                        MediaUtils2.checkNotNull(spsData);
                        final SpsData previousSpsData = previousSliceHeader.spsData;
                        MediaUtils2.checkNotNull(previousSpsData);
                        final int previousPicOrderCountType = previousSpsData.picOrderCountType;
                        if (sliceHeader.frameNum == previousSliceHeader.frameNum && sliceHeader.picParameterSetId == previousSliceHeader.picParameterSetId && sliceHeader.fieldPicFlag == previousSliceHeader.fieldPicFlag && (!sliceHeader.bottomFieldFlagPresent || !previousSliceHeader.bottomFieldFlagPresent || sliceHeader.bottomFieldFlag == previousSliceHeader.bottomFieldFlag)) {
                            final int nalRefIdc = sliceHeader.nalRefIdc;
                            final int previousNalRefIdc = previousSliceHeader.nalRefIdc;
                            // nal_ref_idc marks a new picture only when exactly one of the two
                            // values is zero.
                            if (nalRefIdc == previousNalRefIdc || nalRefIdc != 0 && previousNalRefIdc != 0) {
                                final int picOrderCountType = spsData.picOrderCountType;
                                // Picture order count fields are compared only when both headers
                                // share that picture order count type.
                                if ((picOrderCountType != 0 || previousPicOrderCountType != 0 || sliceHeader.picOrderCntLsb == previousSliceHeader.picOrderCntLsb && sliceHeader.deltaPicOrderCntBottom == previousSliceHeader.deltaPicOrderCntBottom)
                                        && (picOrderCountType != 1 || previousPicOrderCountType != 1 || sliceHeader.deltaPicOrderCnt0 == previousSliceHeader.deltaPicOrderCnt0 && sliceHeader.deltaPicOrderCnt1 == previousSliceHeader.deltaPicOrderCnt1)) {
                                    final boolean idrPicFlag = sliceHeader.idrPicFlag;
                                    if (idrPicFlag == previousSliceHeader.idrPicFlag && (!idrPicFlag || sliceHeader.idrPicId == previousSliceHeader.idrPicId)) {
                                        // Slice belongs to the same picture as the previous one
                                        break outputSample;
                                    }
                                }
                            }
                        }
                    }
                }
                // Emits metadata for the sample running from samplePosition up to the start of the
                // NAL unit just ended; the offset counts the bytes appended after that point.
                // Example: a sample from 300, an ended unit starting at 500, and a new start code
                // at 800 with 200 bytes after it give size 200 and offset 500.
                if (hasFormat && nalState.readingSample) {
                    final long nalUnitStart = nalState.nalUnitStartPosition;
                    final int sampleOffset = bytesAfterNalUnit + (int)(nalUnitPosition - nalUnitStart);
                    final long sampleTimeUs = nalState.sampleTimeUs;
                    // A sample with the unset time gets no metadata, although its bytes were
                    // already appended.
                    if (sampleTimeUs != -9223372036854775807L) {
                        final int flags = nalState.sampleIsKeyframe ? 1 : 0;
                        final int sampleSize = (int)(nalUnitStart - nalState.samplePosition);
                        nalState.output.sampleMetadata(sampleTimeUs, flags, sampleSize, sampleOffset, null);
                    }
                }
                // The new sample begins at the ended NAL unit, takes its time and starts as
                // non-key; readingSample being false after reset keeps the first boundary from
                // emitting anything.
                nalState.samplePosition = nalState.nalUnitStartPosition;
                nalState.sampleTimeUs = nalState.nalUnitTimeUs;
                nalState.sampleIsKeyframe = false;
                nalState.readingSample = true;
            }
            if (nalState.allowNonIdrKeyframes) {
                final SliceHeader sliceHeader = nalState.sliceHeader;
                if (sliceHeader.hasSliceType) {
                    final int sliceType = sliceHeader.sliceType;
                    pendingKeyframe = sliceType == 7 || sliceType == 2;
                }
                else {
                    pendingKeyframe = false;
                }
            }
            final boolean sampleIsKeyframe = nalState.sampleIsKeyframe;
            final int currentNalUnitType = nalState.nalUnitType;
            // The sample becomes a keyframe once it contains an IDR unit (type 5), or a type 1
            // slice while a keyframe is pending; the flag only accumulates until the next sample
            // starts.
            nalState.sampleIsKeyframe = (sampleIsKeyframe | (currentNalUnitType == 5 || (pendingKeyframe && currentNalUnitType == 1)));
            if (nalState.sampleIsKeyframe) {
                this.pendingKeyframe = false;
            }
            final long nalUnitTimeUs = this.timeUs;
            // formatWritten is read again because it may have been set just above, and that stops
            // SPS and PPS collection from this unit on unless access units are being detected.
            if (!this.formatWritten || this.nalState.detectAccessUnits) {
                spsBuffer.startNalUnit(nalUnitType);
                ppsBuffer.startNalUnit(nalUnitType);
            }
            seiBuffer.startNalUnit(nalUnitType);
            final SliceState state = this.nalState;
            state.nalUnitType = nalUnitType;
            state.nalUnitTimeUs = nalUnitTimeUs;
            state.nalUnitStartPosition = nalUnitPosition;
            // For slices whose header will be parsed, the two header objects are swapped: the last
            // parsed header becomes previous, and the other is cleared and refilled by feedBuffers
            // without a new allocation.
            if ((state.allowNonIdrKeyframes && nalUnitType == 1) || (state.detectAccessUnits && (nalUnitType == 5 || nalUnitType == 1 || nalUnitType == 2))) {
                final SliceHeader swap = state.previousSliceHeader;
                state.previousSliceHeader = state.sliceHeader;
                state.sliceHeader = swap;
                swap.hasSliceType = false;
                swap.isComplete = false;
                state.bufferLength = 0;
                state.isFilling = true;
            }
            // Scanning resumes after the three-byte start code; the header byte reaches the
            // buffers with the data that follows it.
            offset = nalUnitEnd + 3;
        }
        // The tail after the last start code is fed so the open NAL unit continues in the next
        // call.
        this.feedBuffers(data, offset, limit);
    }
    
    /**
     * Clears scan and parsing state for a discontinuity. formatWritten and nalState's SPS and PPS
     * tables are kept, so parsing resumes without a new format; nalState is null until
     * createTracks has run.
     */
    @Override
    public final void reset() {
        this.totalBytes = 0L;
        this.pendingKeyframe = false;
        this.timeUs = -9223372036854775807L;
        MediaUtil.resetNalScanState(this.prefixFlags);
        this.spsBuffer.reset();
        this.ppsBuffer.reset();
        this.seiBuffer.reset();
        final SliceState nalState = this.nalState;
        if (nalState != null) {
            nalState.isFilling = false;
            nalState.readingSample = false;
            final SliceHeader sliceHeader = nalState.sliceHeader;
            sliceHeader.hasSliceType = false;
            sliceHeader.isComplete = false;
        }
    }
    
    /**
     * Does nothing; sample metadata is emitted only when a later start code closes the sample.
     */
    @Override
    public final void flush() {
    }
    
    /**
     * Sets the time for the NAL units that follow unless timeUs is the unset value. Flag bit 0x2
     * sets pendingKeyframe, and the flag is only ORed in, so an earlier request is not cancelled.
     */
    @Override
    public final void seek(final int flags, final long timeUs) {
        if (timeUs != -9223372036854775807L) {
            this.timeUs = timeUs;
        }
        this.pendingKeyframe |= ((flags & 0x2) != 0x0);
    }
    
    /**
     * Must run before consume: it resolves the ids, calling ensureGenerated before each read,
     * opens the main track with type 2, builds the SliceState bound to that track, and lets the
     * extra outputs create their tracks.
     */
    @Override
    public final void createTracks(final LayoutCallbacks layoutCallbacks, final IdGenerator trackIdGenerator) {
        trackIdGenerator.generateNewId2();
        trackIdGenerator.ensureGenerated();
        this.streamId = trackIdGenerator.formatId;
        trackIdGenerator.ensureGenerated();
        this.trackOutput = layoutCallbacks.track(trackIdGenerator.trackId, 2);
        this.nalState = new SliceState(this.trackOutput, this.allowBFrames, this.outputSps);
        this.trackOutputs.createTracks(layoutCallbacks, trackIdGenerator);
    }
    
    /**
     * Appends a range to every active collector and, while a slice header is pending, to
     * nalState's buffer. That buffer is parsed again from its start on each call because a header
     * may span chunks. A failed canRead check returns with isFilling still true, so parsing
     * retries once more bytes arrive; a full parse or an unknown PPS id ends filling.
     */
    public final void feedBuffers(final byte[] array, final int start, final int end) {
        if (!this.formatWritten || this.nalState.detectAccessUnits) {
            this.spsBuffer.appendToNalUnit(array, start, end);
            this.ppsBuffer.appendToNalUnit(array, start, end);
        }
        this.seiBuffer.appendToNalUnit(array, start, end);
        final SliceState nalState = this.nalState;
        final SparseArray ppsArray = nalState.pps;
        final BitReader bitReader = nalState.bitReader;
        if (nalState.isFilling) {
            final int length = end - start;
            byte[] buffer = nalState.buffer;
            if (buffer.length < nalState.bufferLength + length) {
                // Grows to twice the needed size. Example: capacity 128 holding 120 bytes, plus 20
                // new bytes, gives 280.
                buffer = Arrays.copyOf(buffer, (nalState.bufferLength + length) * 2);
                nalState.buffer = buffer;
            }
            System.arraycopy(array, start, buffer, nalState.bufferLength, length);
            nalState.bufferLength += length;
            bitReader.data = nalState.buffer;
            bitReader.byteOffset = 0;
            bitReader.byteLimit = nalState.bufferLength;
            bitReader.bitOffset = 0;
            bitReader.assertValidOffset();
            if (bitReader.canReadBits(8)) {
                // Skips forbidden_zero_bit, reads nal_ref_idc and skips the five type bits;
                // first_mb_in_slice is then read and ignored before slice_type.
                bitReader.skipBit();
                final int nalRefIdc = bitReader.readBits(2);
                bitReader.skipBits(5);
                if (bitReader.canReadExpGolomb()) {
                    bitReader.readUnsignedExpGolomb();
                    if (bitReader.canReadExpGolomb()) {
                        final int sliceType = bitReader.readUnsignedExpGolomb();
                        // Without access-unit detection only the slice type is needed, for the
                        // keyframe decision in consume.
                        if (!nalState.detectAccessUnits) {
                            nalState.isFilling = false;
                            nalState.sliceHeader.sliceType = sliceType;
                            nalState.sliceHeader.hasSliceType = true;
                            return;
                        }
                        if (bitReader.canReadExpGolomb()) {
                            final int ppsId = bitReader.readUnsignedExpGolomb();
                            // A slice that refers to an unknown PPS cannot be parsed further, so
                            // filling stops and the header stays incomplete.
                            if (ppsArray.indexOfKey(ppsId) < 0) {
                                nalState.isFilling = false;
                                return;
                            }
                            final PpsData ppsData = (PpsData) ppsArray.get(ppsId);
                            final SpsData spsData = (SpsData) nalState.sps.get(ppsData.spsId);
                            final boolean bottomFieldPicOrderInFramePresent = ppsData.bottomFieldPicOrderInFramePresent;
                            final boolean separateColorPlane = spsData.separateColorPlane;
                            final int picOrderCntLsbBits = spsData.picOrderCntLsbBits;
                            final int frameNumBits = spsData.frameNumBits;
                            // colour_plane_id takes two bits when the SPS sets separate colour
                            // planes.
                            if (separateColorPlane) {
                                if (!bitReader.canReadBits(2)) {
                                    return;
                                }
                                bitReader.skipBits(2);
                            }
                            if (bitReader.canReadBits(frameNumBits)) {
                                final int frameNum = bitReader.readBits(frameNumBits);
                                boolean fieldPicFlag;
                                boolean bottomFieldFlag;
                                boolean bottomFieldFlagPresent;
                                // field_pic_flag is present only when the SPS does not mark the
                                // stream as frame-MBs-only, and bottom_field_flag only when
                                // field_pic_flag is set.
                                if (!spsData.frameMbsOnly) {
                                    if (!bitReader.canReadBits(1)) {
                                        return;
                                    }
                                    fieldPicFlag = bitReader.readBit();
                                    if (fieldPicFlag) {
                                        if (!bitReader.canReadBits(1)) {
                                            return;
                                        }
                                        bottomFieldFlag = bitReader.readBit();
                                        bottomFieldFlagPresent = true;
                                    }
                                    else {
                                        bottomFieldFlag = false;
                                        bottomFieldFlagPresent = false;
                                    }
                                }
                                else {
                                    fieldPicFlag = false;
                                    bottomFieldFlag = false;
                                    bottomFieldFlagPresent = false;
                                }
                                final boolean idrPicFlag = nalState.nalUnitType == 5;
                                int idrPicId;
                                // idr_pic_id is present only in IDR slices.
                                if (idrPicFlag) {
                                    if (!bitReader.canReadExpGolomb()) {
                                        return;
                                    }
                                    idrPicId = bitReader.readUnsignedExpGolomb();
                                }
                                else {
                                    idrPicId = 0;
                                }
                                final int picOrderCountType = spsData.picOrderCountType;
                                int picOrderCntLsb;
                                int deltaPicOrderCntBottom;
                                int deltaPicOrderCnt0;
                                int deltaPicOrderCnt1;
                                // Picture order count fields follow the SPS type: type 0 carries
                                // an LSB of picOrderCntLsbBits bits, type 1 without the
                                // always-zero flag carries signed deltas, and any other case has
                                // none. Bottom-field values need the PPS flag and a frame picture
                                // rather than a field.
                                if (picOrderCountType == 0) {
                                    if (!bitReader.canReadBits(picOrderCntLsbBits)) {
                                        return;
                                    }
                                    picOrderCntLsb = bitReader.readBits(picOrderCntLsbBits);
                                    if (bottomFieldPicOrderInFramePresent && !fieldPicFlag) {
                                        if (!bitReader.canReadExpGolomb()) {
                                            return;
                                        }
                                        deltaPicOrderCntBottom = bitReader.readSignedExpGolomb();
                                    }
                                    else {
                                        deltaPicOrderCntBottom = 0;
                                    }
                                    deltaPicOrderCnt0 = 0;
                                    deltaPicOrderCnt1 = 0;
                                }
                                else if (picOrderCountType == 1 && !spsData.deltaPicOrderAlwaysZero) {
                                    if (!bitReader.canReadExpGolomb()) {
                                        return;
                                    }
                                    deltaPicOrderCnt0 = bitReader.readSignedExpGolomb();
                                    if (bottomFieldPicOrderInFramePresent && !fieldPicFlag) {
                                        if (!bitReader.canReadExpGolomb()) {
                                            return;
                                        }
                                        deltaPicOrderCnt1 = bitReader.readSignedExpGolomb();
                                        deltaPicOrderCntBottom = 0;
                                        picOrderCntLsb = 0;
                                    }
                                    else {
                                        picOrderCntLsb = 0;
                                        deltaPicOrderCntBottom = 0;
                                        deltaPicOrderCnt1 = 0;
                                    }
                                }
                                else {
                                    picOrderCntLsb = 0;
                                    deltaPicOrderCnt0 = 0;
                                    deltaPicOrderCntBottom = 0;
                                    deltaPicOrderCnt1 = 0;
                                }
                                // Only a fully read header is stored and marked complete, and
                                // consume compares it with the previous header to find access-unit
                                // boundaries.
                                final SliceHeader sliceHeader = nalState.sliceHeader;
                                sliceHeader.spsData = spsData;
                                sliceHeader.nalRefIdc = nalRefIdc;
                                sliceHeader.sliceType = sliceType;
                                sliceHeader.frameNum = frameNum;
                                sliceHeader.picParameterSetId = ppsId;
                                sliceHeader.fieldPicFlag = fieldPicFlag;
                                sliceHeader.bottomFieldFlagPresent = bottomFieldFlagPresent;
                                sliceHeader.bottomFieldFlag = bottomFieldFlag;
                                sliceHeader.idrPicFlag = idrPicFlag;
                                sliceHeader.idrPicId = idrPicId;
                                sliceHeader.picOrderCntLsb = picOrderCntLsb;
                                sliceHeader.deltaPicOrderCntBottom = deltaPicOrderCntBottom;
                                sliceHeader.deltaPicOrderCnt0 = deltaPicOrderCnt0;
                                sliceHeader.deltaPicOrderCnt1 = deltaPicOrderCnt1;
                                sliceHeader.isComplete = true;
                                sliceHeader.hasSliceType = true;
                                nalState.isFilling = false;
                            }
                        }
                    }
                }
            }
        }
    }
}
