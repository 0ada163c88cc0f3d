package unnamed;

import android.app.Dialog;
import android.content.Context;

import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;

/**
 * Stand-in for the PDF SDK's password dialog (renamed) that PDFViewCtrl shows for a document it
 * cannot open without a password. The stand-in document core opens no encrypted file, so the
 * dialog only holds what PDFViewCtrl gives it.
 */
public class OverlayListener extends Dialog {
    public final PDFViewCtrl ctrl;
    public PDFDoc document;
    public int attemptCount;

    public OverlayListener(Context context, PDFViewCtrl ctrl) {
        super(context);
        this.ctrl = ctrl;
    }
}
