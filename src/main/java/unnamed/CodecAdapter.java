/*
 * Declares what a media codec wrapper must offer. Callers dequeue input and output buffer indices,
 * fetch and queue buffers (plainly or as secure input with SampleCryptoInfo), and release output
 * buffers with or without rendering or at a given time. It also covers flush, release and setting
 * the output surface, frame-rendered listener, parameters and scaling mode.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;

public interface CodecAdapter {
    int dequeueInputBufferIndex();

    int dequeueOutputBufferIndex(MediaCodec.BufferInfo info);

    void flush();

    ByteBuffer getInputBuffer2(int i);

    ByteBuffer getOutputBuffer2(int outputBufferIndex);

    MediaFormat getOutputFormat2();

    void queueInputBuffer2(int index, long presentationTimeUs, int offset, int flags);

    /**
     * Secure input passes its crypto details as a SampleCryptoInfo, not as an offset and size.
     */
    void queueSecureInputBuffer2(int index, SampleCryptoInfo info, long presentationTimeUs);

    void release2();

    void releaseOutputBuffer2(int index, boolean render);

    void releaseOutputBufferAtTime(int index, long renderTimeNs);

    void setOutputSurface2(Surface surface);

    void setOnFrameRenderedListener2(FrameRenderedListener listener, Handler handler);

    void setParameters2(Bundle params);

    void setVideoScalingMode2(int scalingMode);
}
