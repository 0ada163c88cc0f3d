/*
 * Routes item clicks from AdapterView lists to static click handlers on several fragment classes.
 * The kind given at construction chooses the fragment class and the handler. Each handler receives
 * the fragment, the payload, the item list and the position captured at construction, followed by
 * the adapter view, the clicked view, the click position and the id.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.draratec.tgcplus.teachcoplus.fragments.ui.BaseFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.CollectionsChildFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.CollectionsFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.CollectionsSubChildFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.FormatsFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.SubjectChildFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.SubjectFragment;
import com.draratec.tgcplus.teachcoplus.fragments.ui.SubjectSubChildFragment;

import java.util.List;

public final class FragmentItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The payload is cast to String for even kinds and to TextView for odd kinds, and for
     * default-routed kinds (13 and any other value not listed); a payload of the wrong type makes
     * onItemClick throw ClassCastException.
     */
    public final Object payload;
    public final List items;
    public final BaseFragment fragment;
    /**
     * This position is fixed at construction and is separate from the click position that
     * onItemClick receives; handlers get both.
     */
    public final int position;
    public final int kind;

    public FragmentItemClickListener(BaseFragment fragment, Object payload, List items, int position, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.payload = payload;
        this.items = items;
        this.position = position;
    }

    public void onItemClick(AdapterView adapter, View view, int position, long id) {
        // Kinds go in pairs, one handler taking a String payload and the other a TextView payload:
        // 0 and 1 CollectionsChildFragment, 2 and 3 CollectionsFragment, 4 and 5
        // CollectionsSubChildFragment, 6 and 7 FormatsFragment, 8 and 9 SubjectChildFragment, 10
        // and 11 SubjectFragment, and 12 and the default SubjectSubChildFragment.
        switch (this.kind) {
            case 0:
                // The fragment cast must match the kind, so a listener built with the wrong
                // fragment type fails with ClassCastException only when an item is clicked.
                CollectionsChildFragment.onTrayItemClicked((CollectionsChildFragment) fragment, (String) payload, items, this.position, adapter, view, position, id);
                break;
            case 1:
                CollectionsChildFragment.onGridItemClicked((CollectionsChildFragment) fragment, (TextView) payload, items, this.position, adapter, view, position, id);
                break;
            case 2:
                CollectionsFragment.onCertonaItemClick((CollectionsFragment) fragment, (String) payload, items, this.position, adapter, view, position, id);
                break;
            case 3:
                CollectionsFragment.onCertonaTextItemClick((CollectionsFragment) fragment, (TextView) payload, items, this.position, adapter, view, position, id);
                break;
            case 4:
                CollectionsSubChildFragment.onTrayItemClick((CollectionsSubChildFragment) fragment, (String) payload, items, this.position, adapter, view, position, id);
                break;
            case 5:
                CollectionsSubChildFragment.onTrayTitleItemClick((CollectionsSubChildFragment) fragment, (TextView) payload, items, this.position, adapter, view, position, id);
                break;
            case 6:
                FormatsFragment.onTrayProductClick((FormatsFragment) fragment, (String) payload, items, this.position, adapter, view, position, id);
                break;
            case 7:
                FormatsFragment.onTrayTitleProductClick((FormatsFragment) fragment, (TextView) payload, items, this.position, adapter, view, position, id);
                break;
            case 8:
                SubjectChildFragment.onProductItemClick((SubjectChildFragment) fragment, (String) payload, items, this.position, adapter, view, position, id);
                break;
            case 9:
                SubjectChildFragment.onTitledProductItemClick((SubjectChildFragment) fragment, (TextView) payload, items, this.position, adapter, view, position, id);
                break;
            case 10:
                SubjectFragment.onCertonaTrayItemClick((SubjectFragment) fragment, (String) payload, items, this.position, adapter, view, position, id);
                break;
            case 11:
                SubjectFragment.onCertonaSubjectItemClick((SubjectFragment) fragment, (TextView) payload, items, this.position, adapter, view, position, id);
                break;
            case 12:
                SubjectSubChildFragment.invokeCertonaGridClick((SubjectSubChildFragment) fragment, (String) payload, items, this.position, adapter, view, position, id);
                break;
            // Besides 13, every value not listed, negative kinds included, lands here and calls
            // invokeCertonaTrayClick.
            default:
                SubjectSubChildFragment.invokeCertonaTrayClick((SubjectSubChildFragment) fragment, (TextView) payload, items, this.position, adapter, view, position, id);
                break;
        }
    }
}
