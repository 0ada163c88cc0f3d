/*
 * Supplies cast settings and extra session providers for a given Context.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {
    List getAdditionalSessionProviders(Context context);

    CastSettings getCastOptions(Context context);
}
