/*
 * Bottom dialog that lists toolbars. onCreateView reads five theme colours, sets up a vertical
 * RecyclerView and fetches the ViewerStateViewModel shared with the target fragment. It then
 * attaches a ToolbarAdapter and observes the view model's state with a StateObserver wrapping that
 * adapter. P, Q and R return the layout resource, a fixed string and a Dialog with the switcher
 * style.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.dialog.base.BaseBottomDialogFragment;
import com.soldebex.pdf.tools.R;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class ToolbarSwitcherDialogFragment extends BaseBottomDialogFragment {
    public ToolbarColors colors;
    public RecyclerView toolbarList;
    public ViewerStateViewModel viewModel;

    @Override
    public final int P() {
        return R.layout.controls_toolbar_switcher_content;
    }

    @Override
    public final String Q() {
        return "k96";
    }

    @Override
    public final Dialog R(FragmentActivity activity) {
        return new Dialog(activity, R.style.ToolbarSwitcherDialogStyle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
        Context context = onCreateView.getContext();
        // Colours come from the dialog style attribute, with PTToolbarSwitcherDialogTheme as the
        // default style. Each missing attribute falls back to its own colour resource. The array
        // is recycled once all five are read.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, R.styleable.ToolbarSwitcherDialogTheme, R.attr.pt_toolbar_switcher_dialog_style, R.style.PTToolbarSwitcherDialogTheme);
        int color = obtainStyledAttributes.getColor(R.styleable.ToolbarSwitcherDialogTheme_textColor, context.getResources().getColor(R.color.toolbar_switcher_item_dialog_text));
        int color2 = obtainStyledAttributes.getColor(R.styleable.ToolbarSwitcherDialogTheme_iconColor, context.getResources().getColor(R.color.toolbar_switcher_item_dialog_icon));
        int color3 = obtainStyledAttributes.getColor(R.styleable.ToolbarSwitcherDialogTheme_backgroundColor, context.getResources().getColor(R.color.toolbar_switcher_dialog_background));
        int color4 = obtainStyledAttributes.getColor(R.styleable.ToolbarSwitcherDialogTheme_selectedItemBackgroundColor, context.getResources().getColor(R.color.toolbar_switcher_item_dialog_selected_background));
        int color5 = obtainStyledAttributes.getColor(R.styleable.ToolbarSwitcherDialogTheme_selectedIconColor, context.getResources().getColor(R.color.toolbar_switcher_item_selected_icon));
        obtainStyledAttributes.recycle();
        this.colors = new ToolbarColors(color, color2, color3, color4, color5);
        this.toolbarList = (RecyclerView) onCreateView.findViewById(R.id.toolbar_switcher_list);
        this.toolbarList.setBackgroundColor(this.colors.backgroundColor);
        this.toolbarList.setLayoutManager(new LinearLayoutManager(onCreateView.getContext()));
        TypedValue typedValue = new TypedValue();
        onCreateView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, typedValue, true);
        // The view model is scoped to the target fragment's store, so this dialog shares one
        // instance with the target. Without a target fragment this throws NullPointerException.
        Fragment targetFragment = getTargetFragment();
        ViewModelStore viewModelStore = targetFragment.getViewModelStore();
        ViewModelProviderFactory defaultViewModelProviderFactory = targetFragment.getDefaultViewModelProviderFactory();
        CreationExtras defaultViewModelCreationExtras = targetFragment.getDefaultViewModelCreationExtras();
        ViewModelResolver resolver = new ViewModelResolver(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras);
        KClass kotlinClass = JvmClassMappingKt.getKotlinClass(ViewerStateViewModel.class);
        String qualifiedName = kotlinClass.getQualifiedName();
        if (qualifiedName != null) {
            // The key uses ViewModelProvider's default key prefix plus the qualified class name,
            // the same key that ViewModelProvider.get uses for this class.
            ViewerStateViewModel viewerStateViewModel = (ViewerStateViewModel) resolver.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), kotlinClass);
            this.viewModel = viewerStateViewModel;
            ToolbarColors toolbarColors = this.colors;
            Context adapterContext = getContext();
            // The adapter gets this dialog, the view model, the resolved colours and the context
            // directly through its fields.
            ToolbarAdapter toolbarAdapter = new ToolbarAdapter();
            toolbarAdapter.dialogFragment = this;
            toolbarAdapter.viewModel = viewerStateViewModel;
            toolbarAdapter.colors = toolbarColors;
            toolbarAdapter.context = adapterContext;
            this.toolbarList.setAdapter(toolbarAdapter);
            // The observer is tied to the target fragment's lifecycle, not to this dialog's view.
            this.viewModel.state.observe(getTargetFragment(), new StateObserver(11, toolbarAdapter));
            return onCreateView;
        }
        // A local or anonymous class has no qualified name, so Checks.fail is reached. null is
        // returned only if that call returns.
        Checks.fail("Local and anonymous classes can not be ViewModels");
        return null;
    }
}
