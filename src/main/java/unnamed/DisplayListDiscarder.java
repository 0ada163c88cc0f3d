package unnamed;

import android.view.RenderNode;

/**
 * Single shared instance that drops a RenderNode's recorded display list on request.
 */
public final class DisplayListDiscarder {
    public static final DisplayListDiscarder INSTANCE = new DisplayListDiscarder();

    public final void discard(RenderNode renderNode) {
        renderNode.discardDisplayList();
    }
}
