/*
 * Static one-line wrappers over android.graphics.RenderNode and Canvas.drawRenderNode, so callers
 * reach these calls through one class. Several wrappers fix the argument instead of taking it. For
 * example, each reset method writes the neutral value for one property.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RenderNode;

/**
 * Declared abstract and holds only static members, so callers use it without creating an instance.
 */
public abstract class RenderNodeCompat {

    /**
     * @see RenderNode#setUseCompositingLayer(boolean, Paint)
     */
    public static void disableCompositingLayer(RenderNode renderNode) {
        // Turns the compositing layer off; the null Paint means no layer paint is supplied.
        renderNode.setUseCompositingLayer(false, null);
    }

    /**
     * @see RenderNode#setHasOverlappingRendering(boolean)
     */
    public static boolean setHasOverlappingRendering(RenderNode renderNode) {
        // Takes no flag: it always passes true and returns RenderNode's own result.
        return renderNode.setHasOverlappingRendering(true);
    }

    /**
     * @see RenderNode#discardDisplayList()
     */
    public static void discardDisplayList(RenderNode renderNode) {
        // Throws away the recorded display list; hasDisplayList below tests whether any recording
        // is present.
        renderNode.discardDisplayList();
    }

    /**
     * @see RenderNode#setAlpha(float)
     */
    public static void resetAlpha(RenderNode renderNode) {
        // Alpha 1 is fully opaque, the neutral value.
        renderNode.setAlpha(1f);
    }

    /**
     * @see RenderNode#setRotationX(float)
     */
    public static void resetRotationX(RenderNode renderNode) {
        // Zero degrees leaves the node unrotated about the X axis.
        renderNode.setRotationX(0f);
    }

    /**
     * @see RenderNode#setRotationY(float)
     */
    public static void resetRotationY(RenderNode renderNode) {
        // Zero degrees leaves the node unrotated about the Y axis.
        renderNode.setRotationY(0f);
    }

    /**
     * @see RenderNode#setScaleX(float)
     */
    public static void resetScaleX(RenderNode renderNode) {
        // Scale 1 keeps the node at its laid-out width.
        renderNode.setScaleX(1f);
    }

    /**
     * @see RenderNode#setScaleY(float)
     */
    public static void resetScaleY(RenderNode renderNode) {
        // Scale 1 keeps the node at its laid-out height.
        renderNode.setScaleY(1f);
    }

    /**
     * @see RenderNode#setTranslationY(float)
     */
    public static void resetTranslationY(RenderNode renderNode) {
        // Zero translation leaves the node at its positioned top.
        renderNode.setTranslationY(0f);
    }

    /**
     * @see RenderNode#setElevation(float)
     */
    public static void resetElevation(RenderNode renderNode) {
        // Zero elevation; getElevation below reads the current value back.
        renderNode.setElevation(0f);
    }

    /**
     * @see RenderNode#getElevation()
     */
    public static float getElevation(RenderNode renderNode) {
        return renderNode.getElevation();
    }

    /**
     * @see Canvas#drawRenderNode(RenderNode)
     */
    public static void drawRenderNode(Canvas canvas, RenderNode renderNode) {
        // The canvas is passed straight through, with no check before the call.
        canvas.drawRenderNode(renderNode);
    }

    /**
     * @see RenderNode#setCameraDistance(float)
     */
    public static void setCameraDistance(RenderNode renderNode, float cameraDistance) {
        renderNode.setCameraDistance(cameraDistance);
    }

    /**
     * @see RenderNode#setSpotShadowColor(int)
     */
    public static void setSpotShadowColor(RenderNode renderNode, int spotShadowColor) {
        // The color is a packed ARGB int passed through unchanged.
        renderNode.setSpotShadowColor(spotShadowColor);
    }

    /**
     * @see RenderNode#setAmbientShadowColor(int)
     */
    public static void setAmbientShadowColor(RenderNode renderNode, int ambientShadowColor) {
        renderNode.setAmbientShadowColor(ambientShadowColor);
    }

    /**
     * @see RenderNode#getAlpha()
     */
    public static float getAlpha(RenderNode renderNode) {
        return renderNode.getAlpha();
    }

    /**
     * @see RenderNode#getClipToBounds()
     */
    public static boolean getClipToBounds(RenderNode renderNode) {
        return renderNode.getClipToBounds();
    }

    /**
     * @see RenderNode#getWidth()
     */
    public static int getWidth(RenderNode renderNode) {
        return renderNode.getWidth();
    }

    /**
     * @see RenderNode#getHeight()
     */
    public static int getHeight(RenderNode renderNode) {
        return renderNode.getHeight();
    }

    /**
     * @see RenderNode#setPosition(int, int, int, int)
     */
    public static boolean setPosition(RenderNode renderNode, int left, int top, int right, int bottom) {
        // Returns RenderNode's result, which is true only when the bounds actually changed.
        return renderNode.setPosition(left, top, right, bottom);
    }

    /**
     * @see RenderNode#hasDisplayList()
     */
    public static boolean hasDisplayList(RenderNode renderNode) {
        return renderNode.hasDisplayList();
    }

    /**
     * @see RenderNode#getMatrix(Matrix)
     */
    public static void getMatrix(RenderNode renderNode, Matrix matrix) {
        // Fills the caller's Matrix with the node's transform instead of returning a new one.
        renderNode.getMatrix(matrix);
    }

    /**
     * @see RenderNode#getClipToOutline()
     */
    public static boolean getClipToOutline(RenderNode renderNode) {
        return renderNode.getClipToOutline();
    }

    /**
     * @see RenderNode#setPivotX(float)
     */
    public static void setPivotX(RenderNode renderNode, float pivotX) {
        renderNode.setPivotX(pivotX);
    }

    /**
     * @see RenderNode#setPivotY(float)
     */
    public static void setPivotY(RenderNode renderNode, float pivotY) {
        renderNode.setPivotY(pivotY);
    }

    /**
     * @see RenderNode#offsetTopAndBottom(int)
     */
    public static void offsetTopAndBottom(RenderNode renderNode, int offset) {
        // Moves top and bottom by the same offset, so height is unchanged. For example, top 10 and
        // bottom 50 with offset 5 become 15 and 55.
        renderNode.offsetTopAndBottom(offset);
    }

    /**
     * @see RenderNode#getTop()
     */
    public static int getTop(RenderNode renderNode) {
        // The four edge getters read the bounds last set by setPosition or moved by
        // offsetTopAndBottom.
        return renderNode.getTop();
    }

    /**
     * @see RenderNode#getLeft()
     */
    public static int getLeft(RenderNode renderNode) {
        return renderNode.getLeft();
    }

    /**
     * @see RenderNode#getRight()
     */
    public static int getRight(RenderNode renderNode) {
        return renderNode.getRight();
    }

    /**
     * @see RenderNode#getBottom()
     */
    public static int getBottom(RenderNode renderNode) {
        return renderNode.getBottom();
    }

}
