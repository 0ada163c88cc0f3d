/*
 * Stateless singleton that forwards ambient and spot shadow color reads and writes to a
 * RenderNode. Colors are ARGB ints. RenderNode is a public API only from Android 10, so callers
 * must check the API level first.
 */
package unnamed;

import android.view.RenderNode;

public final class ShadowColorAccessor {
  public static final ShadowColorAccessor INSTANCE = new ShadowColorAccessor();

  public final int getAmbientShadowColor(RenderNode node) {
    return node.getAmbientShadowColor();
  }

  public final int getSpotShadowColor(RenderNode node) {
    return node.getSpotShadowColor();
  }

  public final void setAmbientShadowColor(RenderNode node, int value) {
    node.setAmbientShadowColor(value);
  }

  public final void setSpotShadowColor(RenderNode node, int value) {
    node.setSpotShadowColor(value);
  }
}
