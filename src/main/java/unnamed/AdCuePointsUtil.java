/*
 * Tells whether an IMA ads manager exists and reports an empty cue-point list.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.api.AdsManager;

import java.util.List;

public abstract class AdCuePointsUtil {
    public static final boolean hasNoCuePoints(AdsManager adsManager) {
        List cuePoints = adsManager == null ? null : adsManager.getAdCuePoints();
        // A null manager or a null list both give false. Only a non-null list of size zero counts
        // as having no cue points.
        if (cuePoints != null && 0 == cuePoints.size()) {
            return true;
        }
        return false;
    }
}
