/*
 * Drags a group of checked thumbnails as one block and applies the move to the PDF document. On
 * the first step of a multi-selection drag, onMove takes the other checked items out of the
 * adapter, and it forwards every step to the listener. At the drop, clearView gathers the items
 * back at the drop position, moves the matching pages in the document under its lock, renumbers
 * the affected thumbnails and reselects the block. selectedPositions and pendingPositions carry
 * state between the two calls and are reset at every clearView.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PageSet;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class PageMoveCallback extends DragCallbackBase {
    public final StampListManager selection;

    public PageMoveCallback(StampListManager stampListManager, RecyclerAdapterBase recyclerAdapterBase) {
        super(recyclerAdapterBase, false);
        selection = stampListManager;
    }

    /**
     * All checked adapter positions in ascending order, captured once per drag; null while no
     * group drag is in progress.
     */
    public ArrayList selectedPositions = null;
    /**
     * Values returned by removeItems for the checked items other than the dragged one; clearView
     * sorts them and reinserts them.
     */
    public LinkedList pendingPositions = null;

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {

        StampListManager stampListManager = this.selection;

        // A move onto another checked item is refused: when both ends are checked the method falls
        // through to return false.
        if (!stampListManager.getCheckedItems().get(from.getAdapterPosition()) || !stampListManager.getCheckedItems().get(to.getAdapterPosition())) {
            // Single-choice modes 0 and 1, or dragging an unchecked item, use the ordinary
            // one-item move.
            if (stampListManager.choiceMode == 0 || stampListManager.choiceMode == 1 || !stampListManager.getCheckedItems().get(from.getAdapterPosition())) {
                return super.onMove(recyclerView, from, to);
            } else if (from.getItemViewType() == to.getItemViewType() || ignoreViewType) {
                ArrayList list = this.selectedPositions;
                ItemMoveListener itemMoveListener = this.itemMoveListener;
                // Only the first step of a drag gathers the selection, because both fields stay
                // set until clearView clears them.
                if (list == null && this.pendingPositions == null) {
                    SparseBooleanArray sparseBooleanArray = stampListManager.getCheckedItems();
                    ArrayList positions = new ArrayList<>();
                    // Walking from the last key and inserting at index 0 keeps the list in
                    // ascending key order; keys whose value is false are skipped.
                    int i = sparseBooleanArray.size() - 1;
                    if (i >= 0) {
                        do {
                            int keyAt = sparseBooleanArray.keyAt(i);
                            if (sparseBooleanArray.get(keyAt)) positions.add(0, keyAt);
                            --i;
                        } while (i >= 0);
                    }

                    ArrayList list1 = new ArrayList<>(positions);
                    // Remove by Integer value, not by index, so only the dragged item's own
                    // position is left out of the removal.
                    list1.remove(Integer.valueOf(from.getAdapterPosition()));
                    this.selectedPositions = positions;
                    RecyclerAdapterBase recyclerAdapter = (RecyclerAdapterBase) itemMoveListener;
                    pendingPositions = ((ThumbnailAdapter) recyclerAdapter).removeItems(list1);
                }

                // Updated on every step, so the last target of the drag becomes the drop position.
                this.dropPosition = to.getAdapterPosition();
                itemMoveListener.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }
        }
        return false;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        List pendingPositions = this.pendingPositions;
        if (pendingPositions != null && !pendingPositions.isEmpty()) {
            ArrayList selectedPositions = this.selectedPositions;
            // The group move runs only when a drop position was recorded (not -1) and a selection
            // was captured.
            if (selectedPositions != null && selectedPositions.size() != 0 && this.dropPosition != -1) {
                ArrayList positionsForDrawnPages = new ArrayList<>();
                positionsForDrawnPages.add(this.dropPosition);

                ItemMoveListener itemMoveListener = this.itemMoveListener;
                RecyclerAdapterBase recyclerAdapter = (RecyclerAdapterBase) itemMoveListener;
                ThumbnailAdapter thumbnailAdapter = ((ThumbnailAdapter) recyclerAdapter);
                // The dragged item is taken out of the drop position as well, so it is reinserted
                // together with the others.
                LinkedList drawnPages = thumbnailAdapter.removeItems(positionsForDrawnPages);

                this.pendingPositions.addAll(drawnPages);

                // Sorting puts the whole block in ascending order before reinsertion.
                Collections.sort(this.pendingPositions);
                ThumbnailAdapter adapter = (ThumbnailAdapter) itemMoveListener;
                adapter.getClass();

                // Put the removed items back at the drop position
                LinkedList positionsAdjusted = this.pendingPositions;
                int targetInsertPosition = this.dropPosition;
                // Inserting each value at the same index from last to first leaves the block
                // ascending; for example, values 4, 7, 9 at drop position 2 end up at indices 2, 3
                // and 4.
                for (int i2 = positionsAdjusted.size() - 1; i2 >= 0; --i2) {
                    Integer positionAtIndex = (Integer) positionsAdjusted.get(i2);
                    ArrayList adapterItems = adapter.items;
                    if (adapterItems != null && positionAtIndex != null) {
                        adapterItems.add(targetInsertPosition, positionAtIndex);
                    }

                    adapter.notifyItemInserted(targetInsertPosition);
                }

                // Shift the drop position past every selected item that sat before it
                int movePosition = this.dropPosition;
                // Each selected position before the running value pushes it one further, and the
                // growing value is used for later comparisons: drop 2 with selection 0 and 1 gives
                // 3, then 4; drop 2 with selection 0, 3 and 5 gives 3, and then stays at 3.
                for (int i2 = 0; i2 < this.selectedPositions.size(); ++i2) {
                    int pos = (int) this.selectedPositions.get(i2);
                    if (pos < movePosition) movePosition += 1;
                }

                ArrayList pageSet = this.selectedPositions;
                adapter.getClass();
                Logger5.INSTANCE.LogD("e66", "Before Move Current Position: " + adapter.currentPage);

                ConcurrentHashMap pageThumbs = adapter.thumbnailFiles;
                // Marked modified before the document move is attempted, whether or not it
                // succeeds.
                adapter.documentModified = true;

                try {
                    PageSet ps = new PageSet();

                    try {
                        ArrayList movedPageIds = new ArrayList<>();
                        // The renumbered range starts at movePosition and is widened to cover
                        // every selected index.
                        int minAffectedIndex = movePosition;
                        int maxAffectedIndex = movePosition;

                        for (int i2 = 0; i2 < pageSet.size(); ++i2) {
                            int pageIndex = (int) pageSet.get(i2);
                            // Adapter indices are 0-based and PDF pages 1-based, so index 3 is
                            // added as page 4.
                            int pageNum = pageIndex + 1;
                            PageSet.AddPage(ps.a, pageNum);
                            movedPageIds.add(pageNum);
                            if (pageIndex < minAffectedIndex) minAffectedIndex = pageIndex;
                            else if (pageIndex > maxAffectedIndex) maxAffectedIndex = pageIndex;
                        }

                        // Set only after lockDoc returns, so the finally block unlocks only a lock
                        // that was actually taken.
                        boolean shouldUnlock = false;
                        try {
                            adapter.pdfView.lockDoc(true);
                            shouldUnlock = true;
                            PdfDocHolder mDoc = adapter.pdfView.getDoc();
                            // movePosition as a 1-based page number is the target given to
                            // MovePageSet and reported to the pages-moved listener.
                            int insertAfterPage = movePosition + 1;
                            PDFDoc.b flag = PDFDoc.b.INSERT;
                            PDFDoc.MovePageSet(mDoc.handle, insertAfterPage, mDoc.handle, ps.a, flag.getValue(), null);
                            System.identityHashCode(ps);
                            System.identityHashCode(mDoc);

                            com.soldebex.pdf.controls.l listener = adapter.pagesMovedListener;
                            if (listener != null) {
                                listener.R(insertAfterPage, movedPageIds);
                            }

                        } catch (Exception e) {
                            // A failed move is reported and swallowed; renumbering below still
                            // runs.
                            ErrorReporter.getInstance().getClass();
                            ErrorReporter.report(e);
                        } finally {
                            if (shouldUnlock) {
                                adapter.pdfView.unlockDoc();
                            }
                        }

                        SparseArray pendingUpdateImages = new SparseArray<>();
                        boolean flag = false;

                        // Each item in the affected range gets page number index + 1; items hold
                        // ids that also key thumbnailFiles.
                        for (int i2 = minAffectedIndex; i2 <= maxAffectedIndex; ++i2) {
                            Integer mPageMap = adapter.getItem(i2);
                            if (mPageMap != null) {
                                Integer mPageMapID = mPageMap;
                                int toPage = i2 + 1;

                                File mPageThumbFile = (File) pageThumbs.get(mPageMapID);
                                // currentPage is reassigned at most once, so a new page number
                                // that equals a later item's id cannot move it a second time.
                                if (!flag && mPageMapID == adapter.currentPage) {
                                    adapter.currentPage = toPage;
                                    flag = true;
                                }

                                adapter.setPageNumber(i2, toPage);
                                // New keys are staged here rather than written at once, so a
                                // thumbnail still to be read in this loop is not overwritten.
                                if (mPageThumbFile != null) pendingUpdateImages.put(toPage, mPageThumbFile);
                            }
                        }

                        for (int i2 = 0; i2 < pendingUpdateImages.size(); ++i2) {
                            int key = pendingUpdateImages.keyAt(i2);
                            File mPageThumbFile = (File) pendingUpdateImages.get(key);
                            pageThumbs.put(key, mPageThumbFile);
                        }

                    } finally {
                        // Runs whether or not the move or the renumbering threw.
                        ps.a();
                    }
                } catch (Exception e) {
                    // Errors from building the page set or renumbering are logged here; the
                    // refresh and reselection below still run.
                    ConcatHelper.logError(e);
                }

                DocCloser.refresh(adapter);
                Logger5.INSTANCE.LogD("e66", "After Move Current Position: " + adapter.currentPage);

                StampListManager stampListManager = selection;

                stampListManager.clearChoices();

                // After reinsertion the block sits at dropPosition onward, so those consecutive
                // positions are checked again.
                for (int i2 = 0; i2 < this.selectedPositions.size(); ++i2) {
                    stampListManager.setItemChecked(this.dropPosition + i2, true);
                }
            }
        }

        // Reset even when no group move happened, so the next drag starts by gathering a fresh
        // selection in onMove.
        this.selectedPositions = null;
        this.pendingPositions = null;
        super.clearView(recyclerView, viewHolder);
    }
}
