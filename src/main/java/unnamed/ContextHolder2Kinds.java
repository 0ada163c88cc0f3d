package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.BaseBundle;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Log;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.soldebex.pdf.Bookmark;
import com.soldebex.pdf.controls.BookmarksTabLayout;
import com.soldebex.pdf.widget.FragmentLayout;
import com.dorririx.greatcoursesplus.R;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.ProviderException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.crypto.KeyGenerator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One holder class for many callbacks: kind selects the behaviour, and each method casts value to
 * the type it needs, so a method called on an instance built for another kind fails with
 * ClassCastException.
 *
 * Moved out of ContextHolder2 (which keeps only the encrypted session preferences that the
 * sign-in code uses): the other kinds, copies of library code (PDF viewer, cast, crashlytics,
 * material, ...) that nothing in the build calls. Not in the build.
 */
public final class ContextHolder2Kinds
        implements DialogDismissListener,
        ErrorConsumer,
        ResultConsumer,
        InsetsListener,
        StopListener,
        MenuClickListener,
        ChangeListener,
        JsonFetcher,
        Task2,
        ViewGroupInitializer,
        PreferenceMapper,
        ResponseCallback,
        ParcelWriter {
    // Selects which of the implemented behaviours this instance provides.
    public final int kind;
    public Object value;

    /**
     * The caller must pair kind with a value of the type that kind's methods cast to.
     */
    public ContextHolder2Kinds(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * value stays null until it is assigned.
     */
    public ContextHolder2Kinds(int kind, boolean unused) {
        this.kind = kind;
    }

    /**
     * Kind 12 wraps a ContentInfo. The getters below and toString rely on that kind.
     */
    public ContextHolder2Kinds(ContentInfo value) {
        this.kind = 12;
        value.getClass();
        this.value = ContentInfoCalls.checked(value);
    }

    /**
     * s is ignored. Kind 13 keeps only the ProcessOwner that then() reads.
     */
    public ContextHolder2Kinds(ProcessOwner pf, String s) {
        this.kind = 13;
        this.value = pf;
    }

    /**
     * Kind 21 gets the HashMap used by addCallback and getOrCreateHolder. Every other kind gets a
     * LinkedHashMap, which keeps plugins in registration order.
     */
    public ContextHolder2Kinds(int kind) {
        this.kind = kind;
        switch (kind) {
            case 21:
                this.value = new HashMap<>();
                break;
            default:
                this.value = new LinkedHashMap<>();
        }
    }

    /**
     * A ClampedOffset is returned unchanged. Any other offset is wrapped with the negated drawable
     * adjustment.
     */
    public NegatableOffset withNegatedOffset(NegatableOffset nw) {
        if(nw instanceof ClampedOffset) {
            return nw;
        }

        return new NegatedOffset(-((MaterialShapeDrawable) this.value).getAdjustment(), nw);
    }

    @Override
    public int getFlags() {
        return ContentInfoCalls.flags((ContentInfo)this.value);
    }

    @Override
    public int getSource() {
        return ContentInfoCalls.source((ContentInfo)this.value);
    }

    @Override
    public ClipData getClip() {
        return ContentInfoCalls.clip((ContentInfo)this.value);
    }

    @Override
    public ContentInfo getWrapped() {
        return (ContentInfo)this.value;
    }

    @Override
    public Object get() {
        Context context = (Context) ((ContextProvider) this.value).context;
        return new ContextClient(context);
    }

    /**
     * With null settings, no reports are sent and an already-completed null task is returned.
     */
    @Override
    public TaskResult then(Object settings) {
        AppSettings appSettings = (AppSettings) settings;
        final CrashReportController t = ((ProcessOwner)this.value).controller;
        if(appSettings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null);
            return TaskUtils.forResult(null);
        } else {
            ReportFilter filter = CrashReportController.reportFilter;
            // The result completes only when both sending reports and the queued submission
            // complete.
            return TaskUtils.whenAll((List) Arrays.asList(new TaskBase[]{t.sendReports(), t.reportQueue.submit(null, (CrashExecutor)t.backgroundWorker.executor)}));
        }
    }

    @Override
    public void onStop() {
        StopListener listener = ((BookmarksTabLayout)this.value).M0;
        if(listener != null) {
            listener.onStop();
        }

    }

    /**
     * The request is built before the null check, and a null media raises before value is
     * assigned.
     */
    public ContextHolder2Kinds(MediaInfo t) {
        this.kind = 29;
        PlaybackRequest media = new PlaybackRequest(t, 0, true, Double.NaN, Double.POSITIVE_INFINITY, 0.0, null, null);
        if (t == null) {
            Failures.raise("media cannot be null.");
            throw null;
        }
        this.value = media;
    }

    public ContextHolder2Kinds(JSONObject jsonobj) throws JSONException {
        this.kind = 29;
        this.value = new PlaybackRequest(jsonobj);
    }

    /**
     * Checks run in this order: media present, startTime not negative (NaN is allowed),
     * playbackDuration not NaN, preloadTime neither NaN nor negative. Only a request that passes
     * all of them is returned.
     */
    public PlaybackRequest buildRequest() {
        PlaybackRequest request = (PlaybackRequest) this.value;
        if (request.media != null) {
            if (!Double.isNaN(request.startTime) && request.startTime < 0.0) {
                Failures.raise("startTime cannot be negative or NaN.");
                return null;
            }
            if (!Double.isNaN(request.playbackDuration)) {
                if (!Double.isNaN(request.preloadTime) && !(request.preloadTime < 0.0)) {
                    return request;
                }
                Failures.raise("preloadTime cannot be negative or Nan.");
                return null;
            }
            Failures.raise("playbackDuration cannot be NaN.");
            return null;
        }
        Failures.raise("media cannot be null.");
        return null;
    }

    /**
     * Pool size comes from manifest meta-data; flag 128 is GET_META_DATA, and the default is 5.
     * Core size must equal max size, because the queue is unbounded and no threads beyond core
     * would ever start. A meta-data value of 0 or less makes the constructor throw
     * IllegalArgumentException.
     */
    public ThreadPoolExecutor createExecutor() {
        AppPackage appPackage = (AppPackage) this.value;
        String packageName = (String) appPackage.packageName;
        int maxDownloads = 5;
        try {
            BaseBundle metaData = ((PackageManager) appPackage.packageManager).getApplicationInfo(packageName, 128).metaData;
            if (metaData != null) {
                maxDownloads = metaData.getInt("com.novoda.downloadmanager.MaxConcurrentDownloads", 5);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is only noted; the default of 5 is kept.
            StringJoins.builderOf("Application info not found for: ", packageName, " ").append(e.getMessage());
        }
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        TimeUnit unit = TimeUnit.SECONDS;
        ThreadPoolExecutor executor = new ThreadPoolExecutor(maxDownloads, maxDownloads, 10L, unit, queue);
        // Idle threads, core ones included, end after 10 seconds, so an unused pool holds no
        // threads.
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    /**
     * A callback for a class with no registry is dropped; call getOrCreateHolder first.
     */
    public void addCallback(KClass c, Function1 callback) {
        c.getClass();
        callback.getClass();
        ListenerRegistry r = (ListenerRegistry)((HashMap)this.value).get(c);
        if(r != null) {
            r.register(new CallbackAdapter(0, callback));
        }

    }

    /**
     * Exactly two arguments are required. They are passed in array order.
     */
    @Override
    public Object apply(Object o) {
        Object[] objs = (Object[])o;
        if (objs.length == 2) {
            return ((BiFunctionHolder)this.value).apply(objs[0], objs[1]);
        }
        FailureFormat.raiseWithCount(objs.length, "Array of size 2 expected but got ");
        return null;
    }

    /**
     * The first type argument must be a plain Class, as in EnumMap<Color, V>. Raw types, wildcards
     * and type variables are rejected.
     */
    @Override
    public Object construct() {
        Type typ = (Type)this.value;
        if (typ instanceof ParameterizedType) {
            Type type = ((ParameterizedType)typ).getActualTypeArguments()[0];
            if (type instanceof Class) {
                return new EnumMap<>((Class)type);
            }
            Failures.raiseWithValue(typ, "Invalid EnumMap type: ");
            return null;
        }
        Failures.raiseWithValue(typ, "Invalid EnumMap type: ");
        return null;
    }

    @Override
    public void onItemSelected(ViewGroup viewGroup, int itemIndex) {
        // Labels are compared in lower case, so disabledLabels must hold lower-case entries.
        ItemHolder dh = (ItemHolder) this.value;
        if(dh.disabledLabels.contains(DeviceUtils2.labelFor(itemIndex).toLowerCase())) {
            dh.actionButton.setEnabled(false);
        } else {
            dh.actionButton.setEnabled(true);
        }
    }

    /**
     * Plugins are keyed by runtime class, so only one per class is kept. A later duplicate is
     * rejected and the first one stays.
     */
    public void registerPlugin(UiPlugin ui) {
        KClass key = Reflection.getOrCreateKotlinClass(ui.getClass());
        Map map = (LinkedHashMap)this.value;
        if(!map.containsKey(key)) {
            map.put(key, ui);
        } else {
            Failures.raise("A plugin of the same type is already registered");
        }

    }

    /**
     * Returns the existing registry for c, or inserts and returns a new one.
     */
    public ListenerRegistry getOrCreateHolder(KClass c) {
        c.getClass();
        HashMap h = (HashMap)this.value;
        ListenerRegistry r = (ListenerRegistry)h.get(c);
        h.put(c, r != null ? r : new ListenerRegistry());
        return (ListenerRegistry)h.get(c);
    }

    /**
     * Flag and time are read under one lock so they stay consistent. When unsynced, the start time
     * is -9223372036854775807, which is Long.MIN_VALUE + 1.
     */
    public void syncStartTime() {
        PlayerState rm = (PlayerState)this.value;
        Object object = TimeSync.lock;
        long startTime;
        synchronized(object) {
            startTime = TimeSync.isSynced ? TimeSync.elapsedMs : -9223372036854775807L;
        }
        rm.startTimeMs = startTime;
        rm.refresh(true);

    }


    @Override
    public void onDialogDismiss() {
        ((DialogHolder)this.value).dialog.dismiss();
    }

    /**
     * 8 is View.GONE: the progress view is hidden before the error is logged.
     */
    @Override
    public void accept(Object o) {
        Throwable throwable = (Throwable)o;
        ((FeedbackHolder)this.value).binding.progressView.setVisibility(8);
        AnalyticsTracker.getInstance().logException(new Exception(throwable));
    }

    @Override
    public void onFailure(HttpCall hd, IOException e) {
        hd.getClass();
        e.getClass();
        Log.e("HttpClient", "HTTP Error: ", e);
        ResponseCallback cb = (ResponseCallback) this.value;
        if(cb != null) {
            cb.onFailure(hd, e);
        }
    }

    /**
     * The response is closed after the delegate returns, even when there is no delegate. A
     * delegate must not keep resp, and a throwing delegate skips the close.
     */
    @Override public void onResponse(HttpCall hd, ApiResponse resp) {
        hd.getClass();
        resp.getClass();
        ResponseCallback cb = (ResponseCallback) this.value;
        if(cb != null) {
            cb.onResponse(hd, resp);
        }

        resp.close();
    }

    /**
     * Listeners run in order until one handles the item. The short-circuit skips the rest, and the
     * result is true if any listener handled it.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        AnnotationToolbarView tbv = (AnnotationToolbarView) this.value;
        boolean handled = false;
        if(tbv.menuListeners != null) {
            Iterator iterator = tbv.menuListeners.iterator();

            while(iterator.hasNext()) {
                MenuClickHandler itemSelectionListener = (MenuClickHandler)iterator.next();
                if(handled || itemSelectionListener.onMenuItemClick(menuItem)) {
                    handled = true;
                } else {
                    handled = false;
                }
            }

            return handled;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds the items from the bookmark's children, drops excludedItem, then refreshes the
     * views. A bookmark without children yields an empty list.
     */
    @Override
    public void run() {
        BookmarkAdapter ak = (BookmarkAdapter) ((BookmarkRefresh) this.value).adapter;

        List list = new ArrayList();
        if(Bookmark.HasChildren(ak.panel.bookmark.a)) {
            list = com.soldebex.pdf.utils.a.b(ak.panel.pdfViewCtrl.getDoc(), ak.panel.bookmark.b());
        }

        ak.items.clear();
        list.remove(ak.panel.excludedItem);
        ak.items.addAll(list);
        if(ak.panel.entries.isEmpty()) {
            ak.panel.emptyView.setVisibility(View.VISIBLE);
        } else {
            ak.panel.emptyView.setVisibility(View.GONE);
        }

        ak.notifyDataSetChanged();
        ak.panel.listView.setVisibility(View.VISIBLE);
        ak.panel.titleView.setText(Bookmark.GetTitle(ak.panel.bookmark.a));
    }

    /**
     * Only kind 12 has its own text; all other kinds use Object.toString.
     */
    @Override
    public String toString() {
        switch(this.kind) {
            case 12:
                return "ContentInfoCompat{" + this.value + "}";
            default:
                return super.toString();
        }
    }

    @Override
    public WindowInsetsSnapshot onApplyWindowInsets(View rootView, WindowInsetsSnapshot clwInsets) {
        switch(this.kind) {
            // The toolbar keeps the insets only when it fits system windows. It relayouts only on
            // a change, then consumes the insets.
            case 9:{
                CollapsingToolbarLayout ctl = (CollapsingToolbarLayout) this.value;
                WindowInsetsSnapshot newInsets = ctl.getFitsSystemWindows() ? clwInsets : null;
                if (!Objects.equals(ctl.g0, newInsets)) {
                    ctl.g0 = newInsets;
                    ctl.requestLayout();
                }

                return clwInsets.impl.consume();
            }
            // Places the action mode view below the system bars and shows a status guard behind
            // it. When the guard draws and the action mode is not an overlay, the top inset is
            // consumed.
            case 4:{
                int top = clwInsets.getTop();
                BackAction mda = (BackAction) this.value;
                boolean drawStatusBar;
                if(mda.actionModeView != null && mda.actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mda.actionModeView.getLayoutParams();
                    boolean drawSysBarBackground = true;
                    if(mda.actionModeView.isShown()) {
                        if(mda.marginRect == null) {
                            mda.marginRect = new Rect();
                            mda.paddingRect = new Rect();
                        }

                        Rect newMargin = mda.marginRect;
                        Rect newPadding = mda.paddingRect;
                        newMargin.set(clwInsets.getLeft(), clwInsets.getTop(), clwInsets.getRight(), clwInsets.getBottom());
                        ViewGroup decor = mda.subDecor;
                        // From API 29 the public call is used. Earlier versions look the method up
                        // by reflection once, and failures are only logged, leaving newMargin as
                        // the raw insets.
                        if (Build.VERSION.SDK_INT >= 29) {
                            boolean lookupDone = ViewUtils.lookupDone;
                            ViewApi29.computeSystemWindowInsets(decor, newMargin, newPadding);
                        } else {
                            if (!ViewUtils.lookupDone) {
                                ViewUtils.lookupDone = true;
                                try {
                                    if (!(ViewUtils.fitMethod = View.class
                                            .getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class))
                                            .isAccessible()) {
                                        ViewUtils.fitMethod.setAccessible(true);
                                    }
                                } catch (NoSuchMethodException e) {
                                    Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.");
                                }
                            }
                            Method fitMethod = ViewUtils.fitMethod;
                            if (fitMethod != null) {
                                try {
                                    fitMethod.invoke(decor, newMargin, newPadding);
                                } catch (Exception e) {
                                    Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                                }
                            }
                        }
                        int margin = newMargin.top;
                        int left = newMargin.left;
                        int right = newMargin.right;
                        WeakHashMap viewMap = ViewTagStore.viewMap;
                        WindowInsetsSnapshot rootInsets = RootInsets.of(mda.subDecor);
                        int leftInset = rootInsets == null ? 0 : rootInsets.getLeft();
                        int rightInset = rootInsets == null ? 0 : rootInsets.getRight();
                        boolean marginsChanged;
                        if (lp.topMargin == margin && lp.leftMargin == left && lp.rightMargin == right) {
                            marginsChanged = false;
                        } else {
                            lp.topMargin = margin;
                            lp.leftMargin = left;
                            lp.rightMargin = right;
                            marginsChanged = true;
                        }

                        // The guard is created once, on the first positive top margin. -1 is
                        // MATCH_PARENT, 51 is Gravity.TOP | Gravity.LEFT (48 + 3), and the guard's
                        // height equals the top margin.
                        if (margin > 0 && mda.statusGuard == null) {
                            mda.statusGuard = new View(mda.context);
                            mda.statusGuard.setVisibility(View.GONE);
                            FrameLayout.LayoutParams statusLp = new FrameLayout.LayoutParams(-1, lp.topMargin, 51);
                            statusLp.leftMargin = leftInset;
                            statusLp.rightMargin = rightInset;
                            mda.subDecor.addView(mda.statusGuard, -1, statusLp);
                        } else {
                            if (mda.statusGuard != null) {
                                ViewGroup.MarginLayoutParams statusLp = (ViewGroup.MarginLayoutParams) mda.statusGuard.getLayoutParams();
                                if(statusLp.height != lp.topMargin || statusLp.leftMargin != leftInset || statusLp.rightMargin != rightInset) {
                                    statusLp.height = lp.topMargin;
                                    statusLp.leftMargin = leftInset;
                                    statusLp.rightMargin = rightInset;
                                    mda.statusGuard.setLayoutParams(statusLp);
                                }
                            }

                        }

                        drawStatusBar = mda.statusGuard != null;
                        if (drawStatusBar && mda.statusGuard.getVisibility() != View.VISIBLE) {
                            // 0x2000 is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; a light status bar gets
                            // the light guard colour.
                            mda.statusGuard.setBackgroundColor((mda.statusGuard.getWindowSystemUiVisibility() & 0x00002000) != 0 ? mda.context.getColor(R.color.abc_decor_view_status_guard_light) : mda.context.getColor(R.color.abc_decor_view_status_guard));
                        }

                        if (!mda.overlayActionMode && drawStatusBar) {
                            top = 0;
                        }

                        // Layout params are re-applied only when the margins changed.
                        drawSysBarBackground = marginsChanged;
                    } else if (lp.topMargin != 0) {
                        lp.topMargin = 0;
                        drawStatusBar = false;
                    } else {
                        drawStatusBar = false;
                        drawSysBarBackground = false;
                    }

                    if (drawSysBarBackground) {
                        mda.actionModeView.setLayoutParams(lp);
                    }
                } else {
                    drawStatusBar = false;
                }

                if (mda.statusGuard != null) {
                    mda.statusGuard.setVisibility(drawStatusBar ? View.VISIBLE : View.GONE);
                }

                // The insets are copied only when the top inset was consumed.
                if (top != clwInsets.getTop()) {
                    clwInsets = clwInsets.replace(clwInsets.getLeft(), top, clwInsets.getRight(), clwInsets.getBottom());
                }

                return ViewTagStore.dispatchInsets(rootView, clwInsets);
            }
            // Insets are compared by reference with the last applied ones. Children that do not
            // fit system windows get margins equal to the insets.
            default:{
                FragmentLayout fl = (FragmentLayout) this.value;
                WindowInsetsSnapshot afterInsets = fl.c;
                if (afterInsets != clwInsets) {
                    int childCount = fl.getChildCount();

                    for(int i = 0; i < childCount; ++i) {
                        View child = fl.getChildAt(i);
                        if (child != null) {
                            WeakHashMap viewMap = ViewTagStore.viewMap;
                            if (!child.getFitsSystemWindows() && child.getLayoutParams() != null && child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                                ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                                if (param.leftMargin != clwInsets.getLeft() || param.topMargin != clwInsets.getTop() || param.rightMargin != clwInsets.getRight() || param.bottomMargin != clwInsets.getBottom()) {
                                    param.setMargins(clwInsets.getLeft(), clwInsets.getTop(), clwInsets.getRight(), clwInsets.getBottom());
                                    child.requestLayout();
                                }
                            }
                        }
                    }

                    // Saved so the same insets object is not applied again.
                    fl.c = clwInsets;
                }

                return clwInsets;
            }
        }
    }
}
