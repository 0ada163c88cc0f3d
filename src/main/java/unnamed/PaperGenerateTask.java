/*
 * Generates a paper-template PDF in the background from the size, orientation, theme color and
 * paper type set on its fields beforehand. The background step works out the page size in inches
 * and builds a one-page template with the matching PDFDocGenerator call. It then repeats the
 * template's first page pageCount times, either appending to a newly created pdfDoc or filling the
 * pages array. onPreExecute schedules delayedTask for 790 ms later; onPostExecute cancels it,
 * dismisses the progress dialog and, in array mode on success, hands pages to the callback.
 */
package unnamed;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFDocGenerator;
import com.soldebex.pdf.Page;

public final class PaperGenerateTask extends AsyncTask<Void, Void, Boolean> {
    public ProgressDialog progressDialog;
    /**
     * True appends the pages to a new pdfDoc; false stores them in pages and reports them through
     * callback.
     */
    public boolean createDocument;
    public PDFDoc pdfDoc;
    public com.soldebex.pdf.controls.e.c paperSize;
    public double customWidth;
    public double customHeight;
    public com.soldebex.pdf.controls.e.a colorTheme;
    public com.soldebex.pdf.controls.e.d paperType;
    public com.soldebex.pdf.controls.e.b orientation;
    /**
     * When createDocument is false, pages needs at least pageCount slots.
     */
    public int pageCount;
    public Page[] pages;
    public Handler handler;
    public DelayedTask delayedTask;
    public PagesListener callback;

