/*
 * Draws an oval inset from the edges of a ShadowedButton so its shadow and progress ring have
 * room: the constructor fixes the insets once and draw() reapplies them to the button's current
 * size.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

public final class InsetOvalDrawable extends ShapeDrawable {
    public final ShadowedButton button;
    public int insetX;
    public int insetY;

    public InsetOvalDrawable(ShadowedButton button, OvalShape ovalShape) {
        super(ovalShape);
        this.button = button;
        // Example: shadow offset -2, radius 6 and a shown progress width of 3 give an inset of 2 +
        // 6 + 3 = 11.
        this.insetX = button.hasShadow() ? Math.abs(button.shadowOffsetX) + button.shadowRadius : 0;
        this.insetY = button.hasShadow() ? Math.abs(button.shadowOffsetY) + button.shadowRadius : 0;
        if (button.showProgress) {
            int progressWidth = button.progressWidth;
            this.insetX += progressWidth;
            this.insetY += progressWidth;
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        ShadowedButton button = this.button;
        setBounds(this.insetX, this.insetY, button.calculateWidth() - this.insetX, button.calculateHeight() - this.insetY);
        super.draw(canvas);
    }
}
