/*
 * Adapts one object to many unrelated callback interfaces. Each instance pairs a dispatchKind with
 * a target, and each callback casts target to the type its role needs and forwards the event to
 * it. Some constructors build the target themselves: preferences that are cleared after a restore,
 * a pattern cache, or a mutable copy of request headers. Others take the target from the caller.
 * Only accept and apply branch on dispatchKind and every other method ignores it, so an instance
 * must be used only through the interface that matches its target, or the cast throws
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.controls.FindTextOverlay;
import com.soldebex.pdf.controls.SearchResultsView;
import com.soldebex.pdf.controls.SearchToolbar;
import com.soldebex.pdf.tools.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.collections.CollectionsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class CompositeHandler implements
        MappingFunction, ChildBoundsCallback, ItemSelectionListener, FactoryProvider, ElementConsumer, KeyedLookup, ResultConsumer, ResponseCallback, BillingResultCallback, LicenseEventListener,
        InstallDiagnostics, ItemClickHandler, ItemLongClickHandler, QueryTextListener, TaskSubscriber, TransformFunction, ValueProvider {
    /**
     * Chooses the branch in accept and apply. Value 11 draws a path in accept and value 16 decodes
     * a bitmap in apply; every other value takes the default branch of both methods.
     */
    public final int dispatchKind;
    /**
     * The one collaborator of this instance. Its runtime type is set by whichever constructor ran,
     * and each method casts it without checking.
     */
    public final Object target;

    /**
     * Opens the preferences as target, then uses a marker file in the no-backup directory to tell
     * a fresh install from restored data.
     */
    public CompositeHandler(Context context) {
        dispatchKind = 21;
        target = context.getSharedPreferences("com.google.android.gms.appid", 0);
        File noBackupFilesDir = context.getNoBackupFilesDir();
        File file = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
        // A missing marker file next to existing preferences means the data was restored from a backup
        if (!file.exists()) {
            try {
                // createNewFile returns true only when this call created the file, so the restore
                // check runs once. If the file already existed or could not be created, the
                // preferences are kept as they are.
                if (file.createNewFile()) {
                    boolean empty;
                    // Both the emptiness check and the clear lock on this instance, so other
                    // synchronized users of the same preferences do not see a half-cleared state.
                    synchronized (this) {
                        empty = ((SharedPreferences) target).getAll().isEmpty();
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state");
                        synchronized (this) {
                            ((SharedPreferences) target).edit().clear().commit();
                        }
                    }
                }
            } catch (IOException e) {
                // Level 3 is Log.DEBUG. A failure to create the marker file is only logged, and
                // the preferences stay untouched.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                }
            }
        }
    }

    /**
     * Stores the payload source as target with kind 26; the options argument is not kept.
     */
    public CompositeHandler(PayloadSource source, SourceOptions options) {
        dispatchKind = 26;
        this.target = source;
    }

    /**
     * Target is a PatternCache built with 100, which matchesPattern uses to avoid compiling the
     * same pattern again.
     */
    public CompositeHandler() {
        dispatchKind = 15;
        target = new PatternCache(100);
    }

    /**
     * Copies the headers into an insertion-ordered map and turns each value collection into a new
     * mutable list, so later edits such as putCacheControlHeader change only the copy. Every
     * header value must be a Collection or the cast fails.
     */
    public CompositeHandler(RequestHeaders headers) {
        dispatchKind = 4;
        Map source = headers.headers;
        Map map = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) source.entrySet()) {
            map.put(entry.getKey(), CollectionsKt.toMutableList((Collection) entry.getValue()));
        }
        target = map;
    }

    /**
     * Generic form used when the caller supplies both the kind and an already built target.
     */
    public CompositeHandler(int i, Object o) {
        this.dispatchKind = i;
        this.target = o;
    }

    /**
     * Posts the item action to the controller's handler only while the controller is enabled. It
     * returns true even when disabled, so the long click is consumed either way.
     */
    @Override
    public boolean onItemLongClick(int i, View view) {
        LongPressController controller = (LongPressController) target;
        if (controller.enabled) {
            controller.handler.post(new PendingItemAction(i, 7, this));
        }
        return true;
    }

    /**
     * Completion, start, cancellation and error all open the same condition, so whoever waits on
     * it wakes on the first of these events, whichever it is.
     */
    @Override
    public void onCompleted(int i, ReportPayload payload) {
        ((ServiceTaskArg) target).condition.open();
    }

    @Override
    public void accept(Object p0) {
        // Only kind 11 draws a path; every other kind treats the argument as an image result for
        // an ImageRequest target.
        switch (dispatchKind) {

            case 11: {
                PathSegment segment = (PathSegment) p0;
                // The main-thread check runs before the canvas is touched and again before the
                // view is updated.
                Utils.checkMainThread();
                DrawingSurface surface = (DrawingSurface) target;
                surface.canvas.drawPath(segment.path, surface.paint);
                ViewReference viewRef = surface.viewRef;
                Bitmap bitmap = surface.bitmap;
                // Calling getClass on the reference throws NullPointerException if it is null,
                // before the view is read.
                viewRef.getClass();
                Utils.checkMainThread();
                DrawingView view = (DrawingView) viewRef.view;
                view.bitmap = bitmap;
                // Hands the updated bitmap to the view and redraws only the segment's bounding
                // box, not the whole view.
                view.postInvalidate(segment.left, segment.top, segment.right, segment.bottom);
                return;
            }

            default: {
                ImageEmitter consumer;
                // A File or a Bitmap is wrapped in a new ImageResult and emitted. Any other
                // argument, including null, is ignored without error.
                if (p0 instanceof File) {
                    consumer = ((ImageRequest) target).emitter;
                    File file = (File) p0;
                    ImageResult instrumenta = new ImageResult();
                    instrumenta.file = file;
                    consumer.emit(instrumenta);
                } else if (p0 instanceof Bitmap) {
                    consumer = ((ImageRequest) target).emitter;
                    Bitmap bitmap = (Bitmap) p0;
                    ImageResult instrumenta = new ImageResult();
                    instrumenta.bitmap = bitmap;
                    consumer.emit(instrumenta);
                }
                return;
            }
        }
    }

    /**
     * Turns the finished billing activity result into a response code and forwards it to the
     * receiver, with the intent extras or null when there is no intent. A warning is logged unless
     * resultCode is -1 (Activity.RESULT_OK) and the response code is 0. The activity is finished
     * on every path.
     */
    @Override
    public void onBillingResult(Object result) {
        ProxyBillingActivityV2 activity = (ProxyBillingActivityV2)this.target;
        BillingActivityResult p = (BillingActivityResult)result;
        Intent data = p.data;
        int responseCode = BillingLogger.getResponse("ProxyBillingActivityV2", data).responseCode;
        ResultReceiver receiver = activity.k;
        if (receiver != null) {
            receiver.send(responseCode, data == null ? null : data.getExtras());
        }

        int resultCode = p.resultCode;
        if (resultCode != -1 || responseCode != 0) {
            BillingLogger.logWarning("ProxyBillingActivityV2", "Billing program info dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
        }
        activity.finish();
    }


    @Override
    public Object provideValue() {
        // Reads the context from the second element of the pair and builds a new ContextComponent
        // on every call; nothing is cached.
        Context mContext = ((AppContextHolder) ((ObjectPair) this.target).second).context;
        return new ContextComponent(mContext);
    }

    @Override
    public void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onInstallResult(int resultCode, Object errorType) {
        /* string map: == 1 -> RESULT_INSTALL_SUCCESS; == 2 -> RESULT_ALREADY_INSTALLED;
         == 3 -> RESULT_UNSUPPORTED_ART_VERSION; == 4 -> RESULT_NOT_WRITABLE;
         == 5 -> RESULT_DESIRED_FORMAT_UNSUPPORTED; == 6 -> RESULT_BASELINE_PROFILE_NOT_FOUND;
           == 7 -> RESULT_IO_EXCEPTION;  == 8 -> RESULT_PARSE_EXCEPTION;
         == 10 -> RESULT_INSTALL_SKIP_FILE_SUCCESS ; == 11 -> RESULT_DELETE_SKIP_FILE_SUCCESS
 */
        String result;
        switch (resultCode) {
            case 1:
                result = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                result = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                result = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                result = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                result = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                result = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                result = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                result = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                result = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                result = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            // Codes with no mapping, such as 9, give an empty string, which is still logged.
            default:
                result = "";
        }

        // Codes 6, 7 and 8 are logged as errors together with errorType, which must then be a
        // Throwable or null. All other codes go to the debug log and errorType is ignored. The
        // code is passed to the receiver in both cases.
        if (resultCode != 6 &&
                resultCode != 7 &&
                resultCode != 8) {
            Log.d("ProfileInstaller", result);
        } else {
            Log.e("ProfileInstaller", result, (Throwable) errorType);
        }
        ((ProfileInstallReceiver) target).setResultCode(resultCode);
    }

    /**
     * Replaces any existing cache-control values with a single-entry list. The key is lowercased
     * with Locale.ROOT so it matches lowercase lookups in every locale. This needs the map-copying
     * constructor's target.
     */
    public void putCacheControlHeader(String str) {
        Map mutableMap = (LinkedHashMap)this.target;
        String s = "Cache-Control".toLowerCase(Locale.ROOT);
        List list = CollectionsKt.mutableListOf(new String[]{str});
        mutableMap.put(s, list);
    }

    @Override
    public ComponentFactory createFactory(FactoryArgs args) {
        // Builds a new factory on each call, tied to the target owner and the given arguments.
        return new DefaultComponentFactory((FactoryOwner) target, new IndexedProvider(28), new IndexedFunction(27), new IndexedAction(25), args);
    }

    /**
     * An empty pattern never matches. lookingAt tests only a prefix, and matches then requires the
     * whole input, so the result is true only for a full match. For example, a three-digit pattern
     * against "1234" passes lookingAt but fails matches, so the method returns false.
     */
    public final boolean matchesPattern(CharSequence charSequence, NumberDescription description) {
        String pattern = description.pattern;
        if (pattern.length() != 0) {
            Pattern compiled = ((PatternCache) this.target).getPattern(pattern);
            Matcher matcher = compiled.matcher(charSequence);
            if (matcher.lookingAt()) {
                return matcher.matches();
            }
        }
        return false;
    }

    @Override
    public final void onStarted(int i, ReportPayload reportPayload) {
        ((ServiceTaskArg) this.target).condition.open();
    }

    public final List tokenize(CharSequence input) {
        // Calling getClass rejects a null input with NullPointerException before the iterator is
        // built.
        input.getClass();
        ObjectPair pair = (ObjectPair) this.target;
        SplitIterator iterator = new SplitIterator(pair, this, input);
        ArrayList arrayList = new ArrayList();
        while (iterator.hasNext()) {
            arrayList.add((String) iterator.next());
        }
        // The pieces keep the iterator's order. The list cannot be modified and is empty when the
        // iterator yields nothing.
        return Collections.unmodifiableList(arrayList);
    }

    @Override
    public Object lookupValue(Object key, Object value) {
        String str = (String)value;
        str.getClass();
        IndexedStringTable table = (IndexedStringTable)this.target;
        OffsetMapping mapping = table.mapping;
        IndexMapper mapper = mapping.mapper;
        List values = table.values;
        // Converts the value's list index to an external index by adding the offset, maps it using
        // the key, then subtracts the offset to index back into the list. For example, with values
        // [a, b, c], offset 1 and value "b", the mapper gets 2; if it returns 3, the result is
        // values.get(2), which is "c".
        Number number = (Integer) mapper.map(key, values.indexOf(str) + mapping.offset);
        if (number != null) {
            // A mapper result outside the list's range after the offset is removed throws
            // IndexOutOfBoundsException. A null result returns null instead.
            return (String) values.get(number.intValue() - mapping.offset);
        }
        return null;
    }

    @Override
    public final void onCancelled(int i, ReportPayload reportPayload) {
        ((ServiceTaskArg) this.target).condition.open();
    }

    @Override
    public final void onError(int windowIndex, ReportPayload payload, Exception error) {
        ((ServiceTaskArg) this.target).condition.open();
    }

    @Override
    public final int getChildLeft(View child) {
        ChildLayoutParams lp = (ChildLayoutParams) child.getLayoutParams();
        RecyclerView.LayoutManager lm = (RecyclerView.LayoutManager) this.target;
        // Gives the outer left edge including the margin. For example, a decorated left of 40 with
        // a margin of 8 gives 32.
        return lm.getDecoratedLeft(child) - lp.leftMargin;
    }

    @Override
    public final int getChildEnd(View child) {
        ChildLayoutParams lp = (ChildLayoutParams) child.getLayoutParams();
        RecyclerView.LayoutManager lm = (RecyclerView.LayoutManager) this.target;
        // Gives the outer right edge: the decorated right plus the right margin.
        return lm.getDecoratedRight(child) + lp.rightMargin;
    }

    @Override
    public final View getChildAt(int index) {
        RecyclerView.LayoutManager lm = (RecyclerView.LayoutManager) this.target;
        return lm.getChildAt(index);
    }

    @Override
    public final Object apply(Object v) {
        switch (dispatchKind) {
            case 16: {
                // Decodes the file with the context taken from the holder's reference at call
                // time.
                return BitmapLoader.decode((Context) ((ContextRefHolder) target).contextRef.get(), (File) v);
            }

            default: {
                // Wraps the single value in a one-element array for the zipper. A null result
                // throws with the given message instead of being passed on.
                Object r = ((ArrayFunction)((ZipObserver) target).zipper).apply(new Object[]{v});
                NullChecks.requireNonNull(r, "The zipper returned a null value");
                return r;
            }
        }
    }

    @Override
    public int getContentWidth() {
        RecyclerView.LayoutManager lm = (RecyclerView.LayoutManager)this.target;
        // Returns the x position where the content area ends, not a width measured from the start.
        // For example, a width of 1080 with right padding of 16 gives 1064.
        return lm.getWidth() - lm.getPaddingRight();
    }

    @Override
    public int getPaddingStart() {
        return ((RecyclerView.LayoutManager)this.target).getPaddingLeft();
    }

    @Override
    public boolean onSubmit(String s) {
        SearchToolbar toolbar = (SearchToolbar)this.target;
        // Focus is cleared only when the shared search config asks for it.
        if (SearchConfig.clearFocusOnSubmit) {
            SearchView searchView = toolbar.d;
            if (searchView != null) {
                searchView.clearFocus();
            }
        }
        int toolbarFlag = SearchToolbar.i;
        (new Handler()).postDelayed(new DeferredToolbarAction(this), 250L);
        if (toolbar.d != null) {
            Utils.hideKeyboard(toolbar.getContext(), toolbar.d);
        }
        SearchListener listener = toolbar.f;
        if (listener != null) {
            com.soldebex.pdf.controls.j search = ((HostSearchListener)listener).host;
            ViewerPane fragment = search.Y();
            if (fragment != null) {
                FindTextOverlay searchTextOverlay = fragment.findTextOverlay;
                if (searchTextOverlay != null) {
                    // The submitted query is set on the overlay before j(-1) and k() are called on
                    // it, so both act on the new text.
                    searchTextOverlay.h = s;
                    searchTextOverlay.j(-1);
                    searchTextOverlay.k();
                }
            }

            SearchResultsView resultsView = search.W;
            if (resultsView != null) {
                resultsView.b(s);
            }
        }

        // Returning true marks the submission as handled.
        return true;
    }

    @Override
    public final void onQueryChanged(String text) {
        SearchToolbar toolbar = (SearchToolbar)this.target;
        if (toolbar.a != null) {
            MenuItem menuItem;
            // The menu item is enabled only for non-blank text and disabled otherwise.
            if (!Utils.isBlank(text)) {
                menuItem = toolbar.a;
                menuItem.setEnabled(true);
            } else {
                menuItem = toolbar.a;
                menuItem.setEnabled(false);
            }
        }

        SearchListener listener = toolbar.f;
        if (listener != null) {
            com.soldebex.pdf.controls.j host = ((HostSearchListener)listener).host;
            ViewerPane fragment = host.Y();
            if (fragment != null) {
                FindTextOverlay searchTextOverlay = fragment.findTextOverlay;
                if (searchTextOverlay != null) {
                    searchTextOverlay.setSearchQuery(text);
                }
            }
            SearchResultsView resultsView = host.W;
            // The results view's a() is called only when c() returns true for it and its current
            // pattern differs from the new text; typing the same text again leaves it alone.
            if (resultsView != null && resultsView.c()) {
                SearchResultsView currentResults = host.W;
                String pattern = currentResults.getSearchPattern();
                if (!pattern.equals(text)) {
                    host.W.a();
                }
            }
        }
    }

    @Override
    public void flattenAnnotations(TaskEmitter subscriber) {
        DocumentSource target = (DocumentSource) this.target;
        PDFDoc doc = target.getDocument();
        // With no document, the source is released and an error is delivered; nothing is flattened
        // or exported.
        if (doc == null) {
            target.release();
            subscriber.deliverError(new IllegalStateException("Unable to get a valid PDFDoc. PDFDoc is null"));
            return;
        }

        boolean locked = false;
        try {
            doc.E();
            // Set only after E() returns, so the finally block calls unlockQuietly only when E()
            // has completed.
            locked = true;
            // ANNOTS and FORMS are OR-ed into one bitmask, so both kinds of content are flattened
            // in a single native call.
            PDFDoc.a[] flags = { PDFDoc.a.ANNOTS, PDFDoc.a.FORMS };
            long bitmask = 0;
            for (PDFDoc.a flag : flags) {
                bitmask |= flag.getValue();
            }
            PDFDoc.FlattenAnnotationsAdvanced(doc.a, bitmask);
        } catch (Exception e) {
            ErrorReporter.getInstance().getClass();
            ErrorReporter.logException(e);
            subscriber.deliverError(e);
            return;
        } finally {
            // An exception while unlocking is logged and delivered as an error, and the method
            // returns before exporting.
            try {
                if (locked) {
                    Utils.unlockQuietly(doc);
                }
            } catch (Exception e) {
                ErrorReporter.getInstance().getClass();
                ErrorReporter.logException(e);
                subscriber.deliverError(e);
                return;
            }
        }

        try {
            // The document is exported and delivered only after the flatten and the unlock both
            // succeed. A failure while exporting is logged and delivered as an error.
            subscriber.deliverResult(target.exportDocument(doc, true));
        } catch (Exception e) {
            ErrorReporter.getInstance().getClass();
            ErrorReporter.logException(e);
            subscriber.deliverError(e);
        }
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int i) {
        AddItemHandler handler = (AddItemHandler) this.target;
        AnchoredPopupMenu popup = new AnchoredPopupMenu(itemView.getContext(), itemView);
        // The listener records the clicked position, so the chosen menu entry applies to that
        // item.
        popup.inflate(R.menu.menu_editor_add_item);
        popup.listener = new AddItemMenuListener(handler, i);
        PopupMenuModel menu = (PopupMenuModel) popup.menu;
        // When the popup exposes its menu model, a presenter shows it with icons forced on.
        // Otherwise the popup shows itself without that setting.
        if (menu != null) {
            PopupMenuPresenter presenter = new PopupMenuPresenter(itemView.getContext(), menu, itemView);
            presenter.forceShowIcon = true;
            MenuPopupView popupView = presenter.popup;
            if (popupView != null) {
                popupView.setForceShowIcon(true);
            }
            presenter.present();
            return;
        }
        popup.show();
    }

    @Override
    public void onItemSelected(int id) {
        com.soldebex.pdf.controls.l listener = (com.soldebex.pdf.controls.l)this.target;
        // Runs the selected action with the listener's context and fields, then calls S(2) only
        // when Q() returns true.
        ItemActionHelper.performAction(listener.g.getContext(), listener.e, listener.g, id);
        if (listener.Q()) {
            listener.S(2);
        }
    }

    @Override
    public final void onDeepLinkResponse(int i, Throwable th, byte[] bArr) {
        MeasurementService service = (MeasurementService)this.target;
        MeasurementLogger logger = service.logger;
        // Only statuses 200, 204 and 304 with no exception are processed. Any other outcome logs
        // the same warning with the status and the exception.
        if (i == 200 || i == 204 || i == 304) {
            if (th == null) {
                MeasurementPreferences preferences = service.preferences;
                MeasurementService.ensureActive(preferences);
                // The retrieved flag is set before the body is read, so an empty or malformed body
                // still counts as retrieved.
                preferences.deepLinkRetrieved.set(true);
                if (bArr != null && bArr.length != 0) {
                    String str = new String(bArr);
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        String optString = jSONObject.optString("deeplink", "");
                        // A body whose deeplink field is missing or empty ends processing with a
                        // verbose log only.
                        if (TextUtils.isEmpty(optString)) {
                            MeasurementService.ensureInitialized(logger);
                            logger.verbose.log("Deferred Deep Link is empty.");
                            return;
                        }
                        String optString2 = jSONObject.optString("gclid", "");
                        String optString3 = jSONObject.optString("gbraid", "");
                        String optString4 = jSONObject.optString("gad_source", "");
                        double optDouble = jSONObject.optDouble("timestamp", 0.0d);
                        Bundle bundle = new Bundle();
                        ServiceComponent component = service.component;
                        MeasurementService.ensureActive(component);
                        MeasurementService owner = (MeasurementService) component.service;
                        if (!TextUtils.isEmpty(optString)) {
                            Context context = owner.context;
                            // The link is accepted only if at least one activity can handle a VIEW
                            // intent for it. Otherwise a warning with the three values is logged
                            // and nothing is stored.
                            List<ResolveInfo> activities = context.getPackageManager().queryIntentActivities(new Intent("android.intent.action.VIEW", Uri.parse(optString)), 0);
                            if (activities != null && !activities.isEmpty()) {
                                // The two optional keys are added only when non-empty. The click
                                // identifier is always put, even when it is empty.
                                if (!TextUtils.isEmpty(optString3)) {
                                    bundle.putString("gbraid", optString3);
                                }
                                if (!TextUtils.isEmpty(optString4)) {
                                    bundle.putString("gad_source", optString4);
                                }
                                bundle.putString("gclid", optString2);
                                bundle.putString("_cis", "ddp");
                                service.eventLogger.logEvent("auto", "_cmp", bundle);
                                if (TextUtils.isEmpty(optString)) {
                                    return;
                                }
                                try {
                                    SharedPreferences.Editor edit = context.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0).edit();
                                    edit.putString("deeplink", optString);
                                    // The timestamp is stored as the raw bits of the double, so
                                    // 1.5 is kept exactly and must be read back with
                                    // Double.longBitsToDouble.
                                    edit.putLong("timestamp", Double.doubleToRawLongBits(optDouble));
                                    // If the commit fails, the method returns quietly and no
                                    // broadcast is sent.
                                    if (!edit.commit()) {
                                        return;
                                    }
                                } catch (RuntimeException e) {
                                    MeasurementLogger componentLogger = ((MeasurementService) component.service).logger;
                                    MeasurementService.ensureInitialized(componentLogger);
                                    componentLogger.error.logWithArg(e, "Failed to persist Deferred Deep Link. exception");
                                    return;
                                }

                                Intent intent = new Intent("android.google.analytics.action.DEEPLINK_ACTION");
                                Context context2 = owner.context;
                                // Below API 34 a plain broadcast is sent. From API 34 the
                                // broadcast goes out with options built by the helper.
                                if (Build.VERSION.SDK_INT < 34) {
                                    context2.sendBroadcast(intent);
                                    return;
                                }
                                BroadcastHelper.sendBroadcast(context2, intent, BroadcastHelper.toBundle(BroadcastHelper.configureOptions(BroadcastHelper.createOptions())));
                                return;
                            }
                        }
                        MeasurementService.ensureInitialized(logger);
                        logger.warning.logWithThreeArgs("Deferred Deep Link validation failed. gclid, gbraid, deep link", optString2, optString3, optString);
                        return;
                    } catch (JSONException e) {
                        MeasurementService.ensureInitialized(logger);
                        logger.error.logWithArg(e, "Failed to parse the Deferred Deep Link response. exception");
                        return;
                    }
                }
                MeasurementService.ensureInitialized(logger);
                logger.verbose.log("Deferred Deep Link response empty.");
                return;
            }
            MeasurementService.ensureInitialized(logger);
            logger.warning.logWithTwoArgs(i, th, "Network Request for Deferred Deep Link failed. response, exception");
            return;
        }
        MeasurementService.ensureInitialized(logger);
        logger.warning.logWithTwoArgs(i, th, "Network Request for Deferred Deep Link failed. response, exception");
    }

    public final SettingsData parseSettings(JSONObject jSONObject) throws JSONException {
        // getInt throws JSONException when settings_version is missing or not numeric, and the
        // caller receives it.
        int settingsVersion = jSONObject.getInt("settings_version");
        SettingsTransform transform;
        // Only version 3 gets its own transform. Any other version, such as 2, logs an error and
        // falls back to the default transform, and parsing continues.
        if (settingsVersion != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + settingsVersion + ". Using default settings values.", (Throwable) null);
            transform = new IndexedTransform(14);
        } else {
            transform = new IndexedFunction(22);
        }
        return transform.toSettings((SettingsContext) target, jSONObject);
    }
}
