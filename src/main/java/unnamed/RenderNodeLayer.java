/*
 * Wraps one platform RenderNode as a drawing layer and keeps its own int copy of the left, top,
 * right and bottom bounds, so size and position reads never query the node. setPosition,
 * translateX and translateY update those fields and the node together. drawInto records a display
 * list sized from the fields by lending the node's recording canvas to a shared CanvasWrapper, and
 * draw replays it. Most other methods pass one property through; the reset methods write identity
 * values, and shadow colours apply only on API 28 and later.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.os.Build;
import android.view.DisplayListCanvas;
import android.view.RenderNode;

/**
 * Layer backed by a platform {@link RenderNode}.
 */
public final class RenderNodeLayer implements LayerRenderNode {

    /**
     * Static and shared by every instance, so only the first layer built in the process runs the
     * constructor's property pass; nothing here sets it back to true.
     */
    public static boolean sFirstInstance = true;

    public final RenderNode renderNode;
    /**
     * Cached bounds, written only by setPosition and the translate methods; getWidth and getHeight
     * derive from them, so they match the node only while every bound change goes through those
     * methods.
     */
    public int left;
    public int top;
    public int right;
    public int bottom;
    /**
     * Last value given to setClipToBounds, read back by isClipToBounds; false until that is
     * called.
     */
    public boolean clipToBounds;

