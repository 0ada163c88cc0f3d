package unnamed;

import android.content.Context;

/**
 * Accessor contract returning an Android Context and four collaborators: MultiTypeFactory,
 * Settings, ProtoEnumB and Logger3 values.
 */
public interface ViewerContext {
    Context getContext();

    MultiTypeFactory getAnalytics();

    Settings getSettings();

    ProtoEnumB getDownloadManager();

    Logger3 getPlayerComponent();
}
