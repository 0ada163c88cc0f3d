package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Click listener that toggles the entry matching its tag in the current state of every
 * pending item, using the first entry set for mode 0 and the second set for any other mode.
 */
public final class ToggleClickListener implements View.OnClickListener {

    static final int TYPE_LEGACY = 0;

    public final String tag;
    public final AnnotationFilterAdapter owner;
    public final int mode;

    public ToggleClickListener(AnnotationFilterAdapter owner,
                               String tag,
                               int type) {
        this.mode = type;
        this.owner = owner;
        this.tag = tag;
    }

    /**
     * For each pending item, only the first entry whose tag equals this tag is flipped, and
     * notifyChanged fires once for that state. States with no match, or a null value, are left
     * untouched.
     */
    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        String tag = this.tag;
        AnnotationFilterAdapter owner = this.owner;
        if (mode != TYPE_LEGACY) {
            // Any other mode: toggle the tag in every state's second entry set.
            ArrayList items = owner.pendingItems;
            int size = items.size();
            for (int i = 0; i < size; i++) {
                ReferenceHolder item = (ReferenceHolder) items.get(i);
                FlagState state = (FlagState) item.reference.model.state.getValue();
                // Skips items whose model holds no current state value.
                if (state == null) continue;
                for (AxFlag axItem : (HashSet<AxFlag>) state.axItems) {
                    if (axItem.tag.equals(tag)) {
                        axItem.selected = !axItem.selected;
                        state.notifyChanged();
                        // Stopping at the first match means each state is toggled and notified at
                        // most once per click.
                        break;
                    }
                }
            }
            return;
        }
        // Mode 0: toggle the tag in every state's first entry set.
        ArrayList items = owner.pendingItems;
        int size = items.size();
        for (int i = 0; i < size; i++) {
            ReferenceHolder item = (ReferenceHolder) items.get(i);
            FlagState state = (FlagState) item.reference.model.state.getValue();
            if (state == null) continue;
            for (UnitFlag unitItem : (HashSet<UnitFlag>) state.unitItems) {
                if (unitItem.tag.equals(tag)) {
                    unitItem.selected = !unitItem.selected;
                    state.notifyChanged();
                    break;
                }
            }
        }
    }
}
