/*
 * Observer that reacts to a file-loading result for a BaseViewerFragment, with two behaviours
 * chosen by type: 0 and every other value. On success it dismisses the fragment's progress dialog,
 * stores the file on the fragment and opens it, either directly as a PDFDoc or through
 * openDocument. On failure it maps the error to a handleOpenError code or logs it. Its upstream
 * subscription lives in an AtomicReference that may be set only once, and dispose and isDisposed
 * both work on that reference.
 */
package unnamed;

import android.app.Dialog;

import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.model.FileInfo;

import io.reactivex.exceptions.ProtocolViolationException;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.atomic.AtomicReference;

public final class PdfFileObserver implements ResultCallback2, Disposable3 {
    public final int type;
    public final BaseViewerFragment fragment;
    /**
     * For type 0 this is cast to androidx.fragment.app.q for file resolution in onError; for the
     * other type it is the String passed to openDocument when no local file arrived.
     */
    public final Object data;

    /**
     * Holds null until onResult stores the subscription, then that subscription, and then the
     * DISPOSED marker once disposed.
     */
    public final AtomicReference upstream;

    public PdfFileObserver(BaseViewerFragment baseViewerFragment, Object obj, int type) {
        this.type = type;
        this.fragment = baseViewerFragment;
        this.data = obj;
        this.upstream = new AtomicReference();
    }

    @Override
    public final void onResult(Disposable3 disposable) {
        Class observerClass = getClass();
        NullChecks.requireNonNull(disposable, "next is null");
        AtomicReference reference;
        // Retries only when compareAndSet fails yet the reference reads null again; once the
        // reference holds a value, the loop ends and the new subscription is refused.
        do {
            reference = this.upstream;
            if (reference.compareAndSet(null, disposable)) {
                return;
            }
        } while (reference.get() == null);
        // A second subscription is always disposed. The violation is reported only when the stored
        // value is not DISPOSED, that is, when this observer has not been disposed.
        disposable.dispose();
        if (reference.get() != DisposableHelper.DISPOSED) {
            String name = observerClass.getName();
            ErrorPlugins.onError(new ProtocolViolationException(TextUtil.concat("It is not allowed to subscribe with a(n) ", name,
                    " multiple times. Please create a fresh instance of ", name,
                    " and subscribe that to the target source instead.")));
        }
    }

    @Override
    public final void onError(Throwable error) {
        switch (this.type) {
            case 0:
                BaseViewerFragment baseViewerFragment = this.fragment;
                Dialog dialog = baseViewerFragment.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                FileInfo fileInfo = FileInfoResolver.instance.resolve((androidx.fragment.app.q) this.data, baseViewerFragment.getDocumentSource());
                // Error handling runs only when no existing file can be resolved; otherwise the
                // resolved file is opened as if loading had succeeded.
                if (fileInfo == null || fileInfo.getFile() == null || !fileInfo.getFile().exists()) {
                    // FileNotFoundException maps to code 7 and SecurityException to code 11. Other
                    // Exceptions are logged with the title, and a Throwable that is not an
                    // Exception is dropped.
                    if (error instanceof Exception) {
                        if (error instanceof FileNotFoundException) {
                            baseViewerFragment.handleOpenError(7);
                        } else if (error instanceof SecurityException) {
                            baseViewerFragment.handleOpenError(11);
                        } else {
                            ErrorReporter.getInstance().logException("title: " + baseViewerFragment.title, (Exception) error);
                        }
                    }
                } else {
                    baseViewerFragment.currentFile = fileInfo.getFile();
                    baseViewerFragment.fileSize = baseViewerFragment.currentFile.length();
                    String absolutePath = baseViewerFragment.currentFile.getAbsolutePath();
                    baseViewerFragment.title = FileNameUtils.removeExtension(FileNameUtils.getBaseName(absolutePath));
                    try {
                        PDFDoc pdfDoc = new PDFDoc(baseViewerFragment.currentFile.getAbsolutePath());
                        baseViewerFragment.pdfDoc = pdfDoc;
                        baseViewerFragment.onPdfDocOpened();
                    } catch (Exception e) {
                        // A failed PDFDoc construction clears pdfDoc so the fragment keeps no
                        // earlier document, then reports code 1.
                        baseViewerFragment.pdfDoc = null;
                        baseViewerFragment.handleOpenError(1);
                        ErrorReporter.getInstance().logException("checkPdfDoc " + baseViewerFragment.currentFile.getAbsolutePath(), e);
                    }
                }
                break;
            default:
                BaseViewerFragment baseViewerFragment2 = this.fragment;
                Dialog dialog2 = baseViewerFragment2.progressDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                if (error instanceof Exception) {
                    if (error instanceof FileNotFoundException) {
                        baseViewerFragment2.handleOpenError(7);
                    } else if (error instanceof SecurityException) {
                        baseViewerFragment2.handleOpenError(11);
                    } else {
                        ErrorReporter.getInstance().logException("title: " + baseViewerFragment2.title, (Exception) error);
                    }
                }
                break;
        }
    }

    @Override
    public final void onNext(Object value) {
        switch (this.type) {
            case 0:
                File file = (File) value;
                BaseViewerFragment baseViewerFragment = this.fragment;
                Dialog dialog = baseViewerFragment.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (file != null) {
                    baseViewerFragment.currentFile = file;
                    long length = file.length();
                    baseViewerFragment.fileSize = length;
                    // An empty file (length 0) is rejected by clearing currentFile, which sends
                    // control to error code 1 below.
                    if (length <= 0) {
                        baseViewerFragment.currentFile = null;
                    }
                }
                // Also reached with a null value, in which case the fragment's earlier currentFile
                // decides the outcome.
                if (baseViewerFragment.currentFile == null) {
                    baseViewerFragment.handleOpenError(1);
                    return;
                }
                try {
                    PDFDoc pdfDoc = new PDFDoc(baseViewerFragment.currentFile.getAbsolutePath());
                    baseViewerFragment.pdfDoc = pdfDoc;
                    baseViewerFragment.onPdfDocOpened();
                    return;
                } catch (Exception e) {
                    baseViewerFragment.pdfDoc = null;
                    baseViewerFragment.handleOpenError(1);
                    ErrorReporter.getInstance().logException("checkPdfDoc " + baseViewerFragment.currentFile.getAbsolutePath(), e);
                    return;
                }
            default:
                File file2 = (File) value;
                BaseViewerFragment baseViewerFragment2 = this.fragment;
                Dialog dialog2 = baseViewerFragment2.progressDialog;
                // Unlike type 0, the dialog is dismissed only while the fragment is visible.
                if (dialog2 != null && baseViewerFragment2.isVisible()) {
                    baseViewerFragment2.progressDialog.dismiss();
                }
                // A missing or non-existent file falls back to opening the String in data with
                // true. An existing file sets hasLocalFile and opens its absolute path with false.
                if (file2 == null || !file2.exists()) {
                    baseViewerFragment2.openDocument((String) this.data, true);
                    return;
                }
                baseViewerFragment2.hasLocalFile = true;
                baseViewerFragment2.openDocument(file2.getAbsolutePath(), false);
                return;
        }
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this.upstream);
    }

    @Override
    public final boolean isDisposed() {
        // True only after dispose has put the DISPOSED marker into upstream.
        return this.upstream.get() == DisposableHelper.DISPOSED;
    }
}
