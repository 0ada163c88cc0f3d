/*
 * Abstract base for an Android service that can be started but not bound. It records its start
 * state, last start id, foreground flag and task removal, and it owns a ForegroundNotifier created
 * with this service. The notification channel id and channel name resource are fixed in the
 * constructor.
 */
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dorririx.greatcoursesplus.R;

import java.util.HashMap;

public abstract class OfflineDownloadService extends Service {
    public boolean started;
    public boolean taskRemoved;
    public int lastStartId;
    public final String channelId;
    public final int channelNameRes;
    public boolean foreground;
    public ForegroundNotifier helper;

    static {
        new HashMap<>();
    }

    public OfflineDownloadService() {
        this.helper = new ForegroundNotifier(this);
        this.channelId = "bitmovin_offline";
        this.channelNameRes = R.string.offline_channel_name;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Throwing here means clients can only start this service and can never bind to it.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        // Only records the flag; nothing else reacts to task removal here.
        this.taskRemoved = true;
    }
}
