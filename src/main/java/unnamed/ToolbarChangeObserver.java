/*
 * Rebuilds an annotation toolbar whenever an observed record of toolbar items changes. onChanged
 * first clears the controller's item map and the toolbar's containers, then re-indexes the
 * record's default, selected and extra buttons by id. It shows or hides the toolbar according to
 * the preset and adds a favorite or redact container for those presets. It binds the record to the
 * toolbar view when it differs from the last one bound, then reselects the current tool or falls
 * back to the pan button.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class ToolbarChangeObserver implements ChangeListener {

    public final BaseToolbarController host;
    public final ToolStateManager presetStore;
    public final TabbedViewerFragment lifecycleOwner;
    public final ViewSlideAnimator toolbar;
    /**
     * Created lazily on the first qualifying favorite-preset change and reused afterwards, so the
     * preset live data is observed at most once per instance.
     */
    private Observer2 presetObserver;

    public ToolbarChangeObserver(BaseToolbarController host, ToolStateManager presetStore, TabbedViewerFragment lifecycleOwner, ViewSlideAnimator toolbar) {
        this.host = host;
        this.presetStore = presetStore;
        this.lifecycleOwner = lifecycleOwner;
        this.toolbar = toolbar;
    }

    @Override
    public final void onChanged(Object value) {
        ItemRecord item = (ItemRecord) value;
        BaseToolbarController toolbarController = host;
        HashMap itemMap = toolbarController.itemMap;
        Context context = toolbarController.context;
        // Everything is cleared first, so repeated changes rebuild the toolbar instead of adding
        // duplicate views and stale buttons.
        itemMap.clear();
        ViewSlideAnimator slideAnimator = toolbarController.toolbar;
        slideAnimator.target.topContainer.removeAllViews();
        AnnotationToolbarView target = slideAnimator.target;
        target.topContainer.removeAllViews();
        target.topContainer.removeAllViews();
        target.bottomContainer.removeAllViews();
        target.redactContainer.removeAllViews();
        target.favoriteContainer.removeAllViews();
        slideAnimator.target.setToolRegionVisible(true);
        List defaultItems = Collections.unmodifiableList(item.defaultItems);
        List selectedItems = Collections.unmodifiableList(item.selectedItems);
        List extraItems = Collections.unmodifiableList(item.extraItems);
        ArrayList allItems = new ArrayList<>();
        allItems.addAll(defaultItems);
        allItems.addAll(selectedItems);
        allItems.addAll(extraItems);
        int size = allItems.size();
        // Lists are indexed in the order default, selected, extra; a button id seen twice keeps
        // the later item, since put replaces.
        for (int index = 0; index < size; index++) {
            ToolbarButtonItem button = (ToolbarButtonItem) allItems.get(index);
            itemMap.put(button.buttonId, button);
        }
        boolean isViewPreset = item.presetName.equals("SoldeBex_View");
        boolean isCompact = toolbarController.isCompact;
        // The view preset hides the toolbar and any other preset shows it; compact layouts pass
        // false and the others pass true.
        if (isViewPreset) {
            if (isCompact) {
                slideAnimator.hide(false);
            } else {
                slideAnimator.hide(true);
            }
        } else if (isCompact) {
            slideAnimator.show(false);
        } else {
            slideAnimator.show(true);
        }
        if (item.presetName.equals("SoldeBex_Favorite")) {
            Iterator iterator = Collections.unmodifiableList(item.defaultItems).iterator();
            // The favorite container is only set up when every default item is the customize button.
            do {
                // An empty default list also reaches this branch, since the loop checks hasNext
                // before reading any item.
                if (!iterator.hasNext()) {
                    (toolbarController.favoriteContainer = new FrameLayout(context)).setOnClickListener(new ClickActionListener(7, this));
                    boolean compact = toolbarController.isCompact;
                    FrameLayout favoriteContainer = toolbarController.favoriteContainer;
                    // Compact layouts host the new container in the favorite slot, the others in
                    // the bottom container.
                    if (compact) {
                        target.favoriteContainer.addView(favoriteContainer);
                    } else {
                        slideAnimator.target.bottomContainer.addView(favoriteContainer);
                    }
                    toolbarController.refreshFooter();
                    slideAnimator.target.setToolRegionVisible(false);
                    if (presetObserver == null) {
                        presetObserver = new Observer2(0, this);
                        presetStore.presetLiveData.observe(this.lifecycleOwner, presetObserver);
                    }
                    break;
                }
            } while (((ToolbarButtonItem) iterator.next()).buttonId == ToolbarButtonId.CUSTOMIZE.value());
        } else if (item.presetName.equals("SoldeBex_Redact")) {
            (toolbarController.redactContainer = new FrameLayout(context)).setOnClickListener(new ClickActionListener(9, toolbarController));
            // The redact preset gets its own container with the same compact placement rule, but
            // it leaves the tool region visible.
            boolean compact = toolbarController.isCompact;
            FrameLayout redactContainer = toolbarController.redactContainer;
            if (compact) {
                target.redactContainer.addView(redactContainer);
            } else {
                slideAnimator.target.bottomContainer.addView(redactContainer);
            }
            toolbarController.refreshFooter();
        }

        Iterator afterIterator = toolbarController.afterListeners.iterator();
        if (afterIterator.hasNext()) {
            throw Strings.unsupportedIterator(afterIterator);
        }
        ItemRecord listener = slideAnimator.listener;
        // Binding is skipped when the record equals the last one bound, and the bound record is
        // remembered afterwards.
        if (listener == null || !listener.equals(item)) {
            target.bindRecord(item);
            slideAnimator.listener = item;
        }
        // If the current tool key has no button in the new map, the pan button is selected
        // instead.
        ToolbarButtonItem selected = (ToolbarButtonItem) itemMap.get(toolbarController.getCurrentToolKey());
        if (selected != null) {
            toolbarController.select(selected);
            target.selectButton(selected.buttonId);
        } else {
            ToolbarButtonItem panButton = ToolbarButtonItem.panButton;
            toolbarController.select(panButton);
            target.selectButton(panButton.buttonId);
        }
        new HashMap<>().put("soldebex_toolbar", item.presetName);
        Tracing.flush();
        Iterator beforeIterator = toolbarController.beforeListeners.iterator();
        if (beforeIterator.hasNext()) {
            throw Strings.unsupportedIterator(beforeIterator);
        }
    }
}
