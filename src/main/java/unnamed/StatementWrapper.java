/*
 * Wraps one object in value and, depending on kind, acts as whichever of its many listener,
 * provider or builder interfaces the caller uses, with each method casting value to the type it
 * expects. Instances come from the two-argument constructor, from the kind-only constructor that
 * builds a default value for kinds 1, 11 and 27 (and an empty HashSet for unlisted kinds other
 * than 19), or from the ClipData constructor that sets kind 16 with a ContentInfo builder. Calling
 * a method whose expected type does not match value fails with a ClassCastException. Kind is read
 * only by toString and the kind-only constructor.
 */
package unnamed;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.ContentInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewParent;
import android.widget.Toast;

import com.google.android.material.appbar.AppBarLayout;
import com.soldebex.pdf.Bookmark;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.controls.BookmarksTabLayout;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.widget.AutoScrollEditText;
import com.soldebex.sdf.SDFDoc;

import java.io.File;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeoutException;

public final class StatementWrapper implements Consumer2, InsertStatement, Supplier2, ResultConsumer, InsetsListener, Callback2, Filter2, Action2, Dispatcher2, Mapper2, Comparator2, Provider2, ExecutorProvider, Task2, ContentCache, Visitor2, Reader2 {
    /**
     * Single shared slot; volatile so a write from one thread is seen by reads on other threads.
     * Nothing in this class assigns it.
     */
    public volatile static StatementWrapper instance = null;
    /**
     * Shared by every kind-1 instance, which puts it second in the factory array behind
     * PoolB.instance.
     */
    public static final ConfigFlagSupplier flags = new ConfigFlagSupplier(8);
    /**
     * Fixed at construction; toString switches on it to pick the kind-11 list format.
     */
    public final int kind;
    /**
     * Target object for the current kind; each method casts it, so a mismatched call throws
     * ClassCastException. Kind 11 keeps an ArrayList of CaptionedSource here, created by the first
     * insertSorted.
     */
    public Object value;

    /**
     * Treats value as a generic Type and returns an empty EnumSet of its first type argument, so
     * EnumSet<Color> yields EnumSet.noneOf(Color.class). A raw type, or a first argument that is a
     * wildcard or type variable rather than a Class, is logged and gives null.
     */
    @Override
    public Object createEnumSet() {
        Type type = (Type) this.value;
        if (type instanceof ParameterizedType) {
            ParameterizedType type2 = (ParameterizedType) type;
            Type type3 = type2.getActualTypeArguments()[0];
            if (type3 instanceof Class) {
                return EnumSet.noneOf((Class) type3);
            }
            Logger4.p(type, "Invalid EnumSet type: ");
            return null;
        }
        Logger4.p(type, "Invalid EnumSet type: ");
        return null;
    }

