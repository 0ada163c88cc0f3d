/*
 * A PDF viewer tab with two document sliders, one horizontal and one vertical, that picks between
 * them from the view control's layout and scroll mode. initViews wires both sliders to the view
 * control and registers this fragment as their tracking listener; methods that call currentSlider
 * without a null check assume initViews has already run. Gesture and scale callbacks record in
 * wasSliderVisible whether the active slider was showing, hide it, and restore it when the gesture
 * ends. Several methods fetch a MessageViewModel or DefaultViewModel through a ViewModelLookup
 * keyed on the class's qualified name, which shares state with the parent fragment or the
 * activity.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.tools.Pan;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.widget.seekbar.DocumentSlider;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class ThumbnailSliderTabFragment extends BaseViewerFragment
                                        implements DocumentSliderTrackingListener {

    public DocumentSlider horizontalSlider, verticalSlider;

    @Override
    public final View[] getSliderViews() {
        // Returns both sliders as well as the bars, even though only one slider is active at a
        // time.
        return new View[] {horizontalSlider, verticalSlider, topBar, bottomBar, sideBar};
    }

    @Override
    public final boolean isCompactMode() { return false; }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_tabbed_pdfviewctrl_tab_content_new;
    }

    @Override
    public final void initViews() {
        super.initViews();
        // With no root view, both sliders stay null, and currentSlider then returns null.
        if (rootView == null) return;
        horizontalSlider = rootView.findViewById(R.id.thumbseekbar);
        horizontalSlider.setPdfViewCtrl(pdfViewCtrl);
        horizontalSlider.setOnDocumentSliderTrackingListener(this);
        verticalSlider = rootView.findViewById(R.id.thumbseekbar_vert);
        verticalSlider.setPdfViewCtrl(pdfViewCtrl);
        verticalSlider.setOnDocumentSliderTrackingListener(this);
    }

    public TabbedViewerFragment firstTabFragment;
    public TabbedViewerFragment secondTabFragment;
    public TabbedViewerFragment thirdTabFragment;

    // The vertical slider is used for vertical view modes
    public final DocumentSlider currentSlider() {
        PDFViewCtrl v = pdfViewCtrl;
        // Either check is enough to pick the vertical slider; for example, vertical scrolling in a
        // layout that is not vertical still selects it.
        if (BookmarkUtils.isVerticalLayout(v) || BookmarkUtils.isVerticalScroll(v)) {
            return verticalSlider;
        }
        return horizontalSlider;
    }

    @Override
    public final void setupToolManager() {
        super.setupToolManager();
        toolManager.setStampDialogListener(new StampDialogListener(this));
        toolManager.setPresetsListener(new PresetsUpdateListener(this));
        toolManager.setOnStyleChangedListener(new CompositeHandler(8, this));
        toolManager.setSnackbarListener(new SnackbarListener(this));
    }

    @Override
    public final void postDocumentMessage() {
        // The message goes to the parent's MessageViewModel only when no document is pending,
        // documentId is null or 0, and a parent fragment exists. In every other case the base
        // class handles it.
        if (pendingDocument == null && ((documentId == null || documentId == 0) &&
                getParentFragment() != null)) {
            Fragment parentFragment = getParentFragment();
            ViewModelStore viewModelStore = parentFragment.getViewModelStore();
            ViewModelFactory defaultViewModelProviderFactory = parentFragment.getDefaultViewModelProviderFactory();
            CreationExtras defaultViewModelCreationExtras = parentFragment.getDefaultViewModelCreationExtras();
            ViewModelLookup provider = new ViewModelLookup(viewModelStore, defaultViewModelProviderFactory,
                    defaultViewModelCreationExtras);
            KClass kotlinClass = JvmClassMappingKt.getKotlinClass(MessageViewModel.class);
            String qualifiedName = kotlinClass.getQualifiedName();
            if (qualifiedName != null) {
                // The key uses the same form as ViewModelProvider's default key, so this returns
                // the instance the parent's default provider would return.
                MessageViewModel viewModel = (MessageViewModel) provider.get(
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), kotlinClass);
                FragmentActivity activity = getActivity();
                // Stores, under item id 1002, a message built from the document path, the page
                // number and the activity.
                viewModel.setItemTextById(1002, BookmarkUtils.createMessage(documentPath, pageNum, activity));
                return;
            }
            // Reached only when the class has no qualified name, as with local or anonymous
            // classes.
            ErrorUtils.reportIllegalArgument("Local and anonymous classes can not be ViewModels");
        } else {
            super.postDocumentMessage();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        FragmentActivity activity = getActivity();
        // A key press is consumed only when the activity exists and a shortcut matches for the
        // tool manager. The event is then posted to the activity-scoped DefaultViewModel's
        // stateLiveData.
        if (activity != null && KeyShortcuts.find(toolManager, keyCode, keyEvent) != null) {
            ViewModelStore viewModelStore = activity.getViewModelStore();
            ViewModelFactory defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
            CreationExtras extras = CommonUtils.getCreationExtras(activity, viewModelStore,
                    defaultViewModelProviderFactory);
            ViewModelLookup provider = new ViewModelLookup(viewModelStore, defaultViewModelProviderFactory, extras);
            KClass kotlinClass = JvmClassMappingKt.getKotlinClass(DefaultViewModel.class);
            String qualifiedName = kotlinClass.getQualifiedName();
            if (qualifiedName != null) {
                ((DefaultViewModel) provider.get(
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), kotlinClass))
                        .stateLiveData.setValue(new KeyPressEvent(keyCode, keyEvent));
                // Returning true marks the key as handled, so super.onKeyDown is not called.
                return true;
            }
            ErrorUtils.reportIllegalArgument("Local and anonymous classes can not be ViewModels");
            return false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void setupInsetsListener() {
        rootView.setOnApplyWindowInsetsListener(new WindowInsetsPaddingListener2(this));
    }

    @Override
    public final boolean onScaleBegin(float x, float y) {
        if (currentSlider() != null) {
            // Records visibility before hiding, so onScaleEnd can restore the slider.
            wasSliderVisible = currentSlider().getVisibility() == View.VISIBLE;
        }
        setSliderVisible(false, false);
        setSliderVisible(false, false);
        return false;
    }

    @Override
    public final void resetSlider() {
        currentSlider().b(false);
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        getActivity();
    }

    public boolean wasSliderVisible;
    @Override
    public final boolean onScaleEnd(float x, float y) {
        if (wasSliderVisible) {
            // The flag is cleared before restoring, so a second end event with no new begin does
            // not show the slider again.
            wasSliderVisible = false;
            setSliderVisible(true, true);
        }
        return false;
    }

    @Override
    public final void onGestureStart() {
        if (currentSlider() != null) {
            // Records visibility for onGestureEnd before both sliders are changed, not only the
            // current one.
            wasSliderVisible = currentSlider().getVisibility() == View.VISIBLE;
        }
        horizontalSlider.a(false);
        verticalSlider.a(false);
    }

    @Override
    public final void onGestureEnd() {
        // Uses the same rule as onScaleEnd: the slider is shown again, with animation, only if it
        // was visible when the gesture began.
        if (wasSliderVisible) {
            wasSliderVisible = false;
            setSliderVisible(true, true);
        }
    }

    @Override
    public final void updateReflowMode(boolean reflowMode) {
        super.updateReflowMode(reflowMode);
        if (currentSlider() != null) {
            // Only the active slider gets the reflow control and mode; the other slider keeps its
            // earlier settings.
            currentSlider().setReflowControl(reflowControl);
            currentSlider().setReflowMode(reflowMode);
        }
    }

    @Override
    public final void setSliderVisible(boolean show, boolean hasAnimation) {
        if (getActivity() == null || currentSlider() == null) return;
        Fragment parent = getParentFragment();

        // isLocked stays false when there is no parent fragment; a parent MessageViewModel whose
        // state is locked blocks showing.
        boolean isLocked = false;
        if (parent != null) {
            ViewModelStore viewModelStore = parent.getViewModelStore();
            ViewModelFactory defaultViewModelProviderFactory = parent.getDefaultViewModelProviderFactory();
            CreationExtras defaultViewModelCreationExtras = parent.getDefaultViewModelCreationExtras();
            ViewModelLookup provider = new ViewModelLookup(viewModelStore, defaultViewModelProviderFactory,
                    defaultViewModelCreationExtras);
            KClass kotlinClass = JvmClassMappingKt.getKotlinClass(MessageViewModel.class);
            String qualifiedName = kotlinClass.getQualifiedName();
            if (qualifiedName == null) {
                ErrorUtils.reportIllegalArgument("Local and anonymous classes can not be ViewModels");
                // Returns without changing any visibility when the view-model class has no
                // qualified name.
                return;
            }
            MessageViewModel viewModel = (MessageViewModel) provider.get(
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), kotlinClass);
            if (viewModel.getState() != null && viewModel.getState().locked) {
                isLocked = true;
            }
        }

        if (show) {
            // A locked state makes a show request do nothing, while a hide request runs regardless
            // of the lock.
            if (!isLocked) {
                ViewerConfig config = toolSettings;
                // A null config counts as allowing the slider.
                if (config == null || config.showSlider) {
                    currentSlider().c(hasAnimation);
                }
                updateSliderState();
                View view = animatedView;
                if (view != null) {
                    ViewerConfig currentConfig = toolSettings;
                    // Without a config, showToolbar counts as true. permanentToolbar forces the
                    // bars visible and skips animation.
                    boolean showBars = currentConfig == null || currentConfig.showToolbar;
                    if (currentConfig != null && currentConfig.permanentToolbar) {
                        view.setVisibility(View.VISIBLE);
                    } else if (hasAnimation) {
                        animateBars(showBars);
                    } else {
                        // Without animation, the bars switch straight to VISIBLE or GONE.
                        view.setVisibility(showBars ? View.VISIBLE : View.GONE);
                    }
                }
            }
        } else {
            currentSlider().a(hasAnimation);
            // When hiding, the bars animate out if animatedView exists, and clearState runs in
            // either case.
            if (animatedView != null) {
                animateBars(false);
            }
            clearState();
        }
    }

    @Override
    public final void setSliderVisibility(int visibility) {
        if (currentSlider() != null) currentSlider().setVisibility(visibility);
    }

    @Override
    public final void setPagesReversed(boolean reversePages) {
        // Only the horizontal slider's page order is reversed.
        if( horizontalSlider != null) {
            horizontalSlider.setReversed(reversePages);
        }
    }

    @Override
    public final void onToolChanged(int previousTool) {
        // Acts only when the new tool is Pan and input is not locked.
        if (currentSlider() != null && toolManager.getTool() instanceof Pan && !inputLocked) {
            currentSlider().d();
        }
    }

    @Override
    public final void onPageStateChanged(int pageCurNum, int pageCount, PDFViewCtrl.e progressState) {
        // Does nothing once detached from the activity or before the view control exists.
        if (getActivity() == null || pdfViewCtrl == null) return;

        if (currentSlider() != null && currentSlider().f) {
            return;
        }

        super.onPageStateChanged(pageCurNum, pageCount, progressState);
    }
}
