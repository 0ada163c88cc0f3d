package unnamed;

import android.app.Dialog;

import com.soldebex.pdf.PDFViewCtrl;

/**
 * Stand-in for the PDF SDK's viewer fragment (renamed), as PDFViewCtrl and its handler see it: a
 * document-load listener with a progress dialog. The app shows documents in its own screen
 * (PDFActivity), so nothing registers one.
 */
public class BaseViewerFragment implements com.soldebex.pdf.c, DialogHost {
    public Dialog progressDialog;
    public PDFViewCtrl.c loadStage;

    public void onDownloadEvent(PDFViewCtrl.c stage, int progress, String message) {
        loadStage = stage;
    }

    public void onDocumentLoadingEvent(PDFViewCtrl.c stage, int progress, String message) {
        loadStage = stage;
    }
}
