/*
 * Walks a PDF bookmark tree on a background thread and records, for each bookmark whose action has
 * type 0 and a valid destination, the bookmark, its destination page index and any left and top
 * coordinates found in the destination object. collectDestinations recurses depth-first and
 * appends DestinationResult entries to the shared results list, which doInBackground empties if
 * the walk fails. onPostExecute then copies that list into the SearchResultsView held by
 * resultsView. The caller must set results and rootBookmark before execution; resultsView may stay
 * null, and then nothing is published.
 */
package unnamed;

import android.os.AsyncTask;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Action;
import com.soldebex.pdf.Bookmark;
import com.soldebex.pdf.Destination;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.controls.SearchResultsView;
import com.soldebex.sdf.DictIterator;
import com.soldebex.sdf.Obj;

import java.util.ArrayList;

public final class BookmarkDestinationTask extends AsyncTask<Void, Void, Void>
{
    /**
     * Raw list of DestinationResult that must be non-null before execution, because
     * collectDestinations and doInBackground use it without a check; it is filled on the worker
     * thread and read in onPostExecute.
     */
    public ArrayList results;
    /**
     * Optional receiver whose target is cast to SearchResultsView in onPostExecute.
     */
    public ActionHandler resultsView;
    /**
     * Starting bookmark; the walk also visits every bookmark reached from it through c().
     */
    public Bookmark rootBookmark;
    
