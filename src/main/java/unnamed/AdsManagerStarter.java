/*
 * Wraps an ads manager so its start call can be passed to any executor, handler or thread that
 * accepts a Runnable.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.api.AdsManager;

public final class AdsManagerStarter implements Runnable {
    public final AdsManager adsManager;

    public AdsManagerStarter(AdsManager adsManager) {
        this.adsManager = adsManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.adsManager.start();
    }
}
