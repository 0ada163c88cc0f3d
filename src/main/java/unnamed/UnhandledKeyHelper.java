/*
 * Searches a view tree for a view that carries unhandled-key listeners, considering only views
 * recorded in the weak view map. The search is depth-first and visits each group's children from
 * last to first.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.dorririx.greatcoursesplus.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class UnhandledKeyHelper {

    public static final ArrayList unhandledListeners = new ArrayList<>();
    public WeakHashMap viewMap;
    public SparseArray tagMap;
    public WeakReference rootRef;

    /**
     * Returns null when the map is null or lacks the view; a match in any child returns at once,
     * before the view's own tag is checked.
     */
    public final View findUnhandledTarget(View view) {
        WeakHashMap views = viewMap;
        if (views != null && views.containsKey(view)) {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                // Search children from the topmost one down.
                for (int index = group.getChildCount() - 1; index >= 0; index--) {
                    View found = findUnhandledTarget(group.getChildAt(index));
                    if (found != null) {
                        return found;
                    }
                }
            }

            ArrayList listeners = (ArrayList) view.getTag(R.id.tag_unhandled_key_listeners);
            if (listeners != null) {
                int last = listeners.size() - 1;
                if (last >= 0) {
                    throw ResourceUtils.castFailure(last, listeners);
                }
            }
        }
        return null;
    }
}