    public RenderNodeLayer(CoroutineDispatchHolder holder) {
        renderNode = RenderNode.create("Compose", holder);

        // The first layer created sets every property to its current value once.
        if (sFirstInstance){
            // Each setter gets its own getter's value, so these properties end as they started;
            // clip to bounds is the exception and is forced to false.
            renderNode.setScaleX(renderNode.getScaleX());
            renderNode.setScaleY(renderNode.getScaleY());
            renderNode.setTranslationX(renderNode.getTranslationX());
            renderNode.setTranslationY(renderNode.getTranslationY());
            renderNode.setElevation(renderNode.getElevation());
            renderNode.setRotation(renderNode.getRotation());
            renderNode.setRotationX(renderNode.getRotationX());
            renderNode.setRotationY(renderNode.getRotationY());
            renderNode.setCameraDistance(renderNode.getCameraDistance());
            renderNode.setPivotX(renderNode.getPivotX());
            renderNode.setPivotY(renderNode.getPivotY());
            renderNode.setClipToOutline(renderNode.getClipToOutline());
            renderNode.setClipToBounds(false);
            renderNode.setAlpha(renderNode.getAlpha());

            renderNode.isValid();
            renderNode.setLeftTopRightBottom(0, 0, 0, 0);
            renderNode.offsetLeftAndRight(0);
            renderNode.offsetTopAndBottom(0);
            // Shadow colours are reached only from API 28, so older versions skip them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                RenderNodeApi28Helper helper = RenderNodeApi28Helper.INSTANCE;
                helper.setAmbientShadowColor(renderNode, helper.getAmbientShadowColor(renderNode));
                helper.setSpotShadowColor(renderNode, helper.getSpotShadowColor(renderNode));
            }
            // The pass ends by discarding the display list through the same helper discard uses,
            // then sets layer type 0 and rewrites overlapping rendering with its current value.
            RenderNodeDiscarder.INSTANCE.discardRenderNode(renderNode);
            renderNode.setLayerType(0);
            renderNode. setHasOverlappingRendering(renderNode.hasOverlappingRendering());

            sFirstInstance = false;
        }
    }

    @Override
    public void resetScaleX() {
        renderNode.setScaleX(1f);
    }

    @Override
    public boolean setPosition(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        // The fields are stored before the node is updated, and the node's boolean result is
        // returned unchanged.
        return renderNode.setLeftTopRightBottom(left, top,  right, bottom );
    }


    /**
     * Precondition: canvas must be a DisplayListCanvas, or the cast throws ClassCastException.
     */
    @Override
    public void draw(Canvas canvas) {
        ((DisplayListCanvas) canvas).drawRenderNode(renderNode);
    }


    @Override
    public void setOutline(Outline outline) {
        renderNode.setOutline(outline);
    }

    @Override
    public void discardDisplayList() {
    }

    @Override
    public void setPivotX(float pivotX) {
        renderNode.setPivotX(pivotX);
    }


    @Override
    public void drawInto(LayerCanvasHolder canvasHolder, LayerClipPath path, MultiLambda drawBlock) {
            // The recording size comes from the cached bounds, so setPosition must run first; with
            // left 0 and right 100 the canvas is 100 wide.
            DisplayListCanvas currentCanvas = renderNode.start(getWidth(), getHeight());
            CanvasWrapper wrapper = canvasHolder.wrapper;

            // The wrapper is shared through canvasHolder, so its current canvas is saved here and
            // put back before end.
            Canvas previousCanvas = wrapper.canvas;

            wrapper.canvas = currentCanvas;
            // A clip path is applied inside a save, and the matching restore below removes it
            // before the wrapper's canvas is swapped back.
            if (path != null) {
                wrapper.save();
                wrapper.clipPath(path);
            }

            drawBlock.invoke(wrapper);

            if (path != null) {
                wrapper.restore();
            }
            wrapper.canvas = previousCanvas;

            renderNode.end(currentCanvas);
    }

    @Override
    public void setClipToBounds(boolean clipToBounds) {
        this.clipToBounds = clipToBounds;
        renderNode.setClipToBounds(clipToBounds);
    }

    @Override
    public void resetRotation() {
        renderNode.setRotation(0f);
    }

    @Override
    public void setCameraDistance(float distance) {
        // The render node takes the negated distance.
        renderNode.setCameraDistance(-(distance));
    }

    @Override
    public void setAmbientShadowColor(int ambientShadowColor) {
        // Below API 28 the colour is dropped and nothing is stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            RenderNodeApi28Helper.INSTANCE.setAmbientShadowColor(renderNode, ambientShadowColor);
        }
    }

    @Override
    public int getWidth() {
        // Example: left 10 and right 110 give 100; translateX keeps the width because it moves
        // both edges.
        return right - left;
    }

    @Override
    public void translateY(int offset) {
        // Both edges move by the same offset: top 5 and bottom 25 with offset 10 become 15 and 35,
        // still 20 high.
        top += offset;
        bottom += offset;
        renderNode.offsetTopAndBottom(offset);
    }

    @Override
    public void getMatrix(Matrix matrix) {
        renderNode.getMatrix(matrix);
    }

    @Override
    public void resetAlpha() {
        renderNode.setAlpha(1f);
    }

    @Override
    public boolean enableOverlappingRendering() {
       return renderNode.setHasOverlappingRendering(true);
    }

    @Override
    public void resetLayerProperties() {
        renderNode.setLayerType(0);
        renderNode.setHasOverlappingRendering(true);
    }

    @Override
    public int getLeft() {
       return left;
    }

    @Override
    public float getElevation() {
            return renderNode.getElevation();
    }

    @Override
    public boolean getClipToOutline() {
        return renderNode.getClipToOutline();
    }

    @Override
    public void setSpotShadowColor(int spotShadowColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            RenderNodeApi28Helper.INSTANCE.setSpotShadowColor(renderNode, spotShadowColor);
        }
    }

    @Override
    public int getBottom() {
        return bottom;
    }


    @Override
    public boolean isValid() {
        return renderNode.isValid();
    }

    @Override
    public void setClipToOutline(boolean clipToOutline) {
        renderNode.setClipToOutline(clipToOutline);
    }

    @Override
    public void discard() {
        // The cached bounds stay as they were after the discard.
        RenderNodeDiscarder.INSTANCE.discardRenderNode(renderNode);
    }

    @Override
    public int getHeight() {
        return bottom - top;
    }


    @Override
    public float getAlpha() {
        return renderNode.getAlpha();
    }


    @Override
    public void resetElevation() {
        renderNode.setElevation(0f);
    }

    @Override
    public void resetScaleY() {
        renderNode.setScaleY(1f);
    }

    @Override
    public void resetRotationX() {
        renderNode.setRotationX(0f);
    }

    @Override
    public void resetRotationY() {
        renderNode.setRotationY(0f);
    }

    @Override
    public void resetTranslationX() {
        renderNode.setTranslationX(0f);
    }

    @Override
    public void resetTranslationY() {
        renderNode.setTranslationY(0f);
    }

    @Override
    public int getRight() {
        return right;
    }

    @Override
    public boolean isClipToBounds() {
       return clipToBounds;
    }

    @Override
    public void translateX(int offset) {
        left += offset;
        right += offset;
        renderNode.offsetLeftAndRight(offset);
    }

    @Override
    public void setPivotY(float pivotY) {
        renderNode.setPivotY(pivotY);
    }

    @Override
    public int getTop() {
        return top;
    }
}
