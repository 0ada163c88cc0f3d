package unnamed;

/** Stand-in for the PDF SDK's scaling helper (renamed), written from PDFViewCtrl's call. */
public final class ScaleMath {
    private ScaleMath() {
    }

    /**
     * The far edge of a view of this extent scaled by scale about focus, whose focus point lands
     * at shifted: shifted + (extent - focus) * scale (PDFViewCtrl's near edge is shifted - focus *
     * scale).
     */
    public static float scaledExtent(int extent, float focus, float scale, float shifted) {
        return shifted + (extent - focus) * scale;
    }
}
