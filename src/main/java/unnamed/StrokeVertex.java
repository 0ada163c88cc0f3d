/*
 * Accumulates a direction at a fixed origin by summing unit vectors, turning to the perpendicular
 * and flagging reversed when an addition is exactly opposite.
 */
package unnamed;

public final class StrokeVertex {

    public final float originX;

    public final float originY;

    public float dirX;

    public float dirY;

    public boolean reversed;

    /**
     * (x2, y2) is scaled to unit length; a zero vector leaves the direction (0, 0).
     */
    public StrokeVertex(float x, float y, float x2, float y2) {
        dirX = 0.0f;
        dirY = 0.0f;
        reversed = false;
        originX = x;
        originY = y;
        double norm = Math.sqrt(y2*y2 + x2*x2);
        if (norm != 0.0) {
            this.dirX = (float) (x2 / norm);
            this.dirY = (float) (y2 / norm);
        }
    }

    /**
     * Adds the unit vector from the origin to (x, y) without renormalizing, so the sum can grow;
     * e.g. direction (1, 0) plus a point straight left gives (0, -1) and sets reversed.
     */
    public final void addPoint(float x, float y) {
        float deltaX = x - originX;
        float deltaY = y - originY;
        double norm = Math.sqrt(deltaY*deltaY + deltaX*deltaX);
        if (norm != 0.0) {
            deltaX = (float) (deltaX / norm);
            deltaY = (float) (deltaY / norm);
        }
        // Opposite directions would cancel out, so turn to the perpendicular instead
        if (deltaX == -dirX && deltaY == -dirY) {
            reversed = true;
            dirX = -deltaY;
            dirY = deltaX;
            return;
        }
        dirX += deltaX;
        dirY += deltaY;
    }

    /**
     * Applies the same rule to another vertex's current direction, used as it is without
     * normalizing.
     */
    public final void addDirection(StrokeVertex strokeVertex) {
        if (strokeVertex.dirX == -dirX && strokeVertex.dirY == -dirY) {
            reversed = true;
            dirX = -strokeVertex.dirY;
            dirY = strokeVertex.dirX;
            return;
        }
        dirX += strokeVertex.dirX;
        dirY += strokeVertex.dirY;
    }

    @Override
    public final String toString() {
        return "(" + originX + "," + originY + " " + dirX + "," + dirY + ")";
    }

}
