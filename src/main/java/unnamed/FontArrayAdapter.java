/*
 * Array adapter that lists FontItem entries, each drawn in the typeface loaded from the item's
 * file path. Every row and drop-down entry reads from the fonts list, not from the list given to
 * the constructor, which goes only to ArrayAdapter. getView reuses a recycled view when it gets
 * one, while getDropDownView inflates a fresh view on every call and replaces position 0 with an
 * empty View. The context field and both layout ids are set from outside the constructor, and
 * setDropDownViewResource records its id.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class FontArrayAdapter extends ArrayAdapter {

    public Context context;
    public ArrayList fonts;
    public int layoutResource;
    public int dropDownResource;

    public FontArrayAdapter(Context context, int resource, List objects) {
        super(context, resource, objects);
    }

    public final List getItems() {
        ArrayList arrayList = this.fonts;
        // Created empty on first call so callers can fill it. getView and getPosition read fonts
        // directly, so the list must exist before any view is requested.
        if (arrayList == null) {
            arrayList = new ArrayList();
            this.fonts = arrayList;
        }
        return arrayList;
    }

    @Override
    public final View getDropDownView(int position, View view, ViewGroup viewGroup) {
        Context context = this.context;
        View inflate = LayoutInflater.from(context).inflate(this.dropDownResource, viewGroup, false);
        if (inflate instanceof TextView) {
            TextView textView = (TextView) inflate;
            FontItem fontItem = (FontItem) this.fonts.get(position);
            textView.setText(fontItem.name);
            try {
                // A font file that cannot be loaded is ignored, and the entry keeps the default
                // typeface.
                textView.setTypeface(Typeface.createFromFile(fontItem.path));
            } catch (Exception e) {
            }
        }
        // The first entry is hidden in the drop-down list
        if (position == 0) {
            return new View(context);
        }
        return inflate;
    }

    @Override
    public final int getPosition(Object o) {
        // Matching is by path, not identity, and the first match wins. A null argument or an
        // unknown path gives -1.
        FontItem fontItem = (FontItem) o;
        if (fontItem != null) {
            String str = fontItem.path;
            for (int i = 0; i < this.fonts.size(); i++) {
                if (((FontItem) this.fonts.get(i)).path.equals(str)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        View inflate;
        // A recycled view is used as it is, with no check that it came from layoutResource.
        if (view == null) {
            inflate = LayoutInflater.from(this.context).inflate(this.layoutResource, viewGroup, false);
        } else {
            inflate = view;
        }
        if (inflate instanceof TextView) {
            TextView textView = (TextView) inflate;
            FontItem fontItem = (FontItem) this.fonts.get(position);
            textView.setText(fontItem.name);
            try {
                textView.setTypeface(Typeface.createFromFile(fontItem.path));
            } catch (Exception e) {
            }
        }
        return inflate;
    }

    @Override
    public final void setDropDownViewResource(int i) {
        super.setDropDownViewResource(i);
        // Kept locally because getDropDownView inflates this id itself instead of asking the
        // superclass.
        this.dropDownResource = i;
    }
}
