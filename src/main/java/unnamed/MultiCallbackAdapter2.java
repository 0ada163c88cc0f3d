/*
 * Bundles many unrelated callback interfaces into one class whose methods each cast the single
 * untyped delegate field to the type they need and forward to it. Which methods work on an
 * instance depends on what the delegate holds, set by one of the constructors or later by
 * registerBreadcrumbHandler. Calling a method whose expected delegate type differs throws
 * ClassCastException. The areas covered include media load callbacks, breadcrumb logging,
 * rich-text edit events, floating button measurements, crypto provider lookup, key generation,
 * SQLite access and audio attribute building, and several interface members are empty or return
 * constants.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Typeface;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.controls.StylePickerView;
import com.soldebex.pdf.tools.Tool;
import com.soldebex.pdf.tools.ToolManager;
import com.soldebex.pdf.widget.richtext.PTRichEditor;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiCallbackAdapter2 implements ProgressCallback, DatabaseWrapper, ToolbarListener, ItemCallback2, ClickTarget2, TextCallback, InsetsListener, SurfaceListener, ClickListener2, ResultListener2, DialogAction2, ItemsCallback, ViewListener2, ScrollListener2, ResourceListener2, RecordSource, StringResolver, MenuClickHandler2, ResultConsumer {
    /**
     * This is the adapter's only instance state; its runtime type decides which methods may be
     * called. It is null after the no-argument constructor or mode 25.
     */
    public Object delegate;

    public MultiCallbackAdapter2() {
    }

    /**
     * Mode 11 wraps a SizedHolder, mode 25 leaves the delegate null, and every other mode builds a
     * composite of the default info factory and SHARED_CONSTANT. SHARED_CONSTANT is static, so it
     * is already set here although it is declared further down.
     */
    public MultiCallbackAdapter2(int mode) {
        switch (mode) {
            case 11:
                delegate = new SizedHolder(25);
                return;
            case 25:
                delegate = null;
                return;
            default: {
                SingletonRegistry registry = SingletonRegistry.INSTANCE;
                InfoFactory[] factories = {InfoFactories.DEFAULT, SHARED_CONSTANT};
                CompositeInfoFactory composite = new CompositeInfoFactory(factories);
                Charset charset = CharsetHolder.DEFAULT_CHARSET;
                delegate = composite;
                return;
            }
        }
    }

    public MultiCallbackAdapter2(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onProgress(int i, float v) {

    }

    /**
     * Reports the failed time-offset load to the event dispatcher with a status built from the
     * response headers, then logs a warning, refreshes the source and returns DONT_RETRY so the
     * loader does not retry this load. Requires the delegate to be a MediaDelegate and the attempt
     * to be a ParsedLoadAttempt.
     */
    @Override
    public NextState onLoadError(LoadAttempt loadAttempt, long elapsedRealtimeMs, long loadDurationMs, IOException error, int i) {
        ParsedLoadAttempt media = (ParsedLoadAttempt) loadAttempt;
        MediaDelegate source = (MediaDelegate) delegate;
        ChunkConfig dash = source.events;
        Object seed = TimeOffsetSeed.SEED;
        long chunkId = media.taskId;
        DataSpec dataSpec = media.dataSpec;
        Uri uri = dataSpec.uri;
        Map responseHeaders = dataSpec.responseHeaders;

        dash.loadError(new TimeOffsetSeed(responseHeaders), media.dataType, error, true);
        // getClass only dereferences the error policy, so a null policy fails here with
        // NullPointerException before the warning is logged.
        source.errorPolicy.getClass();

        Logger6.warn("DashMediaSource", "Failed to resolve time offset.", error);
        source.refresh(true);
        return Loading.DONT_RETRY;
    }

    /**
     * Builds a JSON object holding the event name and a nested object that copies every bundle
     * entry. For example, name login with a bundle holding method=email gives
     * {"name":"login","parameters":{"method":"email"}}. A null bundle value leaves its key out,
     * because JSONObject.put with a null value removes the key.
     */
    public static String serializeEvent(String name, Bundle bundle) throws JSONException {
        JSONObject eventData = new JSONObject();
        JSONObject eventParams = new JSONObject();
        for (String key : bundle.keySet()) {
            eventParams.put(key, bundle.get(key));
        }
        eventData.put("name", name);
        eventData.put("parameters", eventParams);
        return eventData.toString();
    }

    /**
     * Does nothing until a bridge has been registered as the delegate. The breadcrumb is the
     * serialized event prefixed with $A$:, stamped with the milliseconds elapsed since the core's
     * start time, and handed to the worker's task queue instead of being written inline. A
     * serialization failure only logs a warning and drops the event.
     */
    @Override
    public void logBreadcrumb(String name, Bundle bundle) {
        FirebaseBridge bridge = (FirebaseBridge) delegate;
        if (bridge != null) {
            try {
                String eventData = serializeEvent(name, bundle);
                String breadcrumb = "$A$:" + eventData;
                BreadcrumbState crashlytics = bridge.core;
                crashlytics.getClass();
                long timestamp = System.currentTimeMillis() - crashlytics.startTime;
                ((TaskQueue) crashlytics.worker.queue).submit(new BreadcrumbTask(crashlytics, timestamp, breadcrumb, 0));
            } catch (JSONException e) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    /**
     * Replaces whatever the delegate held with the bridge, which is what enables logBreadcrumb.
     * Level 3 is Log.DEBUG, so the confirmation appears only when debug logging is enabled for the
     * tag.
     */
    @Override
    public void registerBreadcrumbHandler(FirebaseBridge bridge) {
        delegate = bridge;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * Ignores all four flags and only tells the tool manager's undo/redo manager to notify its
     * state again; nothing happens while the toolbar has no tool manager.
     */
    @Override
    public void onUndoRedoStateChanged(boolean b, boolean b1, boolean b2, boolean b3) {
        ToolbarControllerBase toolbar = (ToolbarControllerBase) delegate;
        ToolManager tools = toolbar.getToolManager();
        if (tools != null) {
            tools.getUndoRedoManger().notifyUndoRedoStateChange();
        }
    }

    /**
     * getTimeAt answers 0 for any index, size2 is always 1 and findIndex is always -1. getItemsAt
     * ignores the time and returns the delegate cast to a list.
     */
    @Override
    public long getTimeAt(int i) {
        return 0L;
    }

    @Override
    public List getItemsAt(long time) {
        return (List) delegate;
    }

    @Override
    public int size2() {
        return 1;
    }

    @Override
    public int findIndex(long time) {
        return -1;
    }

    /**
     * Dispatches a rich-text edit event by its type against the editor in the delegate
     * EditorHolder; types without a case are ignored.
     */
    @Override
    public void accept(Object o) {
        EditEvent event = (EditEvent) o;
        EditorHolder holder = (EditorHolder) delegate;
        EditorBridge editor = holder.editor;
        switch (event.type) {
            // Applies the color and size through the holder, and the font only when a rich editor
            // exists. The size is rounded, so 11.6 becomes 12 and 11.4 becomes 11; a null style
            // skips all three.
            case TEXT_STYLE: {
                AnnotProperties style = event.properties;
                if (style == null) {
                    break;
                }
                int color = style.color;
                holder.setColor(color);
                int size = Math.round(style.size);
                holder.setSize(size);
                FontItem item = style.font;
                if (editor.hasRichEditor()) {
                    PTRichEditor richEditor = editor.getRichEditor();
                    richEditor.setFontResource(item);
                }
                break;
            }
            case HIDE_KEYBOARD: {
                Context context = editor.getRichEditor().getContext();
                PTRichEditor richEditor = editor.getRichEditor();
                DocCloser.hideKeyboard(context, richEditor);
                break;
            }
            // Undo moves the history position back by one and reverts that entry. At position 0,
            // or when the editor has no watcher holder, the event is ignored.
            case UNDO: {
                TextWatcherHolder hw = editor.getRichEditor().h0;
                if (hw != null) {
                    ArrayPool ab = (ArrayPool) hw.history;
                    UndoEntry thisEntry = null;
                    int position = ab.position;
                    if (position != 0) {
                        ab.position = position - 1;
                        thisEntry = (UndoEntry) ((LinkedList) ab.entries).get(ab.position);
                    }
                    if (thisEntry == null) {
                        break;
                    }
                    CharSequence undoText = thisEntry.before;
                    PTRichEditor ptRichEditor = (PTRichEditor) hw.editor;
                    final Editable text = ptRichEditor.getEditableText();

                    // undo current change
                    int undoStart = thisEntry.start;
                    CharSequence oldText = thisEntry.after;
                    // The entry's after text occupies start up to start plus its length and is
                    // swapped back for the before text. With start 5, before ab and after xyz,
                    // characters 5 to 8 become ab.
                    int undoEnd = undoStart + (oldText != null ? oldText.length() : 0);
                    // ignoreChanges is set only for the duration of the replace, which marks this
                    // edit for the watcher holder as one that is not a fresh change.
                    hw.ignoreChanges = true;
                    text.replace(undoStart, undoEnd, undoText);
                    hw.ignoreChanges = false;

                    // Every underline span in the whole text is removed after the replace, not
                    // only spans in the changed range.
                    final UnderlineSpan[] spans = text.getSpans(0, text.length(), UnderlineSpan.class);
                    for (UnderlineSpan span : spans) {
                        text.removeSpan(span);
                    }

                    // update the selection
                    if (undoText != null) {
                        undoStart += undoText.length();
                    }

                    // The cursor goes just past the restored text, or to the start when the before
                    // text is null; in the example above that is 5 plus 2, position 7.
                    Selection.setSelection(text, undoStart);
                }
                break;
            }
            // Redo reads the entry at the current position and then advances, which mirrors undo's
            // decrement-then-read, so an undo followed by a redo visits the same entry. At the end
            // of the list nothing is redone.
            case REDO: {
                TextWatcherHolder hw = editor.getRichEditor().h0;
                if (hw != null) {
                    ArrayPool ab = (ArrayPool) hw.history;
                    UndoEntry thisEntry = null;
                    LinkedList entries = (LinkedList) ab.entries;
                    if (ab.position < entries.size()) {
                        thisEntry = (UndoEntry) entries.get(ab.position);
                        ab.position++;
                    }
                    if (thisEntry == null) {
                        break;
                    }
                    CharSequence redoText = thisEntry.after;
                    PTRichEditor ptRichEditor = (PTRichEditor) hw.editor;
                    final Editable text = ptRichEditor.getEditableText();

                    // replace the text which correspond to the undo action
                    int redoStart = thisEntry.start;
                    CharSequence undoText = thisEntry.before;
                    // Swaps the before text back for the after text. With start 5, before ab and
                    // after xyz, characters 5 to 7 become xyz and the cursor ends at 8.
                    int redoEnd = redoStart + (undoText != null ? undoText.length() : 0);
                    hw.ignoreChanges = true;
                    text.replace(redoStart, redoEnd, redoText);
                    hw.ignoreChanges = false;

                    final UnderlineSpan[] spans = text.getSpans(0, text.length(), UnderlineSpan.class);
                    for (UnderlineSpan span : spans) {
                        text.removeSpan(span);
                    }

                    // update the selection
                    if (redoText != null) {
                        redoStart += redoText.length();
                    }
                    Selection.setSelection(text, redoStart);
                }
                break;
            }
            // Each remaining formatting case fetches the rich editor again and calls apply on the
            // one field its case names; this method does nothing else for them.
            case BOLD: {
                PTRichEditor richEditor = editor.getRichEditor();
                richEditor.k0.apply();
                break;
            }
            case ITALIC: {
                PTRichEditor richEditor1 = editor.getRichEditor();
                richEditor1.l0.apply();
                break;
            }
            case STRIKE_THROUGH: {
                PTRichEditor richEditor2 = editor.getRichEditor();
                richEditor2.n0.apply();
                break;
            }
            case UNDERLINE: {
                PTRichEditor richEditor3 = editor.getRichEditor();
                richEditor3.m0.apply();
                break;
            }
            case INDENT: {
                PTRichEditor richEditor4 = editor.getRichEditor();
                richEditor4.u0.apply();
                break;
            }
            case OUTDENT: {
                PTRichEditor richEditor5 = editor.getRichEditor();
                richEditor5.v0.apply();
                break;
            }
            case ALIGN_LEFT: {
                PTRichEditor richEditor6 = editor.getRichEditor();
                richEditor6.w0.apply();
                break;
            }
            case ALIGN_CENTER: {
                PTRichEditor richEditor7 = editor.getRichEditor();
                richEditor7.x0.apply();
                break;
            }
            case ALIGN_RIGHT: {
                PTRichEditor richEditor8 = editor.getRichEditor();
                richEditor8.y0.apply();
                break;
            }
            case SUPERSCRIPT: {
                PTRichEditor richEditor9 = editor.getRichEditor();
                richEditor9.p0.apply();
                break;
            }
            case SUBSCRIPT: {
                PTRichEditor richEditor10 = editor.getRichEditor();
                richEditor10.o0.apply();
                break;
            }
            case BULLETS: {
                PTRichEditor richEditor11 = editor.getRichEditor();
                richEditor11.t0.apply();
                break;
            }
            case NUMBERS: {
                PTRichEditor richEditor12 = editor.getRichEditor();
                richEditor12.s0.apply();
                break;
            }
            case BLOCK_QUOTE: {
                PTRichEditor richEditor13 = editor.getRichEditor();
                richEditor13.q0.apply();
                break;
            }
            default:
                break;
        }
    }

    /**
     * These toolbar members do nothing: the listener is discarded, visibility changes are ignored
     * and isShown always reports false.
     */
    @Override
    public void setOnEditToolbarChangeListener(OnEditToolbarChangeListener onEditToolbarChangeListener) {

    }

    @Override
    public void setVisibility(int i) {

    }

    @Override
    public boolean isShown() {
        return false;
    }

    /**
     * Expects the delegate to be a SignatureField whose style list has at least three entries,
     * since indexes 0 to 2 are read on every pass.
     */
    @Override
    public void onItems(ArrayList items) {
        SignatureField field = (SignatureField) delegate;
        ArrayList<AnnotProperties> props = field.styles;
        ArrayList<FontItem> fonts = (ArrayList<FontItem>) items;
        // For each loaded font, any of the first three styles whose font equals it takes over that
        // font's source; a font that matches none of them changes nothing.
        for (FontItem resource : fonts) {
            // update all three styles with the new font resource
            if (resource.equals(props.get(0).font)) {
                props.get(0).font.fontSource = resource.fontSource;
            }
            if (resource.equals(props.get(1).font)) {
                props.get(1).font.fontSource = resource.fontSource;
            }
            if (resource.equals(props.get(2).font)) {
                props.get(2).font.fontSource = resource.fontSource;
            }
        }
        // The persisted selection picks the style to reapply: 1 chooses the second, 2 the third,
        // and 0, a missing value or any other number falls back to the first.
        SharedPreferences prefs = Tool.getToolPreferences(field.rootView.getContext());
        int i = prefs.getInt("CreateSignatureFragment_selected_style_index", 0);
        AnnotProperties properties;
        switch (i) {
            case 1:
                properties = field.secondStyle;
                break;
            case 2:
                properties = field.thirdStyle;
                break;
            default:
                properties = field.firstStyle;
                break;
        }

        field.applyStyle(properties);
    }

    /**
     * Measured height is zero until the button has been measured; getInset and getIconPadding
     * likewise read the button's x0 and w0 fields directly.
     */
    @Override
    public int getHeight() {
        return ((ExtendedFloatingActionButton) delegate).getMeasuredHeight();
    }

    /**
     * Subtracts both horizontal paddings from the measured width and adds back the fields w0 and
     * x0. For width 200, paddings of 16 each, w0 8 and x0 12, the result is 200 - 32 + 20 = 188.
     */
    @Override
    public int getAvailableWidth() {
        ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) delegate;
        return fab.getMeasuredWidth() - fab.getPaddingStart() - fab.getPaddingEnd() + fab.w0 + fab.x0;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void refresh() {
        ((ToolbarHolder2) delegate).update();
    }

    /**
     * On the first long click, when no contextual toolbar exists yet, this checks the item and
     * builds the toolbar from the holder's menu id, callback and listener. Once a toolbar exists,
     * the click is posted to the root view as a DeferredAction and runs on a later pass of the UI
     * thread's queue. Either way the click is consumed.
     */
    @Override
    public boolean onItemLongClick(int i, View view) {
        ItemLongClickHolder holder = (ItemLongClickHolder) delegate;
        if (holder.toolbar == null) {
            holder.adapter.setItemChecked(i, true);
            holder.toolbar = new ContextualToolbar(holder.getActivity(), holder.menuId);
            holder.toolbar.setup(holder.callback);
            holder.toolbar.setListener(holder.listener);
            return true;
        } else {
            holder.rootView.post(new DeferredAction(i, 2, this));
            return true;
        }
    }

    @Override
    public int getInset() {
        return ((ExtendedFloatingActionButton) delegate).x0;
    }

    @Override
    public void onItemsChanged(ArrayList items) {

    }

    @Override
    public boolean onKeyPressed(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onSizeChanged(int w, int h) {

    }

    @Override
    public void onToolbarChanged(PDFViewCtrl pdfViewCtrl, ToolbarBase toolbar, ArrayList toolbars, boolean listModified, boolean compact, boolean doSelect) {

    }

    /**
     * -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so both dimensions wrap their content.
     */
    @Override
    public ViewGroup.LayoutParams createLayoutParams() {
        return new ViewGroup.LayoutParams(-2, -2);
    }

    /**
     * Recalculation is gated only by updateTypeface's result, and it always passes false.
     */
    @Override
    public void onFontChanged(Typeface typeface) {
        FontHolder holder = (FontHolder) delegate;
        if (holder.updateTypeface(typeface)) {
            holder.recalculate(false);
        }
    }

    /**
     * Copies the bottom, left and right insets into the snackbar and reapplies its margins; the
     * top inset is not stored. The snapshot is returned unchanged, so it is not consumed here.
     */
    @Override
    public InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets) {
        SnackbarBar snackbar = (SnackbarBar) delegate;
        snackbar.bottomInset = insets.getInsetBottom();
        snackbar.leftInset = insets.getInsetLeft();
        snackbar.rightInset = insets.getInsetRight();
        snackbar.updateMargins();
        return insets;
    }

    @Override
    public void onScrollChanged(int scrollX) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    /**
     * The final flag is ignored; all handling of the cancelled attempt is left to the media
     * source.
     */
    @Override
    public void onLoadCanceled(LoadAttempt loadAttempt, long elapsedRealtimeMs, long loadDurationMs, boolean b) {
        ParsedLoadAttempt media = (ParsedLoadAttempt) loadAttempt;
        MediaDelegate source = (MediaDelegate) delegate;
        source.handleCanceled(media);
    }

    /**
     * Each call creates a new data source for the chunk source. The transfer listener is attached
     * only when one is given, so null is accepted.
     */
    @Override
    public ChunkSource createChunkSource(ChunkSourceArgs chunkSourceArgs, MediaType3 targetType, int i, BufferType bufferType, TransferWatcher listener) {
        SourceHolder holder = (SourceHolder) delegate;
        DashHolder dashHolder = holder.createDataSource();
        if (listener != null) {
            dashHolder.addTransferListener(listener);
        }
        return new ChunkSource(
                chunkSourceArgs,
                targetType, i, bufferType,
                dashHolder);
    }

    @Override
    public int getIconPadding() {
        return ((ExtendedFloatingActionButton) delegate).w0;

    }

    /**
     * Saves the toolbar's current style id, not styleId, before hiding the group view. It then
     * passes styleId to the picker at the toolbar's current index and refreshes the styles, so the
     * pickers list must have an entry at that index.
     */
    public void selectStyle(int styleId) {
        ToolbarHolder tb = ((ToolbarHost) delegate).toolbar;
        AnnotStyleUtils.saveSelection(tb.context, tb.getStyleId());

        // hide the group
        View styleGroupContainer = tb.host.getGroupView();
        styleGroupContainer.setVisibility(View.GONE);

        ToolbarHost toolbarHost = tb.host;
        int currentIndex = toolbarHost.toolbar.getCurrentIndex();
        StylePickerView stylePickerView = (StylePickerView) toolbarHost.pickers.get(currentIndex);

        stylePickerView.b(styleId);
        tb.refreshStyles();
    }

    /**
     * Records the successful load, then sets the time offset to the loaded result minus
     * elapsedRealtimeMs before refreshing; a result of 1000500 with elapsedRealtimeMs 400 gives
     * 1000100. The result must be a non-null Long or unboxing fails.
     */
    @Override
    public void onLoadCompleted(LoadAttempt loadAttempt, long elapsedRealtimeMs, long loadDurationMs) {
        ParsedLoadAttempt media = (ParsedLoadAttempt) loadAttempt;
        MediaDelegate source = (MediaDelegate) delegate;
        Object seed = TimeOffsetSeed.SEED;
        long chunkId = media.taskId;
        DataSpec dataSpec = media.dataSpec;
        Uri uri = dataSpec.uri;
        Map headers = dataSpec.responseHeaders;
        TimeOffsetSeed status = new TimeOffsetSeed(headers);

        source.errorPolicy.getClass();
        ChunkConfig dash = source.events;
        dash.loadCompleted(status, media.dataType);
        source.timeOffsetMs = (Long) media.result - elapsedRealtimeMs;
        source.refresh(true);
    }

    /**
     * Tries the three named providers in that order, skips any that are not installed, and returns
     * the first instance the delegate transformer produces. When no provider is installed or all
     * of them fail, a GeneralSecurityException is thrown.
     */
    @Override
    public Object resolve(String algorithm) {
        try {
            String[] preferredProviders = new String[] {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
            List<Provider> providers = new ArrayList();
            int i;

            for (i = 0; i < 3; ++i) {
                Provider provider = Security.getProvider(preferredProviders[i]);
                if (provider != null) {
                    providers.add(provider);
                }
            }

            Exception finalException = null;
            Iterator finalProvider = providers.iterator();

            while (finalProvider.hasNext()) {
                Provider p = (Provider) finalProvider.next();

                try {
                    return ((ProviderTransformer) delegate).getInstance(algorithm, p);
                } catch (Exception e) {
                    // Only the first failure is kept, so later provider errors never replace it as
                    // the cause.
                    if (finalException == null) {
                        finalException = e;
                    }
                }
            }

            throw new GeneralSecurityException("No good Provider found.", finalException);
        } catch (Throwable undeclared) {
            // This catch also sees the GeneralSecurityException above, and sneakyThrow passes it
            // on unwrapped even though resolve declares no checked exception.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Does nothing when the host has no dialog holder; otherwise the dialog is dismissed before
     * the owner's mode is set to 1.
     */
    public void dismissDialog() {
        DialogHolder holder = ((DialogHost) delegate).holder;
        if (holder != null) {
            holder.dialog.dismiss();
            holder.owner.setMode(1);
        }
    }

    /**
     * Offers the item to each registered listener in list order and stops at the first one that
     * handles it. A null list, or no listener handling it, returns false.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        AnnotationToolbarView toolbarView = (AnnotationToolbarView) delegate;
        ArrayList<MenuItemClickListener3> listeners = toolbarView.menuListeners;
        if (listeners != null) {
            for (MenuItemClickListener3 listener3 : listeners) {
                if (listener3.onMenuItemClick(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A static instance shared by every adapter built through the default branch of the mode
     * constructor.
     */
    public static final ConfigValueProvider SHARED_CONSTANT =
            new ConfigValueProvider(8);

    /**
     * Parses the serialized key format, validates it and creates a key. It then fills a new
     * key-data builder with the holder's type URL, the key's serialized value and its material
     * type. A parse failure is rethrown as GeneralSecurityException with the original exception as
     * cause.
     */
    public KeyMaterial generateKey(ByteBounds serializedFormat) throws GeneralSecurityException {
        OptionsBuilderHolder holder = (OptionsBuilderHolder) delegate;
        try {
            KeyFactoryHolder keyFormatProto = holder.keyFactory();
            com.google.crypto.tink.shaded.protobuf.a format = keyFormatProto.parseKeyFormat(serializedFormat);
            keyFormatProto.validateKeyFormat(format);
            com.google.crypto.tink.shaded.protobuf.a key = keyFormatProto.createKey(format);

            ProtoBuilder builder = KeyMaterial.newBuilder();
            String type = holder.getKeyType();
            // copyOnWrite runs before each setter so that the builder's instance is a private
            // mutable copy when the field is set.
            builder.copyOnWrite();
            ((KeyMaterial) builder.instance).setTypeUrl(type);
            KeyBytes keyValueString = key.f();
            builder.copyOnWrite();
            ((KeyMaterial) builder.instance).setValue(keyValueString);
            KeyInfo keyDataKeyMaterialType = holder.getMaterialType();
            builder.copyOnWrite();
            ((KeyMaterial) builder.instance).setKeyMaterialType(keyDataKeyMaterialType);

            return (KeyMaterial) builder.build();
        } catch (InvalidProtocolBufferException shouldNotHappen) {
            throw new GeneralSecurityException("Unexpected proto", shouldNotHappen);
        }
    }

    /**
     * Compiles the query on the delegate database and wraps the statement together with the
     * constant 3; execSql instead runs a statement directly and returns nothing.
     */
    public SqliteQuery compileStatement2(String query) {
        SQLiteDatabase db = (SQLiteDatabase) delegate;
        SQLiteStatement statement = db.compileStatement(query);
        return new SqliteQuery(3, statement);
    }

    public void execSql(String query) {
        SQLiteDatabase db = (SQLiteDatabase) delegate;
        db.execSQL(query);
    }

    /**
     * Accepts the key manager only when the class is one of its primitive factory keys or is Void.
     * Otherwise construction fails with a message naming both, and the delegate is never set.
     */
    public MultiCallbackAdapter2(OptionsBuilderHolder keyManager, Class<?> cls) {
        if (!((Map) keyManager.primitiveFactories).keySet().contains(cls) && !Void.class.equals(cls)) {
            Checks.fail(HashingUtils.concat("Given internalKeyMananger ", keyManager.toString(), " does not support primitive class ", cls.getName()));
            // throw null ends this path even if fail were to return, by raising
            // NullPointerException.
            throw null;
        }
        this.delegate = keyManager;
    }

    /**
     * Builds AudioAttributes from the channel state and stores the built object as the delegate.
     * The capture policy is set only from SDK 29 and the spatialization behavior only from SDK 32,
     * the levels where AudioAttributes.Builder gained those setters.
     */
    public MultiCallbackAdapter2(ChannelState rt) {
        AudioAttributes.Builder builder = new AudioAttributes.Builder()
            .setContentType(rt.contentType)
            .setFlags(rt.flags)
            .setUsage(rt.usage);
        int sdkInt = MainHandlerFactory.SDK_INT;
        if (sdkInt >= 29) {
            AudioAttributesHelper.setAllowedCapturePolicy(builder, rt.allowedCapturePolicy);
        }
        if (sdkInt >= 32) {
            SpatializationHelper.setSpatializationBehavior(builder, rt.spatializationBehavior);
        }
        delegate = builder.build();
    }

    // Rethrows a checked exception from a method that does not declare it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast is unchecked and the original throwable propagates
        // unchanged. The return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
