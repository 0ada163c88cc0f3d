package unnamed;

import android.graphics.Rect;

import java.util.ArrayDeque;

/**
 * Stand-in for the PDF SDK's shared rectangle pool (renamed; Defaults.DEFAULT_CONFIG), written
 * from PDFViewCtrl's calls: rectangles are taken with obtain and given back with release, up to
 * 4096 kept.
 */
public class ChunkConfig {
    private static final int CAPACITY = 4096;
    public final int kind;
    private final ArrayDeque<Rect> free = new ArrayDeque<>();
    public int size;

    public ChunkConfig(int kind, byte unused) {
        this.kind = kind;
    }

    public synchronized Rect obtain() {
        Rect r = free.poll();
        if (r == null) {
            return new Rect();
        }
        size--;
        return r;
    }

    public synchronized void release(Rect r) {
        if (size < CAPACITY) {
            free.push(r);
            size++;
        }
    }
}
