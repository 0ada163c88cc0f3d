/*
 * Runs one background job chosen by taskType against a target whose type depends on that choice.
 * The jobs are: finishing a fragment's pending task, a guarded sequence of calls on a PDFViewCtrl,
 * drawing a signature session's strokes onto a page saved to a PDF file for each signature entry,
 * or checking every page of a PDFDoc for the TRN_UserCrop key. The signature and page jobs handle
 * their document the same way: E() first, then a locked flag, and unlockQuietly in finally only
 * once that flag is set. Any throwable, checked ones included, leaves run() unchanged through
 * sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.soldebex.common.PDFNetException;
import com.soldebex.common.PDFNetIterator;
import com.soldebex.pdf.ColorPt;
import com.soldebex.pdf.ColorSpace;
import com.soldebex.pdf.Element;
import com.soldebex.pdf.ElementBuilder;
import com.soldebex.pdf.ElementWriter;
import com.soldebex.pdf.GState;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.Rect;
import com.soldebex.sdf.Obj;
import com.soldebex.sdf.SDFDoc;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PdfTaskRunnable implements Task {
    /**
     * Selects the branch in run(): 0, 1 and 2 each have their own case, and every other value,
     * negatives included, falls to the page-checking default.
     */
    public final int taskType;
    /**
     * Cast in run() to the type its branch expects (BaseViewerFragment, PDFViewCtrl,
     * SignatureSession or PDFDoc), so a mismatch fails with ClassCastException; only the default
     * branch checks for null, and it does no work then.
     */
    public final Object target;

    public PdfTaskRunnable(int taskType, Object target) {
        this.taskType = taskType;
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            switch (taskType) {
                case 0: {
                    BaseViewerFragment fragment = (BaseViewerFragment) this.target;
                    // pendingTask is cleared only after handlePendingTask returns, so if that call
                    // throws, the field keeps its value.
                    fragment.handlePendingTask();
                    fragment.pendingTask = null;
                    break;
                }
                case 1: {
                    PDFViewCtrl pdfViewCtrl = (PDFViewCtrl) this.target;
                    boolean success = false;
                    try {
                        // success is set between g0 and h2, so l0 runs in finally whenever g0
                        // returned, even if h2 then throws; if g0 throws, l0 is skipped and the
                        // exception is only reported.
                        pdfViewCtrl.g0();
                        success = true;
                        pdfViewCtrl.h2();
                    } catch (Exception e) {
                        ErrorReporter.getInstance();
                        ErrorReporter.reportException(e);
                    } finally {
                        if (success) {
                            pdfViewCtrl.l0();
                        }
                    }
                    break;
                }
                case 2: {
                    DocCloser.ensureBackgroundThread();
                    SignatureSession session = (SignatureSession) this.target;
                    CallbackAdapter callback = session.callback;
                    SignatureDocument signatureDocument = (SignatureDocument) callback.target;
                    // Each entry gets its own list built from the same session paths, so all
                    // entries are written from the same strokes; an entry whose field has no
                    // context, or a session with no paths, is skipped and its listener is not
                    // called.
                    Iterator it2 = signatureDocument.entries.iterator();
                    while (it2.hasNext()) {
                        SignatureEntry entry = (SignatureEntry) it2.next();
                        List arrayList = new ArrayList();
                        Iterator it3 = session.paths.iterator();
                        while (it3.hasNext()) {
                            arrayList.add(((PathData) it3.next()).points);
                        }
                        SignatureField signatureField = entry.field;
                        Context context = signatureField.getContext();
                        if (context != null && !arrayList.isEmpty()) {
                            boolean valid;
                            // The checkbox state is stored before the file is written, so it is
                            // kept even when the save later fails.
                            SignatureField.storeCheckedState(context, signatureField.checkBox.isChecked());
                            String path = SignatureUtils.createFilePath(context);
                            RectF boundingBox = signatureField.signatureView.getBoundingBox();
                            int color = signatureField.strokeColor;
                            float f = 2.0f * signatureField.strokeWidth;
                            PDFDoc doc = null;
                            boolean saved = false;
                            if (!(arrayList.isEmpty() || path == null)) {
                                boolean locked = false;
                                try {
                                    doc = SignatureUtils.openDocument(new File(path));
                                    doc.E();
                                    locked = true;
                                    if (PDFDoc.GetPagesCount(doc.a) > 0) {
                                        // Remove the existing first page before drawing the new one
                                        PageIterator firstPageIterator = doc.m(1);
                                        try {
                                            doc.Q(firstPageIterator);
                                        } catch (Throwable th) {
                                            try {
                                                firstPageIterator.close();
                                            } catch (Throwable suppressed) {
                                                th.addSuppressed(suppressed);
                                            }
                                            throw th;
                                        }
                                        firstPageIterator.close();
                                    }
                                    ElementBuilder elementBuilder = new ElementBuilder();
                                    try {
                                        ElementWriter elementWriter = new ElementWriter();
                                        try {
                                            // f, twice the stroke width, is the margin on each
                                            // side, so padding adds 2f to each page dimension;
                                            // e.g. strokeWidth 3 gives f = 6, and a box 100 wide
                                            // gives a page 112 wide.
                                            float padding = 2.0f * f;
                                            Page page = doc.H(new Rect(0.0d, 0.0d, (double) ((boundingBox.right - boundingBox.left) + padding), (double) ((boundingBox.top - boundingBox.bottom) + padding)));
                                            ElementWriter.Begin(elementWriter.d, page.a, 1, true, true, 0L);
                                            elementWriter.e = page.b;
                                            ElementBuilder.PathBegin(elementBuilder.b);
                                            // With the transform set below (x' = x + offsetX, y' =
                                            // offsetY - y), a point at the box's left and top
                                            // edges lands at (f, f), so strokes sit inside the
                                            // margin with y mirrored.
                                            float offsetX = -boundingBox.left + f;
                                            float offsetY = f + boundingBox.top;
                                            Iterator it4 = arrayList.iterator();
                                            while (it4.hasNext()) {
                                                double[] points = (double[]) it4.next();
                                                if (points.length != 0) {
                                                    // One type for the first point pair plus one for
                                                    // each following group of three pairs; e.g. 14
                                                    // doubles are 7 pairs, giving (7 - 1) / 3 + 1 = 3
                                                    // types: 1, 3, 3.
                                                    int count = (points.length / 2 - 1) / 3 + 1;
                                                    byte[] types = new byte[count];
                                                    types[0] = 1;
                                                    for (int i = 1; i < count; i++) {
                                                        types[i] = 3;
                                                    }
                                                    ElementBuilder.CreatePath(elementBuilder.b, points, types);
                                                    long pathHandle = ElementBuilder.PathEnd(elementBuilder.b);
                                                    Element element = new Element(pathHandle, elementBuilder, null);
                                                    // Each path is marked for filling with winding fill
                                                    // set, and its fill color comes from the field's
                                                    // stroke color below.
                                                    Element.SetPathFill(pathHandle, true);
                                                    Element.SetWindingFill(pathHandle, true);
                                                    GState gState = element.a();
                                                    GState.SetTransform(gState.a, 1.0d, 0.0d, 0.0d, -1.0d, (double) offsetX, (double) offsetY);
                                                    // The fill color space is set per path to device RGB
                                                    // before colorToColorPt converts the packed color
                                                    // into a point in it.
                                                    ColorSpace colorSpace = ColorSpace.a(ColorSpace.CreateDeviceRGBL(), null);
                                                    GState.SetFillColorSpace(gState.a, colorSpace.a);
                                                    System.identityHashCode(colorSpace);
                                                    ColorPt colorPt = DocCloser.colorToColorPt(color);
                                                    GState.SetFillColorPt(gState.a, colorPt.a);
                                                    System.identityHashCode(colorPt);
                                                    ElementWriter.WritePlacedElement(elementWriter.d, pathHandle);
                                                    System.identityHashCode(element);
                                                }
                                            }
                                            // Writing is ended before the page goes to P and the
                                            // document to T with REMOVE_UNUSED; saved becomes true
                                            // only after T returns.
                                            Obj.a(ElementWriter.End(elementWriter.d), elementWriter.e);
                                            doc.P(page);
                                            doc.T(path, SDFDoc.a.REMOVE_UNUSED);
                                            saved = true;
                                        } catch (Throwable th) {
                                            try {
                                                elementWriter.f();
                                            } catch (Throwable suppressed) {
                                                th.addSuppressed(suppressed);
                                            }
                                            throw th;
                                        }
                                        elementWriter.f();
                                    } catch (Throwable th) {
                                        try {
                                            elementBuilder.f();
                                        } catch (Throwable suppressed) {
                                            th.addSuppressed(suppressed);
                                        }
                                        throw th;
                                    }
                                    elementBuilder.f();
                                } catch (PDFNetException e) {
                                    ErrorReporter.getInstance();
                                    ErrorReporter.reportException(e);
                                    AppLogger.INSTANCE.LogE("StampManager", e.getMessage());
                                } finally {
                                    // locked is set only once E() has returned, so unlockQuietly
                                    // is not called when E() itself threw.
                                    if (locked) {
                                        DocCloser.unlockQuietly(doc);
                                    }
                                }
                            }
                            // doc is non-null whenever it was opened, even if drawing or saving
                            // failed, so the saved result is judged by whether the save completed
                            // and page 1 is valid; doc is always closed here.
                            if (doc != null) {
                                try {
                                    Page firstPage = doc.g(1);
                                    valid = saved && firstPage != null && Page.IsValid(firstPage.a);
                                } catch (Exception e) {
                                    ErrorReporter.getInstance();
                                    ErrorReporter.reportException(e);
                                    valid = false;
                                } finally {
                                    DocCloser.closeQuietly(doc);
                                }
                            } else {
                                valid = false;
                            }
                            SignatureListener signatureListener = signatureField.listener;
                            if (signatureListener != null) {
                                String str = null;
                                // The listener receives null instead of a path when the save
                                // failed or the file has no valid first page.
                                if (valid) {
                                    str = path;
                                }
                                signatureListener.onSignatureCreated(str, signatureField.checkBox.isChecked());
                            }
                        }
                    }
                    // Cleanup runs once after all entries, even when there are none: the session
                    // handle is released and the bitmap recycled, and each field is nulled so a
                    // repeat run skips both, then finish is called.
                    SignatureSession signatureSession = signatureDocument.session;
                    if (signatureSession != null) {
                        signatureSession.handle.release();
                        signatureDocument.session = null;
                    }
                    Bitmap bitmap = signatureDocument.bitmap;
                    if (bitmap != null) {
                        bitmap.recycle();
                        signatureDocument.bitmap = null;
                    }
                    signatureDocument.finish();
                    break;
                }
                default: {
                    // A null document is skipped without any report.
                    PDFDoc pdfDoc = (PDFDoc) this.target;
                    if (pdfDoc != null) {
                        boolean locked = false;
                        try {
                            pdfDoc.E();
                            locked = true;
                            PageIterator iterator = pdfDoc.j();
                            // For each page, the object from h is checked for the TRN_UserCrop
                            // key, and b is called with that key only when c returns non-null; if
                            // the loop throws, the iterator is closed and any close error attached
                            // as suppressed before the rethrow.
                            try {
                                while (PDFNetIterator.HasNext(iterator.a)) {
                                    Page page = iterator.next();
                                    try {
                                        Obj sdfObj = page.h();
                                        if (sdfObj.c("TRN_UserCrop") != null) {
                                            sdfObj.b("TRN_UserCrop");
                                        }
                                    } catch (PDFNetException ignored) {
                                        // A page that fails is skipped; the others are still processed
                                    }
                                }
                            } catch (Throwable th) {
                                try {
                                    iterator.close();
                                } catch (Throwable suppressed) {
                                    th.addSuppressed(suppressed);
                                }
                                throw th;
                            }
                            iterator.close();
                        } catch (PDFNetException e2) {
                            ErrorReporter.getInstance();
                            ErrorReporter.reportTaggedException("USER_CROP", e2);
                        } finally {
                            if (locked) {
                                DocCloser.unlockQuietly(pdfDoc);
                            }
                        }
                    }
                    break;
                }
            }
        } catch (Throwable thrown) {
            // Lets checked exceptions from the PDF calls pass through run() unchanged
            throw sneakyThrow(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is unchecked, so the
     * original throwable, checked or not, is thrown unchanged; the method never returns, and its
     * return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }

}
