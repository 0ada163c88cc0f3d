/*
 * Reacts to metadata changes by choosing an entry for a rate and launching a coroutine in its own
 * scope to process it. The rate comes from the cache when present, otherwise from the current
 * value of the data source's rate flow. dispose cancels that scope, which stops any launched work.
 */
package unnamed;

import java.util.LinkedHashMap;

import kotlin.Pair;

public final class ExchangeRateMonitor implements PlayerListener, Disposable4 {

    public final PlayerStore dataSource;
    public final SourceProvider clock;
    public final EventBus2 formatter;
    public final Account config;
    public final CoroutineScope3 scope;
    public final LinkedHashMap cache;

    public ExchangeRateMonitor(ScopeProvider scopeProvider,
                               Account config,
                               EventBus2 formatter,
                               SourceProvider clock,
                               PlayerStore dataSource) {
        this.dataSource = dataSource;
        this.clock = clock;
        this.formatter = formatter;
        this.config = config;
        // Each monitor gets its own scope, so cancelling it in dispose touches only work started
        // here.
        this.scope = CommonUtils.newScope(scopeProvider);
        this.cache = new LinkedHashMap();
    }

    @Override
    public void onDeviceInfoChanged(TimedMetadata deviceInfo) {
        deviceInfo.getClass();
        SwitchingSuspendLambda block;
        ConversionRequest conversion;
        // Metadata with no entries is ignored, and nothing is launched.
        if (deviceInfo.entries.length != 0) {
            // The lookup key is a copy with a fixed presentation time, so the cache is consulted
            // regardless of the incoming timestamp.
            TimedMetadata key = deviceInfo.withPresentationTimeUs(-9223372036854775807L);
            double rate;
            Double cachedRate = (Double) cache.get(key);
            if (cachedRate != null) {
                rate = cachedRate.doubleValue();
            } else {
                rate = ((Number) dataSource.state().rate.flow.getValue()).doubleValue();
            }
            Pair pair = StyleableUtils.pickEntry(deviceInfo, rate);
            // When no entry matches the rate, conversion stays null and no coroutine starts.
            if (pair != null) {
                conversion = new ConversionRequest((MetadataEntry) pair.getFirst(), (String) pair.getSecond());
            } else {
                conversion = null;
            }

            if (conversion != null) {
                block = new SwitchingSuspendLambda(this, conversion, null, 9);
                Launcher.launch(this.scope, null, null, block, 3);
            }

        }
    }

    @Override
    public void dispose() {
        ScopeUtils.cancel(this.scope, null);
    }
}
