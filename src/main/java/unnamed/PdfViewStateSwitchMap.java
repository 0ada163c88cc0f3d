/*
 * Fills a table indexed by PDFViewCtrl.i ordinals with case numbers 1 to 4 for four named
 * constants; every other ordinal keeps 0.
 */
package unnamed;

import com.soldebex.pdf.PDFViewCtrl;

// Switch lookup table for the PDFViewCtrl.i constants
public abstract class PdfViewStateSwitchMap {
    public static final int[] $SwitchMap$com$soldebex$pdf$PDFViewCtrl$i = new int[PDFViewCtrl.i.values().length];

    static {
        // Each store is guarded, so a constant absent at run time only leaves its slot at 0
        // instead of failing class initialization.
        try {
            $SwitchMap$com$soldebex$pdf$PDFViewCtrl$i[PDFViewCtrl.i.NOT_FOUND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$PDFViewCtrl$i[PDFViewCtrl.i.FOUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$PDFViewCtrl$i[PDFViewCtrl.i.CANCELED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$soldebex$pdf$PDFViewCtrl$i[PDFViewCtrl.i.INVALID_INPUT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
