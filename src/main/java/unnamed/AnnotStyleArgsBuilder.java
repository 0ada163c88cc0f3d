/*
 * Collects arguments for an AnnotHolder fragment in one Bundle. The constructor may store one
 * AnnotProperties style string, each setter adds one entry under a fixed key, and createFragment
 * attaches that Bundle to a new AnnotHolder. All three anchor setters end in the same nested
 * Bundle under "anchor", so the last anchor setter called wins. The font-list setters copy a Set
 * into an ArrayList and skip null input.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class AnnotStyleArgsBuilder {

    public Bundle args;

    public AnnotStyleArgsBuilder(AnnotProperties annotProperties) {
        this.args = new Bundle();
        this.args.putString("annotStyle", annotProperties.toStyleString());
    }

    public AnnotStyleArgsBuilder() {
        this.args = new Bundle();
    }

    /**
     * Passes this.args as built so far, so the setters belong before this call.
     */
    public final AnnotHolder createFragment() {
        AnnotHolder fragment = new AnnotHolder();
        fragment.setArguments(this.args);
        return fragment;
    }

    public final void setAnchorRect(Rect rect) {
        Bundle bundle = new Bundle();
        bundle.putInt("left", rect.left);
        bundle.putInt("top", rect.top);
        bundle.putInt("right", rect.right);
        bundle.putInt("bottom", rect.bottom);
        this.args.putBundle("anchor", bundle);
    }

    public final void setAnchorRectF(RectF rect) {
        Bundle bundle = new Bundle();
        // The int cast truncates toward zero, e.g. a left of 10.9 becomes 10 and -0.5 becomes 0.
        bundle.putInt("left", (int)rect.left);
        bundle.putInt("top", (int)rect.top);
        bundle.putInt("right", (int)rect.right);
        bundle.putInt("bottom", (int)rect.bottom);
        this.args.putBundle("anchor", bundle);
    }

    public final void setAnchorView(View view) {
        int[] location = new int[2];
        // Uses window coordinates: a 200x50 view at (40, 100) gives the anchor (40, 100, 240,
        // 150).
        view.getLocationInWindow(location);
        int l = location[0];
        int t = location[1];
        int r = location[0] + view.getWidth();
        int b = location[1] + view.getHeight();
        Rect anchorRect = new Rect(l, t, r, b);
        this.setAnchorRect(anchorRect);
    }

    public final void setFontListFromAsset(Set fontList) {
        // A null set leaves any earlier value under this key unchanged; otherwise the list follows
        // the set's iteration order.
        if (fontList != null) {
            ArrayList list = new ArrayList(fontList);
            this.args.putStringArrayList("fontListFromAsset", list);
        }
    }

    public final void setFontListFromStorage(Set fontList) {
        if (fontList != null) {
            ArrayList list = new ArrayList(fontList);
            this.args.putStringArrayList("fontListFromStorage", list);
        }
    }

    public final void setGroupAnnotStyles(ArrayList annotPropertiesList) {
        // An empty list adds no key; otherwise every entry must be an AnnotProperties, and its
        // style strings keep the list order.
        if (!annotPropertiesList.isEmpty()) {
            ArrayList<String> styles = new ArrayList<>(annotPropertiesList.size());
            Iterator iterator = annotPropertiesList.iterator();

            while (iterator.hasNext()) {
                AnnotProperties annotProperties = (AnnotProperties) iterator.next();
                styles.add(annotProperties.toStyleString());
            }

            this.args.putStringArrayList("group_annot_styles", styles);
        }
    }

    public final void setWhiteListFont(Set fontList) {
        if (fontList != null) {
            ArrayList fontArrayList = new ArrayList(fontList);
            this.args.putStringArrayList("whiteListFont", fontArrayList);
        }
    }
}
