/*
 * Shows a single-column list of saved signatures, with a button to create a new one. The list is
 * fed from a preset view model shared at activity scope. onCreate looks up the view model, and
 * onViewCreated wires the list, its click handlers, the list manager and the adapter. onStop
 * disposes the adapter's subscriptions. The adapter exists only after onViewCreated, so the view
 * must have been created before the fragment stops.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.l;
import androidx.fragment.app.q;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.widget.recyclerview.SimpleRecyclerView;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class SavedSignaturePickerFragment extends l {
    public ContextualToolbar signatureRepository;
    public Toolbar topToolbar;
    public Toolbar bottomToolbar;
    public SignatureArray array;
    public SignaturePreviewAdapter stampAdapter;
    public StampListManager stampListManager;
    public Button createNewSignatureButton;
    public PresetSource signatureViewModel = null;

    public SavedSignaturePickerFragment() {
        
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an activity, signatureViewModel stays null, and onViewCreated then skips
        // observing the presets.
        if (this.getActivity() != null) {
            final q activity = this.getActivity();
            final ModelStore viewModelStore = activity.getViewModelStore();
            final ModelFactory defaultViewModelProviderFactory = activity.getDefaultViewModelProviderFactory();
            final ModelExtras extras = Helpers.creationExtras(activity, viewModelStore, defaultViewModelProviderFactory);
            final ViewModelLookup lookup = new ViewModelLookup(viewModelStore, defaultViewModelProviderFactory, extras);
            final KClass kotlinClass = JvmClassMappingKt.getKotlinClass(PresetSource.class);
            final String qualifiedName = kotlinClass.getQualifiedName();
            if (qualifiedName != null) {
                // The key follows the default-key format of androidx ViewModelProvider. This
                // returns the same PresetSource instance that other users of the activity's store
                // get.
                this.signatureViewModel = (PresetSource) lookup.getViewModel("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), kotlinClass);
                return;
            }
            Logger4.fail("Local and anonymous classes can not be ViewModels");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_saved_signature_picker, container, false);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Releases the adapter's subscriptions each time the fragment stops.
        this.stampAdapter.disposables.dispose();
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Context context = view.getContext();
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, R.styleable.SavedSignaturePickerDialogTheme, R.attr.pt_saved_signature_picker_dialog_style, R.style.PTSavedSignaturePickerDialogTheme);
        obtainStyledAttributes.getColor(R.styleable.SavedSignaturePickerDialogTheme_itemBackgroundColor, context.getResources().getColor(R.color.pt_utility_variant_color));
        obtainStyledAttributes.recycle();
        (this.createNewSignatureButton = (Button)view.findViewById(R.id.create_new_signature_btn)).setOnClickListener(new ActionClickListener2(9, this));
        final SimpleRecyclerView list = (SimpleRecyclerView)view.findViewById(R.id.stamp_list);
        // A span count of 1 puts the signatures in a single column.
        list.setLayoutManager(new GridLayoutManager(context, 1));
        final RecyclerViewItemClickListener itemClickListener = new RecyclerViewItemClickListener();
        itemClickListener.attachToRecyclerView(list);
        itemClickListener.onItemClickListener = new WrapperOfOne(11, this);
        itemClickListener.onItemLongClickListener = new ZoomBehavior(10, this, context);
        final StampListManager manager = new StampListManager();
        this.stampListManager = manager;
        // Re-attach the manager only when it is bound to a different list
        final RecyclerView attached = (RecyclerView) manager.recyclerView;
        if (attached != list) {
            if (attached != null) {
                manager.detach();
            }
            manager.recyclerView = list;
        }
        // setup runs after recyclerView is assigned, so the manager works on this fragment's list.
        this.stampListManager.setup();
        (this.stampAdapter = new SignaturePreviewAdapter(context, this.stampListManager)).registerAdapterDataObserver((ListDataObserver)this.stampListManager.dataObserver);
        if (this.signatureViewModel != null) {
            // Observing with this fragment as the lifecycle owner delivers preset updates only
            // while the fragment is active.
            this.signatureViewModel.presets.observe(this, new MultiObserver(9, this));
        }

        // The adapter is attached after the observer and the preset subscription are set up, so
        // the first data the list receives already passes through the manager.
        list.setAdapter(this.stampAdapter);
        ((TextView)view.findViewById(R.id.new_custom_stamp_guide_text_view)).setText(R.string.signature_new_guide);
        view.setOnKeyListener(new KeyActionListener(this, 2));
    }

    public final BackKeyListener backKeyListener = new BackKeyListener(this);
}
