/*
 * Describes a box of colors over one slice of a histogram. The constructor calls shrink, which
 * scans the packed colors from firstIndex through lastIndex, sums the count each one has in the
 * histogram and records the tightest red, green and blue bounds. getVolume measures the box from
 * those bounds. lastIndex can change, so shrink must be called again afterwards to refresh the
 * bounds and count.
 */
package unnamed;

public final class ColorBox {
    public int count;
    public int rMin;
    public int rMax;
    public int gMin;
    public int gMax;
    public int bMin;
    public int bMax;
    public final PopupMenuWrapper histogram;
    public final int firstIndex;
    public int lastIndex;

    public ColorBox(PopupMenuWrapper histogram, int firstIndex, int lastIndex) {
        this.histogram = histogram;
        this.firstIndex = firstIndex;
        this.lastIndex = lastIndex;
        shrink();
    }

    public final void shrink() {
        PopupMenuWrapper histogram = this.histogram;
        // context holds packed colors by position, and buffer holds a count for each packed color
        // value, indexed by the color itself.
        int[] context = (int[]) histogram.context;
        int[] buffer = (int[]) histogram.buffer;
        int minR = Integer.MAX_VALUE;
        int index = this.firstIndex;
        int maxG = Integer.MIN_VALUE;
        int maxB = Integer.MIN_VALUE;
        int total = 0;
        int minG = Integer.MAX_VALUE;
        int minB = Integer.MAX_VALUE;
        int maxR = Integer.MIN_VALUE;
        // If firstIndex is greater than lastIndex, the loop is skipped and count ends as 0.
        for (; index <= this.lastIndex; index++) {
            // Colors are packed as 5 bits per channel (RGB555).
            int packed = context[index];
            total += buffer[packed];
            int r = packed >> 10 & 0x1f;
            int g = packed >> 5 & 0x1f;
            int b = packed & 0x1f;
            if (r > maxR) {
                maxR = r;
            }
            if (r < minR) {
                minR = r;
            }
            if (g > maxG) {
                maxG = g;
            }
            if (g < minG) {
                minG = g;
            }
            if (b > maxB) {
                maxB = b;
            }
            if (b < minB) {
                minB = b;
            }
        }
        rMin = minR;
        rMax = maxR;
        gMin = minG;
        gMax = maxG;
        bMin = minB;
        bMax = maxB;
        this.count = total;
    }

    public final int getVolume() {
        // Each range is inclusive, hence the +1. For example, red 2..5, green 7..7 and blue 10..12
        // give 4 * 1 * 3 = 12.
        int rRange = rMax - rMin + 1;
        int rgVolume = (gMax - gMin + 1) * rRange;
        return (bMax - bMin + 1) * rgVolume;
    }
}
