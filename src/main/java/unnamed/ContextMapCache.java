/*
 * Final subclass that adds nothing and passes the Context and HashMap straight to ContextMapBase.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;

public final class ContextMapCache extends ContextMapBase {
    public ContextMapCache(Context context, HashMap map) {
        super(context, map);
    }
}
