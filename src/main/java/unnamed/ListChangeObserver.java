/*
 * One-shot observer that copies a delivered list into one of the fragment's two adapters, then
 * unregisters itself. kind 0 targets the primary adapter and its LiveData. Any other value targets
 * the secondary adapter and its LiveData. The adapter's list is cleared and refilled in place, so
 * the adapter keeps the same list object.
 */
package unnamed;

import java.util.ArrayList;

public final class ListChangeObserver implements ChangeListener {
    public final int kind;
    public final MenuCreatorFragment owner;

    public ListChangeObserver(MenuCreatorFragment menuCreatorFragment, int kind) {
        this.kind = kind;
        owner = menuCreatorFragment;
    }

    @Override
    public final void onChanged(Object value) {
        int currentKind = kind;
        MenuCreatorFragment fragment = owner;
        switch(currentKind) {
            case 0:
                ArrayList list = (ArrayList)value;
                DragSortAdapter adapter = fragment.primaryAdapter;
                // If the adapter is not created yet, the data is dropped, but the observer is
                // still removed below.
                if (adapter != null) {
                    ArrayList items = adapter.items;
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                }

                // Removing itself here means only the first delivery after registration is
                // applied.
                fragment.viewModel.primaryItems.removeObserver(this);
                break;
            default:
                list = (ArrayList)value;
                adapter = fragment.secondaryAdapter;
                if (adapter != null) {
                    ArrayList items = adapter.items;
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                }

                fragment.viewModel.secondaryItems.removeObserver(this);
        }

    }
}
