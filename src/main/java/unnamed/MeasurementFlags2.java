/*
 * Holds one boolean flag, created at class load from the FlagUris URI under key
 * measurement.sgtm.client.upload_on_backgrounded.dev, defaulting to false.
 */
package unnamed;

import android.net.Uri;

public final class MeasurementFlags2
{
    public static final ContentChangeCounter uploadOnBackgroundedFlag;

    static
    {
        final Uri uri = FlagUris.getUri();
        final ResourceHolder factory = new ResourceHolder(uri, true, true);
        uploadOnBackgroundedFlag =
                factory.newBooleanValue("measurement.sgtm.client.upload_on_backgrounded.dev", false);
    }
}
