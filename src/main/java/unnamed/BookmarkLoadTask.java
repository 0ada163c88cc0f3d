/*
 * Fills a bookmark list on a background thread from two helper calls, trying one first and the
 * other only when the first adds nothing, with mIsSaved choosing the order. onPostExecute then
 * hands the list to a BookmarkPanel and refreshes its adapter. doInBackground reads mBookmarks,
 * mBookmark, mBookmarkFileName, mFilePath and mIsSaved directly, so they must be set before the
 * task runs, and mBookmarks must be non-null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldebex.pdf.Bookmark;

import java.util.ArrayList;
import java.util.Collections;

public final class BookmarkLoadTask extends AsyncTaskBase {
    public Bookmark mBookmark;
    public MultiDispatcher mCallback;
    public ArrayList mBookmarks;
    public String mBookmarkFileName;
    public String mFilePath;
    public boolean mIsSaved;
    /**
     * Set only on the unsaved path when the second call supplied the entries; it is passed on to
     * the panel as usedSavedBookmarks.
     */
    public boolean mIsUsed;

    public BookmarkLoadTask(Context context) {
        super(context);
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        if (this.mIsSaved) {
            this.mBookmarks.addAll(com.soldebex.pdf.utils.a.g(getContext(), this.mBookmarkFileName, this.mFilePath));
            if (this.mBookmarks.isEmpty()) {
                this.mBookmarks.addAll(com.soldebex.pdf.utils.a.e(this.mBookmark, this.mFilePath));
            }
        } else {
            this.mBookmarks.addAll(com.soldebex.pdf.utils.a.e(this.mBookmark, this.mFilePath));
            if (this.mBookmarks.isEmpty()) {
                this.mBookmarks.addAll(com.soldebex.pdf.utils.a.g(getContext(), this.mBookmarkFileName, this.mFilePath));
                if (!this.mBookmarks.isEmpty()) {
                    this.mIsUsed = true;
                    // Bookmarks came from the stored preferences; drop the stored entry.
                    Context context = getContext();
                    if (context != null) {
                        SharedPreferences.Editor editor = context.getSharedPreferences("",
                                0).edit();
                        // The key ends with the bookmark file name, so only this file's stored
                        // entry is removed; apply writes the change to disk asynchronously.
                        editor.remove("user_bookmarks_key" + this.mBookmarkFileName);
                        editor.apply();
                    }
                }
            }
        }
        return null;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object result) {
        MultiDispatcher callback = this.mCallback;
        // Without a callback the loaded list stays on the task and is never shown.
        if (callback != null) {
            BookmarkPanel panel = (BookmarkPanel) callback.target;
            panel.usedSavedBookmarks = this.mIsUsed;
            // Clearing first replaces the previous contents instead of appending to them, so
            // running the task twice does not duplicate entries.
            panel.adapter.items.clear();
            BookmarkAdapter adapter = panel.adapter;
            adapter.items.addAll(this.mBookmarks);
            if (adapter.options.sortEnabled) {
                Collections.sort(adapter.items, new SortComparator(4));
            }
            AdapterHelper.refresh(panel.adapter);
        }
    }
}
