package unnamed;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Stand-in for the PDF SDK's tile cache (renamed): the tiles the native core renders, kept per
 * page and layer, with the sequence numbers PDFViewCtrl checks. The stand-in core renders no
 * tiles (PDFViewCtrl draws each page as a plain white rectangle), so in the viewer the cache
 * stays empty; what is written keeps the tiles that are added.
 */
public class TileManager {
    public SparseArray visibleTiles, pendingTiles, oldTiles;
    public final SparseArray canvasRenderers = new SparseArray();
    public final SparseArray slots = new SparseArray();
    /** Tile sets keyed by page * 2 + layer. */
    public final SparseArray buckets = new SparseArray();
    public int lastSequence, lastNativeSequence, baseSequence, clearSequence;
    public boolean hasBase, clearRequested;
    private int flags;

    public TileBucket getTileLayer(int page, int layer) {
        int key = page * 2 + layer;
        TileBucket bucket = (TileBucket) buckets.get(key);
        if (bucket == null) {
            bucket = new TileBucket();
            buckets.put(key, bucket);
        }
        return bucket;
    }

    public TileBucket getTileSet(int page, int layer) {
        return getTileLayer(page, layer);
    }

    public TileBucket getBucket(int page, int layer) {
        return getTileLayer(page, layer);
    }

    public ArrayList getOverlayItems(int page) {
        return new ArrayList(getTileLayer(page, 1).items.values());
    }

    public void addTile(long key, int page, long x, long y, int width, int height, int bufferWidth, int bufferHeight,
                        Bitmap bitmap, PathPainter content, int sequence, int layer, boolean altPaint, int id) {
        AnnotationItem tile = new AnnotationItem();
        tile.key = key;
        tile.id = id;
        tile.x = (int) x;
        tile.y = (int) y;
        tile.width = width;
        tile.height = height;
        tile.bitmap = bitmap;
        tile.content = content;
        tile.useAltPaint = altPaint;
        tile.type = layer;
        getTileLayer(page, layer).tiles.put(key, tile);
        lastSequence = sequence;
    }

    public AnnotationItem findTile(long key, int page, int layer) {
        return (AnnotationItem) getTileLayer(page, layer).tiles.get(key);
    }

    public void setBitmapSize(long key, int page, int width, int height, int x, int y, int bufferWidth, int bufferHeight) {
        AnnotationItem tile = findTile(key, page, 1);
        if (tile != null) {
            tile.width = width;
            tile.height = height;
        }
    }

    public void removeTile(int id, long key, int sequence, int layer) {
        for (int i = 0; i < buckets.size(); i++) {
            if (buckets.keyAt(i) % 2 == layer) {
                ((TileBucket) buckets.valueAt(i)).tiles.remove(key);
            }
        }
    }

    public void removePageTiles(int page, int layer) {
        buckets.remove(page * 2 + layer);
    }

    public void removeAllTiles(int layer) {
        for (int i = buckets.size() - 1; i >= 0; i--) {
            if (buckets.keyAt(i) % 2 == layer) {
                buckets.removeAt(i);
            }
        }
    }

    public boolean isBucketEmpty(int layer) {
        for (int i = 0; i < buckets.size(); i++) {
            if (buckets.keyAt(i) % 2 == layer && !((TileBucket) buckets.valueAt(i)).tiles.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public void createSlot(int slot) {
        slots.put(slot, new ArrayList());
    }

    public void createRenderer(int canvasId) {
        canvasRenderers.put(canvasId, new PageRenderer(canvasId));
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) != 0;
    }

    /** Stops taking tiles: flag 2 marks the cache as being cleared. */
    public void stop(int flag) {
        flags |= flag;
    }

    public void onCanvasChanged(int canvasId) {
        canvasRenderers.clear();
    }

    public void reset() {
        buckets.clear();
        slots.clear();
        canvasRenderers.clear();
        hasBase = false;
        flags = 0;
    }

    public void reset(int flag) {
        reset();
    }
}
