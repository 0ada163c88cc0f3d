/*
 * Serves as one callback object for many unrelated interfaces. Each instance carries a kind code
 * and a target object, and whichever interface method the caller invokes casts target to the type
 * that method expects and acts on it. Only accept(Object) and onItemClicked branch on kind; every
 * other method ignores kind. An instance must therefore be handed only to callers of an interface
 * its target fits, or the cast throws ClassCastException. The work spans redaction, tab, bookmark
 * and annotation UI actions, page insertion, a billing activity result, HTTP callbacks, media
 * metadata decoders, DASH chunk sources and a one-segment index.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Page;
import com.soldebex.pdf.controls.BookmarksTabLayout;
import com.soldebex.pdf.tools.DialogAnnotNote;
import com.soldebex.pdf.tools.R;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionHandler implements SegmentIndex, HttpCallback, ItemClickListener, ResultConsumer, ItemEventListener, ParcelWriter, ChunkSourceFactory, ViewModelFactory, PagesListener, ActionCallback, SuccessListener, TaskListener, ThrowingConsumer, BitmapCallback, ResultCallback, ValueProvider {
    /**
     * Selects the branch in accept(Object) and onItemClicked: 3 and 4 in the first, 7 in the
     * second, and any other value falls to that method's default branch; the special constructors
     * fix it at 19, 28 or 24.
     */
    public final int kind;
    /**
     * Not final, so the constructor taking only a kind leaves it null until something assigns it;
     * every method that reads it casts it without a check.
     */
    public Object target;

    public ActionHandler(int kind) {
        this.kind = kind;
    }

    public ActionHandler(int kind, Object initialTarget) {
        this.kind = kind;
        this.target = initialTarget;
    }

    /**
     * Picks the window controller by SDK level: 35 and up use the Api35 class, 30 to 34 the Api30
     * class, and lower levels the base class. For example, SDK 33 fails the first test and passes
     * the second, giving WindowControllerApi30; all three wrap the same holder built from view.
     */
    public ActionHandler(Window window, View view) {
        this.kind = 19;
        MultiTypeHolder2 holder = new MultiTypeHolder2(view);
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 35) {
            this.target = new WindowControllerApi35(window, holder);
        } else if (sdk >= 30) {
            this.target = new WindowControllerApi30(window, holder);
        } else {
            this.target = new WindowControllerBase(window, holder);
        }
    }

    /**
     * target is assigned before registration, so the ListenerAdapter wrapping this already sees
     * the resolver when it is handed to statementWrapper.
     */
    public ActionHandler(StatementWrapper statementWrapper, ResolverWrapper resolverWrapper) {
        this.kind = 28;
        this.target = resolverWrapper;
        statementWrapper.register(new ListenerAdapter(1, this));
    }

    /**
     * callbackHolder becomes target; onSuccess later reaches its callback's delegate through it.
     */
    public ActionHandler(MultiTypeHolder2 holder, CallbackHolder callbackHolder) {
        this.kind = 24;
        this.target = callbackHolder;
    }

    @Override
    public void applyDisplay(MultiTask multiTask) {
        // Expects target to be a WindowManager and passes its default display on, so the refresh
        // rate is taken from that display.
        multiTask.updateDisplayRefreshRate(((WindowManager)this.target).getDefaultDisplay());
    }

    @Override
    public void accept(Object arg) {
        switch(this.kind) {
            // Redaction events: OPEN_SHEET builds a RedactBySearchFragment bound to the
            // PDFViewCtrl of the BaseViewerFragment obtained from the controller and hands it back
            // to the controller. CLOSE_CLICKED closes a dialog by tag. Other modes do nothing, and
            // both paths stop quietly when the fragment or its PDFViewCtrl is missing.
            case 3:
                RequestQueues requestQueues = (RequestQueues)arg;
                com.soldebex.pdf.controls.j toolbarController = (com.soldebex.pdf.controls.j)this.target;
                RedactionMode mode = requestQueues.owner;
                if (mode == RedactionMode.REDACT_BY_SEARCH_OPEN_SHEET) {
                    BaseViewerFragment baseViewerFragment = toolbarController.Y();
                    if (baseViewerFragment == null) return;
                    PDFViewCtrl pdfViewCtrl = baseViewerFragment.pdfViewCtrl;
                    if (pdfViewCtrl == null) return;
                    RedactBySearchFragment redactBySearchFragment = new RedactBySearchFragment();
                    redactBySearchFragment.pdfViewCtrl = pdfViewCtrl;
                    redactBySearchFragment.setStyle(0, toolbarController.l0.a);
                    toolbarController.O0(redactBySearchFragment);
                } else if (mode == RedactionMode.REDACT_BY_SEARCH_CLOSE_CLICKED) {
                    BaseViewerFragment baseViewerFragment2 = toolbarController.Y();
                    if (baseViewerFragment2 == null) return;
                    // The tag is "pd5" followed by the viewer's tab tag, so for tab tag "t1" this
                    // closes the dialog tagged "pd5t1".
                    baseViewerFragment2.closeDialogByTag("pd5" + baseViewerFragment2.tabTag);
                }
                break;
            // Tab events are keyed by the item's name, used as the tab id; a null or empty id ends
            // CLOSE_TAB and SELECT_TAB without any action.
            case 4:
                ItemWithLabel itemWithLabel = (ItemWithLabel)arg;
                TabbedViewerFragment tabbedViewerFragment = (TabbedViewerFragment)this.target;
                TabEventType tabEventType = itemWithLabel.type;
                String id = itemWithLabel.name;
                if (tabEventType == TabEventType.CLOSE_TAB) {
                    if (DocCloser.isNullOrEmpty(id) || tabbedViewerFragment.getActivity() == null || tabbedViewerFragment.tabLayout == null) return;
                    androidx.fragment.app.l fragment = tabbedViewerFragment.tabLayout.u(id);
                    // A tab whose fragment is a BaseViewerFragment is closed with its file type;
                    // any other fragment, or none, passes -1.
                    if (fragment instanceof BaseViewerFragment) {
                        tabbedViewerFragment.closeTab(((BaseViewerFragment)fragment).fileType, id);
                    } else {
                        tabbedViewerFragment.closeTab(-1, id);
                    }
                } else if (tabEventType == TabEventType.SELECT_TAB) {
                    if (DocCloser.isNullOrEmpty(id) || tabbedViewerFragment.tabLayout == null) return;
                    TabItem tabItem = tabbedViewerFragment.tabLayout.v(id);
                    if (tabItem == null) return;
                    tabItem.select();
                } else if (tabEventType == TabEventType.CLOSE_ALL_TABS) {
                    FragmentActivity activity = tabbedViewerFragment.getActivity();
                    if (activity == null) return;
                    if (tabbedViewerFragment.tabLayout == null) return;
                    // Repeatedly takes the tab at index 0. When it is non-null, it is dropped from
                    // RecentTabs first and then removed from the layout, until the count is zero.
                    while (tabbedViewerFragment.tabLayout.getTabCount() > 0) {
                        TabItem firstTab = tabbedViewerFragment.tabLayout.i(0);
                        if (firstTab != null) {
                            RecentTabs recentTabs = RecentTabs.INSTANCE;
                            recentTabs.removeTab(activity, firstTab.tag);
                            tabbedViewerFragment.tabLayout.y(firstTab);
                        }
                    }
                    // onAllTabsClosed runs only if the layout really ended with no tabs.
                    if (tabbedViewerFragment.tabLayout.getTabCount() == 0) {
                        tabbedViewerFragment.onAllTabsClosed();
                    }
                }
                break;
            // Any other kind treats arg as an image file and loads it into the holder's icon at
            // the file's own measured size. The image is scaled only down and the memory cache is
            // neither read nor written.
            default:
                File file = (File)arg;
                int[] size = DocCloser.getImageSize(file);
                ImageRequest imageRequest = ImageLoader.getInstance().load(file);
                imageRequest.options.resize(size[0], size[1]);
                ResizeOptions requestOptions = imageRequest.options;
                // onlyScaleDown needs a target size: if getImageSize gave 0 by 0, the state error
                // is reported and the image is not loaded into the icon.
                if (requestOptions.targetWidth == 0) {
                    if (requestOptions.targetHeight == 0) {
                        Logger4.illegalState("onlyScaleDown can not be applied without resize");
                        return;
                    }
                }
                requestOptions.onlyScaleDown = true;
                imageRequest.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                imageRequest.into(((ImageViewHolder2)this.target).icon);
                break;
        }
    }

    /**
     * This index describes exactly one segment for any duration: number 0, starting at time 0,
     * lasting the whole period, with target as its URI. The segment-related methods further down
     * keep to that same shape.
     */
    @Override
    public long segmentCount(long durationUs) {
        return 1L;
    }

    @Override
    public long availableSegmentCount(long durationUs, long nowUs) {
        return 1L;
    }

    @Override
    public long timeOf(long segmentNum) {
        return 0L;
    }

    @Override
    public void onPagesReady(Page[] pages) {
        ControlsReference reference = (ControlsReference)this.target;
        com.soldebex.pdf.controls.l controls = reference.controls;
        // A null or empty page array is ignored: nothing is inserted, flagged or counted.
        if (pages == null || pages.length == 0) {
            return;
        }
        PageGridAdapter adapter = controls.k;
        int position = controls.P();
        PageSourceType pageSourceType = PageSourceType.PDF_PAGE;
        // modified is set before the task is queued, so the adapter counts as changed even while
        // the insertion is still pending.
        adapter.modified = true;
        // Insertion runs on AsyncTask's shared thread pool, so this method returns before the
        // pages reach the adapter; the task gets a PDF_PAGE source type and a null final argument.
        new InsertPagesTask(adapter, adapter.source, position, pageSourceType, pages, null).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        controls.f0 = true;
        ErrorReporter errorReporter = ErrorReporter.getInstance();
        // Analytics parameters are built from the fixed value 5 and the page count, for example
        // (5, 3) for three pages.
        AnalyticsUtil.paramsWithCount(5, pages.length);
        errorReporter.getClass();
    }

    @Override
    public ViewModel create(Class cls) {
        // isAssignableFrom matches IntegerStateHolder and any supertype of it, so a request for
        // ViewModel.class itself also yields an IntegerStateHolder seeded with target as an
        // Integer; any other class is reported and gets null.
        if (cls.isAssignableFrom(IntegerStateHolder.class)) {
            return new IntegerStateHolder((Integer)this.target);
        }
        Logger4.illegalArgument("Unknown ViewModel class");
        return null;
    }

    @Override
    public void onSuccess(Object result) {
        ((ErrorCallback)((CallbackHolder)this.target).callback).delegate.finish();
    }

    @Override
    public long durationOf(long segmentNum, long periodDurationUs) {
        // The single segment spans the entire period, so its duration is the period duration
        // itself; 10,000,000 µs in gives 10,000,000 out.
        return periodDurationUs;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        Bitmap loadedBitmap = bitmap;
        // A null bitmap leaves the placeholder, the image view and the listener untouched.
        if (loadedBitmap != null) {
            ThumbnailHolder holder = (ThumbnailHolder)this.target;
            View placeholder = (View)holder.placeholder;
            ImageView imageView = holder.imageView;
            if (placeholder != null) {
                // 4 is View.INVISIBLE, so the placeholder keeps its layout space; the 0 below is
                // View.VISIBLE.
                placeholder.setVisibility(4);
            }
            imageView.setVisibility(0);
            imageView.setImageBitmap(loadedBitmap);
            // The listener is told only after the bitmap is already in the view.
            MultiDispatcher multiDispatcher = (MultiDispatcher)holder.listener;
            if (multiDispatcher != null) {
                ((LoadCallback) multiDispatcher.delegate).onLoaded();
            }
        }
    }

    @Override
    public long segmentNumAt(long timeUs, long periodDurationUs) {
        // Every time maps to segment 0, the only one.
        return 0L;
    }

    @Override
    public Object get() {
        // Builds a new observer on every call, around whatever target's own get() returns at that
        // moment.
        return new ActivityLifecycleObserver((LifecycleTarget) ((ParcelWriter)this.target).get());
    }

    @Override
    public void onActivityResult(Object obj) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2)this.target;
        ActivityResultData result = (ActivityResultData)obj;
        Intent intent = result.data;
        int resultCode = result.resultCode;
        Bundle extras = intent == null ? null : intent.getExtras();
        // -1 is Activity.RESULT_OK. Any other code, for example 0 for a cancel, forces a non-null
        // bundle (a fresh one when the intent has no extras) and records an error reason and the
        // result code in it.
        if (resultCode != -1) {
            Bundle bundle = extras == null ? new Bundle() : extras;
            BillingResultBundles.logWarning("ProxyBillingActivityV2", "Launch external link flow finished with resultCode: " + resultCode);
            bundle.putInt("INTERNAL_LOG_ERROR_REASON", BillingErrorCode.ERROR_IN_ACTIVITY_RESULT.getCode());
            bundle.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "Launch external link flow finished with error resultCode: " + resultCode);
            extras = bundle;
        }
        // The billing response code is read from the intent independently of resultCode, and each
        // of the two codes is logged on its own.
        int responseCode = BillingResultBundles.fromIntent("ProxyBillingActivityV2", intent).responseCode;
        ResultReceiver resultReceiver = proxyBillingActivityV2.j;
        // With no receiver the result is only logged; the activity still finishes below in either
        // case.
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, extras);
        } else {
            BillingResultBundles.logWarning("ProxyBillingActivityV2", "Launch external link flow result receiver is null");
        }
        if (responseCode != 0) {
            BillingResultBundles.logWarning("ProxyBillingActivityV2", "Launch external link flow finished with billing responseCode: " + responseCode);
        }
        proxyBillingActivityV2.finish();
    }

    @Override
    public void reset() {
    }

    @Override
    public long nextAvailableTime(long periodDurationUs, long nowUs) {
        // A fixed value that does not depend on the arguments, equal to Long.MIN_VALUE + 1.
        return -9223372036854775807L;
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, View view, int position) {
        // Every Throwable escaping a branch, checked or not, is rethrown unchanged through
        // rethrowUnchecked.
        try {
            switch(this.kind) {
                // Popup over an annotation: position 0 edits the style, 1 opens the note, 2
                // removes the selected annotation, and any other position does nothing.
                case 7:
                    ClickPayload payload = (ClickPayload)this.target;
                    String json = (String)payload.json;
                    AnnotClickContext clickContext = (AnnotClickContext)payload.context;
                    // Must run on the main thread, since the dialogs below are shown directly from
                    // here.
                    ThreadCheck.assertMainThread();
                    if (position == 0) {
                        AnnotationBridge bridge = clickContext.bridge;
                        BridgeView bridgeView = clickContext.view;
                        int itemIndex = clickContext.itemIndex;
                        float[] styleValues = AnnotationBridge.STYLE_VALUES;
                        FragmentActivity activity = DocCloser.asFragmentActivity(bridge.context);
                        // Without a FragmentActivity there is no fragment manager to show the
                        // dialog, so the click is dropped.
                        if (activity == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            int type = jsonObject.optInt("type");
                            String color = jsonObject.optString("color");
                            double opacity = jsonObject.optDouble("opacity");
                            // Only types 8 to 11 get a style dialog; any other type returns,
                            // including 0, which optInt gives when "type" is absent.
                            if (type != 8 && type != 10 && type != 11 && type != 9) return;
                            AnnotProperties annotProperties = new AnnotProperties();
                            annotProperties.annotType = type;
                            // Color.parseColor throws IllegalArgumentException for an empty or
                            // unknown color string; the catch below logs it and no dialog opens.
                            annotProperties.setColor(Color.parseColor(color));
                            annotProperties.setThickness(1.0f, true);
                            annotProperties.setOpacity((float) opacity, true);
                            bridge.clearAnnotType(9);
                            bridge.clearAnnotType(11);
                            bridge.clearAnnotType(10);
                            Bundle bundle = new Bundle();
                            bundle.putString("annotStyle", annotProperties.toJson());
                            bundle.putBoolean("show_preview", false);
                            AnnotHolder annotHolder = new AnnotHolder();
                            annotHolder.setArguments(bundle);
                            annotHolder.applyTheme(bridge.theme);
                            annotHolder.showDialog(activity.getSupportFragmentManager());
                            annotHolder.styleListener = new ChunkConfig(bridge, annotProperties, bridgeView, itemIndex);
                            annotHolder.dismissListener = new SwitchDismissListener(bridge, annotHolder, bridgeView, type, 3);
                            return;
                        } catch (Exception styleError) {
                            CreationExtrasHelper.logError(styleError);
                            return;
                        }
                    }
                    if (position == 1) {
                        AnnotationBridge noteBridge = clickContext.bridge;
                        Context context = clickContext.view.getContext();
                        float[] noteStyleValues = AnnotationBridge.STYLE_VALUES;
                        PDFDoc pdfDoc = noteBridge.pdfDoc;
                        try {
                            // getString, unlike the opt methods above, throws JSONException when
                            // "uniqueID" is absent; the catch at the end reports it and no note
                            // opens.
                            String uniqueId = new JSONObject(json).getString("uniqueID");
                            int page = noteBridge.currentPage();
                            // Searches only the bridge's current page; if no annotation matches
                            // the id, nothing opens.
                            Annot annot = BookmarkUtils.findAnnotById(pdfDoc, uniqueId, page);
                            if (annot == null) return;
                            boolean locked = false;
                            String contents = "";
                            try {
                                // locked turns true only after this call returns, so the finally
                                // block calls unlockRead only when the call before the read
                                // succeeded.
                                pdfDoc.F();
                                locked = true;
                                contents = Annot.GetContents(annot.a);
                            } catch (Exception readError) {
                                // the note is not opened when the contents can't be read
                                ErrorReporter.report(readError);
                                return;
                            } finally {
                                if (locked) {
                                    DocCloser.unlockRead(pdfDoc);
                                }
                            }
                            // The note opens only after `contents` was read.
                            DialogAnnotNote note = new DialogAnnotNote(context, contents, PdfUtil.hasPermission(null, pdfDoc, noteBridge.annotManager, annot, 1));
                            note.setNegativeButtonRes(R.string.cancel);
                            note.setAnnotNoteListener(new NoteButtonListener(noteBridge));
                            note.setOnDismissListener(new SwitchDismissListener(page, 2, noteBridge, annot, note));
                            note.setOnCancelListener(new NoOpCancelListener());
                            note.show();
                            return;
                        } catch (JSONException jsonError) {
                            ErrorReporter noteReporter = ErrorReporter.getInstance();
                            noteReporter.getClass();
                            ErrorReporter.report(jsonError);
                            return;
                        }
                    }
                    // Position 2 invokes removeSelectedAnnot on the view by name, with the item
                    // index as its one argument, and then closes the popup.
                    if (position != 2) return;
                    BridgeView removeView = clickContext.view;
                    Object[] args = new Object[1];
                    args[0] = Integer.valueOf(clickContext.itemIndex);
                    float[] removeStyleValues = AnnotationBridge.STYLE_VALUES;
                    AnnotationBridge.callMethod(removeView, "removeSelectedAnnot", args);
                    clickContext.bridge.popup.dismiss();
                    return;
                // Bookmark list: clicking an entry moves the viewer to that bookmark's page.
                default:
                    BookmarkFragment bookmarkFragment = (BookmarkFragment)this.target;
                    // A missing tab layout, or no entry at that position, ends the click without
                    // navigation or analytics.
                    if (bookmarkFragment.tabLayout == null) return;
                    BookmarkEntry entry = bookmarkFragment.adapter.getItem(position);
                    if (entry == null) return;
                    BookmarksTabLayout bookmarksTabLayout = bookmarkFragment.tabLayout;
                    int pageNumber = entry.pageNumber;
                    BookmarksTabListener listener = bookmarksTabLayout.L0;
                    // The page jump needs both a listener and a viewer; without them,
                    // onBookmarkOpened and the analytics call below still run.
                    if (listener != null) {
                        com.soldebex.pdf.controls.j toolbarController = (com.soldebex.pdf.controls.j) listener;
                        BaseViewerFragment viewerFragment = toolbarController.Y();
                        if (viewerFragment != null) {
                            // The dialog is dismissed before navigating unless the viewer asks to
                            // keep it.
                            if (!viewerFragment.shouldKeepDialog()) {
                                DialogFragment dialog = toolbarController.w;
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                            }
                            viewerFragment.setCurrentPage(pageNumber, true);
                        }
                    }
                    bookmarkFragment.onBookmarkOpened();
                    ErrorReporter bookmarkReporter = ErrorReporter.getInstance();
                    AnalyticsUtil.paramsFor(2);
                    bookmarkReporter.getClass();
                    return;
            }
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public boolean onItemEvent(int position, View view) {
        ((MenuCreatorFragment)this.target).allContainer.post(new DeferredItemAction(this, position, view, 6));
        return true;
    }

    @Override
    public SegmentUri segmentUri(long segmentNum) {
        return (SegmentUri)this.target;
    }

    /**
     * Maps each of five metadata MIME types to its parser and wraps it, with target as updater, in
     * a ListenerWrapper of kind 25. For example, "application/x-emsg" gets TableMetadataParser(1)
     * and "application/vnd.dvb.ait" gets TableMetadataParser(0).
     */
    public FrameDecoder createDecoder(MediaFrame mediaFrame) {
        // getClass() throws NullPointerException for a null frame before anything else runs.
        mediaFrame.getClass();
        String mimeType = mediaFrame.mimeType;
        // A null type must be handled here because a switch on a null String throws
        // NullPointerException; like an unknown type, it is reported and null is returned.
        if (mimeType == null) {
            Logger4.illegalArgument(StringUtil.concat("Attempted to create decoder for unsupported MIME type: ", mimeType));
            return null;
        }
        MetadataParser parser;
        switch(mimeType) {
            case "application/x-scte35":
                parser = new Scte35MetadataParser();
                break;
            case "application/x-icy":
                parser = new IcyMetadataParser();
                break;
            case "application/vnd.dvb.ait":
                parser = new TableMetadataParser(0);
                break;
            case "application/x-emsg":
                parser = new TableMetadataParser(1);
                break;
            case "application/id3":
                parser = new Id3MetadataParser(null);
                break;
            default:
                Logger4.illegalArgument(StringUtil.concat("Attempted to create decoder for unsupported MIME type: ", mimeType));
                return null;
        }
        IndexedValueUpdater updater = (IndexedValueUpdater)this.target;
        return new ListenerWrapper(25, parser, updater, false);
    }

    @Override
    public DashChunkSource createChunkSource(LoadErrorSource loaderErrorThrower, StreamManifest manifest, int periodIndex, Format selectedTrack, ContextMapBase trackTypeResolver) {
        // These getClass() calls throw NullPointerException early for a null error source,
        // manifest or track.
        loaderErrorThrower.getClass();
        manifest.getClass();
        selectedTrack.getClass();
        DataSourceFactory factory = (DataSourceFactory) this.target;
        DataSource dataSource;
        // A ContextualProvider gets a data source chosen by the manifest entry's type at
        // periodIndex: 1 audio, 2 video, 3 subtitles, anything else Unknown. periodIndex must be
        // in range for manifest.entries; other factories get a plain create(), checked for null.
        if (factory instanceof ContextualProvider) {
            ContextualProvider provider = (ContextualProvider) factory;
            TrackKind trackType;
            switch (manifest.entries[periodIndex].type) {
                case 1:
                    trackType = TrackKind.MediaAudio;
                    break;
                case 2:
                    trackType = TrackKind.MediaVideo;
                    break;
                case 3:
                    trackType = TrackKind.MediaSubtitles;
                    break;
                default:
                    trackType = TrackKind.Unknown;
                    break;
            }
            dataSource = provider.createFor(trackType);
        } else {
            dataSource = factory.create();
            dataSource.getClass();
        }
        // The listener is optional; null skips registration.
        if (trackTypeResolver != null) {
            dataSource.addListener(trackTypeResolver);
        }
        return new DashChunkSource(loaderErrorThrower, manifest, periodIndex, selectedTrack, dataSource);
    }

    @Override
    public void onFailure(ProgressUpdateResult call, IOException iOException) {
        TagResponseListener listener = ((LoggingHttpClient)this.target).listener;
        // The listener hears of the failure before the call is cancelled.
        listener.onCallFailed(call, iOException);
        ((CancellableCall)call).cancel();
    }

    @Override
    public void onResponse(ProgressUpdateResult call, ApiResponse response) {
        LoggingHttpClient client = (LoggingHttpClient)this.target;
        // Responses go to client.config, while failures in onFailure go to client.listener.
        TagResponseListener listener = client.config;
        boolean isSuccessful = response.isSuccessful;
        int statusCode = response.code;
        Request request = response.request;
        ResponseCompanion body = response.body;
        String content;
        // Only a successful response has its body read as text and closed; otherwise the text is
        // the body object's toString() and the body is never read.
        if (isSuccessful) {
            content = body.string();
            body.close();
        } else {
            content = body.toString();
        }
        // Every response, successful or not, is passed on with the fixed tag "POSTSUBSCRIPTION",
        // its status code and its request URL, and is then closed.
        listener.onTagResponse(content, "POSTSUBSCRIPTION", statusCode, request.url.value);
        response.close();
    }

    @Override
    public long firstAvailableSegmentNum(long periodDurationUs, long nowUs) {
        return 0L;
    }

    public void applyPlayWhenReady(boolean playWhenReady) {
        PresetToolbarController presetToolbarController = (PresetToolbarController)this.target;
        MessageViewModel messageViewModel = presetToolbarController.viewModel;
        // Nothing is shown while the view model has no current message; otherwise the flag is
        // passed unchanged to showSignaturePicker together with the current item's id.
        if (messageViewModel.getCurrent() == null) {
            return;
        }
        presetToolbarController.showSignaturePicker(messageViewModel.getCurrent().info.getId(), 0, playWhenReady);
    }

    public boolean isMetadataMimeType(MediaFrame mediaFrame) {
        mediaFrame.getClass();
        String mimeType = mediaFrame.mimeType;
        // Accepts exactly the five types createDecoder handles. A type added to one must be added
        // to the other, or a frame would pass this check and then get a null decoder.
        return "application/id3".equals(mimeType) || "application/x-emsg".equals(mimeType) || "application/x-scte35".equals(mimeType) || "application/x-icy".equals(mimeType) || "application/vnd.dvb.ait".equals(mimeType);
    }

    @Override
    public boolean isExplicit() {
        return true;
    }

    @Override
    public long firstSegmentNum() {
        return 0L;
    }

    @Override
    public Object provideValue() {
        return ((ValueHolder)this.target).value;
    }

    /**
     * Sends two transactions over the service: code 18 carrying target's session state and a new
     * entry, then code 17 carrying only a fresh entry. The callback gets its null result only
     * after both. A RemoteException from either transact propagates and leaves the callback unset;
     * if it comes from the first, the second is never sent.
     */
    @Override
    public void accept(Object obj, Object obj2) throws RemoteException {
        ErrorCallback callback = (ErrorCallback)obj2;
        ParcelableHolder parcelableMessage = (ParcelableMessage)obj;
        BaseParcelProxy baseParcelProxy = (CastDeviceControllerProxy)parcelableMessage.getService();
        ParcelEntry entry = FocusDirections.newEntry();
        SessionState sessionState = ((ParcelConstants)this.target).state;
        Parcel data = baseParcelProxy.obtainData();
        ParcelUtils.writeValue(data, sessionState);
        ParcelUtils.writeEntry(data, entry);
        baseParcelProxy.transact(data, 18);
        BaseParcelProxy baseParcelProxy2 = (CastDeviceControllerProxy)parcelableMessage.getService();
        ParcelEntry entry2 = FocusDirections.newEntry();
        Parcel data2 = baseParcelProxy2.obtainData();
        ParcelUtils.writeEntry(data2, entry2);
        baseParcelProxy2.transact(data2, 17);
        callback.setResult(null);
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler accepts throwing any
     * Throwable without a throws clause. The erased cast lets the original exception escape
     * unwrapped; the method never returns, and the caller's throw only satisfies flow analysis.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
