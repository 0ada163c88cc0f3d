/*
 * One class plays many unrelated callback roles: kind, fixed at construction, picks the role, and
 * payload holds the object that role works on. Most methods ignore kind and simply cast payload to
 * the type they need, so each works only on a holder built with a matching payload and otherwise
 * throws ClassCastException. kind changes behaviour only in the int constructor, get, onItemClick
 * and showStyle. Two lazily created shared instances exist: a kind-1 holder whose
 * ConcurrentHashMap backs bindTracked and unbindSafely, and a kind-0 holder holding ThreadPools.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;
import androidx.media3.exoplayer.dash.DashManifestStaleException;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.novoda.downloadmanager.lib.DownloadWorker;
import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.controls.AnnotStyleView;
import com.soldebex.pdf.model.CustomStampOption;
import com.soldebex.sdf.Obj;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class TypedHolder implements MenuPresenterCallback, FabSizeProvider, RunnableTask, Mapper, ViewModelFactory, MenuModeListener, AdapterNotifier, InsetsListener, MenuItemListener, ItemClickListener, LoaderFactory, MenuOpenListener, EventDispatcher, StringResolver, DownloadProcessor, ParcelWriter, ResultCallback, ValueSupplier {
    // Static/mutable state
    public static volatile TypedHolder lazyInstance;
    public static TypedHolder instance;
    /**
     * Guards creation of lazyInstance only; getDefaultInstance locks on the class object instead.
     */
    public static final Object lock = new Object();

    // Primary value
    public final int kind;
    /**
     * Its runtime type depends on the constructor and kind, for example ConcurrentHashMap for kind
     * 1, Constructor for newInstance, CodedOutputStream for kind 12.
     */
    public Object payload;

    /**
     * Kinds 0 and any unlisted kind get a new ThreadPools, 1 a ConcurrentHashMap for connection
     * tracking, 13 a TaskRunnerQueue on TaskRunner3.defaultRunner, and 6 keeps payload null; new
     * TypedHolder(7) falls to default and holds ThreadPools.
     */
    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 0:
                this.payload = new ThreadPools();
                break;
            case 1:
                this.payload = new ConcurrentHashMap();
                break;
            case 6:
                break;
            case 13:
                // These getClass calls only throw NullPointerException on a null receiver, so the
                // runner must exist before the queue is built.
                TimeUnit.MINUTES.getClass();
                TaskRunner3 runner = TaskRunner3.defaultRunner;
                runner.getClass();
                TaskRunnerQueue queue = new TaskRunnerQueue(runner);
                this.payload = queue;
                break;
            default:
                this.payload = new ThreadPools();
                break;
        }
    }

    /**
     * Kind 9 wraps the ParcelableHolder used by dispatchEvent; null is rejected at once.
     */
    public TypedHolder(ParcelableHolder holder) {
        this.kind = 9;
        this.payload = Objects.requireNonNull(holder);
    }

    public TypedHolder(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    /**
     * Kind 20 holds a list; null is rejected at once.
     */
    public TypedHolder(List payload) {
        this.kind = 20;
        this.payload = Objects.requireNonNull(payload);
    }

    /**
     * Kind 12 wraps the stream and links the stream back to this holder, which writeGroup later
     * passes to the group schema.
     */
    public TypedHolder(CodedOutputStream stream) {
        this.kind = 12;
        this.payload = stream;
        stream.holder = this;
    }

    /**
     * Double-checked creation under lock with the volatile field gives one kind-1 tracker shared
     * by all callers.
     */
    public static TypedHolder getSharedInstance() {
        if (lazyInstance == null) {
            synchronized (lock) {
                if (lazyInstance == null) {
                    lazyInstance = new TypedHolder(1);
                }
            }
        }
        TypedHolder shared = lazyInstance;
        ViewDragCallback.checkNotNull(shared);
        return shared;
    }

    /**
     * Kind 28 holds the given object; a null argument goes to ExceptionThrower.throwNullPointer
     * instead of being wrapped.
     */
    public static TypedHolder wrap(Object instance) {
        if (instance != null) {
            return new TypedHolder(28, instance);
        }
        ExceptionThrower.throwNullPointer("instance cannot be null");
        return null;
    }

    /**
     * Reads the field once into a local, then rechecks under the class monitor so only one kind-0
     * holder gets stored.
     */
    public static TypedHolder getDefaultInstance() {
        TypedHolder current = instance;
        if (current == null) {
            synchronized (TypedHolder.class) {
                current = instance;
                if (current == null) {
                    current = new TypedHolder(0);
                    instance = current;
                }
            }
        }
        return current;
    }

    @Override
    public Object newInstance() {
        Constructor constructor = (Constructor) this.payload;
        try {
            return constructor.newInstance(null);
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.describeConstructor(constructor) + "' with no args", e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            ExceptionThrower.throwRuntime("Failed to invoke constructor '" + ReflectionHelper.describeConstructor(constructor) + "' with no args", cause);
            return null;
        } catch (IllegalAccessException e) {
            UtilityFunctions utilities = ReflectionHelper.utilities;
            ExceptionThrower.throwRuntime("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
            return null;
        }
    }

    public void updateToolbar(TextStyle2 style2, boolean bl) {
        // Posts an UPDATE_TOOLBAR event carrying the style and flag; with no controller attached,
        // the update is dropped.
        ToolbarOwner owner = (ToolbarOwner) this.payload;
        ToolbarController controller = owner.controller;
        if (controller != null) {
            controller.dispatcher.post(new ToolbarEvent(ToolbarEventType.UPDATE_TOOLBAR, style2, bl));
        }
    }

    public void unbindSafely(Context context, ServiceConnection serviceConnection) {
        // Payload is the tracking map filled by bindTracked. A ConnectionRecord, or a connection
        // never tracked, is unbound directly. A tracked one is unbound through its stored value,
        // and its entry is removed in finally so the map is cleared even when unbinding throws.
        // IllegalArgumentException, IllegalStateException and NoSuchElementException from
        // unbindService are swallowed on both paths.
        ConcurrentHashMap connections = (ConcurrentHashMap) this.payload;
        if (serviceConnection instanceof ConnectionRecord || !connections.containsKey(serviceConnection)) {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException runtimeException) {
                // ignore
            }
            return;
        }
        try {
            // bindTracked stores each connection as its own value, so this is the first instance
            // registered under an equal key.
            ServiceConnection stored = (ServiceConnection) connections.get(serviceConnection);
            try {
                context.unbindService(stored);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException runtimeException) {
                // ignore
            }
        } finally {
            connections.remove(serviceConnection);
        }
    }

    public void writeField(int n, ByteStringReader byteStringReader) throws IOException {
        // Delegates to the wrapped stream, with n as the field number.
        CodedOutputStream stream = (CodedOutputStream) this.payload;
        stream.writeBytes(n, byteStringReader);
    }

    public void writeGroup(int n, Object object, GroupSchema groupSchema) throws IOException {
        CodedOutputStream stream = (CodedOutputStream) this.payload;
        androidx.datastore.preferences.protobuf.a message = (androidx.datastore.preferences.protobuf.a) object;
        // Group encoding brackets the body: a start-group tag (wire type 3) for field n, then the
        // message written by the schema through stream.holder, then an end-group tag (wire type 4)
        // with the same number, and this order must hold.
        stream.writeTag(n, 3);
        groupSchema.writeTo(message, stream.holder);
        stream.writeTag(n, 4);
    }

    public boolean bindTracked(Context context, String s, Intent intent, ServiceConnection serviceConnection, int n, Executor executor) {
        // Payload is the tracking map. Returns false without binding when the target package's
        // flags mark it stopped. Otherwise a ConnectionRecord binds untracked, and any other
        // connection is recorded first and removed again if binding fails or throws. s only labels
        // the duplicate-binding warning.
        ConcurrentHashMap connections = (ConcurrentHashMap) this.payload;
        ComponentName componentName = intent.getComponent();
        boolean isStopped = false;
        if (componentName != null) {
            String pkg = componentName.getPackageName();
            "com.google.android.gms".equals(pkg);
            try {
                // A missing package counts as not stopped, so binding still goes ahead.
                int flags = PackageManagerHelper.forContext(context).getApplicationInfo(0, pkg).flags;
                // The bit tested here is the one the warning below calls a STOPPED package.
                isStopped = (flags & 0x200000) != 0;
            } catch (PackageManager.NameNotFoundException ignored) {
                isStopped = false;
            }
            if (isStopped) {
                Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                return false;
            }
        }

        boolean bound;
        // These connections never enter the map, so unbindSafely unbinds them directly.
        if (serviceConnection instanceof ConnectionRecord) {
            if (executor == null) executor = null;
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                bound = BindingCompat.bindCompat(context, intent, n, executor, serviceConnection);
            } else {
                bound = context.bindService(intent, serviceConnection, n);
            }
            return bound;
        }

        ServiceConnection existing = (ServiceConnection) connections.putIfAbsent(serviceConnection, serviceConnection);
        // A different but equal connection already present only triggers a warning; binding goes
        // ahead and the map keeps the first entry.
        if (existing != null && serviceConnection != existing) {
            Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, s, intent.getAction()));
        }

        executor = executor == null ? null : executor;
        try {
            // The executor overload runs only on API 29 or later with a non-null executor;
            // bindFromContext always passes null, so it always uses bindService.
            if (Build.VERSION.SDK_INT >= 29 && executor != null) {
                bound = BindingCompat.bindCompat(context, intent, n, executor, serviceConnection);
            } else {
                bound = context.bindService(intent, serviceConnection, n);
            }
            if (!bound) {
                // Removing on failure or on any throwable keeps failed bindings out of the map;
                // the throwable is rethrown unchanged.
                connections.remove(serviceConnection, serviceConnection);
                return false;
            }
            return true;
        } catch (Throwable t) {
            connections.remove(serviceConnection, serviceConnection);
            throw t;
        }
    }

    @Override
    public int getCollapsedSize() {
        ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) this.payload;
        return fab.getCollapsedSize();
    }

    @Override
    public Object apply(Object object) {
        List library = (List) object;
        SortOwner owner = (SortOwner) this.payload;
        SortViewModel sort = owner.sortState;
        if (sort != null) {
            ToolbarComparator comparator = sort.defaultComparator;
            SortOrder order = (SortOrder) sort.order.getValue();
            if (order != null && order == SortOrder.POSITION_ASCENDING) {
                comparator = sort.ascendingComparator;
            }
            Collections.sort(library, comparator);
        }
        return library;
    }

    @Override
    public int getExpandedSize() {
        ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) this.payload;
        return fab.getCollapsedSize();
    }

    @Override
    public void run() {
        try {
            PlayerState player = (PlayerState) this.payload;
            player.loader.cancel();
            DashManifestStaleException stale = player.staleException;
            if (stale != null) {
                throw stale;
            }
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public ViewModel create(Class modelClass) {
        if (modelClass.isAssignableFrom(SortViewModel.class)) {
            return new SortViewModel((SortOrder) this.payload);
        }
        Logger4.log("Unknown ViewModel class");
        return null;
    }

    @Override
    public void updateMenuState(MenuBuilder menuBuilder, boolean b) {
        BackAction action = (BackAction) this.payload;
        MenuBuilder root = menuBuilder.getRootMenu();
        boolean isSubmenu = root != menuBuilder;
        MenuBuilder resolved = isSubmenu ? root : menuBuilder;
        MenuEntry[] entries = action.entries;
        int count = entries != null ? entries.length : 0;
        MenuEntry entry = null;
        for (int i = 0; i < count; i++) {
            MenuEntry candidate = entries[i];
            if (candidate != null && candidate.menu == resolved) {
                entry = candidate;
                break;
            }
        }
        if (entry != null) {
            if (isSubmenu) {
                action.replaceEntry(entry.key, entry, root);
                action.refreshEntry(entry, true);
            } else {
                action.refreshEntry(entry, b);
            }
        }
    }

    @Override
    public void onItemMoved(int n, int n2) {
        androidx.recyclerview.widget.d adapter = (androidx.recyclerview.widget.d) this.payload;
        adapter.notifyItemMoved(n, n2);
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        ActionMenuView menuView = (ActionMenuView) this.payload;
        ItemClickHandler handler = menuView.W;
        boolean handled = handler != null && handler.onMenuItemClick(menuItem);
        return handled;
    }

    @Override
    public MediaChunkSource createLoader(LoaderFactory policy, ConnectionMonitor monitor, Encoder encoder, int i, int[] ints, Format format, int value, long timeout, boolean prefetch, ArrayList list, ExecutionHandler handler, ContextMapBase mapBase, ChunkConfig config) {
        DataSourceFactory factory = (DataSourceFactory) this.payload;
        DataSourceBase source = factory.create();
        if (mapBase != null) {
            source.attach(mapBase);
        }
        return new MediaChunkSource(MediaDefaults.DEFAULT_FLAGS, policy, monitor, encoder, i, ints, format, value, source, timeout, prefetch, list, handler);
    }

    @Override
    public Object get() {
        switch (this.kind) {
            case 24:
                ProviderBox box = (ProviderBox) ((TypedHolder) this.payload).payload;
                box.getClass();
                ProviderFactory instance = ProviderFactory.INSTANCE;
                return ProviderFactory.create(box);
            default:
                return this.payload;
        }
    }

    @Override
    public void onResult(Object object) {
        ActivityResultData result = (ActivityResultData) object;
        androidx.fragment.app.t manager = (androidx.fragment.app.t) this.payload;
        IntentSenderRequest pending = (IntentSenderRequest) manager.D.pollFirst();
        if (pending == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        String who = pending.who;
        int code = pending.requestCode;
        androidx.fragment.app.l fragment = manager.c.c(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + who);
            return;
        }
        fragment.onActivityResult(code, result.resultCode, result.data);
    }

    @Override
    public ContentRecord process(DispatchTask task) {
        DownloadWorker worker = (DownloadWorker) this.payload;
        ContentRecord record = task.insert(worker.o);
        StringBuilder builder = new StringBuilder();
        builder.append("processing inserted download ");
        builder.append(record.id);
        return record;
    }

    @Override
    public int getCollapsedPadding() {
        ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) this.payload;
        return fab.getCollapsedPadding();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int n) {
        switch (this.kind) {
            case 16:
                ColorIconAdapter adapter = (ColorIconAdapter) recyclerView.getAdapter();
                int previous = adapter.selectedPosition;
                // An out-of-range position keeps the old selection, but the adapter is still
                // notified and the controller refreshed; with five colours, a click at 7 changes
                // nothing.
                if (n >= 0 && n < adapter.cardColors.length) {
                    adapter.selectedPosition = n;
                }
                DocCloser.notifyAdapterChanged(adapter);
                ColorPickerController controller = (ColorPickerController) this.payload;
                controller.refresh();
                break;
            default:
                StampPickerState state = (StampPickerState) this.payload;
                // With no selection listener and a stamp source present, a click reports stamp n
                // to the callback and, when its object exists, passes it to AnalyticsUtil.record;
                // with a listener, the click toggles selection instead.
                if (state.selection == null) {
                    if (state.stamps != null) {
                        Obj stampObj = CustomStampOption.getCustomStampObj(view.getContext(), n);
                        String stampName = "";
                        try {
                            JSONObject json = new JSONObject();
                            json.put("index", n);
                            // The name is the JSON text of the index, so position 2 gives
                            // {"index":2}; if building it fails, the name stays empty.
                            stampName = json.toString();
                        } catch (Exception ignored) {
                        }
                        StampSource stampSource = state.stamps;
                        CallbackAdapter callback = stampSource.callback;
                        if (callback != null) {
                            callback.onRubberStampSelected(stampName, stampObj);
                        }
                        if (stampObj != null) {
                            try {
                                CustomStampOption option = new CustomStampOption(stampObj);
                                String name = null;
                                StampEntry[] entries = stampSource.entries;
                                int total = entries.length;
                                for (int i = 0; i < total; i++) {
                                    StampEntry entry = entries[i];
                                    // The first entry whose colour equals the stamp's starting
                                    // background colour names it for analytics; no match leaves
                                    // name null.
                                    if (entry.color == option.bgColorStart) {
                                        name = entry.name;
                                        break;
                                    }
                                }
                                ErrorReporter reporter = ErrorReporter.get();
                                AnalyticsUtil.record(option, name);
                                reporter.getClass();
                            } catch (PDFNetException e) {
                                ConcatHelper.report(e);
                            }
                        }
                    }
                } else {
                    StampListManager manager = state.listManager;
                    // Flips the selected state of position n, then lets the listener refresh.
                    manager.setSelected(n, !manager.isSelected(n));
                    StampSelectionListener selection = state.selection;
                    selection.refresh();
                }
                break;
        }
    }

    @Override
    public void onItemRangeInserted(int n, int n2) {
        androidx.recyclerview.widget.d adapter = (androidx.recyclerview.widget.d) this.payload;
        adapter.notifyItemRangeInserted(n, n2);
    }

    @Override
    public void onItemRangeRemoved(int n, int n2) {
        androidx.recyclerview.widget.d adapter = (androidx.recyclerview.widget.d) this.payload;
        adapter.notifyItemRangeRemoved(n, n2);
    }

    @Override
    public void dispatchEvent(ViewEvent viewEvent) {
        // Code 0 re-sets the holder's current value to force a refresh and is not forwarded; other
        // codes go to the listener when one is set.
        boolean forceRefresh = viewEvent.code == 0;
        ParcelableHolder holder = (ParcelableHolder) this.payload;
        if (forceRefresh) {
            holder.setValue(null, holder.getValue());
            return;
        }
        EventListener3 listener = holder.listener;
        if (listener != null) {
            listener.onEvent(viewEvent);
        }
    }

    @Override
    public void showStyle() {
        // Kind 4 works through an AnnotHost's holder, other kinds through a DialogOwner. Both
        // apply the current style first, then hide the placeholder (GONE), show the style view
        // (VISIBLE) and refresh.
        switch (this.kind) {
            case 4: {
                AnnotHost host = (AnnotHost) this.payload;
                AnnotHolder holder = host.holder;
                AnnotStyleUtils.applyStyle(holder.style, holder.getStyle());
                holder.styleHolder.getPlaceholder().setVisibility(8);
                AnnotStyleView view = holder.styleHolder.getStyleView();
                view.setVisibility(0);
                view.g();
                view.o();
                holder.refresh();
                break;
            }
            default: {
                DialogOwner owner = (DialogOwner) this.payload;
                AnnotStyleUtils.applyStyle((ViewGroup) owner.root, owner.getStyle());
                owner.placeholder.setVisibility(8);
                owner.styleView.setVisibility(0);
                owner.refresh();
                break;
            }
        }
    }

    @Override
    public void onItemRangeChanged(int n, int n2, Object object) {
        androidx.recyclerview.widget.d adapter = (androidx.recyclerview.widget.d) this.payload;
        adapter.notifyItemRangeChanged(n, n2, object);
    }

    @Override
    public boolean onMenuOpened(MenuBuilder menuBuilder) {
        BackAction action = (BackAction) this.payload;
        if (menuBuilder == menuBuilder.getRootMenu() && action.menuVisible) {
            Window.Callback callback = action.window.getCallback();
            if (callback != null && !action.dismissing) {
                callback.onMenuOpened(108, menuBuilder);
            }
        }
        return true;
    }

    public boolean bindFromContext(Context context, Intent intent, ServiceConnection serviceConnection, int n) {
        // Uses the context's class name as the label for duplicate-binding warnings, with no
        // executor.
        String cls = context.getClass().getName();
        return bindTracked(context, cls, intent, serviceConnection, n, null);
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) this.payload;
        // The params are square at the collapsed size, so 56 gives 56 by 56.
        int collapsed = fab.getCollapsedSize();
        return new ViewGroup.LayoutParams(collapsed, collapsed);
    }

    public String toJson(Object value) {
        // Builds an encoder from the registry's factories and null setting, writes value, then
        // finishes and flushes before the buffer is read. An IOException is swallowed, so the
        // result is whatever text was written until then.
        StringWriter writer = new StringWriter();
        try {
            TypeAdapterRegistry registry = (TypeAdapterRegistry) this.payload;
            JsonEncoder encoder = new JsonEncoder(writer, registry.factories, registry.hierarchyFactories, registry.defaultAdapter, registry.serializeNulls);
            encoder.write(value);
            encoder.finish();
            encoder.writer.flush();
        } catch (IOException ignored) {
        }
        return writer.toString();
    }

    @Override
    public Object resolve(String key) {
        ShapeTransformer transformer = (ShapeTransformer) this.payload;
        return transformer.transform(key, null);
    }

    @Override
    public int getExpandedPadding() {
        ExtendedFloatingActionButton fab = (ExtendedFloatingActionButton) this.payload;
        return fab.getCollapsedPadding();
    }

    @Override
    public WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets) {
        // Replaces the edge-to-edge listener on every insets pass. The old listener is taken out
        // of the behaviour's callback list, and a new one is built from these insets, attached to
        // the window and added once. The insets are returned unchanged, so nothing is consumed.
        BottomSheetHost host = (BottomSheetHost) this.payload;
        EdgeToEdgeListener existing = host.insetsListener;
        if (existing != null) {
            host.behavior.a0.remove(existing);
        }
        host.insetsListener = new EdgeToEdgeListener(host.context, insets);
        host.insetsListener.attach(host.getWindow());
        BottomSheetBehavior<?> behavior = host.behavior;
        EdgeToEdgeListener listener = host.insetsListener;
        ArrayList callbacks = behavior.a0;
        if (!callbacks.contains(listener)) {
            callbacks.add(listener);
        }
        return insets;
    }

    @Override
    public void onCloseMenu(MenuBuilder menuBuilder) {
        // Forwards the close to the menu view's callback when one is set.
        ActionMenuView menuView = (ActionMenuView) this.payload;
        MenuPresenterCallback callback = menuView.D;
        if (callback != null) {
            callback.onCloseMenu(menuBuilder);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any throwable leaves unchanged; the
        // RuntimeException return type lets callers write throw rethrow(t) so the compiler sees
        // the path end.
        throw (T) thrown;
    }
}
