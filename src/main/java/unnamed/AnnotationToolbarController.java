/*
 * Shows an annotation edit toolbar and manages a single preset layout that moves between a fixed
 * container in the animator's target view and a container inside the edit toolbar. The constructor
 * sets up a PresetToolbarController, applies the starting preset visibility and registers a
 * ModeChangeObserver on the message view model. showEditToolbar creates the ClickHost toolbar
 * once, reattaches it on each show and starts an AnnotEditState. closeEditToolbar moves the
 * presets back to the fixed container. presetController.parent records where presetLayout
 * currently sits, and every move depends on it being kept current.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.soldebex.pdf.Annot;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.tools.ToolManager;

import java.util.HashSet;

public final class AnnotationToolbarController extends BaseToolbarController {
  public final boolean hidePresets;
  public boolean presetsActive;
  public FrameLayout presetContainerView;
  private ButtonVisibilityObserver buttonVisibilityObserver;

  public final FrameLayoutHolder presetController;

  public AnnotationToolbarController(final TabbedViewerFragment tabbedViewer, final androidx.fragment.app.t fm, final ToolStateManager stateManager, final MessageViewModel viewModel, final AnnotationRepository repository, final PresetSource presetSource, final ViewSlideAnimator animator, final FrameLayoutHolder presetHolder, final boolean presetsActive, final HashSet disabledElements, final boolean hidePresets) {
    super(tabbedViewer, stateManager, viewModel, repository, animator);
    this.hidePresets = hidePresets;
    // This first visibility uses only hidePresets; updatePresetVisibility below recomputes it with
    // presetsActive as well.
    this.animator.target.getPresetContainer().setVisibility(hidePresets ? View.GONE : View.VISIBLE);

    this.presetController = presetHolder;
    // This class does not keep a reference to this controller.
    new PresetToolbarController(tabbedViewer, fm, viewModel, repository, presetSource,
      presetController, disabledElements);

    this.presetsActive = presetsActive;
    updatePresetVisibility(presetsActive);

    this.messageViewModel.liveData.observe(tabbedViewer, new ModeChangeObserver(3, this, disabledElements));
  }

  @Override
  public final void closeEditToolbar() {
    super.closeEditToolbar();
    // Removal goes through presetController.parent, so the parent must be updated after each move
    // or the next removeView would target the wrong group.
    if (presetsActive && animator.target.getPresetContainer() != null) {
      // move the presets back to the fixed container
      final ViewGroup dest = animator.target.getPresetContainer();
      presetController.parent.removeView(presetController.presetLayout);
      dest.addView(presetController.presetLayout);
      presetController.parent = dest;
    }
  }

  @Override
  public final void showEditToolbar(final ToolManager.ToolMode mode, final Annot annot,
    final int page, final Bundle props, final boolean fullscreen) {
    if (getToolManager() != null) {
      final var activity = getToolManager().getCurrentActivity();
      // A new edit session starts only when none exists or its view is hidden, so a second call
      // while the toolbar is showing does not stack another one.
      if (activity != null && (editState == null || !editState.view.isShown())) {

        // The same toolbar instance is reused across sessions and is added again below; Android
        // refuses to add a View that still has a parent.
        if (toolbar != null) {
          // remove from current parent
          final ViewGroup parent = (ViewGroup) toolbar.getParent();
          if (parent != null) {
            parent.removeView(toolbar);
          }
        }
        if (toolbar == null) {
          // create it
          toolbar = new ClickHost(context, animator.target.getToolbarPosition());
          toolbar.setCompactMode(compactMode);
          if (compactMode) {
            toolbar.setNavigationIcon(navigationIcon);
            toolbar.setNavigationIconVisible(navigationIconVisible);
          }
          toolbar.setButtonText(context.getResources().getString(R.string.done));
          toolbar.clickListeners.add(new ClickActionListener(8, this));
          toolbar.visibilityListeners.add(new ToolbarVisibilityListener(this, toolbar));
          // presetContainerView is only captured when the toolbar is created while presets are
          // shown and not hidden.
          if (!hidePresets && presetsActive) {
            presetContainerView = toolbar.getPresetContainer();
            presetContainerView.setVisibility(View.VISIBLE);
          }
          toolbar.setVisibility(View.VISIBLE);
        }
        toolbar.setToolMode(mode);
        if (annot == null) {
          toolbar.setEditingAnnotation(false);
        } else {
          toolbar.setEditingAnnotation(true);
        }

        // The previous observer is removed before a new one is added, so repeated shows do not
        // leave several observers on the same LiveData.
        if (buttonVisibilityObserver != null) {
          viewModel.liveData.removeObserver(buttonVisibilityObserver);
        }
        buttonVisibilityObserver = new ButtonVisibilityObserver(this);
        viewModel.liveData.observe(lifecycleOwner, buttonVisibilityObserver);

        animator.target.toolbarContainer.addView(toolbar);
        editState = new AnnotEditState(activity, toolbar, getToolManager(), mode, annot, page, true, props);
        editState.listener = new DefaultToolRestorer(this, fullscreen);
        editState.view.show();
      }
    }

    // This runs even when no new session was started above, as long as the edit toolbar's
    // container was captured earlier.
    if (presetsActive && presetContainerView != null) {
      // move the presets into the edit toolbar's own container
      presetController.parent.removeView(presetController.presetLayout);
      presetContainerView.addView(presetController.presetLayout);
      presetController.parent = presetContainerView;
    }
  }

  /**
   * Both the fixed container and the edit toolbar's container follow the same rule: they are
   * visible only when presets are active and not hidden. The layout is refreshed after the
   * visibility change.
   */
  public final void updatePresetVisibility(boolean active) {
    presetsActive = active;
    presetController.isCompact = active;
    presetController.applyLayout();
    animator.target.getPresetContainer().setVisibility(!hidePresets && presetsActive ? View.VISIBLE : View.GONE);
    if (presetContainerView != null) {
      presetContainerView.setVisibility(!hidePresets && presetsActive ? View.VISIBLE : View.GONE);
    }
    animator.target.updateLayout();
    presetController.updateColors();
  }
}
