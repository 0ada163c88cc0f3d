/*
 * Audio processor that turns integer PCM into 4-byte float samples. configure accepts two integer
 * input encodings plus encoding 4, and rejects any other. queueInput then reads 3 or 4 bytes per
 * sample depending on the input encoding, scales each sample to a float, and writes its int bits
 * into a fresh output buffer.
 */
package unnamed;

import androidx.media3.common.audio.AudioProcessor$UnhandledAudioFormatException;

import java.nio.ByteBuffer;

public final class PcmFloatConverter extends AudioProcessorBase {
	public static final int FLOAT_NAN_BITS;

	static {
		FLOAT_NAN_BITS = Float.floatToIntBits(Float.NaN);
	}

	@Override
	public void queueInput(final ByteBuffer byteBuffer) {
		int i = byteBuffer.position();
		final int limit = byteBuffer.limit();
		// Only the bytes between position and limit are converted.
		final int validBytes = limit - i;
		final int encoding = inputAudioFormat.encoding;
		final int outputSize;
		if(encoding != 536870912) {
			if(encoding != 805306368) {
				Preconditions.throwIllegalState();
				return;
			}
			outputSize = validBytes;
		} else {
			// 3-byte input grows to 4 bytes per sample; for example, 300 input bytes make 100
			// samples and 400 output bytes.
			outputSize = validBytes / 3 * 4;
		}
		// The output buffer must be sized before the loops write to it.
		ByteBuffer outputBuffer = replaceOutputBuffer(outputSize);
		if(encoding != 536870912) {
			if(encoding != 805306368) {
				Preconditions.throwIllegalState();
				return;
			}
			// 32-bit little-endian integer samples to float.
			while(i < limit) {
				// Each sample is assembled low byte first; only the top byte keeps its sign, so
				// the int is signed before scaling.
				int floatBits = Float.floatToIntBits((float)(((byteBuffer.get(i) & 255) | ((byteBuffer.get(i + 1) & 255) << 8) | ((byteBuffer.get(i + 2) & 255) << 16) | ((byteBuffer.get(i + 3) & 255) << 24)) * 4.656612875245797E-10));
				if(floatBits == FLOAT_NAN_BITS) {
					floatBits = Float.floatToIntBits(0.0f);
				}
				outputBuffer.putInt(floatBits);
				i += 4;
			}
		} else {
			// 24-bit little-endian integer samples to float.
			while(i < limit) {
				// The three bytes fill the top 24 bits of an int, so the low byte is zero and the
				// sign comes from the last byte.
				int floatBits2 = Float.floatToIntBits((float)((((byteBuffer.get(i) & 255) << 8) | ((byteBuffer.get(i + 1) & 255) << 16) | ((byteBuffer.get(i + 2) & 255) << 24)) * 4.656612875245797E-10));
				if(floatBits2 == FLOAT_NAN_BITS) {
					floatBits2 = Float.floatToIntBits(0.0f);
				}
				outputBuffer.putInt(floatBits2);
				i += 3;
			}
		}
		// Setting position to the limit marks all input as consumed.
		byteBuffer.position(byteBuffer.limit());
		// The output is flipped so readers see it from the start.
		outputBuffer.flip();
	}

	@Override
	public PcmAudioFormat configure(final PcmAudioFormat format) {
		final int encoding = format.encoding;
		switch (encoding) {
			case 536870912:
			case 805306368:
			case 4:
				// Input already in encoding 4 returns NOT_SET.
				if (encoding == 4) {
					return PcmAudioFormat.NOT_SET;
				}
				// The other accepted encodings keep their sample rate and channel count, with
				// encoding 4 in the output.
				return new PcmAudioFormat(format.sampleRate, format.channelCount, 4);
			default:
				throw sneakyThrow(new AudioProcessor$UnhandledAudioFormatException(format));
		}
	}

	/** Throws a checked exception without declaring it. */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
