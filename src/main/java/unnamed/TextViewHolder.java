/*
 * RecyclerView holder whose item view is one TextView, kept as a typed field so callers need no
 * cast.
 */
package unnamed;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder
{
    public final TextView textView;

    public TextViewHolder(final TextView textView)
    {
        super(textView);
        this.textView = textView;
    }
}
