/*
 * Turns one subtitle payload into a list of bitmap cues, inflating it first when it starts with a
 * zlib header byte. The payload is a run of sections, each with a one-byte type and a two-byte
 * length. Region, palette and object-data sections fill the shared SubtitleState, and a
 * page-composition section turns that state into one cue and then clears it. decode clears the
 * state on every call, so all parts of a cue must arrive in the same payload, before its
 * page-composition section.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.Inflater;

/**
 * Decodes bitmap subtitle sections into {@link Cue}s.
 */
public final class DvbSubtitleDecoder extends SubtitleDecoder {

  /**
   * Section type codes read from the first byte of each section header.
   */
  private static final int SECTION_CLUT_DEFINITION = 0x14;
  private static final int SECTION_OBJECT_DATA = 0x15;
  private static final int SECTION_REGION_COMPOSITION = 0x16;
  private static final int SECTION_PAGE_COMPOSITION = 0x80;

  public final SampleBuffer inputBuffer;
  public final SampleBuffer outputBuffer;
  public final SubtitleState state;

  /**
   * Created on the first compressed payload and reused by every later call.
   */
  public Inflater inflater;

  public DvbSubtitleDecoder() {
    inputBuffer = new SampleBuffer();
    outputBuffer = new SampleBuffer();
    state = new SubtitleState();
  }

  @Override
  public RecordSource decode(byte[] data, int size, boolean reset) {
    // Parsing works in place on inputBuffer, which now covers the first size bytes of data.
    inputBuffer.reset(size, data);

    // A zlib-compressed payload starts with the byte 0x78.
    if (inputBuffer.bytesLeft() > 0 && (inputBuffer.data[inputBuffer.position] & 0xFF) == 0x78) {
      if (inflater == null) {
        inflater = new Inflater();
      }
      if (Util.inflate(inputBuffer, outputBuffer, inflater)) {
        // If inflation fails, the raw bytes are parsed as they are.
        inputBuffer.reset(outputBuffer.limit, outputBuffer.data);
      }
    }

    // Clears anything left by an earlier payload, so a cue can never mix data from two calls.
    state.pageWidth = 0;
    state.pageHeight = 0;
    state.offsetX = 0;
    state.offsetY = 0;
    state.bitmapWidth = 0;
    state.bitmapHeight = 0;
    state.pixelData.setLimit(0);
    state.hasPalette = false;
    List<Cue> cues = new ArrayList<>();
    // Three bytes is the size of a section header: one type byte and a two-byte length.
    while (inputBuffer.bytesLeft() >= 3) {
      Cue cue = maybeParseRegionComposition(inputBuffer, state);
      if (cue != null) {
        cues.add(cue);
      }
    }
    return new CallbackAdapter(8, Collections.unmodifiableList(cues));
  }

