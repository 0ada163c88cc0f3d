/*
 * Registers two boolean flags in a ResourceHolder for the flag URI at class load, and exposes the
 * session-stitching-token flag, default false, as a constant.
 */
package unnamed;

import android.net.Uri;

public final class SessionStitchingFlags {
		

	  public static final ContentChangeCounter SESSION_STITCHING_TOKEN_ENABLED;

	  static {

	    Uri uri = FlagUris.getUri();
	    ResourceHolder flags = new ResourceHolder(uri, true, true);
	    SESSION_STITCHING_TOKEN_ENABLED = flags.newBooleanValue("measurement.session_stitching_token_enabled", false);
	    flags.newBooleanValue("measurement.link_sst_to_sid", true);
	  }

	}
