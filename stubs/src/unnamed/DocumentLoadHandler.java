package unnamed;

import com.soldebex.pdf.PDFViewCtrl;

/** Stand-in for the PDF SDK's internal (renamed) document-load listener. */
public interface DocumentLoadHandler {
    void onLoadStateChanged(PDFViewCtrl.c stage, int progress, String message);
}
