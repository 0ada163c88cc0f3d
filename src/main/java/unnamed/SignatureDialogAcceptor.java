/*
 * Receives a list result and decides how signatures are offered for a tool host. When the
 * controller's preset list is non-empty and the tool manager allows saved signatures, it creates a
 * new BottomSheetFragment, attaches the controller's action handler, sets the anchor and
 * orientation, starts observing presets and passes the host's activity to the sheet. Otherwise it
 * opens the signature picker with the key and position stored at construction.
 */
package unnamed;

import com.soldebex.pdf.dialog.base.BaseBottomDialogFragment;
import com.soldebex.pdf.tools.ToolManager;

import java.util.List;

public final class SignatureDialogAcceptor implements ResultConsumer {
    public final SignatureToolHost host;
    public final ToolManager toolManager;
    public final String key;
    public final int position;

    public SignatureDialogAcceptor(SignatureToolHost host, ToolManager toolManager, String key, int position) {
        this.host = host;
        this.toolManager = toolManager;
        this.key = key;
        this.position = position;
    }

    @Override
    public final void accept(Object obj) {
        List list = (List) obj;
        SignatureToolHost host = this.host;
        PresetToolbarController controller = host.controller;
        PresetBar presetBar = controller.viewHost;
        MultiTypeHolder renderer = controller.styleRenderer;
        LiveValue presets = controller.annotSource.presets;

        // A null preset value counts as empty, so the sheet path is taken only when at least one
        // preset exists and saved signatures are enabled.
        if ((presets.getValue() != null ? !((List) presets.getValue()).isEmpty() : false) && this.toolManager.isShowSavedSignature()) {
            renderer.getClass();
            // A new sheet replaces whatever the renderer held before, each time a result arrives.
            renderer.target = new BottomSheetFragment();

            ActionHandler actionHandler = controller.helper;
            BottomSheetFragment bottomSheetFragment = (BottomSheetFragment) renderer.target;
            if (bottomSheetFragment != null) {
                bottomSheetFragment.actionHandler = actionHandler;
            }

            // Only a FrameLayoutHolder bar supplies its parent as the anchor; any other bar passes
            // null.
            if (presetBar instanceof FrameLayoutHolder) {
                renderer.updateAnchorRect(presetBar.parent);
            } else {
                renderer.updateAnchorRect(null);
            }

            // The same vertical flag is written to the sheet and, when its behavior is a
            // StyleDialogBehavior, to that behavior as well.
            boolean isVertical = TabbedViewerFragment.Companion.isVertical(presetBar.orientation);
            BaseBottomDialogFragment baseBottomDialogFragment = (BottomSheetFragment) renderer.target;
            if (baseBottomDialogFragment != null) {
                SheetBehavior behavior = baseBottomDialogFragment.a;
                if (behavior instanceof BaseBottomDialogFragment.StyleDialogBehavior) {
                    ((BaseBottomDialogFragment.StyleDialogBehavior) behavior).b = isVertical;
                }
                baseBottomDialogFragment.g = isVertical;
            }

            androidx.fragment.app.t activity = host.activity;
            PresetSource presetSource = (PresetSource) renderer.buffer;
            TabbedViewerFragment tabbedViewerFragment = (TabbedViewerFragment) renderer.helper;
            // Preset observation is tied to the tabbed viewer fragment held by the renderer and is
            // set up before the activity is passed to the sheet.
            ObserverLambda observer = new ObserverLambda(10, renderer);
            presetSource.presets.observe(tabbedViewerFragment, observer);

            BaseBottomDialogFragment baseBottomDialogFragment2 = (BottomSheetFragment) renderer.target;
            if (baseBottomDialogFragment2 != null) {
                baseBottomDialogFragment2.T(activity);
            }
        } else {
            // The true flag is passed along with the stored key and position whenever the preset
            // sheet is not used.
            controller.showSignaturePicker(this.key, this.position, true);
        }
    }
}
