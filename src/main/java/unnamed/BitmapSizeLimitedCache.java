/*
 * Serves two different caches through one SizeLimitedCache subclass, with the mode fixed by the
 * chosen constructor. In mode 0 it holds BitmapDrawables, weighs each one in kilobytes and returns
 * evicted bitmaps to the BitmapPool owner. In mode 1 it holds EES configs, limited to 20, and
 * builds a missing one from the ConfigManager's database. Each hook casts owner according to mode,
 * and hooks a mode does not override fall through to the base class.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

public final class BitmapSizeLimitedCache extends SizeLimitedCache {
    public final Object owner;
    // 0: bitmap cache backed by a BitmapPool, 1: EES config cache backed by a ConfigManager
    public final int mode;

    /**
     * Config mode passes a fixed limit of 20 to the base cache and uses the base sizeOf.
     */
    public BitmapSizeLimitedCache(ConfigManager configManager) {
        super(20);
        this.mode = 1;
        this.owner = configManager;
    }

    public BitmapSizeLimitedCache(BitmapPool bitmapPool, int maxSize) {
        super(maxSize);
        this.mode = 0;
        this.owner = bitmapPool;
    }

    @Override
    public Object create(Object obj) {
        // Only config mode builds values here. The key is a non-empty app id string, and the
        // database read has to run on the config manager's worker thread.
        switch (this.mode) {
            case 1:
                String str = (String) obj;
                Checks.checkNotEmpty(str);
                ConfigManager configManager = (ConfigManager) this.owner;
                configManager.checkOnWorkerThread();
                Checks.checkNotEmpty(str);
                DatabaseConnection databaseConnection = configManager.service.database;
                ComponentChecks.ensureInitialized(databaseConnection);
                StateHolder stateHolder = databaseConnection.getConfigEntry(str);
                EesConfig eesConfig;
                // No stored entry for this app id means nothing is built, and null is returned.
                if (stateHolder == null) {
                    eesConfig = null;
                } else {
                    AppLogger appLogger = ((AppContext) configManager.app).logger;
                    AppContext.checkInitialized(appLogger);
                    appLogger.verbose.log(str, "Populate EES config from database on cache miss. appId");
                    // The parsed config is stored through updateConfig, and the result is then
                    // read back from configCache rather than from the parse. It is therefore null
                    // if updateConfig did not place it under str.
                    configManager.updateConfig(str, configManager.parseConfig(str, (byte[]) stateHolder.value));
                    SizeLimitedCache configCache = configManager.configCache;
                    LinkedHashMap map = new LinkedHashMap<>();
                    // copy a snapshot of the cache entries under its lock
                    synchronized (configCache.lock) {
                        Set set = configCache.entries.map.entrySet();
                        for (Map.Entry entry : (Set<Map.Entry>) set) {
                            map.put(entry.getKey(), entry.getValue());
                        }
                        Unit unit = Unit.INSTANCE;
                    }
                    eesConfig = (EesConfig) map.get(str);
                }
                return eesConfig;
            default:
                // Bitmap mode builds nothing itself and defers to the base behavior.
                return super.create(obj);
        }
    }

    @Override
    public void entryRemoved(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
            case 0:
                String str = (String) obj;
                BitmapDrawable bitmapDrawable = (BitmapDrawable) obj2;
                ((BitmapPool) this.owner).release(bitmapDrawable.getBitmap());
                return;
            default:
                super.entryRemoved(obj, obj2, obj3);
                return;
        }
    }

    @Override
    public int sizeOf(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                String str = (String) obj;
                BitmapDrawable bitmapDrawable = (BitmapDrawable) obj2;
                Bitmap bitmap2 = bitmapDrawable.getBitmap();
                if (bitmap2 != null && !bitmap2.isRecycled()) {
                    // Weight is in kilobytes. A 1024×1024 ARGB bitmap of 4,194,304 bytes weighs
                    // 4096. A 500-byte bitmap divides to 0, and a null or recycled bitmap is
                    // skipped, so both weigh 1 and each entry still counts against maxSize.
                    int allocationByteCount = bitmapDrawable.getBitmap().getAllocationByteCount() / 1024;
                    if (allocationByteCount != 0) {
                        return allocationByteCount;
                    }
                }
                return 1;
            default:
                return super.sizeOf(obj, obj2);
        }
    }
}
