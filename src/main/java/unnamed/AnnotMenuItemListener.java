/*
 * Handles a context-menu click in one of two ways, chosen by mode. In mode 0 the listener is an
 * annotation list host, and the click removes one annotation, every annotation on its page, or all
 * listed annotations. In any other mode the listener is a bookmark fragment, and the click marks a
 * bookmark, deletes one, or asks before deleting all. Each document edit runs between
 * pdfViewCtrl.f0(true) and k0(), and k0 is called in finally only once f0 has returned. Exceptions
 * are passed to ErrorReporter.report rather than rethrown. After each action the adapter or view
 * is refreshed, listeners are notified and analytics are tracked.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;

import com.soldebex.pdf.Annot;
import com.soldebex.pdf.Bookmark;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.tools.ToolManager;

import java.util.ArrayList;
import java.util.HashMap;

public final class AnnotMenuItemListener implements MenuItem.OnMenuItemClickListener {

    /**
     * Declared with the context-menu listener type but cast to AnnotMenuHost when mode is 0 and to
     * BookmarkFragment otherwise; a host of the other kind fails with ClassCastException on the
     * first click.
     */
    public final View.OnCreateContextMenuListener changeListener;
    /**
     * 0 selects the annotation list actions; any other value selects the bookmark actions.
     */
    public final int mode;
    /**
     * Row position the menu was opened for: an index into the annotation adapter in mode 0, a
     * bookmark position in the other mode.
     */
    public final int annotIndex;

    public AnnotMenuItemListener(View.OnCreateContextMenuListener changeListener, int annotIndex, int mode) {
        this.mode = mode;
        this.changeListener = changeListener;
        this.annotIndex = annotIndex;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // Never reassigned, so every click, including one with an unknown item id, is reported as
        // consumed.
        boolean handled = true;
        // Stays false unless the document reports changes since its snapshot, and it gates the
        // removal and bookmark events below; an exception thrown before that check leaves it
        // false, so no event is raised.
        boolean hasChanges = false;
        switch (mode) {
            case 0: {
                AnnotMenuHost host = (AnnotMenuHost) changeListener;
                final AnnotMenuAdapter adapter = host.adapter;
                ArrayList annots = adapter.annots;
                final PDFViewCtrl pdfViewCtrl = adapter.pdfViewCtrl;
                switch (item.getItemId()) {
                    case 0: { // Remove single annotation
                        AnnotationInfo annotInfo = adapter.getAnnotInfo(annotIndex);
                        // Both the adapter entry and the viewer must exist; here, unlike the
                        // page-wide case, the change listener and analytics also run only inside
                        // this check.
                        if (annotInfo != null && pdfViewCtrl != null) {
                            Annot annot = annotInfo.annotation;
                            if (annot != null) {
                                // objectNumber serves as the page number both for the page lookup
                                // and as the value in both event maps.
                                int pageNum = annotInfo.objectNumber;
                                // The pre-remove event receives the original annotation, while the
                                // removed event receives the Annot returned by
                                // removeAnnotFromPage.
                                HashMap<Annot, Integer> relevantAnnotMap = new HashMap<>(1);
                                HashMap<Annot, Integer> removedAnnotMap = new HashMap<>(1);
                                relevantAnnotMap.put(annot, pageNum);

                                ToolManager toolManager = (ToolManager) pdfViewCtrl.getToolManager();
                                boolean locked = false;
                                try {
                                    pdfViewCtrl.f0(true);
                                    // Set only after f0 returns, so if f0 throws, the finally
                                    // block does not call k0.
                                    locked = true;
                                    if (toolManager != null) {
                                        toolManager.raiseAnnotationsPreRemoveEvent(relevantAnnotMap);
                                    }

                                    Page page = pdfViewCtrl.getDoc().getPage(pageNum);
                                    Annot removedAnnot = PdfUtil.removeAnnotFromPage(pdfViewCtrl, page, annot, pageNum);
                                    removedAnnotMap.put(removedAnnot, pageNum);
                                    annots.remove(annotInfo);

                                    if (toolManager != null) {
                                        toolManager.raiseAnnotationsRemovedEvent(removedAnnotMap);
                                    }
                                } catch (Exception e) {
                                    ErrorReporter.getInstance().getClass();
                                    // The failure is reported rather than rethrown, so the adapter
                                    // refresh below still runs.
                                    ErrorReporter.report(e);
                                } finally {
                                    if (locked) {
                                        pdfViewCtrl.k0();
                                    }
                                }
                                // Runs even after a failed removal, so the list shows whatever the
                                // adapter now holds.
                                adapter.notifyDataSetChanged();
                            }

                            // This local shadows the field of the same name; it holds the
                            // adapter's listener, not the context-menu listener.
                            AnnotChangeListener changeListener = adapter.changeListener;
                            if (changeListener != null) {
                                changeListener.onChanged();
                            }

                            ErrorReporter errorReporter = ErrorReporter.getInstance();
                            AnalyticsUtil.trackAction(2);
                            errorReporter.getClass();
                        }
                        break;
                    }
                    case 1: { // Remove all annotations on the page
                        // Unlike the single removal, the change listener and analytics at the end
                        // of this case run even when the anchor entry, its annotation or the
                        // viewer is missing.
                        AnnotationInfo anchorInfo = adapter.getAnnotInfo(annotIndex);
                        if (anchorInfo != null && anchorInfo.annotation != null && pdfViewCtrl != null) {
                            int pageNum = anchorInfo.objectNumber;
                            boolean locked = false;
                            try {
                                pdfViewCtrl.f0(true);
                                locked = true;

                                ArrayList pageAnnots = adapter.getAnnotsOnPage(pageNum);
                                Page pageHolder = pdfViewCtrl.getDoc().getPage(pageNum);

                                // The loop works on pageAnnots only after the list has passed
                                // through host.filterAnnots.
                                host.filterAnnots(pageAnnots);
                                // size is read once; the loop removes from annots and never from
                                // pageAnnots, so the bound stays valid.
                                for (int i = 0, size = pageAnnots.size(); i < size; i++) {
                                    AnnotationInfo info = (AnnotationInfo) pageAnnots.get(i);
                                    Annot target = info.annotation;
                                    if (target != null) {
                                        // Each non-null annotation is passed to the page's b and
                                        // its entry leaves the adapter list; entries with a null
                                        // annotation are skipped and stay listed.
                                        pageHolder.b(target);
                                        annots.remove(info);
                                    }
                                }

                                pdfViewCtrl.g2(true);
                                hasChanges = PDFDoc.HasChangesSinceSnapshot(pdfViewCtrl.getDoc().impl);
                            } catch (Exception e) {
                                ErrorReporter.getInstance().getClass();
                                ErrorReporter.report(e);
                            } finally {
                                if (locked) {
                                    pdfViewCtrl.k0();
                                }
                            }

                            // The per-page removed event is raised only after the bracket has
                            // closed, and only when the snapshot check reported changes.
                            if (hasChanges) {
                                ToolManager toolManager = (ToolManager) pdfViewCtrl.getToolManager();
                                if (toolManager != null) {
                                    toolManager.raiseAnnotationsRemovedEvent(pageNum);
                                }
                            }

                            adapter.notifyDataSetChanged();
                        }

                        AnnotChangeListener changeListener = adapter.changeListener;
                        if (changeListener != null) {
                            changeListener.onChanged();
                        }

                        ErrorReporter errorReporter = ErrorReporter.getInstance();
                        AnalyticsUtil.trackAction(3);
                        errorReporter.getClass();
                        break;
                    }
                    case 2: { // Remove all annots
                        if (pdfViewCtrl != null) {
                            boolean locked = false;
                            try {
                                pdfViewCtrl.f0(true);
                                locked = true;

                                // Iterates a copy because the loop removes from annots, and
                                // removing from a list inside a for-each over that same list would
                                // throw ConcurrentModificationException.
                                ArrayList annotsCopy = new ArrayList<>(annots);
                                host.filterAnnots(annotsCopy);
                                for (Object o : annotsCopy) {
                                    AnnotationInfo info = (AnnotationInfo) o;
                                    if (info.annotation != null) {
                                        // The page is fetched for each annotation, so entries on
                                        // different pages are each removed from their own page.
                                        Page pageHolder = pdfViewCtrl.getDoc().getPage(info.objectNumber);
                                        pageHolder.b(info.annotation);
                                        annots.remove(info);
                                    }
                                }

                                pdfViewCtrl.g2(true);
                                hasChanges = PDFDoc.HasChangesSinceSnapshot(pdfViewCtrl.getDoc().impl);
                            } catch (Exception e) {
                                ErrorReporter.getInstance().getClass();
                                ErrorReporter.report(e);
                            } finally {
                                if (locked) {
                                    pdfViewCtrl.k0();
                                }
                            }

                            // Raises one event covering all pages instead of per-page events.
                            if (hasChanges) {
                                ToolManager toolManager = (ToolManager) pdfViewCtrl.getToolManager();
                                if (toolManager != null) {
                                    toolManager.raiseAllAnnotationsRemovedEvent();
                                }
                            }

                            adapter.notifyDataSetChanged();
                        }

                        AnnotChangeListener changeListener = adapter.changeListener;
                        if (changeListener != null) {
                            changeListener.onChanged();
                        }

                        ErrorReporter errorReporter = ErrorReporter.getInstance();
                        AnalyticsUtil.trackAction(4);
                        errorReporter.getClass();
                        break;
                    }
                    default:
                        break;
                }
                break;
            }
            default: {
                // Any mode other than 0 lands here, and nothing at all happens unless the fragment
                // has a viewer.
                BookmarkFragment fragment = (BookmarkFragment) changeListener;
                if (fragment.pdfViewCtrl != null) {
                    switch (item.getItemId()) {
                        case 0: {
                            fragment.bookmarksChanged = true;
                            // The net effect is to copy editable into checked.
                            if (fragment.itemState.editable) {
                                fragment.itemState.checked = true;
                            } else {
                                fragment.itemState.checked = false;
                            }

                            fragment.emptyView.setVisibility(View.GONE);
                            // The clicked row is stored before saving, so saveItemState persists
                            // it together with checked.
                            fragment.itemState.position = annotIndex;
                            DocCloser.saveItemState(fragment.itemState);
                            fragment.refreshView();

                            ErrorReporter errorReporter = ErrorReporter.getInstance();
                            AnalyticsUtil.trackBookmarkAction(4);
                            errorReporter.getClass();
                            break;
                        }
                        case 1: {
                            BookmarkItem bookmarkItem2 = fragment.itemState.getBookmarkAt(annotIndex);
                            // When getBookmarkAt gives null, the case ends without marking
                            // changes, saving or tracking.
                            if (bookmarkItem2 != null) {
                                fragment.bookmarksChanged = true;
                                ToolManager toolManager = (ToolManager) fragment.pdfViewCtrl.getToolManager();
                                // While docBusy is set the document is left untouched, but the
                                // item is still dropped from the list, the state is saved and the
                                // view is refreshed; hasChanges then stays false, so no modified
                                // event is raised.
                                if (!fragment.docBusy) {
                                    PdfDocHolder pdfDoc = fragment.pdfViewCtrl.getDoc();
                                    if (pdfDoc != null) {
                                        boolean locked = false;
                                        try {
                                            fragment.pdfViewCtrl.f0(true);
                                            locked = true;
                                            // An item without a PDF bookmark skips the delete but
                                            // still reads the document's change state.
                                            if (bookmarkItem2.pdfBookmark != null) {
                                                Bookmark.Delete(bookmarkItem2.pdfBookmark.a);
                                            }
                                            hasChanges = PDFDoc.HasChangesSinceSnapshot(pdfDoc.impl);
                                        } catch (Exception e) {
                                            ErrorReporter.getInstance().getClass();
                                            ErrorReporter.report(e);
                                        } finally {
                                            if (locked) {
                                                fragment.pdfViewCtrl.k0();
                                            }
                                        }
                                    }
                                }

                                if (fragment.itemState.bookmarks.contains(bookmarkItem2)) {
                                    fragment.itemState.bookmarks.remove(bookmarkItem2);
                                }

                                // Needs both a reported document change and a tool manager; the
                                // event carries the already-updated bookmark list.
                                if (hasChanges && toolManager != null) {
                                    toolManager.raiseBookmarkModified(fragment.itemState.bookmarks);
                                }

                                DocCloser.saveItemState(fragment.itemState);
                                fragment.onBookmarksChanged();
                                fragment.refreshView();

                                ErrorReporter errorReporter = ErrorReporter.getInstance();
                                AnalyticsUtil.trackBookmarkAction(2);
                                errorReporter.getClass();
                            }
                            break;
                        }
                        case 2: {
                            // Only marks the change and asks for confirmation; no bookmark is
                            // deleted in this method, and the positive button's
                            // DialogActionListener receives the fragment.
                            fragment.bookmarksChanged = true;
                            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity()).setMessage(R.string.controls_bookmark_dialog_delete_all_message).setTitle(R.string.controls_misc_delete_all).setPositiveButton(R.string.tools_misc_yes, new DialogActionListener(7, fragment)).setNegativeButton(R.string.cancel, new CancelClickListener(19));
                            builder.create().show();
                            break;
                        }
                    }
                }
                break;
            }
        }

        return handled;
    }
}
