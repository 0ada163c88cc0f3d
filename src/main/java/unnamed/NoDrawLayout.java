/*
 * View group whose dispatchDraw is empty, so it draws none of its children.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;

public final class NoDrawLayout extends NoLayoutViewGroup {
   public NoDrawLayout(Context context) {
      super(context);
   }

   @Override
   public void dispatchDraw(Canvas canvas) {
   }
}
