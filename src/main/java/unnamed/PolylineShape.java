/*
 * Shape element of type "polyline" whose points are stored as floats.
 */
package unnamed;

public class PolylineShape extends ShapeElement {

    public float[] points;

    @Override
    public String getShapeType() {
        return "polyline";
    }
}
