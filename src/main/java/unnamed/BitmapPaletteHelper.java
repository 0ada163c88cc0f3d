/*
 * Bundles five unrelated jobs behind one class, chosen by constructor: picking palette colors from
 * a bitmap, queueing IPC requests on a shared MessengerConnection, tracking ad-break state and
 * dispatching ad events, refreshing a rubber-stamp style when a dialog closes, and registering
 * cast-session callbacks. Each constructor stores objects of different types in the shared state,
 * items, source and mode fields. Each method casts those fields back to the types its own job
 * expects, so a method only works on an instance built by the matching constructor; any other
 * pairing fails with a ClassCastException. The ad methods move state among None, Ad and AdBreak
 * and decide from it whether to dispatch.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;

import com.soldebex.pdf.model.CustomStampOption;
import com.soldebex.pdf.tools.RubberStampCreate;
import com.soldebex.pdf.tools.ToolManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import kotlin.Lazy;

import org.json.JSONObject;

public final class BitmapPaletteHelper implements ResultListener, DialogDismissListener {
    /**
     * Shared instance for the IPC role, created on first use by getInstance.
     */
    public static BitmapPaletteHelper sInstance;
    /**
     * Holds the filter list for the bitmap constructor, a MessengerConnection for IPC, an AdState
     * for ads, an AnnotStyleManager for stamps, and SharedPreferences for cast.
     */
    public Object state;
    /**
     * Maximum palette colors (16 by default) for the bitmap constructor, 1 for IPC, a style mode
     * for stamps, and the registration selector for cast; the ad constructor leaves it at 0.
     */
    public int mode;
    /**
     * Holds the swatch target list, the scheduled executor, the TimeShiftable, the stamp item id,
     * or the cast name, depending on the constructor.
     */
    public final Object items;
    /**
     * Holds the bitmap, the application context, the EventBus2, the ToolManager, or the
     * CastAnalyticsClient, depending on the constructor.
     */
    public final Object source;

    public BitmapPaletteHelper(Bitmap bitmap) {
        this.items = new ArrayList();
        this.mode = 16;
        this.state = new ArrayList();
        // A recycled bitmap has no readable pixels for computeDominantColors, so it is rejected
        // before any field is used.
        if (bitmap.isRecycled()) {
            Logger4.fail("Bitmap is not valid");
            throw null;
        }
        ((ArrayList) this.state).add(DownloadStorage.defaultFilter);
        this.source = bitmap;
        ((ArrayList) this.items).add(SwatchTarget.LIGHT_VIBRANT);
        ((ArrayList) this.items).add(SwatchTarget.VIBRANT);
        ((ArrayList) this.items).add(SwatchTarget.DARK_VIBRANT);
        ((ArrayList) this.items).add(SwatchTarget.LIGHT_MUTED);
        ((ArrayList) this.items).add(SwatchTarget.MUTED);
        ((ArrayList) this.items).add(SwatchTarget.DARK_MUTED);
    }

    /**
     * Lazily creates the process-wide instance under the class lock, so concurrent first calls
     * share one object. It uses the IPC constructor with a one-thread scheduled executor whose
     * thread factory is named MessengerIpcClient, wrapped so callers cannot reconfigure the pool.
     */
    public static BitmapPaletteHelper getInstance(Context context) {
        BitmapPaletteHelper bitmapPaletteHelper;
        synchronized (BitmapPaletteHelper.class) {
            bitmapPaletteHelper = sInstance;
            if (bitmapPaletteHelper == null) {
                bitmapPaletteHelper = new BitmapPaletteHelper(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new NamedThreadFactory("MessengerIpcClient"))));
                sInstance = bitmapPaletteHelper;
            }
        }
        return bitmapPaletteHelper;
    }

    /**
     * Moves the tracker into Ad and dispatches an AdStartedEvent. If no ad had started yet (state
     * None), it first reports the break's error through notifyAdBreakError, which sets AdBreak,
     * before the state is overwritten with Ad. A null break still changes the state but dispatches
     * nothing. Unlike the other ad methods, it does not take the instance lock.
     */
    public void notifyAdBreakStarted(double playheadTime, double contentTrackingId, AdBreakState adBreak) {
        if (((AdState) this.state) == AdState.None) {
            Lazy logger = LogProvider.logger;
            notifyAdBreakError(adBreak != null ? adBreak.error : null);
        }
        this.state = AdState.Ad;
        if (adBreak == null) {
            return;
        }
        Double duration = Double.valueOf(((TimeShiftable) this.items).getDuration());
        // A duration of -1 is treated as absent: it becomes null and then 0.0 for resolveTime, so
        // -1.0 resolves against 0.0 while 3600.0 passes through unchanged.
        if (duration.doubleValue() == -1.0d) {
            duration = null;
        }
        double position = adBreak.resolveTime(duration != null ? duration.doubleValue() : 0.0d);
        String adId = adBreak.descriptor.id;
        EventBus2 eventBus2 = (EventBus2) this.source;
        AdStartedEvent event = new AdStartedEvent(ScanMode.Ima, null, 0, playheadTime, position, adId, contentTrackingId, adBreak.payload);
        eventBus2.getClass();
        eventBus2.dispatch(event);
    }

    /**
     * Dispatches an AdSkippedEvent only while in Ad; in any other state it returns with no event.
     * A null ad fails at getClass with a NullPointerException before the state is checked.
     */
    public void notifyAdSkipped(AdInfo ad) {
        synchronized (this) {
            ad.getClass();
            AdState state = (AdState) this.state;
            if (state != AdState.Ad) {
                Lazy logger = LogProvider.logger;
                return;
            }
            EventDispatcher dispatcher = (EventBus2) this.source;
            AdSkippedEvent event = new AdSkippedEvent(ad);
            dispatcher.getClass();
            dispatcher.dispatch(event);
        }
    }

    /**
     * Allowed only from Ad: it moves to AdBreak and dispatches an AdBreakEvent carrying the
     * state's payload, or null when adBreakState is null. From None or AdBreak it does nothing.
     */
    public void notifyAdBreakStart(AdBreakState adBreakState) {
        synchronized (this) {
            if (((AdState) this.state) != AdState.Ad) {
                Lazy logger = LogProvider.logger;
                return;
            }
            this.state = AdState.AdBreak;
            EventDispatcher dispatcher = (EventBus2) this.source;
            AdBreakEvent event = new AdBreakEvent(adBreakState != null ? adBreakState.payload : null);
            dispatcher.getClass();
            dispatcher.dispatch(event);
        }
    }

    @Override // unnamed.ResultListener
    public void registerCallback(Object playkitInfo) {
        CastAnalyticsClient castAnalyticsClient = (CastAnalyticsClient) this.source;
        String name = (String) this.items;
        int mode = this.mode;
        SharedPreferences preferences = (SharedPreferences) this.state;
        Bundle loadRequestData = (Bundle) playkitInfo;
        CastSessionApi castSessionApi = castAnalyticsClient.sessionTracker;
        Checks.checkNotNull(castSessionApi);
        CallbackRegistry registry = castAnalyticsClient.cache;
        if (mode == 3 || mode == 2) {
            AnalyticsClock clock = castAnalyticsClient.clock;
            MultiTypeHolder multiTypeHolder = new MultiTypeHolder(castAnalyticsClient, clock, name);
            castSessionApi.addListener(new CompositeMessageFactory(multiTypeHolder));
            if (registry != null) {
                TypedValue2 typedValue2 = new TypedValue2(1, multiTypeHolder);
                CallbackRegistry.logger.debug("register callback = %s", typedValue2);
                Checks.checkMainThread("Must be called from the main thread.");
                registry.callbacks.add(typedValue2);
            }
        }
        if (mode == 1 || mode == 2) {
            AnalyticsClock clock2 = castAnalyticsClient.clock;
            PersistedSessionCallback sessionCallback = new PersistedSessionCallback(preferences, castAnalyticsClient, clock2, loadRequestData, name);
            castSessionApi.addListener(new SessionListenerAdapter(sessionCallback));
            if (registry != null) {
                TypedValue2 sessionValue = new TypedValue2(0, sessionCallback);
                CallbackRegistry.logger.debug("register callback = %s", sessionValue);
                Checks.checkMainThread("Must be called from the main thread.");
                registry.callbacks.add(sessionValue);
            }
        }
    }

    /**
     * Forces AdBreak from any state and dispatches an AdErrorEvent, even when adBreak is null.
     */
    public void notifyAdBreakError(AdFailure adBreak) {
        synchronized (this) {
            this.state = AdState.AdBreak;
            EventDispatcher dispatcher = (EventBus2) this.source;
            AdErrorEvent errorEvent = new AdErrorEvent(adBreak);
            dispatcher.getClass();
            dispatcher.dispatch(errorEvent);
        }
    }

    /**
     * Downscales the bitmap and quantizes its pixels into swatches. For each target in turn, it
     * then stores the best-scoring unused swatch, or null, in the returned DownloadStorage.
     */
    public DownloadStorage computeDominantColors() {
        ArrayList filters = (ArrayList) this.state;
        Bitmap bitmap = (Bitmap) this.source;
        double scale = -1.0d;
        int area = bitmap.getWidth() * bitmap.getHeight();
        // large bitmaps are scaled down to about 12544 pixels before quantizing
        if (area > 12544) {
            // For a 1000x1000 bitmap (area 1,000,000), the scale is sqrt(0.012544) ≈ 0.112, giving
            // roughly 112x112; ceil can add one pixel per side.
            scale = Math.sqrt(12544.0d / area);
        }
        Bitmap scaledBitmap = bitmap;
        if (scale > 0.0d) {
            // Filtering is off (last argument false), and the result is a separate copy, which
            // lets it be recycled below.
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) Math.ceil(bitmap.getWidth() * scale), (int) Math.ceil(bitmap.getHeight() * scale), false);
        }
        int scaledWidth = scaledBitmap.getWidth();
        int height = scaledBitmap.getHeight();
        int[] pixels = new int[scaledWidth * height];
        scaledBitmap.getPixels(pixels, 0, scaledWidth, 0, 0, scaledWidth, height);
        int maxColors = this.mode;
        SwatchFilter[] filterArray = null;
        // An empty filter list is passed as null rather than as an empty array.
        if (!filters.isEmpty()) {
            filterArray = (SwatchFilter[]) filters.toArray(new SwatchFilter[filters.size()]);
        }
        MultiTypeHolder multiTypeHolder = new MultiTypeHolder(pixels, maxColors, filterArray);
        // Only the scaled copy is recycled, after its pixels were read; recycling the caller's own
        // bitmap would break later calls on this helper.
        if (scaledBitmap != bitmap) {
            scaledBitmap.recycle();
        }
        ArrayList swatches = (ArrayList) multiTypeHolder.result;
        List<SwatchTarget> targets = (List<SwatchTarget>) this.items;
        DownloadStorage downloadStorage = new DownloadStorage(targets, swatches);
        SparseBooleanArray usedColors = (SparseBooleanArray) downloadStorage.usedColors;
        int size = targets.size();
        // Targets run in list order, and each chosen color is marked in usedColors. An earlier
        // target such as LIGHT_VIBRANT therefore gets first pick, and no two targets share a color
        // within one call.
        for (int t = 0; t < size; t++) {
            SwatchTarget target = targets.get(t);
            float[] weights = target.weights;
            float[] saturation = target.saturationTargets;
            float[] lightness = target.lightnessTargets;
            float weightSum = 0.0f;
            for (float weight : weights) {
                if (weight > 0.0f) {
                    weightSum += weight;
                }
            }
            // Normalizes the positive weights in place, in the target's own array, so they sum to
            // 1: {1, 2, 1} becomes {0.25, 0.5, 0.25}. Non-positive weights are left as they are,
            // and an all-zero set is skipped to avoid dividing by zero.
            if (weightSum != 0.0f) {
                int length = weights.length;
                for (int w = 0; w < length; w++) {
                    float weight = weights[w];
                    if (weight > 0.0f) {
                        weights[w] = weight / weightSum;
                    }
                }
            }
            SimpleMap selected = (SimpleMapImpl) downloadStorage.selectedSwatches;
            List swatchList = (List) downloadStorage.swatches;
            int swatchCount = swatchList.size();
            float bestScore = 0.0f;
            ColorSwatch best = null;
            for (int s = 0; s < swatchCount; s++) {
                ColorSwatch swatch = (ColorSwatch) swatchList.get(s);
                float[] hsl = swatch.getHsl();
                float swatchSaturation = hsl[1];
                // A swatch is a candidate only if its saturation and lightness lie within the
                // target's bounds at indexes 0 and 2, and its color is not already used.
                if (swatchSaturation >= saturation[0]) {
                    if (swatchSaturation <= saturation[2]) {
                        float swatchLightness = hsl[2];
                        if (swatchLightness >= lightness[0]) {
                            if (swatchLightness <= lightness[2]) {
                                if (!usedColors.get(swatch.color)) {
                                    float[] scoredHsl = swatch.getHsl();
                                    ColorSwatch dominant = (ColorSwatch) downloadStorage.dominantSwatch;
                                    // Population is measured against the dominant swatch, or
                                    // against 1 when there is none.
                                    int maxPopulation = dominant != null ? dominant.population : 1;
                                    float saturationWeight = weights[0];
                                    float saturationScore = saturationWeight > 0.0f ? (1.0f - Math.abs(scoredHsl[1] - saturation[1])) * saturationWeight : 0.0f;
                                    float lightnessWeight = weights[1];
                                    float lightnessScore = lightnessWeight > 0.0f ? (1.0f - Math.abs(scoredHsl[2] - lightness[1])) * lightnessWeight : 0.0f;
                                    float populationWeight = weights[2];
                                    // The score adds closeness to the target values at index 1 and
                                    // relative population, each times its weight. Saturation 0.8
                                    // against 1.0 with weight 0.24 gives 0.192; lightness 0.5
                                    // against 0.5 with weight 0.52 gives 0.52; population 50 of
                                    // 100 with weight 0.24 gives 0.12; the total is 0.832.
                                    float score = saturationScore + lightnessScore + (populationWeight > 0.0f ? (float) swatch.population / maxPopulation * populationWeight : 0.0f);
                                    // Strict > keeps the earlier swatch on ties.
                                    if (best == null || score > bestScore) {
                                        best = swatch;
                                        bestScore = score;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (best != null) {
                usedColors.append(best.color, true);
            }
            // A target with no candidate is stored with null.
            selected.put(target, best);
        }
        // usedColors is needed only during selection, so it is emptied before the storage is
        // returned.
        usedColors.clear();
        return downloadStorage;
    }

    /**
     * Hands a request to the current MessengerConnection under the instance lock. If that
     * connection refuses it, a fresh connection replaces it in state and takes the request.
     * Returns the request's completion task.
     */
    public ResultTask enqueue(IpcRequest request) {
        ResultTask task;
        synchronized (this) {
            // Level 3 is Log.DEBUG, so the message is built only when debug logging is enabled for
            // the tag.
            if (Log.isLoggable("MessengerIpcClient", 3)) {
                Log.d("MessengerIpcClient", "Queueing ".concat(request.toString()));
            }
            if (!((MessengerConnection) this.state).offer(request)) {
                MessengerConnection connection = new MessengerConnection(this);
                this.state = connection;
                connection.offer(request);
            }
            task = request.completion.task;
        }
        return task;
    }

    @Override // unnamed.DialogDismissListener
    public void onDialogDismiss() {
        MessageViewModel messageViewModel = ((AnnotStyleManager) this.state).viewModel;
        Context context = ((ToolManager) this.source).getPDFViewCtrl().getContext();
        String itemId = (String) this.items;
        int mode = this.mode;
        messageViewModel.getClass();
        String stampJson = AnnotPrefs.getInstance().loadStyle(12, mode, context, itemId).stampData;
        try {
            // optInt yields 0 when index is missing, so a stamp without an index checks the file
            // for index 0.
            if (new File(CustomStampOption.getCustomStampBitmapPath(context, new JSONObject(stampJson).optInt("index"))).exists()) {
                messageViewModel.updateItem(AnnotPrefs.getInstance().loadStyle(12, mode, context, itemId), stampJson, itemId, mode);
            } else {
                messageViewModel.updateItem(AnnotPrefs.getInstance().loadStyle(12, mode, context, itemId), RubberStampCreate.sStandardStampPreviewAppearance[0].a, itemId, mode);
            }
        } catch (Exception e) {
            // Parsing errors in the stored stamp data land here and fall back to the standard
            // appearance.
            Log.e("BitmapPaletteHelper", "Could not read stamp data", e);
            messageViewModel.updateItem(AnnotPrefs.getInstance().loadStyle(12, mode, context, itemId), RubberStampCreate.sStandardStampPreviewAppearance[0].a, itemId, mode);
        }
    }

    /**
     * Starts with an empty MessengerConnection bound to this instance, and keeps the application
     * context rather than the given one, so the long-lived shared instance does not hold a
     * shorter-lived context.
     */
    public BitmapPaletteHelper(Context context, ScheduledExecutorService scheduledExecutorService) {
        this.state = new MessengerConnection(this);
        this.mode = 1;
        this.items = scheduledExecutorService;
        this.source = context.getApplicationContext();
    }

    /**
     * Null arguments fail at getClass, and the tracker starts in None.
     */
    public BitmapPaletteHelper(EventBus2 eventBus2, TimeShiftable timeShiftable) {
        eventBus2.getClass();
        timeShiftable.getClass();
        this.source = eventBus2;
        this.items = timeShiftable;
        this.state = AdState.None;
    }

    public BitmapPaletteHelper(AnnotStyleManager annotStyleManager, ToolManager toolManager, String itemId, int mode) {
        this.state = annotStyleManager;
        this.source = toolManager;
        this.items = itemId;
        this.mode = mode;
    }

    public BitmapPaletteHelper(CastAnalyticsClient castAnalyticsClient, String name, int mode, SharedPreferences sharedPreferences) {
        this.source = castAnalyticsClient;
        this.items = name;
        this.mode = mode;
        this.state = sharedPreferences;
    }
}
