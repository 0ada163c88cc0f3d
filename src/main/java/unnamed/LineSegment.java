/*
 * Line shape element with four public coordinate markers around its start and end. It reports its
 * type name as "line".
 */
package unnamed;

public final class LineSegment extends ShapeElement {
    public Coordinate beforeMarker;
    public Coordinate startMarker;
    public Coordinate endMarker;
    public Coordinate afterMarker;

    @Override
    public final String getTypeName() {
        return "line";
    }
}
