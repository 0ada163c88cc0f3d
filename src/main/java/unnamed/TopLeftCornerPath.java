/*
 * Draws a rounded top-left corner onto a ShapePath: it resets the path with the corner size, adds
 * a 90-degree arc from 180 degrees with a matching shadow edge, then moves the end point onto the
 * arc.
 */
package unnamed;

public final class TopLeftCornerPath extends MediaUtils2 {
    @Override
    public final void buildCornerPath(ShapePath shapePath, float interpolation, float flip) {
        float size = flip * interpolation;
        shapePath.reset(size, 180.0F, 90.0F);
        float maxCorner = size * 2.0F;
        CornerArc arc = new CornerArc(0.0F, 0.0F, maxCorner, maxCorner);
        arc.startAngle = 180.0F;
        arc.sweepAngle = 90.0F;
        shapePath.operations.add(arc);
        CornerEdge side = new CornerEdge(arc);
        shapePath.addConnectingShadow(180.0F);
        shapePath.shadowOperations.add(side);
        shapePath.currentShadowAngle = 270.0F;
        // These are the centre and radius of the box from 0 to maxCorner; for example, with size 5
        // the end at 270 degrees becomes (5, 0).
        size = (maxCorner + 0.0F) * 0.5F;
        maxCorner = (maxCorner - 0.0F) * 0.5F;
        shapePath.endX = (float)Math.cos((double)Math.toRadians((double)270.0F)) * maxCorner + size;
        shapePath.endY = (float)Math.sin((double)Math.toRadians((double)270.0F)) * maxCorner + size;
    }
}
