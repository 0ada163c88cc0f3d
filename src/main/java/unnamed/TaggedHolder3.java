/*
 * One class serves many unrelated callbacks. Each constructor records a kind and a target object,
 * and each callback method casts target to the type it works on, such as a continuation, toolbar
 * host, fragment manager or cache store. kind also picks the branch inside the int-taking
 * constructors and inside accept. A method may only be called on an instance built with a target
 * of the type it expects, or the cast throws ClassCastException. onSuccess and onFailure resume
 * the same continuation, so only one of them may run per instance.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;

import com.novoda.downloadmanager.lib.DownloadService;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.controls.ColorPickerView;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.jvm.functions.Function0;

public final class TaggedHolder3 implements DataFactory, Cancellable, Reloadable, ViewGroupInitializer, ErrorHandler2, ProgressListener, JsonFetcher, Bindable, Dismissible, Lifecycle2, Disposer, ParcelWriter, ResultCallback, Tracker {
    public static final Object MARKER = new Object();
    public static final BuiltinInfoSource FALLBACK_INFO_SOURCE = new BuiltinInfoSource(1);
    /**
     * Selects the branch in the constructors that take an int and in accept; no other method reads
     * it.
     */
    public final int kind;
    public Object target;

    /**
     * Kind 3 leaves target null. Kind 20 stores an empty concurrent map with initial capacity 16,
     * kind 27 stores a SampleBuffer built with 10, and every other kind stores a composite
     * message-info source.
     */
    public TaggedHolder3(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                break;
            case 20:
                this.target = new ConcurrentHashMap(16);
                break;
            case 27:
                this.target = new SampleBuffer(10);
                break;
            default:
                // Uses the descriptor-based source when it is on the classpath, else the fallback.
                MessageInfoSource descriptorSource;
                // Any Exception here, such as the class being absent or the result not being a
                // MessageInfoSource, selects the fallback instead of failing construction.
                try {
                    descriptorSource = (MessageInfoSource) Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory")
                            .getDeclaredMethod("getInstance", null).invoke(null, null);
                } catch (Exception e) {
                    descriptorSource = FALLBACK_INFO_SOURCE;
                }
                MessageInfoSource[] sources = {BuiltinInfoSource.GENERATED, descriptorSource};
                CompositeInfoSource composite = new CompositeInfoSource();
                composite.sources = sources;
                Charset charset = ProtoCharsets.DEFAULT_CHARSET;
                this.target = composite;
                break;
        }
    }

    public TaggedHolder3(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public TaggedHolder3(ContextHolder2 owner, Constants6 element, ServiceFactory factory) {
        this.kind = 13;
        this.target = element;
    }

    /**
     * Sets kind 0 and keeps the config's adapter as target. A null keysetName throws through
     * Errors.throwNpe, and the throw null after it ends the branch in an exception even if that
     * call returns. A null prefFileName opens an editor on the default shared preferences;
     * otherwise the editor is opened on the named file in private mode.
     */
    public TaggedHolder3(KeysetConfig config) {
        this.kind = 0;
        Context context = (Context) config.context;
        String keysetName = (String) config.keysetName;
        String prefFileName = (String) config.prefFileName;
        if (keysetName == null) {
            Errors.throwNpe("keysetName cannot be null");
            throw null;
        }
        Context appContext = context.getApplicationContext();
        if (prefFileName == null) {
            PreferenceManager.getDefaultSharedPreferences(appContext).edit();
        } else {
            appContext.getSharedPreferences(prefFileName, Context.MODE_PRIVATE).edit();
        }
        this.target = (CallbackAdapter) config.adapter;
    }

    public TaggedHolder3(FrameLayout frame) {
        this.kind = 10;
        this.target = new ToolbarHost(frame);
    }

    public TaggedHolder3(boolean flag) {
        this.kind = 7;
        this.target = new AtomicBoolean(flag);
    }

    /**
     * Kind 29 builds a size-weighted cache sized from the heap. Any other value of i stores the
     * application context, not the context that was passed in.
     */
    public TaggedHolder3(Context context, int i) {
        this.kind = i;
        switch (i) {
            default:
                this.target = context.getApplicationContext();
                break;
            case 29:
                StringBuilder sharedBuilder = TextUtil.BUILDER;
                ActivityManager am = (ActivityManager) context.getSystemService("activity");
                // One seventh of the app's heap, in bytes.
                int realHeapSize = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0 ? am.getLargeMemoryClass() : am.getMemoryClass();
                // The long multiplier keeps the byte count from overflowing int, since a 2048 MB
                // class is 2^31 bytes. Example: a 192 MB class gives 201326592 bytes, and dividing
                // by 7 gives a limit of 28760941, which fits back into int.
                long availableSpace = realHeapSize * 1048576L;
                int memoryAllocationLimit = (int) (availableSpace / 7L);
                this.target = new SizeWeightedCache(memoryAllocationLimit);
                break;
        }
    }

    public TaggedHolder3(int i, DefaultMarker marker) {
        this.kind = 28;
        this.target = AppUtils.lazy(new IndexSupplier(i));
    }

    /**
     * Null-checks e, runs fn, then resumes the target continuation with false. A SafeContinuation
     * accepts only one resume, so this must not follow onSuccess on the same instance.
     */
    @Override
    public void onFailure(Exception e, Function0 fn) {
        e.getClass();
        fn.invoke();
        Continuation continuation = (SafeContinuation) target;
        Result.Companion component = Result.Companion;
        continuation.resumeWith(Result.constructor_impl(false));
    }

    /**
     * Kind 4 merges loaded annotations into an annotation list screen. Every other kind only makes
     * the target host's loading view visible and ignores the event.
     */
    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 4:
                List<AnnotationInfo> list = (List<AnnotationInfo>) obj;
                AnnotationListScreen screen = (AnnotationListScreen) target;
                screen.allAnnotations.addAll(list);
                // The filter text is the saved search query when it is non-empty. Otherwise it is
                // the search view's current text when a search menu item exists, and otherwise it
                // is empty.
                String query = !StringUtil.isEmpty(screen.searchQuery) ? screen.searchQuery : screen.searchMenuItem != null ? ((SearchView) screen.searchMenuItem.getActionView()).getQuery().toString() : "";
                List<AnnotationInfo> newList = new ArrayList<>(list);
                // The screen's full list receives every item, but the adapter receives only this
                // filtered copy. Example: with query "note", an item named "Sticky Note" stays and
                // one named "Highlight" is dropped. An item whose annotation is in the hidden set
                // is dropped whatever its name.
                for (Iterator it = newList.iterator(); it.hasNext();) {
                    AnnotationInfo item = (AnnotationInfo) it.next();
                    HashSet<Annot> hidden = (HashSet<Annot>) screen.filterModel.subscriptions.getValue();
                    // && binds tighter than ||, so an item is removed if it is hidden, or if a
                    // query is set and its lowercased name lacks the lowercased query.
                    if (hidden != null && hidden.contains(item.annotation) || !query.isEmpty() && !item.name.toLowerCase().contains(query.toLowerCase())) {
                        it.remove();
                    }
                }
                AnnotationAdapter adapter = screen.adapter;
                adapter.items.addAll(newList);
                adapter.notifyDataSetChanged();
                if (screen.adapter.getItemCount() > 0) {
                    screen.emptyView.setVisibility(View.GONE);
                    break;
                }
                break;
            default:
                LoadEvent event = (LoadEvent) obj;
                ViewHolderHost host = (ViewHolderHost) target;
                host.binding.loadingView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Runs a TaskRunnable on a new executor that has no core threads and at most one thread. With
     * the unbounded queue, that single worker takes tasks in order and exits after 15 idle
     * seconds. The executor itself is also handed to the runnable.
     */
    @Override
    public void start(InitCallback callback) {
        final TaggedHolder3 x = this;
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer", 0);
        LinkedBlockingDeque linkedBlockingDeque = new LinkedBlockingDeque();
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, linkedBlockingDeque, threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        TaskRunnable task = new TaskRunnable(x, callback, threadPoolExecutor, 5);
        threadPoolExecutor.execute(task);
    }

    @Override
    public void onSuccess() {
        Continuation continuation = (SafeContinuation) target;
        Result.Companion component = Result.Companion;
        continuation.resumeWith(Result.constructor_impl(true));
    }

    /**
     * Builds the cache client on a PlayerController. LONG_TERM wraps the controller in a
     * ListenerWrapper with the target store. SHORT_TERM wraps the finished client in a
     * MainThreadCache bound to the context's main looper. Any other term returns the client
     * unwrapped.
     */
    public Cache createCache(CacheOptions options, Context context, ScopeHolder scope) {
        CacheStore store = (CacheStore) target;
        options.getClass();
        final CacheSource playerController = new PlayerController(options, context);
        CacheSource controller = options.retryPolicy == RetentionTerm.LONG_TERM ? new ListenerWrapper(3, playerController, store, false) : playerController;
        CacheClient securityContext = new CacheClient(scope, controller, store);
        if (options.retryPolicy == RetentionTerm.SHORT_TERM) {
            Handler handler = new Handler(context.getMainLooper());
            return new MainThreadCache(securityContext, handler);
        }
        return securityContext;
    }

    /**
     * Lists the migration SQL assets and groups them by the number in their file name. It then
     * runs a MigrationTask, given i + 1, j, the groups and the helper's entities, in one
     * transaction on database. An IOException while listing is logged, and no migration runs.
     */
    public void runMigrations(SqlDatabase database, int i, int j) {
        final MigrationHelper helper = (AppMigrationHelper) target;
        try {
            List<String> fileNames = Arrays.asList(com.raizlabs.android.dbflow.config.FlowManager.getContext().getAssets().list("migrations/DraraTecPlusDatabase"));
            Collections.sort(fileNames, new ToolbarComparator(20));
            final HashMap<Integer, List<String>> migrationFileNames = new HashMap<>();
            for (String str : fileNames) {
                try {
                    // Only the ".sql" text is removed before parsing. So "3.sql" and "03.sql" both
                    // land under key 3 in sorted order, while "init.sql" throws
                    // NumberFormatException and is skipped with a warning.
                    Integer val = Integer.valueOf(str.replace(".sql", ""));
                    List<String> list = migrationFileNames.get(val);
                    if (list == null) {
                        list = new ArrayList<>();
                        migrationFileNames.put(val, list);
                    }
                    list.add(str);
                } catch (NumberFormatException e) {
                    Logger.log(LogLevel.W, "Skipping invalidly named file: " + str, e);
                }
            }
            HashMap entities = helper.entities;
            DrmLicenseSession.runInTransaction(database, new MigrationTask(this, i + 1, j, migrationFileNames, database, entities));
            return;
        } catch (IOException e) {
            Logger.log(LogLevel.E, "Failed to execute migrations.", e);
            return;
        }
    }

    @Override
    public void populate(ViewGroup viewGroup, int i) {
        ColorPickerView colorPickerView = (ColorPickerView) target;
        int pickerState = ColorPickerView.I;
        colorPickerView.d(i, viewGroup);
    }

    /**
     * For the requested controller with a non-null descriptor, a new route for the descriptor's id
     * takes over. Any earlier notifier is cancelled, a new one starts with the previous controller
     * and route, and the request fields are cleared. For the selected controller, the selected
     * route takes the descriptor if one is given and, if it is a group, the new members. A null
     * descriptor from the requested controller falls through to the selected-controller check.
     */
    public void onStateChanged(MediaRouteGroupController controller, RouteDescriptor descriptor, Collection collection) {
        final ListenerOwner owner = (ListenerOwner) target;
        if (controller == owner.requestedController && descriptor != null) {
            ProviderRecord provider = owner.requestedRoute.provider;
            String descriptorId = descriptor.getId();
            String uniqueId = owner.assignUniqueId(provider, descriptorId);
            PendingMessage route = new ManagedPackage(provider, descriptorId, uniqueId);
            route.updateDescriptor(descriptor);
            if (owner.selectedRoute != route) {
                MediaRouteGroupController previousRouteController = owner.requestedController;
                PendingMessage previousStartingRoute = owner.requestedRoute;
                TransferNotifier notifier = owner.transferNotifier;
                if (notifier != null) {
                    notifier.cancel();
                    owner.transferNotifier = null;
                }
                owner.transferNotifier = new TransferNotifier(owner, route, previousRouteController, 3, true, previousStartingRoute, collection);
                owner.transferNotifier.start();
                owner.requestedRoute = null;
                owner.requestedController = null;
                return;
            }
        } else if (controller == owner.selectedController) {
            if (descriptor != null) {
                owner.updateRoute(owner.selectedRoute, descriptor);
            }
            ManagedPackage managedPkg = owner.selectedRoute.asGroup();
            if (managedPkg != null) {
                managedPkg.updateMembers(collection);
                return;
            }
        }
        return;
    }

    /**
     * Each call wraps the holder's current value, which must be a ValueSource, in a new
     * SourceHolder.
     */
    @Override
    public Object get() {
        TypedHolder typedHolder = (TypedHolder) target;
        ValueSource source = (ValueSource) typedHolder.value;
        return new SourceHolder(source);
    }

    /**
     * Converts a map from permission to granted flag into the arrays the fragment callback takes,
     * with granted as 0 and denied as -1. keySet and values of one map iterate in the same order,
     * so the two arrays line up. Example: {android.permission.CAMERA: true,
     * android.permission.RECORD_AUDIO: false} gives grantResults [0, -1].
     */
    @Override
    public void onResult(Object output) {
        Map result = (Map) output;
        androidx.fragment.app.FragmentManager fragmentManager = (androidx.fragment.app.FragmentManager) target;
        String[] permissions = (String[]) result.keySet().toArray(new String[0]);
        ArrayList grantList = new ArrayList(result.values());
        int[] grantResults = new int[grantList.size()];
        for (int i = 0; i < grantList.size(); i++) {
            grantResults[i] = ((Boolean) grantList.get(i)).booleanValue() ? 0 : -1;
        }
        // The result goes to the oldest pending request, taken by pollFirst. If none is pending,
        // or no fragment matches the recorded who, a warning is logged and the result is dropped.
        PendingPermissionRequest request = (PendingPermissionRequest) fragmentManager.D.pollFirst();
        if (request == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        String who = request.who;
        int requestCode = request.requestCode;
        androidx.fragment.app.Fragment fragment = fragmentManager.c.c(who);
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
            return;
        }
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public ContentRecord processInserted(DispatchTask task) {
        DownloadService service = (DownloadService) target;
        int serviceState = DownloadService.z;
        ContentRecord download = task.toRecord(service.r);
        new StringBuilder("processing inserted download ").append(download.id);
        return download;
    }

    /**
     * The position and flag go to the toolbar controller inside the ToolbarHost that the
     * FrameLayout constructor stores.
     */
    public void setEnabledAt(int position, boolean enabled) {
        ((ToolbarController) ((ToolbarHost) target).controller).setItemEnabled(position, enabled);
    }

    /**
     * Null settings log a warning and return a completed null result without sending anything.
     * Otherwise pending work is flushed, the report sender is called with the current settings,
     * and sendFinished is completed before the same completed null result is returned.
     */
    @Override
    public TaskResult fetchJson(Object o) {
        RateLimitConfig settings = (RateLimitConfig) o;
        ServiceBridge bridge = (ServiceBridge) target;
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null);
            return CommonUtils.forResult(null);
        }
        ReportController controller = (ReportController) bridge.controller;
        SessionFileFilter sessionFileFilter = ReportController.SESSION_FILTER;
        controller.flushPending();
        controller.reportSender.send(null, (AppSettings) controller.settingsProvider.current);
        controller.sendFinished.complete(null);
        return CommonUtils.forResult(null);
    }

    /**
     * Returns true at once to consume the touch, while the PostedAction for i runs later on the
     * handler's thread.
     */
    @Override
    public boolean onTouch(int i, View view) {
        ((ItemAdapterHolder) target).handler.post(new PostedAction(i, 1, this));
        return true;
    }

    /**
     * i is ignored; each call returns whatever the target factory's create produces.
     */
    @Override
    public ItemAdapter createAdapter(int i) {
        return ((AdapterFactory) target).create();
    }
}
