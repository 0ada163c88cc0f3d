/*
 * Stateless singleton whose one method calls discardDisplayList on the RenderNode it is given.
 */
package unnamed;

import android.view.RenderNode;

public final class RenderNodeDiscarder {
    public static final RenderNodeDiscarder INSTANCE = new RenderNodeDiscarder();

    public RenderNodeDiscarder() {
    }

    public final void discardRenderNode(RenderNode renderNode) {
        renderNode.discardDisplayList();
    }
}
