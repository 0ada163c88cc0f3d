/*
 * Receives a list of font items and puts a prompt entry first. It then copies the list into the
 * style view's font adapter and refreshes the adapter before handing the same list back to the
 * view.
 */
package unnamed;

import com.soldebex.pdf.controls.AnnotStyleView;
import com.soldebex.pdf.tools.R;

import java.util.ArrayList;

public final class FreeTextFontListener implements ItemsCallback {
    public final AnnotStyleView styleView;

    public FreeTextFontListener(AnnotStyleView annotStyleView) {
        this.styleView = annotStyleView;
    }

    @Override
    public final void onItems(ArrayList arrayList) {
        AnnotStyleView annotStyleView = this.styleView;
        // The prompt is added at index 0 of the caller's own list, so both the adapter and the
        // later call see it first.
        arrayList.add(0, new FontItem(annotStyleView.getContext().getString(R.string.free_text_fonts_prompt), "", "", ""));
        FontArrayAdapter fontArrayAdapter = annotStyleView.I;
        ArrayList arrayList2 = fontArrayAdapter.items;
        // The adapter's list is created on first use. Clearing it before addAll replaces its
        // contents instead of appending to them.
        if (arrayList2 == null) {
            arrayList2 = new ArrayList();
            fontArrayAdapter.items = arrayList2;
        }
        arrayList2.clear();
        fontArrayAdapter.items.addAll(arrayList);
        fontArrayAdapter.notifyDataSetChanged();
        if (AnnotStyleView.a(annotStyleView) != null && AnnotStyleView.a(annotStyleView).x != null) {
            annotStyleView.j();
        }
        AnnotStyleView.b(annotStyleView, arrayList);
    }
}
