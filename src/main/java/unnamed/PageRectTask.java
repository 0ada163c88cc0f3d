/*
 * Applies one set of margins to the crop boxes of the viewer's document pages on a background
 * thread, either all pages or only even or odd page numbers, writing each result into the
 * fragment's pageRects array. The loop runs between reader.g0 and reader.l0 and stops early on
 * cancellation or a PDFNetException. Progress is published every hundred pages, the progress view
 * appears only after half a second, and both completion paths call finishCrop.
 */
package unnamed;

import com.soldebex.common.PDFNetException;
import com.soldebex.common.PDFNetIterator;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.Rect;

public final class PageRectTask extends AsyncTaskBase {
   /**
    * Milliseconds from the monotonic System.nanoTime, set in onPreExecute and compared in
    * onProgressUpdate, so wall-clock changes do not affect it.
    */
   public long startTime;
   public final CropDialogFragment fragment;
   public final Rect rect;
   public final PDFViewCtrl reader;
   public final PDFDoc doc;
   public final CropDialogFragment.Parity parity;

   public PageRectTask(CropDialogFragment fragment, androidx.fragment.app.q activity, Rect rect, PDFViewCtrl reader, CropDialogFragment.Parity parity) {
      super(activity);
      this.fragment = fragment;
      this.rect = rect;
      this.reader = reader;
      this.doc = reader.getDoc();
      this.parity = parity;
   }

   @Override
   public final Object doInBackground(Object[] params) {
      Rect margins = this.rect;
      PDFDoc doc = this.doc;
      CropDialogFragment fragment = this.fragment;
      PDFViewCtrl reader = this.reader;
      // Stays false only when a PDFNetException escapes; a cancelled loop exits normally and still
      // returns true.
      boolean success = false;
      boolean locked = false;

      try {
         // locked is set only after g0 returns, so finally calls l0 only when g0 did not throw.
         reader.g0();
         locked = true;
         PageIterator pages = doc.j();
         // Page numbers start at 1 and index pageRects directly, so the array must be longer than
         // the page count.
         int pageNumber = 1;

         while (PDFNetIterator.HasNext(pages.handle) && !this.isCancelled()) {
            Page page = pages.next();
            CropDialogFragment.Parity parity = this.parity;
            // Even skips odd numbers and Odd skips even ones; any other parity, including null,
            // processes every page. Skipped pages still advance pageNumber so indexes stay
            // aligned.
            if (parity == CropDialogFragment.Parity.Even && pageNumber % 2 != 0
                  || parity == CropDialogFragment.Parity.Odd && pageNumber % 2 == 0) {
               ++pageNumber;
               continue;
            }

            // Entries are made on first visit and reused later, keeping the page box and rotation
            // captured then; only the crop box is rewritten each run.
            if (fragment.pageRects[pageNumber] == null) {
               ChunkConfig created = new ChunkConfig('\0', 22);
               created.pageBox = page.e();
               created.rotation = Page.GetRotation(page.a);
               created.cropBox = new Rect();
               fragment.pageRects[pageNumber] = created;
            }

            ChunkConfig config = fragment.pageRects[pageNumber];
            Rect cropBox = (Rect)config.cropBox;
            Rect pageBox = (Rect)config.pageBox;

            // Keep the full width when the margins would not leave room on the page.
            if (Rect.GetX1(margins.a) + Rect.GetX2(margins.a) + 10.0D > Rect.Width(pageBox.a)) {
               cropBox.q(Rect.GetX1(pageBox.a));
               cropBox.y(Rect.GetX2(pageBox.a));
            } else {
               // Example: page box X from 0 to 612 with margins 36 and 36 gives 82, within 612, so
               // the crop runs 36 to 576; margins' X2 is an amount taken off the right edge.
               cropBox.q(Rect.GetX1(pageBox.a) + Rect.GetX1(margins.a));
               cropBox.y(Rect.GetX2(pageBox.a) - Rect.GetX2(margins.a));
            }

            // Same for the height.
            if (Rect.GetY1(margins.a) + Rect.GetY2(margins.a) + 10.0D > Rect.Height(pageBox.a)) {
               cropBox.D(Rect.GetY1(pageBox.a));
               cropBox.E(Rect.GetY2(pageBox.a));
            } else {
               cropBox.D(Rect.GetY1(pageBox.a) + Rect.GetY1(margins.a));
               cropBox.E(Rect.GetY2(pageBox.a) - Rect.GetY2(margins.a));
            }

            ++pageNumber;
            // Publishes when the incremented counter reaches 99, 199 and so on.
            if (pageNumber % 100 == 99) {
               this.publishProgress(new Integer[]{pageNumber});
            }
         }

         success = true;
      } catch (PDFNetException e) {
         AnalyticsTracker.getInstance().track(e);
      } finally {
         if (locked) {
            reader.l0();
         }
      }

      return success;
   }

   @Override
   public final void onCancelled(Object result) {
      super.onCancelled((Boolean)result);
      this.fragment.finishCrop();
   }

   @Override
   public final void onPostExecute(Object result) {
      super.onPostExecute((Boolean)result);
      this.fragment.finishCrop();
   }

   @Override
   public final void onPreExecute() {
      super.onPreExecute();
      this.startTime = System.nanoTime() / 1000000L;
   }

   @Override
   public final void onProgressUpdate(Object[] values) {
      super.onProgressUpdate((Integer[])values);
      // Show the progress view only once the task has run for more than half a second.
      if (this.getContext() != null && System.nanoTime() / 1000000L - this.startTime > 500L) {
         CropDialogFragment fragment = this.fragment;
         fragment.setCancelable(false);
         // The value 0 is View.VISIBLE; setCancelable(false) stops the dialog being dismissed
         // while progress shows.
         fragment.progressView.setVisibility(0);
      }
   }
}
