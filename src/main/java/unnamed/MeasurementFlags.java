/*
 * Defines one boolean flag, default false, read through a ResourceHolder bound to the flags
 * content URI. A long value under a matching id key is also registered on the same holder.
 */
package unnamed;

import android.net.Uri;

/**
 * measurement 相关的配置项。
 */
public final class MeasurementFlags {

    /**
     * 是否记录首次启动的日志时间戳，默认 false。
     */
    public static final ContentChangeCounter ADD_FIRST_LAUNCH_TIMESTAMP_FLAG;

    static {
        Uri uri = FlagUris.getContentUri();
        ResourceHolder holder = new ResourceHolder(uri, true, true);
        ADD_FIRST_LAUNCH_TIMESTAMP_FLAG = holder.newBooleanValue("measurement.add_first_launch_logging_timestamp.service", false);
        holder.newLongValue(0L, "measurement.id.add_first_launch_logging_timestamp.service");
    }
}