    @Override
    public final Boolean doInBackground(Void... params) {
        boolean createDoc = createDocument;
        com.soldebex.pdf.controls.e.a color = colorTheme;
        // US Letter defaults, kept when paperSize matches none of the cases below.
        double paperW = 8.5;
        double paperH = 11;
        if (paperSize == com.soldebex.pdf.controls.e.c.Legal) {
            paperW = 8.5;
            paperH = 14;
        } else if (paperSize == com.soldebex.pdf.controls.e.c.Ledger) {
            paperW = 11;
            paperH = 17;
        } else if (paperSize == com.soldebex.pdf.controls.e.c.A3) {
            paperW = 11.69;
            paperH = 16.53;
        } else if (paperSize == com.soldebex.pdf.controls.e.c.A4) {
            paperW = 8.27;
            paperH = 11.69;
        } else if (paperSize == com.soldebex.pdf.controls.e.c.Custom) {
            paperW = customWidth;
            paperH = customHeight;
        }

        // Swaps the sides so the longer one follows the orientation; for example, Ledger 11 by 17
        // in Landscape becomes 17 by 11.
        if (orientation == com.soldebex.pdf.controls.e.b.Portrait && paperW > paperH ||
                orientation == com.soldebex.pdf.controls.e.b.Landscape && paperH > paperW) {
            double temp = paperH;
            paperH = paperW;
            paperW = temp;
        }

        try {
            // Cancellation is checked only once, before generation starts.
            if (isCancelled()) {
                return false;
            }

            if (createDoc) {
                pdfDoc = new PDFDoc();
            }

            // Used for the three line-value arguments of every generator except Blank: 0.85 for
            // Blueprint, otherwise 0.35.
            double lineOpacity = 0.35;
            if (color == com.soldebex.pdf.controls.e.a.Blueprint) {
                lineOpacity = 0.85;
            }
            // The int at the theme's ordinal is read as 0xRRGGBB and each byte is scaled to 0..1;
            // for example, 0x3366CC gives 0.2, 0.4 and 0.8.
            double colorR = ((com.soldebex.pdf.controls.e.r[color.ordinal()] & 0xFF0000) >> 16) / 255.0;
            double colorG = ((com.soldebex.pdf.controls.e.r[color.ordinal()] & 0xFF00) >> 8) / 255.0;
            double colorB = ((com.soldebex.pdf.controls.e.r[color.ordinal()] & 0xFF)) / 255.0;
            PDFDoc paperDoc = null;
            // An unmatched paperType leaves paperDoc null, so firstPage stays null throughout the
            // loop.
            if (paperType == com.soldebex.pdf.controls.e.d.Grid) {
                paperDoc = PDFDoc.a(PDFDocGenerator.GenerateGridPaperDoc(paperW, paperH, 0.25, 0.45, lineOpacity, lineOpacity, lineOpacity, colorR, colorG, colorB));
            } else if (paperType == com.soldebex.pdf.controls.e.d.Graph) {
                paperDoc = PDFDoc.a(PDFDocGenerator.GenerateGraphPaperDoc(paperW, paperH, 0.25, 0.45, 1.7, 5, lineOpacity, lineOpacity, lineOpacity, colorR, colorG, colorB));
            } else if (paperType == com.soldebex.pdf.controls.e.d.Music) {
                paperDoc = PDFDoc.a(PDFDocGenerator.GenerateMusicPaperDoc(paperW, paperH, 0.5, 10, 6.5, 0.25, lineOpacity, lineOpacity, lineOpacity, colorR, colorG, colorB));
            } else if (paperType == com.soldebex.pdf.controls.e.d.Lined) {
                double bgR = colorR, bgG = colorG, bgB = colorB;
                com.soldebex.pdf.controls.e.a white = com.soldebex.pdf.controls.e.a.White;
                double marginOpacity = 0.7;
                double lineScale = 0.45;
                // White gets fixed values, 1.0/0.5/0.5 for the margin and 1.0/0.8/0.8 for lines.
                // Other themes use 0.85 for Blueprint or 0.35 otherwise, scaled by 0.7 for the
                // margin and 0.45 for lines; for example, 0.35 x 0.7 = 0.245.
                double marginR = color == white ? 1.0 : (color == com.soldebex.pdf.controls.e.a.Blueprint ? 0.85 : 0.35) * marginOpacity;
                double marginG = color == white ? 0.5 : (color == com.soldebex.pdf.controls.e.a.Blueprint ? 0.85 : 0.35) * marginOpacity;
                double marginB = color == white ? 0.5 : (color == com.soldebex.pdf.controls.e.a.Blueprint ? 0.85 : 0.35) * marginOpacity;
                double lineR = color == white ? 1.0 : (color == com.soldebex.pdf.controls.e.a.Blueprint ? 0.85 : 0.35) * lineScale;
                double lineG = color == white ? 0.8 : (color == com.soldebex.pdf.controls.e.a.Blueprint ? 0.85 : 0.35) * lineScale;
                double lineB = color == white ? 0.8 : (color == com.soldebex.pdf.controls.e.a.Blueprint ? 0.85 : 0.35) * lineScale;
                paperDoc = PDFDoc.a(PDFDocGenerator.GenerateLinedPaperDoc(paperW, paperH,
                        0.25, 0.45,
                        lineOpacity, lineOpacity, lineOpacity,
                        1.2, marginR, marginG, marginB,
                        lineR, lineG, lineB,
                        bgR, bgG, bgB,
                        0.85, 0.35));
            } else if (paperType == com.soldebex.pdf.controls.e.d.Blank) {
                paperDoc = PDFDoc.a(PDFDocGenerator.GenerateBlankPaperDoc(paperW, paperH, colorR, colorG, colorB));
            } else if (paperType == com.soldebex.pdf.controls.e.d.Dotted) {
                paperDoc = PDFDoc.a(PDFDocGenerator.GenerateDottedPaperDoc(paperW, paperH, 0.25, 2.0, lineOpacity, lineOpacity, lineOpacity, colorR, colorG, colorB));
            } else if (paperType == com.soldebex.pdf.controls.e.d.IsometricDotted) {
                paperDoc = PDFDoc.a(PDFDocGenerator.GenerateIsometricDottedPaperDoc(paperW, paperH, 0.25, 2.0, lineOpacity, lineOpacity, lineOpacity, colorR, colorG, colorB));
            }

            // The first page is fetched only once, so every pages slot or P call receives the same
            // Page reference.
            Page firstPage = null;
            for (int i = 0; i < pageCount; ++i) {
                if (firstPage == null && paperDoc != null) {
                    firstPage = paperDoc.g(1);
                }
                if (!createDoc) {
                    pages[i] = firstPage;
                } else {
                    pdfDoc.P(firstPage);
                }
            }
        } catch (PDFNetException ex) {
            // A PDFNetException from generation or page access makes the result false; pdfDoc may
            // already have been replaced by then.
            return false;
        }

        return true;
    }

    @Override
    public final void onPreExecute() {
        // delayedTask runs only if the work takes longer than 790 ms, because onPostExecute
        // removes it.
        handler.postDelayed(delayedTask, 790);
    }

    @Override
    public final void onPostExecute(Boolean success) {
        ProgressDialog dialog = progressDialog;
        super.onPostExecute(success);
        if (handler != null) {
            handler.removeCallbacks(delayedTask);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // In document mode nothing is reported here; the result stays in pdfDoc.
        if (success && !createDocument) {
            if (callback != null) {
                callback.onPagesReady(pages);
            }
        }
    }
}
