package unnamed;

import android.graphics.Bitmap;

/**
 * Stand-in for the PDF SDK's rendered tile (renamed): a bitmap (or vector content) placed on a
 * page, as PDFViewCtrl draws it. The stand-in native core renders no tiles (pages are drawn plain
 * by PDFViewCtrl), so none is made in the viewer.
 */
public class RenderTile {
    public int id;
    public long key;
    public int x, y, width, height;
    public int left, top, shiftX, shiftY;
    public int type;
    public boolean useAltPaint;
    public Bitmap bitmap;
    public PathPainter content;
}
