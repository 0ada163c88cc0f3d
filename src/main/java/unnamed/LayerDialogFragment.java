/*
 * Shows a PDF document's optional-content layers as a tree in a dialog and switches their
 * visibility in the attached PDFViewCtrl. onCreateView inflates the layout, resolves theme colors
 * and builds the OutlineTreeAdapter with an empty list. It then reads the layers while holding the
 * viewer's lock and hands them to a task that runs on a background scheduler and delivers its
 * result to a ListConsumer on the main thread. pdfViewCtrl must be set before onCreateView;
 * without it or without a document, the inflated view is returned with no list set up. Toggling a
 * row updates the item, its layer and the document's optional content context.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.ocg.Context;
import com.soldebex.pdf.ocg.Group;
import com.soldebex.pdf.tools.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LayerDialogFragment extends androidx.fragment.app.g {
    /**
     * Holds the layer-loading subscription so that onDestroyView can cancel it if the load has not
     * finished.
     */
    public final DisposableSet disposables = new DisposableSet();
    /**
     * Assigned from outside; when null, no layers are loaded and toggles change only the in-memory
     * flags.
     */
    public PDFViewCtrl pdfViewCtrl;
    public OutlineTreeAdapter adapter;
    public View view;
    /**
     * Display density captured in onCreateView and passed to the adapter.
     */
    public float density;
    /**
     * Checked nodes; uncheckChildren removes nodes from this list as it clears their flags.
     */
    public final ArrayList<LayerTreeNode> checkedNodes = new ArrayList<>();

    /**
     * Clears the checked flag of every direct child, recursing only into children that are
     * expanded, so deeper nodes under a collapsed child keep their state. Only the item flags and
     * checkedNodes change; the document's layer state is left untouched and the adapter is not
     * notified.
     */
    public final void uncheckChildren(LayerTreeNode parent) {
        ArrayList<LayerTreeNode> children = parent.children;
        for (int i = 0; i < children.size(); i++) {
            LayerTreeNode child = children.get(i);
            if (child.expanded) {
                uncheckChildren(child);
            }
            LayerItem layerItem = (LayerItem) child.data;
            if (layerItem.checked) {
                layerItem.checked = false;
                checkedNodes.remove(child);
            }
        }
    }

    /**
     * The holder must be a LayerViewHolder; its checkbox state is copied into both the tree item
     * and its layer before the document is updated.
     */
    public final void onLayerToggled(LayerTreeNode layerTreeNode, androidx.recyclerview.widget.i holder) {
        boolean isChecked = ((LayerViewHolder) holder).selectedBox.isChecked();
        try {
            TreeNodeData nodeData = layerTreeNode.data;
            ((LayerItem) nodeData).checked = isChecked;
            ((LayerItem) nodeData).layer.checked = isChecked;
            PDFViewCtrl viewCtrl = pdfViewCtrl;
            Group group = ((LayerItem) layerTreeNode.data).layer.group;
            // Apply the new visibility to the document's optional content context and redraw
            if (viewCtrl != null) {
                Context.SetState(viewCtrl.getOCGContext().a, group.a, isChecked);
                viewCtrl.g2(true);
            }
            // Only expanded nodes trigger a full adapter refresh, since their visible children may
            // depend on the new state.
            if (layerTreeNode.expanded) {
                adapter.notifyDataSetChanged();
            }
        } catch (PDFNetException e) {
            CreationExtrasHelper.handleException(e);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.controls_fragment_pdf_layer_dialog, viewGroup, false);
        PDFViewCtrl viewCtrl = this.pdfViewCtrl;
        ArrayList layers = null;
        if (viewCtrl != null && viewCtrl.getDoc() != null) {
            android.content.Context context = view.getContext();
            int[] themeAttrs = R.styleable.PdfLayerDialogTheme;
            int themeStyle = R.style.PTPdfLayerDialogTheme;
            int defStyleAttr = R.attr.pt_pdf_layer_dialog_style;
            // Values come from the dialog theme attribute, falling back to the given style. Each
            // color below has a resource default, and the array must be recycled after the last
            // read.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(null, themeAttrs, defStyleAttr, themeStyle);
            Resources resources = context.getResources();
            int defaultTextColor = DeviceUtils2.getDefaultTextColor(context);
            int textColorIndex = R.styleable.PdfLayerDialogTheme_textColor;
            int color = obtainStyledAttributes.getColor(textColorIndex, defaultTextColor);
            int disabledColorRes = R.color.pt_disabled_state_color;
            // Disabled text and disabled checkbox colors share the same default resource.
            int color2 = obtainStyledAttributes.getColor(R.styleable.PdfLayerDialogTheme_disabledTextColor, resources.getColor(disabledColorRes));
            int color3 = obtainStyledAttributes.getColor(R.styleable.PdfLayerDialogTheme_secondaryTextColor, resources.getColor(R.color.pt_secondary_color));
            int color4 = obtainStyledAttributes.getColor(R.styleable.PdfLayerDialogTheme_checkBoxColor, resources.getColor(R.color.pt_accent_color));
            int color5 = obtainStyledAttributes.getColor(R.styleable.PdfLayerDialogTheme_disabledCheckBoxColor, resources.getColor(disabledColorRes));
            obtainStyledAttributes.recycle();
            LayerThemeColors layerThemeColors = new LayerThemeColors(color, color2, color3, color4, color5);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_control_pdf_layer);
            view.getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager());
            this.density = getResources().getDisplayMetrics().density;
            ArrayList<LayerTreeNode> arrayList2 = new ArrayList<>();
            // The adapter starts with an empty node list; layers arrive later through the load
            // task.
            List singletonList = Collections.singletonList(new LayerSourceListener(this));
            PDFViewCtrl adapterViewCtrl = this.pdfViewCtrl;
            float density = this.density;
            OutlineTreeAdapter layerAdapter = new OutlineTreeAdapter(arrayList2, singletonList, adapterViewCtrl, density);
            this.adapter = layerAdapter;
            layerAdapter.colorScheme = layerThemeColors;
            layerAdapter.expandCallback = this;
            TouchHelper touchHelper = new TouchHelper(new TouchHelperCallback(layerAdapter));
            recyclerView.setAdapter(this.adapter);
            // The touch helper is attached after the adapter is set, so it works with the
            // populated RecyclerView.
            touchHelper.attachToRecyclerView(recyclerView);
            Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
            toolbar.setTitle(R.string.action_pdf_layers);
            toolbar.setNavigationOnClickListener(new ActionClickListener2(6, this));
            PDFViewCtrl lockCtrl = this.pdfViewCtrl;
            if (lockCtrl != null) {
                boolean locked = false;
                // Read the layers while holding the document read lock
                try {
                    lockCtrl.g0();
                    locked = true;
                    PDFViewCtrl docCtrl = this.pdfViewCtrl;
                    layers = RichTextUtils.getLayers(docCtrl, docCtrl.getDoc());
                } catch (PDFNetException e) {
                    CreationExtrasHelper.handleException(e);
                } finally {
                    if (locked) {
                        this.pdfViewCtrl.l0();
                    }
                }
                // Layers stay null when reading failed, in which case nothing is loaded.
                if (layers != null) {
                    DispatchTask loadTask = new DispatchTask(24, this, layers);
                    // The work runs on the background scheduler, and its result is observed on the
                    // main thread, where the views can be touched.
                    TaskBase task = new ObservableSourceAdapter(0, loadTask).subscribeOn(TaskSchedulers.background).observeOn(MainSchedulers.mainThread());
                    ListConsumer consumer = new ListConsumer(this);
                    KindedShape errorHandler = new KindedShape(19);
                    Action onComplete = FunctionDefaults.EMPTY_ACTION;
                    CallbackObserver observer = new CallbackObserver(consumer, errorHandler, onComplete);
                    task.subscribe(observer);
                    // Tracking the observer lets onDestroyView dispose of it, so a late result is
                    // not delivered to a destroyed view.
                    this.disposables.add(observer);
                }
            }
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Disposal follows the superclass teardown and cancels any pending layer load.
        this.disposables.dispose();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Keeps the created root view for later use by this fragment.
        this.view = view;
    }
}
