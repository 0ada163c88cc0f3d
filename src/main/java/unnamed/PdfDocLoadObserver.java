/*
 * Observer that feeds the results of loading a PDF into a BaseViewerFragment. A loaded PDFDoc is
 * stored and opened, and disposables are kept by the fragment. PDF exceptions go to the fragment's
 * handler, and a pair of flags can switch the viewer to read-only.
 */
package unnamed;

import android.util.Pair;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.PDFDoc;

public final class PdfDocLoadObserver implements ResultCallback2, ResultConsumer {
    public final BaseViewerFragment fragment;

    public PdfDocLoadObserver(final BaseViewerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(final Object o) {
        final Pair pair = (Pair)o;
        if (pair != null) {
            final Boolean b = (Boolean)pair.first;
            final Boolean b2 = (Boolean)pair.second;
            final BaseViewerFragment fragment = this.fragment;
            // The second flag is checked first, so when both are false the state becomes 10. A
            // null flag counts as not false.
            if (b2 != null && !b2) {
                fragment.viewer.setReadOnly(true);
                fragment.documentState = 10;
            }
            else if (b != null && !b) {
                fragment.viewer.setReadOnly(true);
                // When only the first flag is false, state 3 is kept and any other state becomes
                // 5.
                if (fragment.documentState != 3) {
                    fragment.documentState = 5;
                }
            }
        }
    }

    @Override
    public void onResult(final Disposable3 disposable3) {
        this.fragment.disposables.add(disposable3);
    }

    @Override
    public void onNext2(final Object o) {
        final PDFDoc document = (PDFDoc)o;
        final BaseViewerFragment fragment = this.fragment;
        try {
            fragment.document = document;
            fragment.openDocument();
        }
        catch (PDFNetException ex) {
            fragment.onPdfException(ex);
        }
    }

    @Override
    public void onError(final Throwable t) {
        // Throwables of any other type are ignored.
        if (t instanceof PDFNetException) {
            final PDFNetException ex = (PDFNetException)t;
            this.fragment.onPdfException(ex);
        }
    }
}
