/*
 * Resolves integer codes and statuses for a named type within a Context.
 */
package unnamed;

import android.content.Context;

public interface StatusResolver {
    int resolveCode(Context context, String type);

    int resolveStatus(Context context, String type, boolean enabled);
}
