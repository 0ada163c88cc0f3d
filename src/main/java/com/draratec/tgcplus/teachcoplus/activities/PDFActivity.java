package com.draratec.tgcplus.teachcoplus.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.R;
import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;

/**
 * The screen a downloaded guidebook or transcript opens in; it is started with the document's Uri
 * (a file path or file: Uri). The document is shown in the PDF viewer, PDFViewCtrl: the pages one
 * after another, fitted to the width, scrolled and zoomed (pinch, double tap) by the view, under a
 * line with the page count.
 */
public class PDFActivity extends BaseActivity {
    private PDFViewCtrl pdfViewCtrl;
    private PDFDoc pdfDoc;

    public static void openDocument(Context context, Uri uri) {
        context.startActivity(new Intent(context, PDFActivity.class).setData(uri));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView pageCount = new TextView(this);
        content.addView(pageCount, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);

        try {
            pdfDoc = new PDFDoc(getIntent().getData().getPath());
        } catch (PDFNetException e) {
            pageCount.setText(R.string.pdf_not_opened);
            return;
        }
        pdfViewCtrl = new PDFViewCtrl(this, null);
        content.addView(pdfViewCtrl, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        pdfViewCtrl.setPagePresentationMode(PDFViewCtrl.f.SINGLE_CONT);
        pdfViewCtrl.setPageViewMode(PDFViewCtrl.g.FIT_WIDTH);
        pdfViewCtrl.setPreferredViewMode(PDFViewCtrl.g.FIT_WIDTH);
        pdfViewCtrl.setZoomEnabled(true);
        pdfViewCtrl.setDoc(pdfDoc);
        int pages = pdfViewCtrl.getPageCount();
        pageCount.setText(getResources().getQuantityString(R.plurals.pdf_pages, pages, pages));
    }

    @Override
    public void onDestroy() {
        if (pdfViewCtrl != null) {
            pdfViewCtrl.destroy();
        }
        if (pdfDoc != null) {
            pdfDoc.close();
        }
        super.onDestroy();
    }
}
