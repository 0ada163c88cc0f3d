/*
 * Static pass-throughs that map a matrix between a view's local and global coordinates or set the
 * view's animation matrix, each handing the call to ViewApiBridge.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;

public abstract class ViewMatrixOps {

    public static void mapToGlobal(View view, Matrix matrix) {
        ViewApiBridge.transformToGlobal(view, matrix);
    }

    public static void mapToLocal(View view, Matrix matrix) {
        ViewApiBridge.transformToLocal(view, matrix);
    }

    public static void setAnimationMatrix(View view, Matrix matrix) {
        ViewApiBridge.setAnimationMatrix(view, matrix);
    }
}
