/*
 * Callback receiving one media sample with its timing, data and format.
 */
package unnamed;

import android.media.MediaFormat;

public interface MediaSampleListener {

    void onSampleReady(long samplePtsUs, long sampleDurationUs, MediaFrame sampleData, MediaFormat format);
}
