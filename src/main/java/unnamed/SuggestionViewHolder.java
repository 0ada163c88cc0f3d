package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorririx.greatcoursesplus.R;

/**
 * Looks up a suggestion row's two texts, two icons and edit-query button once, so that binding can
 * reuse them; CursorAdapter.getView stores the holder as the row's tag.
 */
public final class SuggestionViewHolder {

    public final TextView text1;

    public final TextView text2;

    public final ImageView icon1;

    public final ImageView icon2;

    public final ImageView editQueryIcon;

    public SuggestionViewHolder(final View view) {
        text1 = (TextView) view.findViewById(android.R.id.text1);
        text2 = (TextView) view.findViewById(android.R.id.text2);
        icon1 = (ImageView) view.findViewById(android.R.id.icon1);
        icon2 = (ImageView) view.findViewById(android.R.id.icon2);
        // The row layout must contain this view, since getView sets its image right after it
        // builds the holder.
        editQueryIcon = (ImageView) view.findViewById(R.id.edit_query);
    }
}
