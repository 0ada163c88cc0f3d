/*
 * Declares a layer provider that returns an untyped List of layers and accepts a BaseTool
 * listener.
 */
package unnamed;

import java.util.List;

public interface LayerSource {
    List getLayers();

    void setListener(BaseTool listener);
}
