/*
 * Draws successive text runs along one baseline, filling and then stroking each run so the outline
 * is painted over the fill, and moves the pen to the right after each run.
 */
package unnamed;

import android.graphics.Canvas;

public class TextRunDrawer extends ColorBlender2 {
    public final PathConverter renderer;
    public float currentX;
    public float baselineY;

    public TextRunDrawer(PathConverter renderer, float f, float f2) {
        this.renderer = renderer;
        this.currentX = f;
        this.baselineY = f2;
    }

    @Override
    public void processText(String str) {
        PathConverter renderer = this.renderer;
        Canvas canvas = (Canvas) renderer.canvas;
        if (renderer.isVisible()) {
            if (((RenderState) this.renderer.state).hasFill) {
                canvas.drawText(str, this.currentX, this.baselineY, ((RenderState) this.renderer.state).fillPaint);
            }
            if (((RenderState) this.renderer.state).hasStroke) {
                canvas.drawText(str, this.currentX, this.baselineY, ((RenderState) this.renderer.state).strokePaint);
            }
        }
        // The advance uses the fill paint's width and happens even when the renderer is not
        // visible, so later runs keep their positions.
        this.currentX += ((RenderState) this.renderer.state).fillPaint.measureText(str);
    }
}
