/*
 * Inserts a batch of pages into the document open in the viewer, then refreshes the viewer. The
 * document is changed under the view control's write lock, where the new page count and the page
 * after the current one are read back and the added pages are raised through the fragment's page
 * event source. The finally block then releases the write lock if it was taken, runs h2 under a
 * read lock, and updates the current page. Exceptions from either locked phase are logged through
 * ErrorReporter instead of being propagated.
 */
package unnamed;

import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Page;

import java.util.ArrayList;

public final class AddPagesCallback implements PagesListener {
    public final BaseViewerFragment reader;

    public AddPagesCallback(BaseViewerFragment reader) {
        this.reader = reader;
    }

    @Override
    public void onPagesReady(Page[] pages) {
        // A null or empty array, a missing view control or event source, or a null document
        // returns at once, before any lock is taken.
        if (pages != null && pages.length != 0) {
            if (pages.length != 0) {
                BaseViewerFragment fragment = this.reader;
                PDFViewCtrl viewCtrl = fragment.pdfViewCtrl;
                if (viewCtrl != null && fragment.pageEventSource != null) {
                    PDFDoc doc = viewCtrl.getDoc();
                    if (doc != null) {
                        // locked is set only after docLock returns, so the finally block never
                        // unlocks a lock it did not take.
                        boolean locked = false;
                        int nextPage = 0;

                        try {
                            fragment.pdfViewCtrl.docLock(true);
                            locked = true;
                            ArrayList addedPages = fragment.addPages(doc, pages);
                            fragment.pageCount = PDFDoc.GetPagesCount(doc.a);
                            // If an exception is thrown before this line, nextPage stays 0 and the
                            // finally block passes 0 to updateCurrentPage; otherwise it is the
                            // current page plus one, e.g. 3 when page 2 is current.
                            nextPage = fragment.pdfViewCtrl.getCurrentPage() + 1;
                            fragment.pdfViewCtrl.r(0, nextPage, false);
                            fragment.onPageCountChanged();
                            fragment.pageEventSource.raisePagesAdded(addedPages);
                        } catch (Exception e) {
                            ErrorReporter.getInstance();
                            ErrorReporter.logException(e);
                        } finally {
                            if (locked) {
                                fragment.pdfViewCtrl.docUnlock();
                            }

                            PDFViewCtrl ctrl = fragment.pdfViewCtrl;
                            boolean readLocked = false;

                            try {
                                ctrl.docLockRead();
                                readLocked = true;
                                ctrl.h2();
                            } catch (Exception e) {
                                ErrorReporter.getInstance();
                                ErrorReporter.logException(e);
                            } finally {
                                if (readLocked) {
                                    ctrl.docUnlockRead();
                                }
                            }

                            fragment.updateCurrentPage(nextPage, true);
                        }

                        fragment.refreshPageViews();
                    }
                }
            }
        }
    }
}