    /**
     * Registers an {@link EventListener2}; if registering on the calling thread fails,
     * the registration is retried as a queued task.
     *
     * @param eventListener {@link EventListener2} to add as an event listener.
     */
    public void addEventListener(EventListener2 eventListener) {
        MeasurementHolder eventDispatcher = ((MeasurementHolder) this.value);

        // Prevent the same instance of an event listener from being added twice
        ArrayList<Pair<EventListener2, EventHandlerProxyStub>> eventListeners = eventDispatcher.listeners;
        EventHandlerProxyStub removeEventListenerProxy;
        // The duplicate check and the add happen under one lock on the list, so two threads adding
        // the same listener cannot both pass the check.
        synchronized (eventListeners) {
            for (int i = 0; i < eventListeners.size(); i++) {
                if (eventListener.equals(eventListeners.get(i).first)) {
                    Log.w("FA", "OnEventListener already registered.");
                    return;
                }
            }
            // The pair is recorded before any registration attempt, so the listener stays listed
            // even when direct registration fails and falls back to the queued task.
            removeEventListenerProxy = new EventHandlerProxyStub(eventListener);
            eventListeners.add(new Pair<>(eventListener, removeEventListenerProxy));
        }
        // With no service yet, or when the direct call throws one of the listed exceptions,
        // registration is handed to a MeasurementTask with code 4 on the dispatcher's queue;
        // success returns early and skips it.
        if (eventDispatcher.measurementService != null) {
            try {
                eventDispatcher.measurementService.registerOnMeasurementEventListener(removeEventListenerProxy);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException |
                     NetworkOnMainThreadException | NullPointerException | SecurityException |
                     UnsupportedOperationException remoteException) {
                Log.w("FA", "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        eventDispatcher.submit(new MeasurementTask(eventDispatcher, removeEventListenerProxy, 4));
    }

    /**
     * @param result the loaded {@link PDFDoc} whose annotations are exported
     */
    @Override
    public void accept(Object result) {
        // Exports the loaded document as a new PDF next to the current one, named documentName
        // plus the annotation-export suffix plus .pdf: a file path for document types 5, 13 and 2,
        // or a tree URI for type 6. Other types export nothing.
        PDFDoc pdfDoc = (PDFDoc) result;

        FragmentHolder fragment = (FragmentHolder) this.value;

        ContentHolder parent = fragment.content;
        // The progress bar is hidden first, whatever happens after.
        parent.progressBar.setVisibility(View.GONE);
        BookmarksTabLayout tabLayout = parent.tabLayout;
        if (tabLayout != null && tabLayout.L0 != null) {
            com.soldebex.pdf.controls.j toolbarController = (com.soldebex.pdf.controls.j) tabLayout.L0;
            BaseViewerFragment baseViewerFragment = toolbarController.Y();
            if (baseViewerFragment != null) {
                // Dismisses the controller's dialog unless the fragment asks to keep it.
                if (!baseViewerFragment.shouldKeepDialog() && toolbarController.w != null) {
                    toolbarController.w.dismiss();
                }
                androidx.fragment.app.q activ = baseViewerFragment.getActivity();
                if (activ != null) {
                    if (baseViewerFragment.documentType == 5 || baseViewerFragment.documentType == 13 || baseViewerFragment.documentType == 2) {
                        if (baseViewerFragment.currentFile != null && baseViewerFragment.currentFile.exists()) {
                            File exported_folder = baseViewerFragment.currentFile.getParentFile();
                            if (exported_folder != null && pdfDoc != null) {
                                boolean shouldUnlock = false;
                                boolean saved = false;
                                File annotFile = null;
                                try {
                                    String annotFilePath;
                                    String annotString = baseViewerFragment.getString(R.string.document_export_annotations_extension);
                                    annotFilePath = new File(exported_folder, baseViewerFragment.documentName + annotString + ".pdf").getAbsolutePath();
                                    annotFilePath = DocCloser.toFilePath(annotFilePath);
                                    // If the target name already exists the export is skipped; the
                                    // return still runs the finally block, which closes pdfDoc.
                                    if (DocCloser.exists(annotFilePath)) {
                                        return;
                                    }

                                    annotFile = new File(annotFilePath);

                                    // shouldUnlock is set only after E() returns, so discardDoc in
                                    // finally runs only when E() succeeded, while closeDoc always
                                    // runs.
                                    pdfDoc.E();
                                    shouldUnlock = true;
                                    // Writes with REMOVE_UNUSED; saved stays false if this throws,
                                    // so onFileExported only sees a file whose write completed.
                                    pdfDoc.T(annotFile.getAbsolutePath(), SDFDoc.a.REMOVE_UNUSED);
                                    saved = true;
                                } catch (Exception e) {
                                    // Failures are reported, not rethrown, so the caller sees no
                                    // exception.
                                    ErrorReporter.getInstance().report(e);
                                } finally {
                                    if (shouldUnlock) {
                                        DocCloser.discardDoc(pdfDoc);
                                    }
                                    DocCloser.closeDoc(pdfDoc);
                                }
                                if (saved) {
                                    baseViewerFragment.onFileExported(annotFile);
                                }
                            }
                        }
                    } else if (baseViewerFragment.documentType == 6) {
                        if (baseViewerFragment.currentUri != null) {
                            // For URI documents the export folder is the child of the DocFile
                            // resolved from currentUri; createFileName derives the name within
                            // that folder, and no existence check returns early here as in the
                            // file branch.
                            DocFile tmpDirDocFile = DocCloser.fromUri(activ, baseViewerFragment.currentUri);
                            if (tmpDirDocFile != null) {
                                DocFile exported_folder = tmpDirDocFile.child;
                                androidx.fragment.app.q activity = baseViewerFragment.getActivity();
                                if (activity != null && exported_folder != null && pdfDoc != null) {
                                    boolean shouldUnlock = false;
                                    ContentUriSource is = null;
                                    try {
                                        String annotString = baseViewerFragment.getString(R.string.document_export_annotations_extension);
                                        String fileName = DocCloser.createFileName(exported_folder, baseViewerFragment.documentName + annotString + ".pdf");
                                        DocFile annotFile = exported_folder.createFile("application/pdf", fileName);
                                        // A null from createFile ends the export; finally still
                                        // closes pdfDoc, with a null source.
                                        if (annotFile == null) {
                                            return;
                                        }

                                        pdfDoc.E();
                                        shouldUnlock = true;
                                        is = new ContentUriSource(activity, annotFile.uri, 0);
                                        pdfDoc.R(is, SDFDoc.a.REMOVE_UNUSED);
                                        // onUriExported sits inside the try, so an exception it
                                        // throws is reported like a save failure.
                                        baseViewerFragment.onUriExported(annotFile.uri);
                                    } catch (Exception e) {
                                        ErrorReporter.getInstance().report(e);
                                    } finally {
                                        if (shouldUnlock) {
                                            DocCloser.discardDoc(pdfDoc);
                                        }
                                        DocCloser.closeDocAndFilter(pdfDoc, is);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Casts value for the caller; throws ClassCastException when value holds another type.
     */
    @Override
    public Object apply() {
        return (Value2) value;
    }

    @Override
    public FlowSource flow() {
        return (FlowSourceImpl) value;
    }

    @Override
    public ContentPayload build() {
        // Builds the ContentInfo from the held builder and wraps it twice for callers.
        return new ContentPayload(new ContextHolder2(ContentInfoHelper.build((ContentInfo.Builder) this.value)));
    }

    /**
     * Reports zero and, with clear and setMaxSize, keeps no state of its own.
     */
    @Override
    public long size() {
        return 0;
    }

    @Override
    public void clear() {
        return;
    }

    @Override
    public void removeCallbacks(Handle dispatchId, MenuItem event) {
        // Drops every callback and message posted with dispatchId as token; the menu item is not
        // used.
        Poster poster = (Poster) value;
        poster.handler.removeCallbacksAndMessages(dispatchId);
    }

    @Override
    public void setUri(Uri value) {
        // Setters forward to the ContentInfo.Builder held when this was built from ClipData.
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) this.value, value);
    }

    @Override
    public void setFlags(int value) {
        ContentInfoHelper.setFlags((ContentInfo.Builder) this.value, value);
    }

    @Override
    public void onChanged(ChangeEvent ChangeEvent) {
        // The cast rejects any event that is not a ZoneGroup; the scanner then tells its callback
        // that its source changed.
        ZoneGroup group = (ZoneGroup) ChangeEvent;
        Scanner scanner = (Scanner) this.value;
        scanner.callback.onSourceChanged(scanner);
    }

    @Override
    public Object get() {
        // Builds a new PlayerController on each call, from the Context held by the
        // ConstantProvider and fresh request and response factories.
        ConstantProvider constantProvider = (ConstantProvider) value;
        Context context = (Context) constantProvider.instance;
        RequestFactory requestFactoryBuilder = new RequestFactory(24);
        ResponseFactory responseFactoryBuilder = new ResponseFactory(24);
        return (new PlayerController(context, requestFactoryBuilder, responseFactoryBuilder, 13));
    }

    /**
     * Passes all arguments unchanged to the held BitmapPool.
     */
    @Override
    public void store(WeakHandle vh, CanvasPainter bitmap, Map tvalue, long options) {
        ((BitmapPool) this.value).store(vh, bitmap, tvalue, options);
    }

    /**
     * Rejects content committed from the input method by showing a short toast, and returns true
     * so the commit is treated as handled.
     */
    @Override
    public boolean onCommitContent(ContextHolder2 j, int flags, Bundle opts) {
        AutoScrollEditText view = (AutoScrollEditText) value;
        int widgetFlag = AutoScrollEditText.W;
        SafeToast.show(view.getContext(), R.string.edit_text_invalid_content, Toast.LENGTH_SHORT);
        return true;
    }

    @Override
    public void setMaxSize(long size) {
    }

    @Override
    public void onTypefaceChanged(Typeface typeface) {
        TabbedPanel hintPage = (TabbedPanel) value;
        // Layout is recalculated only when setTypefaceInternal reports a change.
        if (hintPage.setTypefaceInternal(typeface)) {
            hintPage.recalculate(false);
        }
    }

    @Override
    public void markVisible() {
        // Only sets the page's visible flag; nothing is redrawn here.
        TabbedFragment tabbedPanelPage = (TabbedFragment) this.value;
        tabbedPanelPage.visible = true;
    }

    @Override
    public void postDelayed(Handle pos, ToolSettings lb) {
        // Cancels everything pending on the handler (a null token matches all), then schedules the
        // balloon for pos 200 ms later with pos as token, so removeCallbacks(pos) can cancel it.
        Poster poster = (Poster) value;
        Handler handler = poster.handler;
        handler.removeCallbacksAndMessages(null);
        ArrayList<PendingEntry> pending = poster.entries;

        // Find index
        int posIndex = -1;
        // Entries are matched by identity, not equals. An unknown pos returns below, after the
        // handler was already cleared.
        for(int i = 0; i < pending.size(); i++) {
            if (pos == pending.get(i).handle) {
                posIndex = i;
                break;
            }
        }
        if (posIndex == -1) return;

        // Find next entry in post queue
        int nextPosIndex = posIndex + 1;
        // The entry after pos, or null when pos is last: with entries A, B, C, pos B gives C and
        // pos C gives null.
        PendingEntry nextEntry = (nextPosIndex < pending.size()) ? pending.get(nextPosIndex) : null;

        BalloonShowRunnable showBalloonRunnable = new BalloonShowRunnable(1, this, nextEntry, lb, pos);

        // Schedule the new one
        handler.postAtTime(showBalloonRunnable, pos, SystemClock.uptimeMillis() + 200);
    }

    /**
     * Inserts before the first entry whose header.position is strictly greater, so equal positions
     * keep arrival order: positions 1, 3, 5 plus a new 3 give 1, 3, new 3, 5. The scan is linear.
     */
    public void insertSorted(CaptionedSource entry) {
        if (value == null) {
            value = new ArrayList<CaptionedSource>();
        }

        for (int i = 0; i < ((ArrayList<CaptionedSource>) this.value).size(); i++) {
            if (((ArrayList<CaptionedSource>) this.value).get(i).header.position > entry.header.position) {
                ((ArrayList<CaptionedSource>) this.value).add(i, entry);
                return;
            }
        }
        ((ArrayList<CaptionedSource>) this.value).add(entry);
    }

    /**
     * Merges another instance's list into this one entry by entry through insertSorted; a null
     * list on the other side changes nothing, and a missing list here is presized to the other's
     * count.
     */
    public void addAllSorted(StatementWrapper other) {
        if (other.value != null) {
            if (value == null) {
                value = new ArrayList<CaptionedSource>(((ArrayList<CaptionedSource>) other.value).size());
            }

            ArrayList<CaptionedSource> entries = (ArrayList<CaptionedSource>) other.value;
            int size = entries.size();
            for (int i = 0; i < size; i++) {
                insertSorted(entries.get(i));
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Listeners are asked in list order until one returns true; the short-circuit then skips
        // the rest and the result stays true. With no list or no taker it returns false.
        AnnotationToolbarView toolbar = (AnnotationToolbarView) value;
        boolean handled = false;
        ArrayList<MenuItemClickListener3> listeners = toolbar.menuItemClickListeners;
        if (listeners != null) {
            for (MenuItemClickListener3 listener3 : listeners) {
                if (handled || listener3.onMenuItemClick(menuItem)) {
                    handled = true;
                } else {
                    handled = false;
                }
            }
        }
        return handled;
    }

    @Override
    public boolean isAccepted(WeakHandle vh) {
        return false;
    }

    /**
     * Indexes are 1-based, as SQLiteStatement requires.
     */
    public void bindLong(int index, long value) {
        SQLiteStatement statement = (SQLiteStatement) this.value;
        statement.bindLong(index, value);
    }

    @Override
    public Result2 getResult(WeakHandle vh) {
        return null;
    }

    /**
     * Moves the bookmark list one level up, or to the top level, and refreshes the title, up
     * button, empty view and adapter.
     */
    @Override
    public void run() {
        BookmarkState holder = (BookmarkState) value;

        PDFViewCtrl pdfViewCtrl = holder.pdfViewCtrl;
        ArrayList mCurrentBookmarks = holder.bookmarks;

        ArrayList bookmarkList = null;
        // Only a current bookmark with positive indent has a parent to move to; otherwise the list
        // is reset to the top level and the current bookmark cleared.
        if (holder.currentBookmark != null && Bookmark.GetIndent(holder.currentBookmark.a) > 0) {
            // Move up to the parent bookmark.
            Bookmark currentHolder = holder.currentBookmark;
            holder.currentBookmark = new Bookmark(Bookmark.GetParent(currentHolder.a),
                    currentHolder.b);
            bookmarkList = com.soldebex.pdf.utils.a.b(pdfViewCtrl.getDoc(), holder.currentBookmark.b());
            holder.titleView.setText(Bookmark.GetTitle(holder.currentBookmark.a));

            int indent = Bookmark.GetIndent(holder.currentBookmark.a);
            // The up button is hidden once the new current bookmark is itself top level.
            if (indent <= 0) {
                holder.upButton.setVisibility(View.GONE);
            }
        } else {
            bookmarkList = com.soldebex.pdf.utils.a.b(pdfViewCtrl.getDoc(), null);
            holder.currentBookmark = null;
            holder.upButton.setVisibility(View.GONE);
        }

        // The list is cleared and refilled in place rather than replaced, keeping the same list
        // object in holder.bookmarks.
        mCurrentBookmarks.clear();

        // Exclude the held bookmark
        bookmarkList.remove(holder.excludedBookmark);
        mCurrentBookmarks.addAll(bookmarkList);

        // Update visibility of the empty view
        if (mCurrentBookmarks.isEmpty()) {
            holder.emptyView.setVisibility(View.VISIBLE);
        } else {
            holder.emptyView.setVisibility(View.GONE);
        }

        // The adapter is told only after the list and empty view are settled.
        holder.adapter.notifyDataSetChanged();
    }

    public void bindNull(int index) {
        SQLiteStatement statement = (SQLiteStatement) value;
        statement.bindNull(index);
    }

    @Override
    public void setExtras(Bundle value) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) this.value, value);
    }

    public void bindString(int index, String value) {
        SQLiteStatement statement = (SQLiteStatement) this.value;
        statement.bindString(index, value);
    }

    @Override
    public String toString() {
        // Kind 11 prints each list entry followed by a newline, and an empty string before the
        // list exists; all other kinds use Object's default.
        switch (this.kind) {
            case 11: {
                if (this.value == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (CaptionedSource entry : (ArrayList<CaptionedSource>) this.value) {
                    sb.append(entry.toString());
                    sb.append('\n');
                }
                return sb.toString();
            }
        }
        return super.toString();
    }

    /**
     * Wires the provider graph from the held Context and returns it; a null Context throws
     * IllegalStateException. Steps run in dependency order: contextProvider must be set before
     * registryProvider and configFactory read it, and storeProvider is built from configFactory
     * before the work, task and queue objects that receive it.
     */
    public ComponentProvider createComponent() {
        Context context = (Context) this.value;
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        } else {
            ComponentProvider componentProvider = new ComponentProvider();
            componentProvider.sharedProvider = ProviderCache.wrap(DefaultFactory.instance);
            ConstantProvider xqVar = new ConstantProvider(context);
            componentProvider.contextProvider = xqVar;
            // The kind-18 wrapper holds the context provider and feeds the registry task.
            StatementWrapper wrapper = new StatementWrapper(18, xqVar);
            componentProvider.registryProvider = ProviderCache.wrap(new BridgeTask(19, xqVar, wrapper, false));
            xqVar = componentProvider.contextProvider;
            componentProvider.configFactory = new Factory5(xqVar, 0);
            Provider2 zqVar = ProviderCache.wrap(new Builder1(xqVar, 0));
            Factory5 aversion = componentProvider.configFactory;
            Provider2 arcadediaOptions = ProviderCache.wrap(new Builder2(aversion, zqVar, 0));
            componentProvider.storeProvider = arcadediaOptions;
            ContentRecordSet recordSet = new ContentRecordSet(22);
            xqVar = componentProvider.contextProvider;
            WorkFactory error = new WorkFactory(xqVar, arcadediaOptions, recordSet, 2);
            Provider2 layoutStrategy = componentProvider.sharedProvider;
            Provider2 y2 = componentProvider.registryProvider;
            PendingTasks pendingTasks = new PendingTasks(
                    layoutStrategy,
                    y2,
                    error,
                    arcadediaOptions,
                    arcadediaOptions,
                    3);
            TaskHelper taskHelper = new TaskHelper(xqVar, y2, arcadediaOptions, error, layoutStrategy, arcadediaOptions, arcadediaOptions, 4);
            TaskQueue taskQueue = new TaskQueue(
                    21,
                    layoutStrategy,
                    arcadediaOptions,
                    error,
                    arcadediaOptions
            );
            // The main provider combines the three task objects built above, all made from the
            // same shared and store providers and the same WorkFactory.
            componentProvider.mainProvider = ProviderCache.wrap(new Manager(pendingTasks, taskHelper, taskQueue, 7));
            return componentProvider;
        }
    }

    /**
     * Deletes the record's content entry when it has a URI, and when it has a path deletes the
     * file if present and then clears the _data column of the row at buildUri(). The update runs
     * even if the file could not be deleted.
     */
    public void deleteRecord(ContentRecord record) {
        ContentResolver contentResolver = (ContentResolver) this.value;

        String uriString = record.uriString;
        if (!TextUtils.isEmpty(uriString)) {
            contentResolver.delete(Uri.parse(uriString), null, null);
        }

        if (!TextUtils.isEmpty(record.path)) {
            String path = record.path;
            if (!TextUtils.isEmpty(path)) {
                new StringBuilder("deleteFileIfExists() deleting ").append(path);
                File file = new File(path);
                if (file.exists() && !file.delete()) {
                    new StringBuilder("file: '").append(path).append("' couldn't be deleted");
                }
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("_data", (String) null);
            contentResolver.update(record.buildUri(), contentValues, null, null);
        }
    }

    /**
     * Hides the view only when it has a parent, but resets the held progress to 0 in every case.
     */
    public void hideView(View view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            view.setVisibility(View.GONE);
        }
        ProgressBarHolder progressBarHolder = (ProgressBarHolder) this.value;
        progressBarHolder.setProgress(0);
    }

    /**
     * Waits for the last pending child: only the call that brings pendingCount to zero or below
     * rebuilds the combined group array and notifies the callback.
     */
    public void decrementAndRebuild() {
        Scanner scanner = (Scanner) value;

        // Decrement reference counter.
        --scanner.pendingCount;
        if (scanner.pendingCount > 0) {
            return;
        }

        // Count the groups of all children.
        int trackGroupCount = 0;
        // Two passes: the first sums the lengths to size the array, the second copies each child's
        // groups in child order. Children with 2 and 3 groups give an array of 5, the first
        // child's at 0 and 1 and the second's at 2 to 4.
        for (ZoneGroup group : scanner.children) {
            // checkReady runs before every read of a child's groups.
            group.checkReady();
            trackGroupCount += group.groups.length;
        }
        AdSlotItem[] trackGroups = new AdSlotItem[trackGroupCount];
        int trackGroupIndex = 0;
        for (ZoneGroup group : scanner.children) {
            int groupLength;
            group.checkReady();
            groupLength = group.groups.length;
            for (int i = 0; i < groupLength; ++i) {
                group.checkReady();
                trackGroups[trackGroupIndex++] = group.groups.get(i);
            }
        }

        scanner.groupArray = new AdSlotArray(trackGroups);
        scanner.callback.onRebuilt(scanner);
    }

    @Override
    public WindowInsetsSnapshot onApplyInsets(View v, WindowInsetsSnapshot insets) {
        // Keeps the insets only while the layout fits system windows, else stores null; drawing
        // and layout are updated only when the stored value changes. The incoming insets are
        // returned unchanged either way.
        AppBarLayout t = (AppBarLayout) value;
        WindowInsetsSnapshot newInsets = null;
        if (t.getFitsSystemWindows()) {
            newInsets = insets;
        }
        if (!Objects.equals(t.g, newInsets)) {
            t.g = newInsets;
            t.setWillNotDraw(!((t.I != null) && (t.getTopInset() > 0)));
            t.requestLayout();
        }
        return insets;
    }

    /**
     * Runs under the handler's lock, so concurrent crashes are handled one at a time. The report
     * task is chained onto the worker's tail under its lock, then the crashing thread waits on it
     * through ReportAwaiter; a timeout gets its own log line, other failures are logged with the
     * exception.
     */
    public void handleUncaughtException(SettingsSource settings, Thread thread, Throwable ex) {
        ExceptionHandler y20 = (ExceptionHandler) this.value;
        synchronized (y20) {
            String threadName = thread.getName();
            String exceptionMessage = "Handling uncaught exception \"" + ex + "\" from thread " + threadName;
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", exceptionMessage, null);
            }
            ThreadChecks.verify();
            long timestamp = System.currentTimeMillis();
            SerialWorker worker = (SerialWorker) y20.workers.commonWorker;
            ReportTask ny = new ReportTask(y20, timestamp, ex, thread, settings);

            WorkTask y2;
            synchronized (worker.lock) {
                // Assigning the new task as tail makes the next submission continue after this
                // one.
                y2 = worker.tail = worker.tail.continueWith(worker.executor, new ReportCallback(4, ny));
            }
            try {
                ReportAwaiter.await(y2);
            } catch (TimeoutException unused) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    /**
     * Uses the given kind and value as they are.
     */
    public StatementWrapper (int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * Builds a default value per kind: 19 leaves value null, 11 sets it null until insertSorted
     * creates the list, 1 a FactoryList of the pool and shared flags, 27 a ScaleConfig, and any
     * other kind an empty HashSet.
     */
    public StatementWrapper (int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 19:
                break;
            case 11:
                this.value = null;
                break;
            case 1: {
                int flags = NativeFlags.flags;
                PoolB pool = PoolB.instance;

                InfoFactory[] array = new InfoFactory[] {pool, StatementWrapper.flags};

                FactoryList factoryList = new FactoryList(array);
                Charset utf = Encodings.charset;
                this.value = factoryList;
                break;
            }
            case 27:
                this.value = new ScaleConfig(5, 1.0F, false);
                break;

            default:
                this.value = new HashSet<>();
                break;
        }
    }

    /**
     * Kind 16: value becomes a ContentInfo builder for the clip and its source type, used by build
     * and the setters.
     */
    public StatementWrapper (ClipData obj, int type) {
        this.value = ContentInfoHelper.createBuilder(obj, type);
        this.kind = 16;
    }
}
