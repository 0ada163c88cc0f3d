/*
 * A shape element of type "image" that carries an image name, four corner points and a transform
 * Matrix.
 */
package unnamed;

import android.graphics.Matrix;

public final class ImageAnnotation extends ShapeElement implements Transformable {
    public String imageName;
    public ActionItem topLeft;
    public ActionItem topRight;
    public ActionItem bottomLeft;
    public ActionItem bottomRight;
    public Matrix transform;

    @Override
    public final void setTransform(Matrix matrix) {
        this.transform = matrix;
    }

    @Override
    public final String getType() {
        return "image";
    }
}
