/*
 * Feeds list rows from a cursor: changeCursor swaps the cursor, moves the observers onto it and
 * sets dataValid, and the row methods read the cursor only while dataValid is true. Views for rows
 * and drop-down entries are inflated from a SuggestionCursorAdapter's layouts and then filled by
 * the subclass's bindView. Filtering goes through one lazily built CursorFilter that points back
 * at this adapter.
 */
package unnamed;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;

/**
 * Base adapter that exposes the rows of a {@link Cursor}.
 */
public abstract class CursorAdapter extends BaseAdapter implements Filterable {

    /**
     * Set true only when changeCursor stores a non-null cursor; while it is false the row methods
     * return 0 or null.
     */
    public boolean dataValid;

    public boolean autoRequery;

    public Cursor cursor;

    /**
     * Column index read by getItemId; it is -1 when there is no cursor.
     */
    public int rowIdColumn;

    public CursorContentObserver changeObserver;

    public CursorDataSetObserver dataSetObserver;

    public CursorFilter filter;

    public abstract void bindView(View view, Cursor cursor);

    public abstract String convertToString(Cursor cursor);

    /**
     * Replaces the current cursor with {@code cursor} and closes the old one.
     * Does nothing if {@code cursor} is already the current cursor.
     *
     * @param cursor The new cursor to be used.
     */
    public void changeCursor(final Cursor cursor) {
        if (this.cursor == cursor) {
            return;
        }
        // Observers come off the old cursor before it is replaced, so that cursor stops calling
        // back into this adapter.
        final Cursor oldCursor = this.cursor;
        if (oldCursor != null) {
            if (changeObserver != null) {
                oldCursor.unregisterContentObserver(changeObserver);
            }
            if (dataSetObserver != null) {
                oldCursor.unregisterDataSetObserver(dataSetObserver);
            }
        }

        this.cursor = cursor;

        if (cursor != null) {
            if (changeObserver != null) {
                cursor.registerContentObserver(changeObserver);
            }
            if (dataSetObserver != null) {
                cursor.registerDataSetObserver(dataSetObserver);
            }
            rowIdColumn = cursor.getColumnIndexOrThrow("");
            dataValid = true;
            // notify the observers about the new cursor
            notifyDataSetChanged();
        } else {
            rowIdColumn = -1;
            dataValid = false;
            // notify the observers about the lack of a data set
            notifyDataSetInvalidated();
        }

        // The old cursor is closed last, after the observers have heard about the new data.
        // Passing the same cursor again never closes it, because that case returns early.
        if (oldCursor != null) {
            oldCursor.close();
        }
    }

    @Override
    public final int getCount() {
        if (dataValid && this.cursor != null) {
            return this.cursor.getCount();
        } else {
            return 0;
        }
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        if (dataValid) {
            final Cursor cursor = this.cursor;
            cursor.moveToPosition(position);

            final View view;
            if (convertView == null) {
                // Drop-down views are inflated from the subclass's drop-down layout, so this
                // adapter must be a SuggestionCursorAdapter or the cast throws.
                final SuggestionCursorAdapter thiz = (SuggestionCursorAdapter) this;
                view = thiz.inflater.inflate(thiz.dropDownLayout, parent, false);
            } else {
                view = convertView;
            }

            bindView(view, cursor);

            return view;
        } else {
            return null;
        }
    }

    @Override
    public final Filter getFilter() {
        CursorFilter filter = this.filter;
        if (filter == null) {
            // Built once and cached, so every later call returns the same filter.
            filter = new CursorFilter();
            filter.adapter = this;
            this.filter = filter;
        }
        return filter;
    }

    @Override
    public final Object getItem(final int position) {
        if (dataValid && cursor != null) {
            cursor.moveToPosition(position);
            // The cursor itself is returned, moved to the row, so a later move changes what an
            // earlier caller holds.
            return cursor;
        } else {
            return null;
        }
    }

    @Override
    public final long getItemId(final int position) {
        // A failed move, for example to a position past the last row, gives id 0 rather than an
        // exception.
        if (dataValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(rowIdColumn);
        } else {
            return 0;
        }
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        if (dataValid) {
            if (cursor.moveToPosition(position)) {
                final View view;
                if (convertView == null) {
                    // New row views get a SuggestionViewHolder as their tag and have the
                    // edit-query icon set once; reused views keep both from when they were made.
                    final SuggestionCursorAdapter thiz = (SuggestionCursorAdapter) this;
                    view = thiz.inflater.inflate(thiz.layout, parent, false);
                    final SuggestionViewHolder viewHolder = new SuggestionViewHolder(view);
                    view.setTag(viewHolder);
                    viewHolder.editQueryIcon.setImageResource(thiz.editQueryIconRes);
                } else {
                    view = convertView;
                }

                bindView(view, cursor);

                return view;
            } else {
                // Warns and returns null instead of throwing when the position can't be reached.
                Logger4.warn(Strings.format(position, "couldn't move cursor to position "));
                return null;
            }
        } else {
            Logger4.warn("this should only be called when the cursor is valid");
            return null;
        }
    }
}
