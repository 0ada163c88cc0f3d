/*
 * Listens for ads-manager-loaded events from the ads loader and does nothing with them, since the
 * callback body is empty.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;

public final class AdsLoadedHandler implements AdsLoader.AdsLoadedListener {
    @Override
    public void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
    }
}
