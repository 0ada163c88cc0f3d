/*
 * One dialog button listener that serves several dialogs: actionType picks the action and says
 * which type target is cast to. The actions are: dismissing a control, resetting the custom
 * color-mode presets, moving or deleting bookmarks, saving and reopening a document, opening the
 * crop-mode picker, applying all redactions, clearing bookmarks, and dismissing viewer settings.
 * Every PDF edit follows the same pattern. It takes a lock, records success in a local flag, and
 * releases the lock in finally only when that flag is set, so a failed lock attempt is never
 * undone. Exceptions are passed to ErrorReporter.report instead of being thrown out of onClick.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Pair;

import androidx.fragment.app.FragmentManager;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Bookmark;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.annots.Redaction;
import com.soldebex.pdf.dialog.CustomColorModeDialogFragment;
import com.soldebex.pdf.tools.ToolManager;

import java.util.ArrayList;
import java.util.Collections;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    /**
     * Selects the branch in onClick; any value not in 0 to 8 goes to the default branch.
     */
    public final int actionType;
    /**
     * Its runtime type must match what the branch for actionType casts it to, or onClick throws
     * ClassCastException.
     */
    public final Object target;

    public DialogActionListener(int i, Object obj) {
        this.actionType = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.actionType) {
            case 0:
                ((com.soldebex.pdf.controls.e) this.target).dismiss();
                return;
            case 1: {
                ColorDialogState colorDialogState = ((com.soldebex.pdf.dialog.c) this.target).f;
                CustomColorModeDialogFragment customColorModeDialogFragment = colorDialogState.fragment;
                ColorList colorList = customColorModeDialogFragment.v;
                // Rewrites the first 15 list entries with the preset bg/fg pairs from
                // CustomColorModeDialogFragment.z. Existing entries have their old keys removed
                // and then set again. When the list is shorter than 15, new entries are appended,
                // so it always ends up with at least 15.
                for (int index = 0; index < 15; index++) {
                    if (index < colorList.elements.size()) {
                        colorList.get(index).asObject().members.remove("bg");
                        colorList.get(index).asObject().members.remove("fg");
                    }
                    int[][] presets = CustomColorModeDialogFragment.z;
                    int bgColor = index < 15 ? presets[index][0] : -1;
                    int fgColor = -16777216;
                    if (index < 15) {
                        fgColor = presets[index][1];
                    }
                    if (index < colorList.elements.size()) {
                        colorList.get(index).asObject().put(bgColor, "bg");
                        colorList.get(index).asObject().put(fgColor, "fg");
                    } else {
                        PlusUrlsConfig plusUrlsConfig = new PlusUrlsConfig();
                        plusUrlsConfig.put(bgColor, "bg");
                        plusUrlsConfig.put(fgColor, "fg");
                        colorList.add(plusUrlsConfig);
                    }
                }
                // Sets the fragment's g and h fields back to fixed values before the view is told
                // to refresh.
                customColorModeDialogFragment.g = -16777216;
                customColorModeDialogFragment.h = -1;
                customColorModeDialogFragment.m.f(0);
                DocCloser.refresh(colorDialogState.fragment.m);
                ErrorReporter errorReporter = ErrorReporter.getInstance();
                AnalyticsUtil.colorModeEvent(4);
                errorReporter.getClass();
                dialogInterface.dismiss();
                return;
            }
            // Moves the one selected bookmark under the bookmark the dialog was opened with, or to
            // the root when that is null. The PDF is changed first and the adapter tree second.
            case 2: {
                BookmarkDialogArgs bookmarkDialogArgs = (BookmarkDialogArgs) this.target;
                BookmarkListState bookmarkListState = bookmarkDialogArgs.listState;
                Bookmark bookmark = bookmarkDialogArgs.bookmark;
                ArrayList selectedNodes = bookmarkListState.selectedNodes;
                // With zero or several nodes selected, nothing happens and the dialog stays open.
                if (selectedNodes.size() == 1) {
                    LayerTreeNode node = (LayerTreeNode) selectedNodes.get(0);
                    LayerTreeNode parentNode = bookmark != null ? bookmarkListState.adapter.findNode(bookmark) : null;
                    BookmarkNode parentBookmarkNode = parentNode != null ? (BookmarkNode) parentNode.value : null;
                    BookmarkNode bookmarkNode = (BookmarkNode) node.value;
                    PDFDoc doc = bookmarkNode.doc;
                    if (doc != null && bookmarkNode.bookmark != null) {
                        boolean locked = false;
                        try {
                            doc.E();
                            locked = true;
                            // The bookmark is unlinked from its current place before being
                            // attached again, so it ends up under exactly one parent.
                            Bookmark.Unlink(bookmarkNode.bookmark.a);
                            Bookmark parentBookmark = parentBookmarkNode != null ? parentBookmarkNode.bookmark : null;
                            if (parentBookmark != null) {
                                Bookmark moved = bookmarkNode.bookmark;
                                Bookmark.AddChild(parentBookmark.a, moved.a);
                                System.identityHashCode(moved);
                            } else {
                                Bookmark moved = bookmarkNode.bookmark;
                                PDFDoc.AddRootBookmark(doc.a, moved.a);
                                System.identityHashCode(moved);
                            }
                        } catch (PDFNetException e) {
                            ErrorReporter.getInstance().getClass();
                            ErrorReporter.report(e);
                        } finally {
                            if (locked) {
                                DocCloser.unlockQuietly(doc);
                            }
                        }
                    }
                    // The adapter is updated even if the PDF change failed or was skipped, so the
                    // list can differ from the document.
                    BookmarkListAdapter bookmarkListAdapter = bookmarkListState.adapter;
                    boolean expandParent = bookmarkListState.expandParent;
                    bookmarkListAdapter.removeNode(node);
                    if (parentNode != null) {
                        bookmarkListAdapter.addChildNode(parentNode, node, expandParent);
                    } else {
                        node.parent = null;
                        ArrayList rootNodes = bookmarkListAdapter.rootNodes;
                        rootNodes.add(node);
                        // A node moved to the root goes at the end of rootNodes, which is the
                        // position reported as inserted.
                        bookmarkListAdapter.notifyItemInserted(rootNodes.size() - 1);
                    }
                    bookmarkListAdapter.notifyDataSetChanged();
                    // indexOf only searches root nodes, so for a node moved under a parent this
                    // gives -1, and that value is what h0 receives.
                    int indexOf = bookmarkListState.adapter.rootNodes.indexOf(node);
                    bookmarkListState.listView.h0(indexOf);
                    bookmarkListState.onBookmarkMoved();
                    bookmarkListState.refreshActions();
                    dialogInterface.cancel();
                }
                return;
            }
            // Deletes every selected bookmark from the PDF and from the adapter, then empties the
            // selection.
            case 3: {
                BookmarkListState bookmarkListState = (BookmarkListState) this.target;
                bookmarkListState.modified = true;
                ArrayList selectedNodes = bookmarkListState.selectedNodes;
                Collections.sort(selectedNodes, new SortComparator(3, this));
                // Goes through the sorted list from the end. A node whose parent is also selected
                // is skipped, so each selected subtree is handled once, through its highest
                // selected node.
                for (int index = selectedNodes.size() - 1; index >= 0; index--) {
                    LayerTreeNode node = (LayerTreeNode) selectedNodes.get(index);
                    LayerTreeNode parentNode = node.parent;
                    if (parentNode == null || !selectedNodes.contains(parentNode)) {
                        BookmarkNode bookmarkNode = (BookmarkNode) node.value;
                        PDFDoc doc = bookmarkNode.doc;
                        if (doc != null && bookmarkNode.bookmark != null) {
                            boolean locked = false;
                            try {
                                doc.E();
                                locked = true;
                                Bookmark.Delete(bookmarkNode.bookmark.a);
                            } catch (PDFNetException e) {
                                ErrorReporter.getInstance().getClass();
                                ErrorReporter.report(e);
                            } finally {
                                if (locked) {
                                    DocCloser.unlockQuietly(doc);
                                }
                            }
                        }
                        bookmarkListState.adapter.removeNode(node);
                    }
                }
                selectedNodes.clear();
                // The list was just cleared, so this always sets selectionCount to 0.
                bookmarkListState.adapter.selectionCount = selectedNodes.size();
                bookmarkListState.onBookmarksDeleted();
                bookmarkListState.adapter.notifyDataSetChanged();
                return;
            }
            // Saves the document, then reopens it from its URI or its file, depending on which
            // kind it is, passing the "Flattened" tag.
            case 4: {
                BaseViewerFragment viewerFragment = ((com.soldebex.pdf.controls.j) this.target).Y();
                if (viewerFragment != null) {
                    viewerFragment.save(false, true, true);
                    if (viewerFragment.isUriDocument()) {
                        viewerFragment.openDocument(null, viewerFragment.getDocumentUri(), "Flattened", 2, null);
                    } else {
                        viewerFragment.openDocument(viewerFragment.getDocumentFile(), null, "Flattened", 2, null);
                    }
                }
                return;
            }
            // Closes the current dialog and shows the crop-mode picker for the host fragment. The
            // picker is shown only if a FragmentManager is available, but k1 is called either way.
            case 5: {
                dialogInterface.dismiss();
                CropModePickerDialog cropModePickerDialog = new CropModePickerDialog();
                com.soldebex.pdf.controls.j fragment = ((CropModeHost) this.target).fragment;
                cropModePickerDialog.host = fragment;
                FragmentManager fragmentManager = fragment.getFragmentManager();
                if (fragmentManager != null) {
                    cropModePickerDialog.show(fragmentManager, "user_crop_mode_picker");
                }
                fragment.k1();
                return;
            }
            // Applies every redaction found in the document while holding the view lock from f0.
            // k0 releases that lock in finally.
            case 6: {
                RedactionToolHelper redactionToolHelper = (RedactionToolHelper) this.target;
                PDFViewCtrl pdfViewCtrl = redactionToolHelper.pdfViewCtrl;
                ToolManager toolManager = (ToolManager) pdfViewCtrl.getToolManager();
                boolean locked = false;
                try {
                    pdfViewCtrl.f0(true);
                    locked = true;
                    ArrayList redactions = PdfUtil.collectRedactions(pdfViewCtrl);
                    // The return runs the finally block, so the lock is still released. It does
                    // skip raiseFullSaveRequired, so no full save is requested when there is
                    // nothing to redact.
                    if (redactions.isEmpty()) {
                        return;
                    }
                    // All annotations are cleared, and listeners told, before any redaction is
                    // applied. Each redaction's regions come from the Redaction together with the
                    // Integer paired with it.
                    PdfUtil.clearAnnotations(pdfViewCtrl.getDoc());
                    toolManager.raiseAllAnnotationsRemovedEvent();
                    int size = redactions.size();
                    for (int index = 0; index < size; index++) {
                        Pair pair = (Pair) redactions.get(index);
                        ArrayList regions = PdfUtil.getRedactionRegions((Redaction) pair.first, (Integer) pair.second);
                        PdfUtil.applyRedaction(pdfViewCtrl, (Redaction) pair.first, regions);
                    }
                    pdfViewCtrl.g2(true);
                    toolManager.getUndoRedoManger().onRedaction(null);
                } catch (Exception e) {
                    ErrorReporter.getInstance().getClass();
                    ErrorReporter.report(e);
                } finally {
                    if (locked) {
                        pdfViewCtrl.k0();
                    }
                }
                // Reached after a successful pass and also after a reported exception, so a full
                // save is requested in both cases.
                toolManager.raiseFullSaveRequired();
                return;
            }
            case 7: {
                BookmarkFragment bookmarkFragment = (BookmarkFragment) this.target;
                // The document is changed only when the fragment is not read-only. The adapter
                // list is still emptied and the views refreshed in both cases.
                if (!bookmarkFragment.readOnly) {
                    com.soldebex.pdf.utils.a.k(bookmarkFragment.document, true);
                }
                bookmarkFragment.adapter.items.clear();
                DocCloser.refresh(bookmarkFragment.adapter);
                bookmarkFragment.refreshList();
                bookmarkFragment.updateViews();
                ErrorReporter errorReporter = ErrorReporter.getInstance();
                AnalyticsUtil.bookmarkEvent(3);
                errorReporter.getClass();
                return;
            }
            case 8:
                ((ViewerSettingsDialog) this.target).dismiss();
                return;
            // Covers every other actionType. Setting dialog to null after cancelling makes later
            // clicks do nothing.
            default: {
                DialogHolder dialogHolder = (DialogHolder) this.target;
                Dialog dialog = dialogHolder.dialog;
                if (dialog != null) {
                    dialog.cancel();
                    dialogHolder.dialog = null;
                }
                return;
            }
        }
    }
}
