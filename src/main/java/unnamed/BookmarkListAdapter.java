/*
 * RecyclerView adapter over a bookmark list that it shares with the owning BookmarkFragment,
 * supporting drag reordering, a long-press popup menu and inline title editing. canSwap moves an
 * item and flags the owner as reordered and modified. onEditFocusChanged commits an edited title
 * when the edit field loses focus. onBindViewHolder shows each title and page number and starts
 * editing on the row at editPosition. Every change ends with owner.onBookmarksChanged(), so the
 * fragment learns of moves and renames through that one call.
 */
package unnamed;

import android.content.Context;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.controls.BookmarksTabLayout;
import com.soldebex.pdf.tools.R;

import java.util.ArrayList;

public final class BookmarkListAdapter extends ItemState implements ItemMoveListener {
    public final Context context;
    public final ArrayList<BookmarkItem> bookmarks;

    public final BookmarkFragment owner;

    public BookmarkListAdapter(BookmarkFragment bookmarkFragment, FragmentActivity context, ArrayList<BookmarkItem> bookmarks) {
        super(null);
        owner = bookmarkFragment;
        // editPosition -1 means no row is being edited, because binding only starts editing when a
        // non-negative position equals it.
        this.stableIds = true;
        this.editPosition = -1;
        this.context = context;
        this.bookmarks = bookmarks;
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {

    }

    @Override
    public boolean canSwap(int fromPosition, int toPosition) {
        ArrayList<BookmarkItem> list = bookmarks;
        // The moved entry is replaced by a fresh copy holding only pageObjNum, pageNumber and
        // title, so any other state on the old object is dropped.
        BookmarkItem movedItem = list.get(fromPosition);
        var newItem = new BookmarkItem();
        newItem.pageObjNum = movedItem.pageObjNum;
        newItem.pageNumber = movedItem.pageNumber;
        newItem.title = movedItem.title;
        for (var bookmark : list) {
            // Every item loses its pdfBookmark link, not just the moved one.
            bookmark.pdfBookmark = null;
        }
        owner.bookmarksReordered = true;
        // Removing first and then inserting gives the item a final index of toPosition; for
        // [A,B,C] moving 0 to 2, removal leaves [B,C] and insertion yields [B,C,A'].
        list.remove(fromPosition);
        list.add(toPosition, newItem);
        notifyItemMoved(fromPosition, toPosition);
        owner.bookmarksModified = true;
        owner.onBookmarksChanged();
        return true;
    }

    @Override
    public void onItemSwiped(int position) {

    }

    @Override
    public void showContextMenu(EditableViewHolder holder, View anchor) {
        // While a title is being edited no menu opens; the row takes focus instead.
        if (!isEditing) {
            int position = holder.getAdapterPosition();

            PopupMenu popup = new PopupMenu(owner.getActivity(), anchor);
            Menu menu = popup.getMenu();
            String[] itemNames = owner.getResources().getStringArray(R.array.user_bookmark_dialog_context_menu);
            menu.add(0, 0, 0, itemNames[0]);
            menu.add(0, 1, 1, itemNames[1]);
            menu.add(0, 2, 2, itemNames[2]);

            // One listener serves all three items and receives the row position captured when the
            // menu opened.
            AnnotMenuItemListener listener = new AnnotMenuItemListener(owner, position, 1);
            menu.getItem(0).setOnMenuItemClickListener(listener);
            menu.getItem(1).setOnMenuItemClickListener(listener);
            menu.getItem(2).setOnMenuItemClickListener(listener);

            // Each bit of contextMenuOptions controls one item (1, 2 and 4 for ids 0, 1 and 2);
            // for example 5 shows items 0 and 2 and hides item 1. Without options, all three stay
            // visible.
            if (owner.hasContextMenuOptions) {
                menu.findItem(0).setVisible((owner.contextMenuOptions & 1) != 0);
                menu.findItem(1).setVisible((owner.contextMenuOptions & 2) != 0);
                menu.findItem(2).setVisible((owner.contextMenuOptions & 4) != 0);
            }

            popup.show();
        } else {
            holder.itemView.requestFocus();
        }
    }

    @Override
    public void onEditFocusChanged(EditableViewHolder holder,
                                   View view,
                                   boolean hasFocus) {
        BookmarksTabLayout bookmarkTabLayout = owner.tabLayout;
        if (hasFocus) {
            bookmarkTabLayout.L0.getClass();
        } else {
            bookmarkTabLayout.L0.getClass();
            int position = holder.getAdapterPosition();
            // A holder no longer bound to a row reports NO_POSITION, and then nothing is
            // committed.
            if (position != RecyclerView.NO_POSITION) {
                DocCloser.hideKeyboard(view.getContext(), view);
                TextView textEditView = (TextView) view;
                textEditView.clearFocus();
                if (this.stableIds) {
                    this.isEditing = false;
                } else {
                    this.isEditing = false;
                }
                owner.actionButton.setVisibility(View.VISIBLE);
                String title = textEditView.getText().toString();
                // An empty entry is stored as the empty_title string rather than as a blank title.
                if (title.isEmpty()) {
                    title = context.getString(R.string.empty_title);
                }
                // getBookmarkAt returns null for an index outside the list, in which case the
                // title is discarded.
                BookmarkItem bookmark = owner.adapter.getBookmarkAt(position);
                if (bookmark != null) {
                    bookmark.title = title;
                    bookmark.isBookmarkEdited = true;

                    DocCloser.notifyAdapterChanged(this);

                    owner.onBookmarksChanged();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    /**
     * Bounds-checked lookup that returns null instead of throwing for a negative or too-large
     * position.
     */
    public BookmarkItem getBookmarkAt(int position) {
        var v = bookmarks;
        if (v != null && position >= 0 && position < getItemCount()) {
            return v.get(position);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EditableViewHolder myHolder = (EditableViewHolder) holder;
        super.bindItem(myHolder, position);

        EditText textEditView = myHolder.titleEditText;
        BookmarkItem bookmarkItem = bookmarks.get(position);
        // A recycled row may still carry an earlier colour filter, so it is cleared on every bind.
        myHolder.itemView.getBackground().setColorFilter(null);
        myHolder.itemView.getBackground().invalidateSelf();

        myHolder.titleView.setText(bookmarkItem.title);
        TextView pageTextView = myHolder.pageView;
        pageTextView.setText(Integer.toString(bookmarkItem.pageNumber));

        // Only the row at editPosition gets the title copied in, selected and focused with the
        // keyboard shown.
        if (isEditing && position == editPosition) {
            textEditView.setText(bookmarkItem.title);
            textEditView.requestFocus();
            textEditView.selectAll();
            DocCloser.showKeyboard(textEditView.getContext(), null);
        }
        // Page numbers are hidden on every row while any edit is in progress, not only on the
        // edited row.
        if (isEditing) {
            pageTextView.setVisibility(View.GONE);
        } else {
            pageTextView.setVisibility(View.VISIBLE);
        }
    }
}