    /**
     * The loop follows c() while the handle a is valid and the task is not cancelled, and after
     * each bookmark recurses into b() when HasChildren is true, so descendants are added right
     * after their parent. Cancellation ends every level at its next loop check. A PDFNetException
     * thrown outside the inner try propagates up to doInBackground.
     */
    public final void collectDestinations(final Bookmark bookmark) throws PDFNetException {
        for (Bookmark current = bookmark; Bookmark.IsValid(current.a) && !this.isCancelled(); current = current.c()) {
            final Action action = current.a();
            // Only actions of type 0 are inspected; other bookmarks add no result, but their
            // children are still visited below.
            if (Action.IsValid(action.a) && Action.GetType(action.a) == 0) {
                final Destination destination = action.b();
                final long destinationHandle = destination.a;
                if (Destination.IsValid(destinationHandle)) {
                    // The page index is read outside the inner try, so a failure here aborts the
                    // whole walk rather than only this entry.
                    final int pageIndex = Page.GetIndex(destination.b().a);
                    final DestinationResult destinationResult = new DestinationResult();
                    destinationResult.bookmark = current;
                    destinationResult.pageIndex = pageIndex;
                    // -1.0 marks a coordinate that was not found; each stays -1.0 unless a
                    // matching fit-type branch reads a number.
                    destinationResult.left = -1.0;
                    destinationResult.top = -1.0;
                    try {
                        // The destination object may be an array or a dictionary; any other kind
                        // keeps the -1.0 defaults.
                        final Obj destObj = Obj.a(destinationHandle, destination.b);
                        if (Obj.IsArray(destObj.a) || Obj.IsDict(destObj.a)) {
                            // A fit type not listed below reads no coordinates.
                            switch (Destination.GetFitType(destinationHandle)) {
                                case 2:
                                case 6: {
                                    // A 3-element array carries its one coordinate at index 2,
                                    // which becomes top for types 2 and 6. Example: an array with
                                    // 540 at index 2 gives top 540.
                                    if (Obj.IsArray(destObj.a) && Obj.Size(destObj.a) == 3L) {
                                        if (Obj.IsNumber(destObj.d(2).a)) {
                                            destinationResult.top = Obj.GetNumber(destObj.d(2).a);
                                        }
                                    }
                                    else if (Obj.IsDict(destObj.a)) {
                                        // Every dictionary value that is a 3-element array with a
                                        // number at index 2 overwrites top, so the last such entry
                                        // in iteration order wins.
                                        final DictIterator iterator = destObj.e();
                                        while (DictIterator.HasCurrent(iterator.a)) {
                                            final Obj entry = iterator.g();
                                            if (Obj.IsArray(entry.a) && Obj.Size(entry.a) == 3L && Obj.IsNumber(entry.d(2).a)) {
                                                destinationResult.top = Obj.GetNumber(entry.d(2).a);
                                            }
                                            iterator.f();
                                        }
                                    }
                                    break;
                                }
                                case 3:
                                case 7: {
                                    // Same layout as above, but for types 3 and 7 the number at
                                    // index 2 becomes left.
                                    if (Obj.IsArray(destObj.a) && Obj.Size(destObj.a) == 3L) {
                                        if (Obj.IsNumber(destObj.d(2).a)) {
                                            destinationResult.left = Obj.GetNumber(destObj.d(2).a);
                                        }
                                    }
                                    else if (Obj.IsDict(destObj.a)) {
                                        final DictIterator iterator = destObj.e();
                                        while (DictIterator.HasCurrent(iterator.a)) {
                                            final Obj entry = iterator.g();
                                            if (Obj.IsArray(entry.a) && Obj.Size(entry.a) == 3L && Obj.IsNumber(entry.d(2).a)) {
                                                destinationResult.left = Obj.GetNumber(entry.d(2).a);
                                            }
                                            iterator.f();
                                        }
                                    }
                                    break;
                                }
                                case 4: {
                                    // A 6-element array gives left from index 2 and top from index
                                    // 5. Example: indices 2 to 5 holding 10, 20, 300, 400 give
                                    // left 10 and top 400.
                                    if (Obj.IsArray(destObj.a) && Obj.Size(destObj.a) == 6L) {
                                        if (Obj.IsNumber(destObj.d(2).a)) {
                                            destinationResult.left = Obj.GetNumber(destObj.d(2).a);
                                        }
                                        if (Obj.IsNumber(destObj.d(3).a)) {
                                            Obj.GetNumber(destObj.d(3).a);
                                        }
                                        if (Obj.IsNumber(destObj.d(4).a)) {
                                            Obj.GetNumber(destObj.d(4).a);
                                        }
                                        if (Obj.IsNumber(destObj.d(5).a)) {
                                            destinationResult.top = Obj.GetNumber(destObj.d(5).a);
                                        }
                                    }
                                    else if (Obj.IsDict(destObj.a)) {
                                        final DictIterator iterator = destObj.e();
                                        while (DictIterator.HasCurrent(iterator.a)) {
                                            final Obj entry = iterator.g();
                                            if (Obj.IsArray(entry.a) && Obj.Size(entry.a) == 6L) {
                                                if (Obj.IsNumber(entry.d(2).a)) {
                                                    destinationResult.left = Obj.GetNumber(entry.d(2).a);
                                                }
                                                if (Obj.IsNumber(entry.d(3).a)) {
                                                    Obj.GetNumber(entry.d(3).a);
                                                }
                                                if (Obj.IsNumber(entry.d(4).a)) {
                                                    Obj.GetNumber(entry.d(4).a);
                                                }
                                                if (Obj.IsNumber(entry.d(5).a)) {
                                                    destinationResult.top = Obj.GetNumber(entry.d(5).a);
                                                }
                                            }
                                            iterator.f();
                                        }
                                    }
                                    break;
                                }
                                case 0: {
                                    // A 5-element array gives left from index 2 and top from index
                                    // 3.
                                    if (Obj.IsArray(destObj.a) && Obj.Size(destObj.a) == 5L) {
                                        if (Obj.IsNumber(destObj.d(2).a)) {
                                            destinationResult.left = Obj.GetNumber(destObj.d(2).a);
                                        }
                                        if (Obj.IsNumber(destObj.d(3).a)) {
                                            destinationResult.top = Obj.GetNumber(destObj.d(3).a);
                                        }
                                    }
                                    else if (Obj.IsDict(destObj.a)) {
                                        final DictIterator iterator = destObj.e();
                                        while (DictIterator.HasCurrent(iterator.a)) {
                                            final Obj entry = iterator.g();
                                            if (Obj.IsArray(entry.a) && Obj.Size(entry.a) == 5L) {
                                                if (Obj.IsNumber(entry.d(2).a)) {
                                                    destinationResult.left = Obj.GetNumber(entry.d(2).a);
                                                }
                                                if (Obj.IsNumber(entry.d(3).a)) {
                                                    destinationResult.top = Obj.GetNumber(entry.d(3).a);
                                                }
                                            }
                                            iterator.f();
                                        }
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    catch (PDFNetException ex) {
                        destinationResult.left = -1.0;
                        destinationResult.top = -1.0;
                    }
                    this.results.add(destinationResult);
                }
            }
            // Children are visited whether or not this bookmark produced a result.
            if (Bookmark.HasChildren(current.a)) {
                this.collectDestinations(current.b());
            }
        }
    }
    
    @Override
    public final Void doInBackground(final Void[] params) {
        try {
            this.collectDestinations(this.rootBookmark);
        }
        catch (PDFNetException ex) {
            // An exception that escapes the walk discards every partial result, so the view
            // receives an empty list.
            this.results.clear();
        }
        return null;
    }
    
    @Override
    public final void onPostExecute(final Void result) {
        // AsyncTask runs this on the main thread once doInBackground has returned.
        super.onPostExecute(result);
        if (this.resultsView != null) {
            final ArrayList results = this.results;
            final ActionHandler resultsView = this.resultsView;
            // The target's f collection is cleared and refilled while holding that collection's
            // monitor, so code synchronizing on it sees the old or the new contents rather than a
            // mix; e() is called afterwards, outside the lock.
            synchronized (((SearchResultsView)resultsView.target).f) {
                ((SearchResultsView)resultsView.target).f.clear();
                ((SearchResultsView)resultsView.target).f.addAll(results);
            }
            ((SearchResultsView)resultsView.target).e();
        }
    }
}
