package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.media3.common.ParserException;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.cast.framework.media.widget.CastSeekBar;
import com.soldebex.pdf.StrokeOutlineBuilder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Pattern;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Shared implementation of many small callbacks; {@link #kind} selects the behaviour of the
 * methods that serve more than one use.
 */
public final class MultiDispatcher implements ResultConsumer, Releasable, MenuItemClickListener, Mapper, FailureListener, SuccessListener, LoadCallback, UriLoader, MenuCallback, SettingsHolder, ChildBoundsCallback, TaskListener, ItemClickListener, Resettable, OnEventListener, ResultHandler {
    public final Object delegate;
    public final int kind;

    public static MultiDispatcher of(final String value) {
        CodedState selectType = CodedState.UNINITIALIZED;
        if(!TextUtils.isEmpty(value) && value.length() <= 1) {
            selectType = CodedStates.fromChar(value.charAt(0));
        }
        return new MultiDispatcher(25, selectType);
    }

    public MultiDispatcher(CastUiController controller) {
        this.kind = 27;
        Objects.requireNonNull(controller);
        delegate = controller;
    }

    public MultiDispatcher(int kind, byte b) {
        this.kind = kind;
        switch (kind) {
            default -> {
                try {
                    this.delegate = XmlPullParserFactory.newInstance();
                } catch (XmlPullParserException e) {
                    ExceptionThrower.raise("Couldn't create XmlPullParserFactory instance", e);
                    throw null;
                }
            }
            case 23 -> this.delegate = new CountDownLatch(1);
            case 28 -> this.delegate = new HashMap<>();
        }

    }

    public MultiDispatcher(ViewModelStoreCompat on, ViewModelFactory nn, AbstractHandlerRegistry w) {
        this.kind = 20;
        on.getClass();
        nn.getClass();
        w.getClass();

        TaggedHolder in = new TaggedHolder(on, nn, w);
        this.delegate = in;
    }

    public MultiDispatcher(int kind, Object o) {
        this.kind = kind;
        this.delegate = o;
    }

    public MultiDispatcher(int b) {
        this.kind = 10;
        PatternCacheHolder lb = new PatternCacheHolder('\u0000', 10);
        lb.maxSize = b;
        lb.cache = new PatternLruCache(lb, CapacityMath.scaledCapacity(b, 4, 3, 1));
        this.delegate = lb;
    }

    public MultiDispatcher(Context context) {
        this.kind = 2;
        StringBuilder keyBuilder = PicassoUtils.keyBuilder;
        File cacheDir = new File(context.getApplicationContext().getCacheDir(), "picasso-cache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        long size = 5242880L;
        try {
            StatFs statFs = new StatFs(cacheDir.getAbsolutePath());
            // 2% of the total space
            size = statFs.getBlockCountLong() * statFs.getBlockSizeLong() / 50L;
        } catch (IllegalArgumentException ignored) {
        }
        // Bounded between 5 MB and 50 MB
        long maxSize = Math.max(Math.min(size, 52428800L), 5242880L);
        HttpClientBuilder builder = new HttpClientBuilder();
        builder.cache = new HttpCache(cacheDir, maxSize);
        HttpClient client = new HttpClient(builder);
        this.delegate = client;
    }

    @Override
    public LoadRetryAction onLoadError(ParsedLoadable loadable, long elapsedRealtimeMs, long loadDurationMs, IOException error, int errorCount) {
        DashSource dash = (DashSource) ((ContextHolder2) this.delegate).value;
        MediaLog.error("DashMediaSource", "Failed to resolve time offset.", error);
        dash.processManifest(true);
        return MediaLoader.DONT_RETRY;
    }

    @Override
    public void onSuccess(Object result) {
        ((CountDownLatch) this.delegate).countDown();
    }

    @Override
    public void onFailure(Exception e) {
        ((CountDownLatch) this.delegate).countDown();
    }

    @Override
    public int getChildTop(final View child) {
        final ViewGroup.MarginLayoutParams params = (RecyclerLayoutParams) child.getLayoutParams();
        return ((RecyclerView.LayoutManager) delegate).getDecoratedTop(child) - params.topMargin;
    }

    @Override
    public void accept(Object o) {
        switch (this.kind) {
            default -> {
                List files = (List) o;
                FileListState state = ((com.soldebex.pdf.controls.l) this.delegate).k;
                ReentrantLock lock = state.lock;
                lock.lock();
                state.items.addAll(files);
                lock.unlock();
                DeviceUtils2.notifyChanged(state);
            }
            case 3 -> {
                Throwable e = (Throwable) o;
                ((ProgressDialog) this.delegate).dismiss();
            }
            case 7 -> {
                Throwable e = (Throwable) o;
                ((ToolbarStateViewModel) this.delegate).errorEvents.post(new ErrorEvent());
            }
            case 13 -> {
                File t = (File) o;
                ((ArrayList) this.delegate).add(t.getAbsolutePath());
            }
        }
    }

    @Override
    public Object apply(Object o) {
        DrawEvent pdfDraw = (DrawEvent) o;

        DeviceUtils2.checkState();
        final DrawEventType drawAPIType = pdfDraw.type;
        final float pageX = pdfDraw.x;
        final float pageY = pdfDraw.y;
        final float controlPressure = pdfDraw.pressure;

        InitArgs init = (InitArgs) delegate;

        switch (drawAPIType.ordinal()) {
            case 0: {
                init.outlineBuilder = new StrokeOutlineBuilder(init.strokeWidth);
                init.points = new ArrayList<>();

                init.outlineBuilder.a(pageX, pageY, controlPressure);
                init.points.add(PagePoints.DEFAULT.of(pageX, pageY));

                return StrokeOutlineBuilder.GetOutline(init.outlineBuilder.a);
            }

            case 1: {
                if (init.outlineBuilder != null) {
                    init.outlineBuilder.a(pageX, pageY, controlPressure);
                    init.points.add(PagePoints.DEFAULT.of(pageX, pageY));

                    double[] bbox_data = StrokeOutlineBuilder.GetOutline(init.outlineBuilder.a);
                    return bbox_data;
                } else {
                    return new double[0];
                }
            }

            case 2: {
                if (init.outlineBuilder != null) {
                    StrokeOutline ann = new StrokeOutline(StrokeOutlineBuilder.GetOutline(init.outlineBuilder.a));
                    init.outlines.add(ann);

                    double[] bbox_data = StrokeOutlineBuilder.GetOutline(init.outlineBuilder.a);
                    return bbox_data;
                } else {
                    return new double[0];
                }
            }

            default:
                Assertions.fail("Missing check for event type");
                return null;
        }
    }

    @Override
    public void reset() {
        ((CountDownLatch) this.delegate).countDown();
    }

    public StoredViewModel getViewModel(Class modelClass) {
        KClass kotlinClass = JvmClassMappingKt.getKotlinClass(modelClass);
        kotlinClass.getClass();
        TaggedHolder holder = (TaggedHolder) delegate;

        String canonicalName = kotlinClass.getQualifiedName();
        if (canonicalName != null) {
            return holder.getOrCreateViewModel("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, kotlinClass);
        }
        ArgumentChecks.illegalArgument("Local and anonymous classes can not be ViewModels");
        return null;
    }

    @Override
    public void onStateChanged(int newState) {
        ((ApiConnectionHandler) this.delegate).onStateChanged(newState);
    }

    @Override
    public boolean shouldHandleMenuItem(MenuModel host, MenuItem menuItem) {
        return false;
    }

    @Override
    public void onLoadCompleted(ParsedLoadable loadable, long elapsedRealtimeMs, long loadDurationMs) {
        ContextHolder2 holder = (ContextHolder2) this.delegate;

        boolean initialized;
        synchronized(NtpClock.lock) {
            initialized = NtpClock.initialized;
        }

        if (!initialized) {
            IOException e = new IOException(new ConcurrentModificationException());
            DashSource dash = (DashSource) holder.value;
            MediaLog.error("DashMediaSource", "Failed to resolve time offset.", e);
            dash.processManifest(true);
            return;
        }

        holder.onClockReady();
    }

    @Override
    public void onLoadCanceled(ParsedLoadable loadable, long elapsedRealtimeMs, long loadDurationMs, boolean released) {
    }

    @Override
    public void onResult(Object result) {
        ProxyBillingActivityV2 activity;
        ActivityOutcome subscriptionResult;

        activity = (ProxyBillingActivityV2)this.delegate;
        subscriptionResult = (ActivityOutcome)result;
        Intent data = subscriptionResult.data;
        int responseCode = BillingLogger.getBillingResult("ProxyBillingActivityV2", data).responseCode;
        ResultReceiver receiver = activity.l;
        if (receiver != null) {
            Bundle extras;
            if (data == null) {
                extras = null;
            } else {
                extras = data.getExtras();
            }

            receiver.send(responseCode, extras);
        }

        if (subscriptionResult.resultCode != -1 || responseCode != 0) {
            BillingLogger.warn("ProxyBillingActivityV2", "Subscription management action finished with resultCode: " + subscriptionResult.resultCode + " and billing's responseCode: " + responseCode);
        }

        activity.finish();
    }

    @Override
    public void onConnectedBundle(Bundle connectionHint) {
        ((ApiConnectionHandler) this.delegate).onConnected();
    }

    @Override
    public void release() {
        ((ReleaseTarget) this.delegate).release();
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        switch (this.kind) {
            default -> {
                ViewerSettingsDialog viewerSettingsBottomSheetDialog = ((ViewerSettingsDialog) this.delegate);
                TabEventHandler handler = viewerSettingsBottomSheetDialog.tabHandler;
                if (handler != null) {
                    String viewTabId = ((TabItem2) viewerSettingsBottomSheetDialog.tabAdapter.tabs.get(position)).tabId;
                    handler.events.emit(new ItemWithLabel(TabEventType.SELECT_TAB, viewTabId));
                }
                viewerSettingsBottomSheetDialog.dismiss();
            }
            case 11 -> {
                FileListPanel panel = (FileListPanel) this.delegate;
                if (panel.actionMode == null) {
                    FileListAdapter adapter = panel.adapter;
                    File file = null;
                    if (position >= 0 && position < adapter.files.size()) {
                        file = (File) adapter.files.get(position);
                    }

                    StringConsumer consumer = panel.fileSelectedListener;
                    if (consumer != null && file != null) {
                        consumer.accept(file.getAbsolutePath());
                    }
                } else {
                    StampListManager selection = panel.selection;
                    selection.setChecked(position, !selection.isChecked(position));
                    panel.actionMode.invalidate();
                }
            }

        }
    }

    @Override
    public View getChildView(final int index) {
        return ((RecyclerView.LayoutManager)delegate).getChildAt(index);
    }

    @Override
    public int getChildBottom(final View child) {
        final ViewGroup.MarginLayoutParams params = (RecyclerLayoutParams) child.getLayoutParams();
        return ((RecyclerView.LayoutManager)this.delegate).getDecoratedBottom(child) + params.bottomMargin;
    }

    public Pattern getPattern(String str) {
        PatternCacheHolder holder = (PatternCacheHolder) this.delegate;
        Object cached;
        synchronized(holder) {
            cached = ((PatternLruCache) holder.cache).get(str);
        }
        Pattern pattern = (Pattern) cached;
        if (pattern == null) {
            Pattern compiled = Pattern.compile(str);
            synchronized(holder) {
                ((PatternLruCache) holder.cache).put(str, compiled);
            }
            return compiled;
        }
        return pattern;
    }

    public void onSeekBarProgress(CastSeekBar seekBar) {
        CastUiController helper = (CastUiController) this.delegate;
        helper.getClass();
        final int progress = seekBar.getProgress();
        Iterator iterator = helper.seekBindings.iterator();

        while(iterator.hasNext()) {
            SeekBarBinding binding = (SeekBarBinding)iterator.next();
            binding.seeking = true;
            binding.refresh();
        }

        RemoteClient client = helper.getRemoteClient();
        if (client != null && client.hasMediaSession()) {
            PlaybackTimeline timeline = helper.timeline;
            long position = timeline.startOffset() + (long)progress;
            boolean inSeekableRange = client.isLiveStream() && timeline.isInSeekableRange(position);

            SeekRequest request = new SeekRequest(position, inSeekableRange);
            client.seek(request);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        TabbedViewerFragment fragment =  ((TabbedViewerFragment) this.delegate);
        return fragment.onOptionsItemSelected(menuItem);
    }

    @Override
    public void showOverflowMenu(MenuModel menu) {
        ToolbarBarHost wrapped = (ToolbarBarHost) delegate;
        boolean overflowMenuShowing = wrapped.decorToolbar.toolbar.isOverflowMenuShowing();

        Window.Callback callback = wrapped.windowCallback;
        // 108 is the support action bar panel feature id
        if (overflowMenuShowing) {
            callback.onPanelClosed(108, menu);
        } else if (callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
            callback.onMenuOpened(108, menu);
        }
    }

    @Override
    public int getTopInset() {
        final RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.delegate;
        return layoutManager.getPaddingTop();
    }

    @Override
    public int getContentHeight() {
        final RecyclerView.LayoutManager layoutManager =  (RecyclerView.LayoutManager) this.delegate;
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    public void updateSessions(boolean enabled) {
        CastUiController controller = (CastUiController) this.delegate;
        if (enabled) {
            Iterator iterator = controller.seekBindings.iterator();

            while(iterator.hasNext()) {
                SeekBarBinding binding = (SeekBarBinding)iterator.next();
                controller.timeline.startOffset();
                binding.refresh();
            }
        } else {
            controller.getClass();
        }
    }

    @Override
    public void onEvent(TaskResult task) {
        CastRouterState b = (CastRouterState) this.delegate;
        boolean mediaTransfer = b.mediaTransferEnabled;
        String FLAG_OUTPUT_SWITCHER_ENABLED = "com.google.android.gms.cast.FLAG_OUTPUT_SWITCHER_ENABLED";
        CastLogger logger = CastRouterState.LOGGER;
        if (task.isSuccessful()) {
            Bundle bundle = (Bundle)task.getResult();
            if (bundle != null && bundle.containsKey(FLAG_OUTPUT_SWITCHER_ENABLED)) {
                b.outputSwitcherFlag = bundle.getBoolean(FLAG_OUTPUT_SWITCHER_ENABLED);
                logger.debug("The module-to-client output switcher flag value is %b", b.outputSwitcherFlag);
            }

            String FLAG_SHOW_SYSTEM_OUTPUT_SWITCHER_ON_CAST_ICON_CLICK = "com.google.android.gms.cast.FLAG_SHOW_SYSTEM_OUTPUT_SWITCHER_ON_CAST_ICON_CLICK";
            if (bundle != null && bundle.containsKey(FLAG_SHOW_SYSTEM_OUTPUT_SWITCHER_ON_CAST_ICON_CLICK)) {
                b.systemSwitcherFlag = bundle.getBoolean(FLAG_SHOW_SYSTEM_OUTPUT_SWITCHER_ON_CAST_ICON_CLICK);
                logger.debug(
                        "The module-to-client show system output switcher on cast icon click flag value is %b",
                        b.systemSwitcherFlag
                );
            }
        }

        boolean outputSwitcherFlag = b.outputSwitcherFlag;
        boolean systemSwitcherFlag = b.systemSwitcherFlag;
        if (b.router != null) {
            CastSettings options = b.castOptions;
            if (options != null) {
                boolean transferToLocal = options.transferToLocalEnabled;
                boolean inAppSwitcher = systemSwitcherFlag && options.outputSwitcherEnabled;
                boolean sessionTransfer = outputSwitcherFlag && options.sessionTransferEnabled;
                RouterParamsBuilder builder = new RouterParamsBuilder();
                int sdk = Build.VERSION.SDK_INT;
                if (sdk >= 30) {
                    builder.sessionTransferEnabled = sessionTransfer;
                }

                if (sdk >= 30) {
                    builder.transferToLocalEnabled = transferToLocal;
                }

                if (sdk >= 30) {
                    builder.outputSwitcherEnabled = inAppSwitcher;
                }

                boolean routeFlag = options.routeFlag;
                if (sdk >= 30) {
                    builder.routeFlag = routeFlag;
                }

                RouterParams params = new RouterParams(builder);
                CastMediaClient.setRouterParams(params);
                Object[] args = new Object[]{mediaTransfer, sessionTransfer, transferToLocal, inAppSwitcher};
                Log.i(logger.tag, logger.format(
                        "media transfer = %b, session transfer = %b, transfer to local = %b, in-app output switcher = %b",
                        args));
                CastRouteController routeController = b.routeController;
                if (routeController != null) {
                    routeController.transferEnabled = mediaTransfer && sessionTransfer;
                }

                if (mediaTransfer && sessionTransfer) {
                    FeatureUsage.record(CastFeature.CAST_OUTPUT_SWITCHER_ENABLED);
                }

                if (transferToLocal) {
                    FeatureUsage.record(CastFeature.CAST_TRANSFER_TO_LOCAL_ENABLED);
                }

            }
        }
    }

    @Override
    public Object load(Uri uri, DataSourceStream stream) throws IOException {
        try {
            XmlPullParser parser = ((XmlPullParserFactory) this.delegate).newPullParser();
            parser.setInput(stream, null);
            return (ParsedManifest) new ManifestXmlParser(uri.toString()).parse(parser);
        } catch (XmlPullParserException e) {
            throw ParserException.b(null, e);
        }
    }
}
