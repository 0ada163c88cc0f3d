/*
 * Subclass that adds nothing to BaseSourceConfig; it passes all eight arguments to the superclass
 * unchanged and in the same order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class SourceConfig extends BaseSourceConfig {
    public SourceConfig(MediaFrame mediaFrame, List adaptationConfigs, SourceFactory sourceFactory, String releaseUri, ArrayList adPeriods, ArrayList adThreshold, ArrayList fretboardLog, ArrayList exchangeSchema) {
        super(mediaFrame, adaptationConfigs, sourceFactory, releaseUri, adPeriods, adThreshold, fretboardLog, exchangeSchema);
    }
}
