/*
 * Background job that writes the crop choices held in CropDialogFragment.pageCrops into each page
 * of a PDFDoc, then refreshes the viewer and closes the dialog. doInBackground calls doc.E(),
 * walks the pages in cropPages and records HasChangesSinceSnapshot. It calls
 * DocCloser.unlockQuietly only when E() returned normally. Progress is published every 100 pages
 * but is shown only once more than 500 ms have passed since onPreExecute. onPostExecute runs g0,
 * h2 and l0 on the PDFViewCtrl, raises pagesCropped when there were changes, and dismisses the
 * dialog on success.
 */
package unnamed;

import androidx.fragment.app.q;

import com.soldebex.common.PDFNetException;
import com.soldebex.common.PDFNetIterator;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.Rect;
import com.soldebex.pdf.tools.ToolManager;
import com.soldebex.sdf.Obj;

public final class CropPagesTask extends AsyncTaskBase<Void, Integer, Boolean> {
    public final CropDialogFragment owner;

    public final PDFDoc doc;
    public boolean hasChanges;
    public long lastUpdateTime;

    public CropPagesTask(CropDialogFragment cropFragment, q fragment, PDFDoc doc) {
        super(fragment);
        this.owner = cropFragment;
        this.doc = doc;
    }

    public final void cropPages() {
        // Pages are numbered from 1, so pageCrops is indexed by page number and slot 0 is not read
        // here.
        int pageNum = 1;
        PageIterator iterator = doc.j();

        while (PDFNetIterator.HasNext(iterator.a)) {
            Page page = iterator.next();
            ChunkConfig userCropRect = this.owner.pageCrops[pageNum];
            // Pages with no crop entry, or with an entry that has no user crop, are left
            // unchanged.
            if (userCropRect != null && (Rect) userCropRect.userCrop != null) {
                try {
                    // A user crop within 0.1 of the crop box on every side is dropped; any other is stored as the user crop box (5).
                    if ((Rect.GetX1(((Rect) userCropRect.userCrop).a) - Rect.GetX1(((Rect) userCropRect.cropBox).a)) <= 0.1D && (
                            Rect.GetX2(((Rect) userCropRect.cropBox).a) - Rect.GetX2(((Rect) userCropRect.userCrop).a)) <= 0.1D && (
                            Rect.GetY1(((Rect) userCropRect.userCrop).a) - Rect.GetY1(((Rect) userCropRect.cropBox).a)) <= 0.1D && (
                            Rect.GetY2(((Rect) userCropRect.cropBox).a) - Rect.GetY2(((Rect) userCropRect.userCrop).a)) <= 0.1D) {
                        Obj layoutID = page.h();
                        // Dropping the crop deletes the TRN_UserCrop entry from the Obj returned
                        // by page.h(), and only when that entry exists.
                        if (layoutID.c("TRN_UserCrop") != null) {
                            layoutID.b("TRN_UserCrop");
                        }
                    } else {
                        Page.SetBox(page.a, 5, ((Rect) userCropRect.userCrop).a);
                    }
                } catch (PDFNetException e) {
                    ConcatHelper.logException(e);
                }
            }

            // Published at pages 99, 199, 299 and so on, once per 100 pages.
            if (pageNum % 100 == 99) {
                this.publishProgress(pageNum);
            }

            ++pageNum;
        }
    }

    @Override
    public final Boolean doInBackground(Void... params) {
        boolean contextAlive = false;
        PDFDoc document = this.doc;
        if (this.owner.pdfViewCtrl != null && document != null) {
            try {
                document.E();
                // contextAlive becomes true only after E() returns, so a failed E() is not
                // followed by unlockQuietly.
                contextAlive = true;

                cropPages();
                this.hasChanges = PDFDoc.HasChangesSinceSnapshot(document.a);
                return true;
            } catch (PDFNetException ex) {
                AnalyticsTracker.getInstance().getClass();
                AnalyticsTracker.sendException("USER_CROP", ex);
            } finally {
                if (contextAlive) {
                    DocCloser.unlockQuietly(document);
                }
            }
        }

        return false;
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
        // Start time in milliseconds, which onProgressUpdate compares against.
        this.lastUpdateTime = System.nanoTime() / 1000000L;
    }

    @Override
    public final void onCancelled(Boolean aBoolean) {
        super.onCancelled(aBoolean);
        this.owner.updateProgressState();
    }

    @Override
    public final void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Updates handled within 500 ms of the start change nothing. Later updates show the
        // progress view (0 is View.VISIBLE) and make the dialog non-cancelable.
        if (this.getContext() != null && System.nanoTime() / 1000000L - this.lastUpdateTime > 500L) {
            CropDialogFragment cropFragment = this.owner;
            cropFragment.setCancelable(false);
            cropFragment.progressView.setVisibility(0);
        }
    }

    @Override
    public final void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        CropDialogFragment cropFragment = this.owner;
        cropFragment.updateProgressState();
        PDFViewCtrl pdfViewCtrl = cropFragment.pdfViewCtrl;
        boolean docLocked = false;

        try {
            pdfViewCtrl.g0();
            // l0 runs only if g0 succeeded, so an exception from h2 is reported and is still
            // followed by l0.
            docLocked = true;
            pdfViewCtrl.h2();
        } catch (Exception e) {
            AnalyticsTracker.getInstance().getClass();
            AnalyticsTracker.sendException(e);
        } finally {
            if (docLocked) {
                pdfViewCtrl.l0();
            }

        }

        // On false (no viewer, no document, or a PDFNetException) the dialog stays open.
        if (aBoolean) {
            if (this.hasChanges) {
                ToolManager toolManager = (ToolManager) cropFragment.pdfViewCtrl.getToolManager();
                if (toolManager != null) {
                    toolManager.raisePagesCropped();
                }
            }

            cropFragment.dismiss();
        }

        cropFragment.updateProgressState();
    }
}
