/*
 * Connects a preset toolbar to the active annotation tool. The constructor subscribes observers to
 * the tool and view-model live data with the fragment as owner, and adds handlers to the bar's
 * item lists. showStylePicker builds a style dialog from a list of annotation properties and gives
 * its callbacks this controller. applyAnnotStyles saves the chosen styles per preset, applies them
 * to the tool and pushes them to the view model. showSignaturePicker opens the signature tool's
 * picker. Both pickers return without doing anything when the repository has no tool manager.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.tools.Signature;
import com.soldebex.pdf.tools.SmartPenInk;
import com.soldebex.pdf.tools.SmartPenMarkup;
import com.soldebex.pdf.tools.Tool;
import com.soldebex.pdf.tools.ToolManager;

import java.util.ArrayList;
import java.util.HashSet;

public final class PresetToolbarController {
    public final MultiTypeHolder holder;
    public final MessageViewModel viewModel;
    public final HashSet selectedAnnots;
    public final PresetBar viewHost;
    public final PresetSource annotSource;
    public final AnnotationRepository toolProvider;
    /**
     * Read once from preferences at construction, defaulting to true; later changes to that
     * preference are not picked up here.
     */
    public final boolean continuousEdit;
    /**
     * Initialized before the constructor body runs, so it receives this while the other final
     * fields are still unset.
     */
    public final ActionHandler actionHandler = new ActionHandler(5, this);

    public PresetToolbarController(TabbedViewerFragment fragment, androidx.fragment.app.t fragmentManager, MessageViewModel viewModel, AnnotationRepository toolProvider, PresetSource annotSource, PresetBar bar, HashSet selectedAnnots) {
        // The holder, the preference read and the observers all use the context of the bar's
        // parent view.
        Context ctx = bar.parent.getContext();
        holder = new MultiTypeHolder(fragment, annotSource, ctx);
        continuousEdit = NotificationHelper.getPrefs(ctx).getBoolean("pref_cont_annot_edit", true);
        this.viewHost = bar;
        this.viewModel = viewModel;
        this.toolProvider = toolProvider;
        this.selectedAnnots = selectedAnnots;
        this.annotSource = annotSource;
        ToolChangeObserver toolChangeObserver = new ToolChangeObserver(this, ctx);
        // Observed with the fragment as owner, so LiveData delivers updates only while the
        // fragment is active and removes the observer when it is destroyed.
        toolProvider.toolLiveData.observe(fragment, toolChangeObserver);
        ServiceContextBinder binder = new ServiceContextBinder(toolProvider, ctx);
        // The bar gets one handler in each of its selectedItems, extraItems and defaultItems
        // lists.
        bar.selectedItems.add(binder);
        DockStateListener dockStateListener = new DockStateListener(this, fragmentManager);
        bar.extraItems.add(dockStateListener);
        ToolbarStateObserver toolbarStateObserver = new ToolbarStateObserver(this, ctx, fragmentManager);
        viewModel.stateLiveData.observe(fragment, toolbarStateObserver);
        PresetObserver presetObserver = new PresetObserver(8, this);
        viewModel.replyLiveData.observe(fragment, presetObserver);
        PresenterWrapper presenterWrapper = new PresenterWrapper(this);
        bar.defaultItems.add(presenterWrapper);
    }

    /**
     * Persists and applies the styles chosen in currentAnnotHolder for presetId, using paramString
     * as part of every stored key; nothing happens when the holder has no context or no tool is
     * active.
     */
    public final void applyAnnotStyles(AnnotHolder currentAnnotHolder, int presetId, String paramString) {
        Context ctx = currentAnnotHolder.getContext();
        Tool currentTool = this.toolProvider.getTool();
        if (ctx != null && currentTool != null) {
            ArrayList<AnnotProperties> annotPropsList = currentAnnotHolder.getAnnotStyles();
            AnnotProperties props;
            for (int i = 0, l = annotPropsList.size(); i < l; i++) {
                props = (AnnotProperties) annotPropsList.get(i);
                // Each style is saved under its annotation type, presetId, paramString and its own
                // key, and only then does the tool receive the whole list.
                NotificationHelper.saveAnnotStyle(ctx, props.annotType, presetId, paramString, props.getKey());
            }

            currentTool.setupAnnotStyles(annotPropsList);
            if (currentTool instanceof SmartPenInk || currentTool instanceof SmartPenMarkup) {
                int tabIndex = currentAnnotHolder.getSelectedTabIndex();
                SharedPreferences.Editor editor = NotificationHelper.getPrefs(ctx).edit();
                // For smart pen tools the chosen tab is stored as well; for presetId 4 and
                // paramString "pen" the key is pref_preset_annot_style_tab_index_1030_4_pen.
                editor.putInt("pref_preset_annot_style_tab_index_1030_" + presetId + "_" + paramString, tabIndex);
                // apply makes the value visible in memory at once and writes it to disk
                // asynchronously.
                editor.apply();
                // Only with exactly two styles is the second style's annotation type stored; any
                // other count leaves the earlier stored value.
                if (currentAnnotHolder.getAnnotStyles().size() == 2) {
                    int morePropsType = ((AnnotProperties) currentAnnotHolder.getAnnotStyles().get(1)).annotType;
                    editor = NotificationHelper.getPrefs(ctx).edit();
                    editor.putInt("pref_preset_annot_style_more_annot_type_1030_" + presetId + "_" + paramString, morePropsType);
                    editor.apply();
                }
            }

            MessageViewModel viewModel = this.viewModel;
            ToolbarItemModel value = (ToolbarItemModel) viewModel.stateLiveData.getValue();
            // Skipped when the toolbar state live data has no value yet; otherwise the selected
            // index is set and refresh is called on that same object.
            if (value != null) {
                value.selectedIndex = 3;
                value.refresh();
            }

            // The view model receives the preset id together with the list the tool was just set
            // up with.
            viewModel.setItems(presetId, annotPropsList);
        }
    }

    /**
     * Opens the style dialog for propsList, whose first entry is the main style and whose
     * remaining entries are extra styles; it returns silently without a tool manager, with an
     * empty list, or without a viewer context.
     */
    public final void showStylePicker(ArrayList propsList, androidx.fragment.app.t fragmentManager, String presetMode, int presetId) {
        AnnotationRepository repository = this.toolProvider;
        ToolManager toolManager = repository.getToolManager();
        if (toolManager != null) {
            if (!propsList.isEmpty()) {
                Context ctx = toolManager.getPDFViewCtrl().getContext();
                if (ctx != null) {
                    Tool tool = repository.getTool();
                    String[] tabTitles = null;
                    int initialTabIndex = 0;
                    if (tool instanceof SmartPenInk || tool instanceof SmartPenMarkup) {
                        Context viewCtrlCtx = toolManager.getPDFViewCtrl().getContext();
                        // The tab key is built from presetId and gets "_" plus presetMode only
                        // when presetMode is non-empty; a missing preference gives tab 0.
                        String preferenceName = Strings.prefixKey(presetId, "pref_preset_annot_style_tab_index_1030_");
                        if (presetMode != null && !presetMode.isEmpty()) {
                            preferenceName = Strings.concat(preferenceName, "_", presetMode);
                        }

                        initialTabIndex = NotificationHelper.getPrefs(viewCtrlCtx).getInt(preferenceName, 0);
                        // The two tab titles, ink and text markup, are supplied only for smart pen
                        // tools.
                        tabTitles = new String[]{ctx.getResources().getString(R.string.annot_ink), ctx.getResources().getString(R.string.annot_text_markup)};
                    }

                    PresetBar bar = this.viewHost;
                    int toolbarPosition = bar.orientation;
                    // show_horizontally receives whatever isVertical returns for the bar's
                    // orientation.
                    boolean isHorizontal = TabbedViewerFragment.ToolbarPosition.isVertical(toolbarPosition);
                    AnnotProperties mainProps = (AnnotProperties) propsList.get(0);
                    AnnotStyleArgsBuilder argsBuilder = new AnnotStyleArgsBuilder(mainProps);
                    argsBuilder.args.putBoolean("show_horizontally", isHorizontal);
                    argsBuilder.args.putBoolean("show_preset", false);
                    argsBuilder.setWhiteListFont(toolManager.getFreeTextFonts());
                    argsBuilder.setFontListFromAsset(toolManager.getFreeTextFontsFromAssets());
                    argsBuilder.setFontListFromStorage(toolManager.getFreeTextFontsFromStorage());
                    argsBuilder.args.putInt("initialTabIndex", initialTabIndex);
                    if (tabTitles != null) {
                        argsBuilder.args.putStringArray("tabTitles", tabTitles);
                    }

                    // Only a FrameLayoutHolder bar anchors the dialog to its parent view.
                    if (bar instanceof FrameLayoutHolder) {
                        argsBuilder.setAnchorView(bar.parent);
                    }

                    if (propsList.size() > 1) {
                        ArrayList extraProps = new ArrayList(propsList);
                        // The copy drops index 0, so for [main, second, third] the keys of second
                        // and third are sent as extraAnnotStyle.
                        extraProps.remove(0);
                        if (!extraProps.isEmpty()) {
                            ArrayList<String> extraKeys = new ArrayList<>(extraProps.size());
                            AnnotProperties props;
                            for (int k = 0, size = extraProps.size(); k < size; k++) {
                                props = (AnnotProperties) extraProps.get(k);
                                extraKeys.add(props.getKey());
                            }

                            argsBuilder.args.putStringArrayList("extraAnnotStyle", extraKeys);
                        }

                        boolean isSmartPenInk = tool instanceof SmartPenInk;
                        // Smart pen tools with more than one style also get a fixed list of more
                        // tool ids, with more_tools_tab_index set to 1.
                        if (isSmartPenInk || tool instanceof SmartPenMarkup) {
                            ArrayList<Integer> moreToolIds = new ArrayList<>();
                            moreToolIds.add(8);
                            moreToolIds.add(9);
                            moreToolIds.add(10);
                            moreToolIds.add(11);
                            Bundle args = argsBuilder.args;
                            args.putIntegerArrayList("more_tools", moreToolIds);
                            args.putInt("more_tools_tab_index", 1);
                        }
                    }

                    AnnotHolder annotHolder = argsBuilder.createFragment();
                    annotHolder.setRichContentEnabled(toolManager.isShowRichContentOption());
                    annotHolder.autoResize = !toolManager.isAutoResizeFreeText();
                    annotHolder.initialize();
                    annotHolder.setAnnotProperties(toolManager.getAnnotStyleProperties());
                    // The dismiss, chunk and style-change callbacks each receive this controller,
                    // the dialog and presetId; the dismiss and style-change listeners also receive
                    // presetMode.
                    annotHolder.onDismissListener = new SwitchDismissListener(presetId, 1, this, annotHolder, presetMode);
                    annotHolder.chunkConfig = new ChunkConfig(this, annotHolder, presetId);
                    annotHolder.setOnStyleChangedListener(new StyleChangeListener(this, annotHolder, presetId, presetMode));
                    annotHolder.show(fragmentManager);
                    MessageViewModel viewModel = this.viewModel;
                    // After the dialog is shown, the toolbar state's selected index is set as in
                    // applyAnnotStyles, but to a different value.
                    ToolbarItemModel state = (ToolbarItemModel) viewModel.stateLiveData.getValue();
                    if (state != null) {
                        state.selectedIndex = 2;
                        state.refresh();
                    }

                }
            }
        }
    }

    /**
     * Acts only when the active tool is a Signature; signatureSelected true opens the picker in
     * create mode and false opens it in saved mode.
     */
    public final void showSignaturePicker(String key, int propsId, boolean signatureSelected) {
        AnnotationRepository repository = this.toolProvider;
        ToolManager toolManager = repository.getToolManager();
        if (toolManager != null) {
            Tool tool = repository.getTool();
            if (tool instanceof Signature) {
                Signature signature = (Signature) tool;
                SignaturePickerCallback callback = new SignaturePickerCallback(this, toolManager, key, propsId, signature);
                // The screenshot task gets the same controller, tool manager, key and propsId as
                // the callback, with propsId stored as its mode.
                ScreenshotTask screenshotTask = new ScreenshotTask();
                screenshotTask.extra = this;
                screenshotTask.holder = toolManager;
                screenshotTask.payload = key;
                screenshotTask.mode = propsId;
                ViewModelFactory.DialogMode pickerMode = signatureSelected ? ViewModelFactory.DialogMode.MODE_CREATE : ViewModelFactory.DialogMode.MODE_SAVED;
                signature.showSignaturePickerDialog(callback, screenshotTask, pickerMode);
            }
        }
    }
}
