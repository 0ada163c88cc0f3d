/*
 * Receives ad error events from the interactive media ads API and discards them, doing nothing.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;

public final class NoOpAdErrorListener implements AdErrorEvent.AdErrorListener {

    @Override // com.google.ads.interactivemedia.v3.api.AdErrorEvent.AdErrorListener
    public void onAdError(AdErrorEvent adErrorEvent) {
    }
}
