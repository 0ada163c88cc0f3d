/*
 * One click listener class serves several buttons of a bottom sheet, with the index given at
 * construction selecting the action. Indexes 0 and 1 apply the first or second preset to the
 * current annotation style, 2 dismisses the sheet, 3 calls applyPlayWhenReady(false), and 4 or any
 * other index calls applyPlayWhenReady(true). The sheet's actionHandler is read at click time
 * rather than stored, so a handler attached after construction is still used, and a null handler
 * turns every index except 2 into a no-op.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.util.List;

public final class DialogClickHandler implements View.OnClickListener {
    public final int index;
    public final BottomSheetFragment dialog;

    public DialogClickHandler(BottomSheetFragment bottomSheetFragment, int i) {
        this.index = i;
        this.dialog = bottomSheetFragment;
    }

    @Override
    public final void onClick(View view) {
        BottomSheetFragment bottomSheetFragment;
        ActionHandler actionHandler;
        switch (this.index) {
            case 0:
                bottomSheetFragment = this.dialog;
                actionHandler = bottomSheetFragment.actionHandler;
                if (actionHandler != null) {
                    // The handler's target must be a PresetToolbarController; any other type
                    // throws ClassCastException here.
                    PresetToolbarController pageChangeListener = (PresetToolbarController) actionHandler.target;
                    MessageViewModel item = pageChangeListener.viewModel;
                    PresetSource adapter = pageChangeListener.annotSource;
                    // Both the view model state and the preset list must be present; if either is
                    // null the click is ignored and the sheet stays as it is.
                    if (item.getState() != null && (List) adapter.presets.getValue() != null) {
                        String annotType = item.getState().style.getType();
                        List list = (List) adapter.presets.getValue();
                        // Index 0 needs at least one preset; with an empty list nothing changes
                        // and the renderer is not hidden.
                        if (list.size() > 0) {
                            Context context = pageChangeListener.viewHost.parent.getContext();
                            String title = ((PresetItem) list.get(0)).title;
                            MessageViewModel item2 = pageChangeListener.viewModel;
                            item2.getClass();
                            // Builds a fresh style for the current annotation type through
                            // AnnotPrefs and stores it with the chosen preset's title, then hides
                            // the style renderer so the sheet closes after applying.
                            item2.updateItem(AnnotPrefs.getInstance().createStyle(1002, 0, context, annotType), title, annotType, 0);
                            pageChangeListener.styleRenderer.hide();
                        }
                    }

                }
                return;
            case 1:
                bottomSheetFragment = this.dialog;
                actionHandler = bottomSheetFragment.actionHandler;
                if (actionHandler != null) {
                    PresetToolbarController pageChangeListener2 = (PresetToolbarController) actionHandler.target;
                    MessageViewModel item3 = pageChangeListener2.viewModel;
                    PresetSource adapter2 = pageChangeListener2.annotSource;
                    if (item3.getState() != null && (List) adapter2.presets.getValue() != null) {
                        String annotType2 = item3.getState().style.getType();
                        List list2 = (List) adapter2.presets.getValue();
                        // Index 1 needs at least two presets; with only one, the handler instead
                        // gets applyPlayWhenReady(false), unlike index 0 which silently does
                        // nothing when its preset is missing.
                        if (list2.size() > 1) {
                            Context context2 = pageChangeListener2.viewHost.parent.getContext();
                            String title2 = ((PresetItem) list2.get(1)).title;
                            MessageViewModel item32 = pageChangeListener2.viewModel;
                            item32.getClass();
                            item32.updateItem(AnnotPrefs.getInstance().createStyle(1002, 0, context2, annotType2), title2, annotType2, 0);
                            pageChangeListener2.styleRenderer.hide();
                        } else {
                            actionHandler.applyPlayWhenReady(false);
                        }


                    }
                }
                return;
            case 2:
                // Closing needs no action handler, so this works even when none was attached.
                this.dialog.dismiss();
                return;
            case 3:
                bottomSheetFragment = this.dialog;
                actionHandler = bottomSheetFragment.actionHandler;

                if (actionHandler != null) {
                    actionHandler.applyPlayWhenReady(false);
                }
                return;
            case 4:
                bottomSheetFragment = this.dialog;
                actionHandler = bottomSheetFragment.actionHandler;

                if (actionHandler != null) {
                    actionHandler.applyPlayWhenReady(true);
                }
                return;
            // Any index not matched above, including negative ones, behaves like index 4.
            default:
                bottomSheetFragment = this.dialog;
                actionHandler = bottomSheetFragment.actionHandler;
                if (actionHandler != null) {
                    actionHandler.applyPlayWhenReady(true);
                }
                return;
        }
    }
}