  private static Cue maybeParseRegionComposition(SampleBuffer data, SubtitleState state) {
    int limit = data.limit;
    int sectionType = data.readUnsignedByte();
    int sectionLength = data.readUnsignedShort();
    // Each section's end is worked out from its header, so the parser can resume there however
    // much of the body was read.
    int nextSectionPosition = data.position + sectionLength;

    Cue result = null;
    // A section that runs past the buffer ends parsing, because the position moves to the limit
    // and the loop's three-byte test fails.
    if (nextSectionPosition > limit) {
      data.setPosition(limit);
    } else {
      switch (sectionType) {
        case SECTION_PAGE_COMPOSITION:
          // A cue is built only when page size, bitmap size, complete pixel data and a palette are
          // all present. The long product keeps the pixel array size from overflowing int.
          if (state.pageWidth == 0 || state.pageHeight == 0
                  || state.bitmapWidth == 0 || state.bitmapHeight == 0
                  || state.pixelData.limit == 0
                  || state.pixelData.position != state.pixelData.limit
                  || !state.hasPalette
                  || (long) state.bitmapWidth * state.bitmapHeight > Integer.MAX_VALUE) {
            result = null;
          } else {
            // Build the bitmap.
            SampleBuffer pixelBuffer = state.pixelData;
            pixelBuffer.setPosition(0);
            int[] bitmapPixels = new int[state.bitmapWidth * state.bitmapHeight];
            int bitmapPixelIndex = 0;
            while (bitmapPixelIndex < bitmapPixels.length && pixelBuffer.bytesLeft() > 0) {
              // A nonzero byte is a single pixel in that palette color; a zero byte starts an
              // escape code.
              int colorIndex = pixelBuffer.readUnsignedByte();
              if (colorIndex != 0) {
                // The pixel is one color.
                bitmapPixels[bitmapPixelIndex++] = state.palette[colorIndex];
              } else {
                if (pixelBuffer.bytesLeft() < 1) {
                  break;
                }
                int switchBits = pixelBuffer.readUnsignedByte();
                if (switchBits == 0) {
                  // The rest of the line is transparent.
                  continue;
                }

                // A compressed string of pixels begins here.
                boolean isColorStringLengthZero = (switchBits & 0x80) == 0;
                int stringLength = (switchBits & 0x3F);
                if ((switchBits & 0x40) == 0x40) {
                  if (pixelBuffer.bytesLeft() < 1) {
                    break;
                  }
                  stringLength = (stringLength << 8) | pixelBuffer.readUnsignedByte();
                }

                // If the color for the string is zero, the string will be transparent.
                if (!isColorStringLengthZero && pixelBuffer.bytesLeft() < 1) {
                  break;
                }
                int stringColor = isColorStringLengthZero ? 0
                        : state.palette[pixelBuffer.readUnsignedByte()];
                // Runs are cut off at the end of the bitmap, so a run that is too long cannot
                // write outside the array.
                int j = Math.min(bitmapPixelIndex + stringLength, bitmapPixels.length);
                Arrays.fill(bitmapPixels, bitmapPixelIndex, j, stringColor);
                bitmapPixelIndex = j;
              }
            }
            Bitmap bitmap = Bitmap.createBitmap(bitmapPixels, state.bitmapWidth, state.bitmapHeight,
                    Bitmap.Config.ARGB_8888);

            // Build the cue.
            float screenWidth = state.pageWidth;
            float screenHeight = state.pageHeight;
            // Positions and sizes are fractions of the page. For example, offsetX 360 on a
            // 720-wide page gives 0.5.
            float horizontalPosition = state.offsetX / screenWidth;
            float verticalPosition = state.offsetY / screenHeight;
            float bitmapWidth = state.bitmapWidth / screenWidth;
            float bitmapHeight = state.bitmapHeight / screenHeight;
            result =
                    new Cue(null, null, null, bitmap, verticalPosition, 0, 0,
                            horizontalPosition, 0, Integer.MIN_VALUE, -3.4028235E38F,
                            bitmapWidth, bitmapHeight, false, Color.BLACK, Integer.MIN_VALUE, 0.0F);
          }
          // State is cleared after every page-composition section, whether or not a cue was built.
          state.pageWidth = 0;
          state.pageHeight = 0;
          state.offsetX = 0;
          state.offsetY = 0;
          state.bitmapWidth = 0;
          state.bitmapHeight = 0;
          state.pixelData.setLimit(0);
          state.hasPalette = false;
          break;
        case SECTION_REGION_COMPOSITION:
          // The body needs 19 bytes for the fields read here: page width and height, 11 skipped
          // bytes, then the x and y offsets.
          if (sectionLength >= 19) {
            state.pageWidth = data.readUnsignedShort();
            state.pageHeight = data.readUnsignedShort();
            data.skipBytes(11);
            state.offsetX = data.readUnsignedShort();
            state.offsetY = data.readUnsignedShort();
          }
          break;
        case SECTION_CLUT_DEFINITION:
          // The body is 2 header bytes plus 5 bytes per entry. For example, length 12 gives 12 / 5
          // = 2 entries.
          if (sectionLength % 5 == 2) {
            data.skipBytes(2); // Palette header
            // Palette indices that are not listed stay 0, which is fully transparent black.
            Arrays.fill(state.palette, 0);
            int entryCount = sectionLength / 5;
            for (int i = 0; i < entryCount; i++) {
              int index = data.readUnsignedByte();
              int y = data.readUnsignedByte();
              int cr = data.readUnsignedByte();
              int cb = data.readUnsignedByte();
              int a = data.readUnsignedByte();
              // Full-range YCbCr-to-RGB conversion. Each channel is clamped to 0..255, and the
              // alpha byte is used as it is.
              double r = y + 1.402 * (cr - 128);
              double g = y - 0.34414 * (cb - 128) - 0.71414 * (cr - 128);
              double b = y + 1.772 * (cb - 128);
              state.palette[index] =
                      (a << 24) // Alpha
                              | (Util.clamp((int) r, 0, 255) << 16) // Red
                              | (Util.clamp((int) g, 0, 255) << 8) // Green
                              | (Util.clamp((int) b, 0, 255) // Blue
                      );
            }
            state.hasPalette = true;
          }
          break;
        case SECTION_OBJECT_DATA:
          if (sectionLength >= 4) {
            data.skipBytes(3); // Object header
            // When bit 7 of this byte is set, a new object starts here and its size header comes
            // next. Otherwise the fragment continues the current object.
            boolean nonModifyingColorFlag = (data.readUnsignedByte() & 0x80) != 0;
            int fragmentLength = sectionLength - 4;
            if (nonModifyingColorFlag) {
              if (fragmentLength < 7) {
                break;
              }
              // The 24-bit length includes the 4 bytes of width and height, so the pixel buffer
              // gets bufferLength - 4 bytes. The 7 header bytes (3 for length, 2 for width, 2 for
              // height) are taken off this fragment.
              int bufferLength = data.readUnsigned24();
              if (bufferLength < 4) {
                break;
              }
              state.bitmapWidth = data.readUnsignedShort();
              state.bitmapHeight = data.readUnsignedShort();
              state.pixelData.setLimit(bufferLength - 4);
              fragmentLength -= 7;
            }
            int position = state.pixelData.position;
            int limit2 = state.pixelData.limit;
            if (position < limit2 && fragmentLength > 0) {
              // Each fragment adds at most the space left in pixelData. Page composition needs
              // position to equal limit, which means every fragment has arrived.
              int bytesToRead = Math.min(fragmentLength, limit2 - position);
              data.readBytes(state.pixelData.data, position, bytesToRead);
              state.pixelData.setPosition(position + bytesToRead);
            }
          }
          break;
        default:
          break;
      }
      // Jumping to the header-derived end keeps the parser aligned after unknown types and after
      // sections whose bodies were only partly read.
      data.setPosition(nextSectionPosition);
    }
    return result;
  }

}
