package unnamed;

import androidx.media3.common.ParserException;

import java.util.Collections;
import java.util.List;

/**
 * HEVC configuration data.
 */
public final class HevcConfig {

    /**
     * Initialization data to be passed to hevc decoders.
     */
    public final List initializationData;

    /**
     * The length of the NAL unit length field in the bitstream's container, in bytes.
     */
    public final int nalUnitLengthFieldLength;

    /**
     * The width of pictures in the stream.
     */
    public final int width;
    /**
     * The height of pictures in the stream.
     */
    public final int height;
    /**
     * The maximum number of reordered pictures after decoding. Or -1 if the value is unknown.
     */
    public final int maxNumReorderPics;

    /**
     * The pixel width height ratio.
     */
    public final float pixelWidthHeightRatio;

    /**
     * The codecs string, or null if not known.
     */
    public final String codecs;

    public HevcConfig(List initializationData, int nalUnitLengthFieldLength, int width, int height, int maxNumReorderPics, float pixelWidthHeightRatio, String codecs) {
        this.initializationData = initializationData;
        this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
        this.width = width;
        this.height = height;
        this.maxNumReorderPics = maxNumReorderPics;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        this.codecs = codecs;
    }

    /**
     * Parses an HEVC configuration from a {@link ByteBufferReader}.
     *
     * @throws ParserException If the data does not consist of a hevc configuration.
     */
    public static HevcConfig parse(ByteBufferReader data) throws ParserException {
        // The data is read in two passes. The first sizes the output buffer, and the second copies
        // NAL units into it with start codes.
        try {
            data.skipBytes(21);
            // The low two bits encode the length field size minus one, so 3 means 4-byte lengths.
            int lengthSizeMinusOne = data.readUnsignedByte() & 3;
            int numberOfArrays = data.readUnsignedByte();
            int csdStartPosition = data.position;
            int csdLength = 0;
            for (int i = 0; i < numberOfArrays; i++) {
                // The first pass only measures, so the array header byte is skipped.
                data.skipBytes(1);
                int numberOfNalUnits = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    // Each unit gets a 4-byte start code. Units of 20 and 8 bytes give 24 + 12 =
                    // 36 bytes.
                    csdLength += nalUnitLength + 4;
                    data.skipBytes(nalUnitLength);
                }
            }
            // Rewinds to the first array so the second pass reads the same entries.
            data.setPosition(csdStartPosition);
            byte[] buffer = new byte[csdLength];
            // These defaults remain if no unit of type 33 is present, leaving codecs null.
            int width = -1;
            int height = -1;
            int maxNumReorderPics = -1;
            float pixelWidthHeightRatio = 1.0F;
            String codecs = null;
            int bufferPosition = 0;
            for (int i = 0; i < numberOfArrays; i++) {
                // The low six bits of the array header byte are the NAL unit type.
                int nalUnitType = data.readUnsignedByte() & 0x3f;
                int numberOfNalUnits = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    System.arraycopy(MediaUtil.NAL_START_CODE, 0, buffer, bufferPosition, 4);
                    bufferPosition += 4;
                    System.arraycopy(data.bytes, data.position, buffer, bufferPosition, nalUnitLength);
                    // The format is read from the first NAL unit of type 33.
                    if (nalUnitType == 33 && j == 0) {
                        // Parses the copy in the buffer, starting just after its start code.
                        HevcSpsData spsData = MediaUtil.parseH265Sps(buffer, bufferPosition, bufferPosition + nalUnitLength);
                        width = spsData.width;
                        height = spsData.height;
                        maxNumReorderPics = spsData.maxNumReorderPics;
                        pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
                        codecs = ViewDragCallback.buildHevcCodecString(spsData.profileSpace, spsData.tierFlag, spsData.profileIdc, spsData.profileCompatibilityFlags, spsData.constraintBytes, spsData.levelIdc);
                    }
                    bufferPosition += nalUnitLength;
                    data.skipBytes(nalUnitLength);
                }
            }
            // With no units the result is an empty list. Otherwise it is one array holding all
            // units back to back.
            List initializationData = csdLength == 0 ? Collections.emptyList() : Collections.singletonList(buffer);
            return new HevcConfig(initializationData, lengthSizeMinusOne + 1, width, height, maxNumReorderPics, pixelWidthHeightRatio, codecs);
        }
        catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            throw ParserException.a("Error parsing HEVC config", arrayIndexOutOfBoundsException);
        }
    }
}
