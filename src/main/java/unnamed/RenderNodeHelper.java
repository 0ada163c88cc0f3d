/*
 * Provides a single shared instance whose configure() ignores params and only passes the node to
 * RenderNodeOps.prepare.
 */
package unnamed;

import android.graphics.RenderNode;

public final class RenderNodeHelper {
    public static final RenderNodeHelper INSTANCE;

    public final void configure(RenderNode node, RenderParams params) {
        RenderNodeOps.prepare(node);
    }

    static {
        RenderNodeHelper helper = new RenderNodeHelper();
        INSTANCE = helper;
    }
}
