/*
 * Bundles unrelated roles in one class: the int kind set by the constructor decides how the
 * untyped fields primary and secondary are read, and which branch the shared interface methods
 * take. The roles are subtitle cue timelines, per-holder layout records, an installation record
 * persisted as JSON, association-section parsing, a size-limited cache backed by an array pool,
 * provider graph wiring, inset handling, redaction creation and a growable int map with position
 * records. Each method casts the fields to its own role's types, so it needs an instance from that
 * role's constructor. Call order matters: ensureCapacity allocates the int map before insertGap or
 * removeGap act, and setPostLayoutInfo fills records that popViewInfo drains.
 */
package unnamed;

import android.content.Context;
import android.util.LongSparseArray;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsetsAnimation;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.encoders.EncodingException;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.Rect;
import com.soldebex.pdf.annots.Redaction;
import com.soldebex.pdf.tools.ToolManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements twelve interfaces at once. Methods shared by several roles, such as get, clear,
 * toString and the cue lookups, branch on kind, while the other methods assume a single role.
 */
public final class MultiRoleWrapper implements Mapper, SubscriptionObserver, ContentCache, TimedCues, LazyInstance, ResultSource, ResultCallback2, RecordSource, SectionReader, InsetsListener, ItemClickListener, InstanceProvider {
    /**
     * Role selector, set once in a constructor. The code tests the values 4, 6, 8, 12, 19 (0x13),
     * 23, 27 and 28, and any other value falls to the default branches.
     */
    public final int kind;
    /**
     * First role-dependent slot. Depending on the role it holds the event time array for cues, the
     * ViewInfoStore, the lazily resolved persisted File, the scratch BitReader, the ArrayPool or
     * the int map that ensureCapacity allocates.
     */
    public Object primary;
    /**
     * Second role-dependent slot. Depending on the role it holds the per-start-time cue lists, the
     * ChildTracker, the AppInstance, the owning TsStreamReader, the SizeLimitedCache or the list
     * of SpanRecord positions.
     */
    public Object secondary;

    /**
     * Builds a kind-26 cue timeline from another wrapper whose primary is a Cue array and whose
     * secondary is a parallel array of times, the same layout getCues reads when kind is 19. Cue i
     * is shown from times[i] until times[i + 1], null entries leave a gap, and the last cue never
     * ends. Example: cues [A, null, C] with times [0, 2, 5] give A from 0 to 2 and C from 5 to
     * Long.MAX_VALUE, with nothing between 2 and 5.
     */
    public MultiRoleWrapper(MultiRoleWrapper other) {
        this.kind = 0x1A;
        Cue[] cues = (Cue[]) other.primary;
        long[] times = (long[]) other.secondary;
        ArrayList<CueEntry> entries = new ArrayList<>();
        if (cues.length != 0) {
            // Only the first slot must be non-null; later null slots are simply skipped by the
            // loop below.
            if (cues[0] == null) {
                Logger4.fail("A cue list is not allowed to start with a null entry");
                throw null;
            }
            if (cues.length != times.length) {
                Logger4.fail("The cue list and the cueTimes list must have the same length");
                throw null;
            }
            // Stops one slot short of the end, because each cue's end time is read from the
            // following slot of times.
            for (int i = 0; i < cues.length - 1; i++) {
                Cue cue = cues[i];
                if (cue != null) entries.add(new CueEntry(cue, times[i], times[i + 1]));
            }
            // The last cue has no following time, so its end is Long.MAX_VALUE and it stays active
            // for every later presentation time.
            Cue last = cues[cues.length - 1];
            if (last != null) entries.add(new CueEntry(last, times[cues.length - 1], Long.MAX_VALUE));
            // Sorted by CueEntry's natural order. The carry-over step below compares each entry
            // only with the start time of the entry just before it, so it relies on this ordering.
            Collections.sort(entries);
        }
        // cues active at each start time, including earlier ones still running
        LongSparseArray<List<CueEntry>> sparse = new LongSparseArray<>();
        for (int i = 0; i < entries.size(); i++) {
            CueEntry entry = entries.get(i);
            long t = entry.startTimeUs;
            List<CueEntry> list = sparse.get(t);
            if (list == null) list = new ArrayList<>();
            list.add(entry);
            sparse.put(t, list);
            // When the start time changes, every entry in the previous start time's list whose end
            // lies after t is appended to t's list, so a cue that outlasts the next start keeps
            // showing. Example: A starts at 0 and ends at 10, and B starts at 5, so the list at 5
            // becomes [B, A]. A carried entry moves on at the next change only if it is still
            // running at that later start.
            if (i != 0 && entries.get(i - 1).startTimeUs != t) {
                for (CueEntry ev : sparse.get(entries.get(i - 1).startTimeUs)) {
                    if (ev.endTimeUs > t) {
                        List<CueEntry> copy = sparse.get(t);
                        if (copy == null) copy = new ArrayList<>();
                        copy.add(ev);
                        sparse.put(t, copy);
                    }
                }
            }
        }
        // Lists keyed by start time; getCues looks up the list for the event time that its floor
        // search lands on.
        this.secondary = sparse;
        // Holds every start and every end, two per entry, so ends count as event times too.
        // Duplicates are kept: an end at 2 and a start at 2 both appear, and a last cue
        // contributes Long.MAX_VALUE.
        long[] sorted = new long[entries.size() * 2];
        for (int i = 0; i < entries.size(); i++) {
            sorted[2 * i] = entries.get(i).startTimeUs;
            sorted[2 * i + 1] = entries.get(i).endTimeUs;
        }
        // Ascending order is needed by the binary searches in getCues and getNextEventTimeIndex.
        Arrays.sort(sorted);
        this.primary = sorted;
    }

    /**
     * Returns one half of the holder's record and clears its flag: flag 4 yields first, and flag 8
     * yields last. Returns null when the holder has no record or the record lacks the requested
     * bit. Example: with flags 12, popping 4 returns first and leaves flags at 8. A later pop of 8
     * returns last, empties the flags and recycles the record into the pool.
     */
    public ItemBounds popViewInfo(androidx.recyclerview.widget.i holder, int checkFlags) {
        ViewInfoStore store = (ViewInfoStore) this.primary;
        int index = store.indexOfKey(holder);
        if (index >= 0) {
            PooledRecord info = (PooledRecord) store.valueAt(index);
            if (info != null && (info.flags & checkFlags) != 0) {
                int flags = info.flags & ~checkFlags;
                info.flags = flags;
                ItemBounds result;
                if (checkFlags == 4) {
                    result = info.first;
                } else if (checkFlags == 8) {
                    result = info.last;
                } else {
                    Logger4.fail("Must provide flag PRE or POST");
                    return null;
                }
                // Only bits 4 and 8 keep the record in the store. A record whose only remaining
                // bit is 1 is still removed, and that bit is discarded with it.
                if ((flags & 0xC) == 0) {
                    store.removeAt(index);
                    // The fields are reset before release, so the pooled object carries no old
                    // bounds or flags.
                    info.flags = 0;
                    info.first = null;
                    info.last = null;
                    PooledRecord.POOL.release(info);
                }
                return result;
            }
        }
        return null;
    }

    /**
     * Rebuilds a PersistedInstallationEntry from the JSON file that getPersistedFile names. A
     * missing or unreadable file, or text that is not a JSON object, leaves an empty JSONObject.
     * In that case every field takes its default: null strings, zero times and status
     * ATTEMPT_MIGRATION.
     */
    public PersistedInstallationEntry readPersistedInstallation() {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        JSONObject json;
        try {
            // Reads in 16 KiB chunks until read returns a negative count. buffer.toString then
            // decodes the bytes with the platform default charset.
            byte[] data = new byte[16384];
            try (FileInputStream fis = new FileInputStream(getPersistedFile())) {
                int n;
                while ((n = fis.read(data, 0, data.length)) >= 0) {
                    buffer.write(data, 0, n);
                }
                json = new JSONObject(buffer.toString());
            }
        } catch (IOException | JSONException e) {
            json = new JSONObject();
        }
        String fid = json.optString("Fid", null);
        // The stored status is an enum ordinal, as writePersistedInstallation writes it. It is
        // used below as an index into RegistrationStatus.values(), so it must lie within the
        // enum's range.
        int statusOrdinal = json.optInt("Status", RegistrationStatus.ATTEMPT_MIGRATION.ordinal());
        String token = json.optString("AuthToken", null);
        String refresh = json.optString("RefreshToken", null);
        long creation = json.optLong("TokenCreationEpochInSecs", 0L);
        long expires = json.optLong("ExpiresInSecs", 0L);
        String fisError = json.optString("FisError", null);
        int defaultFlags = PersistedInstallationEntry.DEFAULT_FLAGS;
        PersistedInstallationEntryBuilder builder = new PersistedInstallationEntryBuilder();
        // Defaults are set first and then overwritten by the parsed values. Both times are
        // assigned twice, and each assignment ORs its presence bit into presenceMask: 2 for the
        // creation time and 1 for the expiry.
        builder.tokenCreationEpochInSecs = 0L;
        builder.presenceMask = (byte)(builder.presenceMask | 2);
        builder.setRegistrationStatus(RegistrationStatus.ATTEMPT_MIGRATION);
        builder.expiresInSecs = 0L;
        builder.presenceMask = (byte)(builder.presenceMask | 1);
        builder.fid = fid;
        builder.setRegistrationStatus(RegistrationStatus.values()[statusOrdinal]);
        builder.authToken = token;
        builder.refreshToken = refresh;
        builder.tokenCreationEpochInSecs = creation;
        builder.presenceMask = (byte)(builder.presenceMask | 2);
        builder.expiresInSecs = expires;
        builder.presenceMask = (byte)(builder.presenceMask | 1);
        builder.fisError = fisError;
        return builder.build();
    }

    /**
     * Clears bit 1 of the holder's record and leaves bits 4 and 8 and the stored bounds untouched.
     * A holder without a record is ignored, and the record stays in the store even if its flags
     * drop to zero.
     */
    public void clearPreLayoutFlag(androidx.recyclerview.widget.i holder) {
        ViewInfoStore store = (ViewInfoStore) this.primary;
        PooledRecord info = (PooledRecord) store.get(holder);
        if (info == null) return;
        info.flags &= ~1;
    }

    /**
     * Removes every trace of holder: its slot in the ChildTracker is marked deleted, and its
     * record in the store is removed and recycled.
     */
    public void removeViewInfo(androidx.recyclerview.widget.i holder) {
        ChildTracker tracker = (ChildTracker) this.secondary;
        // Scans from the highest index down and stops at the first slot whose value is the same
        // object as holder, so at most one slot is marked. Writing the DELETED sentinel and
        // setting garbage defers compaction instead of shifting the arrays now.
        for (int i = tracker.size() - 1; i >= 0; i--) {
            if (holder == tracker.valueAt(i)) {
                Object tombstone = tracker.values[i];
                Object sentinel = SparseArrayMarkers.DELETED;
                if (tombstone != sentinel) {
                    tracker.values[i] = sentinel;
                    tracker.garbage = true;
                }
                break;
            }
        }
        // The record is reset before release, as in popViewInfo. A holder with no record only
        // loses its tracker slot.
        PooledRecord info = (PooledRecord) ((ViewInfoStore) this.primary).remove(holder);
        if (info != null) {
            info.flags = 0;
            info.first = null;
            info.last = null;
            PooledRecord.POOL.release(info);
        }
    }

    /**
     * Parses one association section from buf. The first byte must be 0 and the second byte must
     * have its top bit set; otherwise the section is ignored. After 6 more bytes are skipped, each
     * remaining 4-byte group is read as a 16-bit program number, 3 unused bits and a 13-bit pid.
     * Example: 12 bytes left give 3 groups, and 14 bytes also give 3, leaving the last 2 bytes
     * unread.
     */
    @Override
    public void consume(ByteBufferReader buf) {
        TsStreamReader tsReader = (TsStreamReader) this.secondary;
        SparseArray tsPayloadReaders = tsReader.payloadReaders;
        BitReader sectionData = (BitReader) this.primary;
        if (buf.readUnsignedByte() != 0) return;
        if ((buf.readUnsignedByte() & 128) == 0) return;
        buf.skipBytes(6);
        int entries = buf.bytesLeft() / 4;
        for (int i = 0; i < entries; i++) {
            // The 4-byte scratch array is refilled for every group. The reader is rewound so that
            // readBits starts at the new group's first bit rather than after the previous group.
            buf.readBytes(sectionData.data, 0, 4);
            sectionData.setPosition(0);
            int programNumber = sectionData.readBits(16);
            sectionData.skipBits(3);
            // Groups with program number 0 register nothing.
            if (programNumber == 0) {
                sectionData.skipBits(13);
            } else {
                int pid = sectionData.readBits(13);
                // A pid that already has a reader is left alone, so a repeated section neither
                // adds readers nor raises remainingPmtCount again. Each new pid gets its own
                // SectionReaderAdapter bound to the owner and that pid.
                if (tsPayloadReaders.get(pid) == null) {
                    SectionReaderAdapter reader = new SectionReaderAdapter(new ResolvedResult(tsReader, pid));
                    tsPayloadReaders.put(pid, reader);
                    tsReader.remainingPmtCount++;
                }
            }
        }
        // Unless the owner's mode is 2, the reader stored under key 0 is dropped once a section
        // has been handled.
        if (tsReader.mode != 2) {
            tsPayloadReaders.remove(0);
        }
    }

    /**
     * Builds and installs the toolbar tab list for the activity in primary and the fragment in
     * secondary, and returns the list it installed. With the switcher disabled there is one
     * default tab and no filtering. With a viewer config and a true argument, the tabs come from
     * the config's items. Otherwise ten fixed tab identifiers are created in a fixed order. The
     * argument is unboxed only when a viewer config exists.
     */
    @Override
    public Object apply(Object o) {
        Boolean rebuild = (Boolean) o;
        androidx.fragment.app.q activity = (androidx.fragment.app.q) this.primary;
        DocCloser.prepare();
        TabbedViewerFragment fragment = (TabbedViewerFragment) this.secondary;
        ArrayList<ToolbarTab> tabs = new ArrayList<>();
        if (fragment.toolbarSwitcherEnabled) {
            if (fragment.viewerConfig != null && rebuild) {
                ArrayList<ItemRecord> defaultTabs = fragment.viewerConfig.toolbarItems;
                ArrayList<ToolbarTab> visibleTabs = new ArrayList<>();
                for (ItemRecord tab : defaultTabs) {
                    // When the config asks for it, each item passes through the fragment's
                    // adjuster, with the activity, before it is wrapped in a tab.
                    if (fragment.viewerConfig.adjustItems) tab = fragment.itemAdjuster.adjust(activity, tab);
                    visibleTabs.add(new ToolbarTab(tab));
                }
                fragment.filterTabs(visibleTabs);
                fragment.applyTabs(activity, visibleTabs);
                return visibleTabs;
            }
            // The tablet flag is read once and shared by all ten fixed tabs.
            boolean isPad = fragment.isTablet();
            tabs.add(fragment.createTab(activity, "SoldeBex_View", isPad));
            tabs.add(fragment.createTab(activity, "SoldeBex_Annotate", isPad));
            tabs.add(fragment.createTab(activity, "SoldeBex_Draw", isPad));
            tabs.add(fragment.createTab(activity, "SoldeBex_Fill_and_Sign", isPad));
            tabs.add(fragment.createTab(activity, "SoldeBex_Prepare_Form", isPad));
            tabs.add(fragment.createTab(activity, "SoldeBex_Insert", isPad));
            tabs.add(fragment.createTab(activity, "SoldeBex_Measure", isPad));
            tabs.add(fragment.createTab(activity, "SoldeBex_Pens", isPad));
            tabs.add(fragment.createTab(activity, "SoldeBex_Redact", isPad));
            tabs.add(fragment.createTab(activity, "SoldeBex_Favorite", isPad));
            fragment.filterTabs(tabs);
            fragment.applyTabs(activity, tabs);
            return tabs;
        }
        // Reached only when the switcher is disabled; filterTabs is not applied to this single
        // preset tab.
        tabs.add(new ToolbarTab(ToolbarPresets.DEFAULT));
        fragment.applyTabs(activity, tabs);
        return tabs;
    }

    /**
     * Hands the new disposable, together with the observer held in primary, to
     * DisposableHelper.replace; nothing is stored on this instance.
     */
    @Override
    public void onSubscribe(Disposable3 d) {
        DisposableHelper.replace((SwitchingDisposableObserver) this.primary, d);
    }

    /**
     * Reports the running total that set and remove keep in the cache's currentSize.
     */
    @Override
    public long getSize() {
        return ((SizeLimitedCache) this.secondary).getCurrentSize();
    }

    /**
     * Kind 6 trims the cache with a limit of -1, below any size total of zero or more. Every other
     * kind refills the int map with -1 in place, keeping its length, and drops the position record
     * list.
     */
    @Override
    public void clear() {
        if (this.kind != 6) {
            int[] arr = (int[]) this.primary;
            if (arr != null) Arrays.fill(arr, -1);
            this.secondary = null;
            return;
        }
        ((SizeLimitedCache) this.secondary).trimToSize(-1L);
    }

    @Override
    public void onSuccess(Object o) {
        ((ResultCallback2) this.secondary).onSuccess(o);
    }

    @Override
    public void init(PtsTracker cs, LayoutCallbacks cn, IdGenerator ig) {
        // this reader needs no track setup
    }

    /**
     * Runs the ceiling search over the event times, which are primary or, when kind is 19,
     * secondary. An index equal to the array length means the search fell past the last event and
     * is turned into -1. Example: with times [0, 2, 5], a result of 3 returns -1.
     */
    @Override
    public int getNextEventTimeIndex(long presentationUs) {
        int result;
        if (this.kind != 0x13) {
            result = ValueProvider.binarySearchCeil((long[]) this.primary, presentationUs, false);
            return result < ((long[]) this.primary).length ? result : -1;
        }
        result = ValueProvider.binarySearchCeil((long[]) this.secondary, presentationUs, false);
        return result < ((long[]) this.secondary).length ? result : -1;
    }

    /**
     * Opens a data source for one chunk request and wraps it, together with the value in secondary
     * and the remaining arguments, into a PrefetchRequest.
     */
    @Override
    public ExtractorWrapper createChunkSource(LoaderErrorSource videoIndex, ManifestData qname, Encoder ht, int firstBlockId,
            int[] blockIds, SelectedTracks blockFormatIds, int translatedQueryIds,
            long queryTimes, boolean isKeyframe, ArrayList noDataReceived,
            ToolbarComparator definedTypeId, ContextMapBase dataSource, PlayerIdentity muSeqData) {
        DataSourceBase base = null;
        DataSourceSupplier sourcePool = (DataSourceSupplier) this.primary;
        if (sourcePool instanceof ContextualProvider cp) {
            // translatedQueryIds picks the media kind: 1 for audio, 2 for video, 3 for subtitles,
            // and anything else for Unknown. Only suppliers that are ContextualProvider use it.
            MediaKind key = translatedQueryIds != 1 ? (translatedQueryIds != 2 ? (translatedQueryIds != 3 ? MediaKind.Unknown : MediaKind.MediaSubtitles) : MediaKind.MediaVideo) : MediaKind.MediaAudio;
            base = cp.createForKind(key);
        } else {
            base = sourcePool.createDataSource();
        }
        // The transfer listener is optional; passing null leaves the data source without one.
        if (dataSource != null) {
            base.addTransferListener(dataSource);
        }
        return new PrefetchRequest((Logger4) this.secondary, videoIndex, qname, ht, firstBlockId, blockIds, blockFormatIds, translatedQueryIds, base, queryTimes, isKeyframe, noDataReceived, definedTypeId);
    }

    /**
     * Kind 8 builds a ScopedSession from a provided owner scope and a held coroutine context, and
     * kind 12 combines two state sources. Every other kind builds a SelectionState from the
     * content model and the mode set.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 8: {
                OwnerScope ownerScope = (OwnerScope) ((InstanceProvider) this.primary).get();
                CoroutineContext shared = (CoroutineContext) ((TypedHolder) this.secondary).value;
                return new ScopedSession(ownerScope, shared);
            }
            case 12: {
                StateSource first = (StateSource) ((InstanceProvider) this.primary).get();
                StateSource second = (StateSource) ((LazyInstance) this.secondary).get();
                return new CombinedStateSource(first, second);
            }
            default: {
                ContentModel cm = (ContentModel) ((InstanceProvider) this.primary).get();
                ModeSet modes = (ModeSet) ((InstanceFactory) this.secondary).instance;
                // Collects each mode entry's value in the order entriesOf returns them. The first
                // value becomes the initial selection, so CollectionsKt.first throws when there
                // are no entries. The model's current setting seeds the third updater.
                ArrayList src = ColorBlender2.entriesOf(modes);
                ArrayList keys = new ArrayList<>(CollectionsKt.k(src));
                for (Object t : src) {
                    keys.add(((TrackSelectionController) (ClickTarget) t).value);
                }
                return new SelectionState(new StateUpdater(keys), new StateUpdater(CollectionsKt.first(keys)), new StateUpdater(cm.settings.current));
            }
        }
    }

    /**
     * Inserts or replaces the cache entry for windowspan and keeps currentSize equal to the sum of
     * sizeOf over the entries.
     */
    @Override
    public void set(WindowHolder windowspan, CachedImage buffer, Map tags, long batchSize) {
        SizeLimitedCache cache = (SizeLimitedCache) this.secondary;
        long max = cache.maxSize;
        LinkedHashMap<WindowHolder, CacheEntry> map = (LinkedHashMap) cache.entries;
        // An item no larger than the whole cache is stored. Its size is added first and any
        // replaced entry's size subtracted, then entryRemoved reports the old value with its
        // replacement, and trimToSize cuts back to maxSize. Example: maxSize 100 and a total of
        // 90; putting 30 over a 20-sized entry for the same key gives 120, then 100, so nothing
        // needs trimming.
        if (batchSize <= max) {
            CacheEntry fresh = new CacheEntry(buffer, tags, batchSize);
            Object old = map.put(windowspan, fresh);
            long total = cache.getCurrentSize() + cache.sizeOf(windowspan, fresh);
            cache.currentSize = total;
            if (old != null) {
                long now = cache.getCurrentSize();
                cache.currentSize = now - cache.sizeOf(windowspan, old);
                cache.entryRemoved(windowspan, old, fresh);
            }
            cache.trimToSize(cache.maxSize);
        } else {
            // An item larger than maxSize is never cached. Any older entry under the same key is
            // removed and reported with no replacement, and the buffer goes to the ArrayPool
            // instead. Example: maxSize 100 with batchSize 120 takes this path.
            Object removed = map.remove(windowspan);
            if (removed != null) {
                cache.currentSize = cache.getCurrentSize() - cache.sizeOf(windowspan, removed);
                cache.entryRemoved(windowspan, removed, null);
            }
            ((ArrayPool) this.primary).store(windowspan, buffer, tags, batchSize);
        }
    }

    /**
     * Reads from the same array that getNextEventTimeIndex searches. The precondition checks
     * reject a negative index, or one at or past the length, before the array is read.
     */
    @Override
    public long getEventTime(int index) {
        boolean notTooBig;
        if (this.kind != 0x13) {
            notTooBig = index < ((long[]) this.primary).length;
            Preconditions.checkArgument(index >= 0);
            Preconditions.checkArgument(notTooBig);
            return ((long[]) this.primary)[index];
        }
        notTooBig = index < ((long[]) this.secondary).length;
        Preconditions.checkArgument(index >= 0);
        Preconditions.checkArgument(notTooBig);
        return ((long[]) this.secondary)[index];
    }

    @Override
    public void trimToSize(long maxSize) {
        ((SizeLimitedCache) this.secondary).trimToSize(maxSize);
    }

    /**
     * Builds a ServiceHolder whose every binding is a ScopedProviders.of wrapper around a provider
     * of its dependencies, with configJson and listener as the root instances. Kinds 27 and 28
     * take their shared parts from two component objects, and every other kind uses a nested
     * component plus a parent ServiceHolder. Assignments run in dependency order: each provider is
     * built from fields assigned above it, so reordering lines would hand a provider a field not
     * yet set for this holder.
     */
    public ServiceHolder createComponent(String configJson, PlayerEventForwarder2 listener) {
        // The factory singletons are fetched once and reused by whichever branch runs.
        StatelessFactory filterFactory = DefaultFilterFactory.INSTANCE;
        StatelessFactory mediaFactory = MediaFactory.INSTANCE;
        PoolBinding poolFactory = PoolFactory.INSTANCE;
        StoreBinding storeFactory = DefaultStoreFactory.INSTANCE;
        TrackerBinding trackerFactory = DefaultTrackerFactory.INSTANCE;
        ParserBinding parserFactory = DefaultParserFactory.INSTANCE;
        SchedulerBinding schedulerFactory = DefaultSchedulerFactory.INSTANCE;
        ClockBinding clockFactory = DefaultClockFactory.INSTANCE;
        PolicyBinding policyFactory = DefaultPolicyFactory.INSTANCE;
        switch (this.kind) {
            case 27: {
                AppComponent comp = (AppComponent) this.primary;
                ComponentHolder audio = (ComponentHolder) this.secondary;
                ServiceHolder builder = new ServiceHolder(0);
                builder.idFactory = InstanceFactory.create(configJson);
                InstanceProvider idAdapter = ScopedProviders.of(new CallbackAdapter(25, builder.idFactory));
                // The scope combines the parent scope source with the id built from configJson,
                // and most providers below take this scope.
                builder.scopeProvider = ScopedProviders.of(new PairedProvider(audio.scopeSource, idAdapter, 9));
                InstanceFactory listenerHolder = InstanceFactory.create(listener);
                builder.listenerProvider = ScopedProviders.of(new ListenerWrapper(29, listenerHolder, comp.listenerRegistry, false));
                builder.trackerProvider = ScopedProviders.of(new TripleProvider(comp.workScope, builder.scopeProvider, builder.listenerProvider, 7));
                builder.reporterProvider = ScopedProviders.of(new SwitchingProvider2(builder.idFactory, builder.listenerProvider, builder.scopeProvider, audio.stateStore, 5));
                builder.sessionSourceProvider = ScopedProviders.of(new SingleSourceProvider(comp.preferences, 0));
                builder.loggerProvider = ScopedProviders.of(new SwitchingProvider(comp.appInstance, builder.listenerProvider, 1));
                builder.interactionProvider = ScopedProviders.of(new QuadProvider(builder.idFactory, audio.stateStore, builder.sessionSourceProvider, builder.loggerProvider, 2));
                InstanceProvider policyLink = ScopedProviders.of(policyFactory);
                builder.policyProvider = ScopedProviders.of(new QuadProvider(comp.contextInstance, builder.idFactory, audio.stateStore, policyLink, 3));
                builder.stateProvider = ScopedProviders.of(new SwitchingProvider2(builder.idFactory, audio.stateStore, builder.sessionSourceProvider, builder.loggerProvider, 6));
                builder.clockProvider = ScopedProviders.of(clockFactory);
                InstanceProvider stateLink = ScopedProviders.of(new IndexedProviderFactory(builder.idFactory, audio.stateStore, builder.stateProvider, builder.loggerProvider, builder.clockProvider, 5));
                builder.controllerProvider = ScopedProviders.of(new ProviderSwitch2(builder.idFactory, builder.scopeProvider, builder.interactionProvider, builder.policyProvider, stateLink, builder.listenerProvider, 3));
                builder.interceptorProvider = ScopedProviders.of(new WrappedProvider(comp.preferences, 4));
                InstanceProvider interceptorLink = ScopedProviders.of(new TripleSwitchProvider(builder.idFactory, builder.scopeProvider, builder.interceptorProvider, 9));
                builder.dispatcherProvider = ScopedProviders.of(new SevenfoldProvider(builder.idFactory, builder.scopeProvider, comp.workScope, interceptorLink, comp.dispatchers, builder.listenerProvider, comp.featureFlags, 1));
                InstanceProvider clockLink = ScopedProviders.of(new TripleProvider(builder.idFactory, builder.scopeProvider, builder.clockProvider, 8));
                builder.coordinatorProvider = ScopedProviders.of(new TenfoldProvider(builder.idFactory, comp.workScope, builder.scopeProvider, comp.dispatchers, builder.reporterProvider, builder.controllerProvider, builder.dispatcherProvider, clockLink, comp.clock, builder.listenerProvider));
                builder.schedulerProvider = ScopedProviders.of(schedulerFactory);
                builder.parserSourceProvider = ScopedProviders.of(new PairedProvider(comp.parserConfig, comp.workScope, 5));
                InstanceProvider parserLink = ScopedProviders.of(parserFactory);
                InstanceProvider parserWrapper = ScopedProviders.of(new WrappedProvider(parserLink, 1));
                builder.parserProvider = ScopedProviders.of(new TripleSwitchProvider(builder.parserSourceProvider, parserWrapper, builder.loggerProvider, 5));
                builder.monitorProvider = ScopedProviders.of(new SwitchingProvider2(comp.workScope, builder.parserSourceProvider, builder.loggerProvider, audio.eventSink, 1));
                builder.trackerSourceProvider = ScopedProviders.of(trackerFactory);
                InstanceProvider trackerLink = ScopedProviders.of(new ProviderSwitch(builder.trackerSourceProvider, 3));
                builder.managerProvider = ScopedProviders.of(new FifteenfoldProvider(builder.idFactory, comp.workScope, builder.scopeProvider, builder.listenerProvider, audio.stateStore, comp.contextInstance, comp.dispatchers, comp.deviceInfo, builder.loggerProvider, builder.schedulerProvider, builder.parserProvider, builder.monitorProvider, audio.metricsSink, audio.eventSink, trackerLink));
                builder.storeProvider = ScopedProviders.of(storeFactory);
                builder.poolProvider = ScopedProviders.of(poolFactory);
                builder.mediaProvider = ScopedProviders.of(mediaFactory);
                builder.compositeProvider = ScopedProviders.of(new TripleProvider(builder.storeProvider, builder.poolProvider, builder.mediaProvider, 17));
                builder.configProvider = ScopedProviders.of(new TripleSwitchProvider(comp.appInstance, comp.preferences, comp.networkState, 2));
                builder.requestProvider = ScopedProviders.of(new IndexedProviderFactory(comp.preferences, comp.sessionStore, builder.interceptorProvider, builder.trackerSourceProvider, builder.listenerProvider, 4));
                builder.routerProvider = ScopedProviders.of(new SwitchingProvider(builder.loggerProvider, comp.dispatchers, 5));
                builder.handlerProvider = ScopedProviders.of(new TripleSwitchProvider(builder.idFactory, builder.scopeProvider, builder.listenerProvider, 11));
                builder.orchestratorProvider = ScopedProviders.of(new ProviderSwitch3(builder.idFactory, comp.contextInstance, comp.database, audio.stateStore, builder.coordinatorProvider, builder.configProvider, builder.requestProvider, builder.routerProvider, builder.handlerProvider, 0));
                builder.uploaderProvider = ScopedProviders.of(new TripleSwitchProvider(comp.workScope, builder.scopeProvider, builder.listenerProvider, 0));
                builder.downloaderProvider = ScopedProviders.of(new ProviderSwitch2(comp.workScope, builder.idFactory, builder.scopeProvider, builder.listenerProvider, comp.dispatchers, builder.mediaProvider, 1));
                builder.cacheProvider = ScopedProviders.of(new ProviderSwitch2(builder.idFactory, comp.workScope, builder.scopeProvider, builder.listenerProvider, comp.dispatchers, builder.storeProvider, 5));
                builder.filterSourceProvider = ScopedProviders.of(new ProviderSwitch(audio.eventSink, 4));
                InstanceProvider filterLink = ScopedProviders.of(filterFactory);
                InstanceProvider filterPair = ScopedProviders.of(new SwitchingProvider(builder.filterSourceProvider, filterLink, 6));
                builder.renderProvider = ScopedProviders.of(new EightfoldProvider(builder.idFactory, comp.workScope, builder.scopeProvider, builder.listenerProvider, comp.dispatchers, builder.poolProvider, filterPair, builder.loggerProvider, 5));
                builder.validatorProvider = ScopedProviders.of(new SwitchingProvider2(builder.idFactory, builder.scopeProvider, builder.listenerProvider, comp.dispatchers, 3));
                builder.resolverProvider = ScopedProviders.of(new IndexedProviderFactory(builder.idFactory, comp.workScope, builder.scopeProvider, builder.listenerProvider, comp.dispatchers, 3));
                builder.bridgeProvider = ScopedProviders.of(new ProviderSwitch2(builder.idFactory, comp.contextInstance, audio.scopeSource, audio.stateStore, audio.exportSink, builder.listenerProvider, 6));
                InstanceProvider analyticsLink = ScopedProviders.of(new TripleSwitchProvider(builder.idFactory, builder.scopeProvider, comp.analytics, 16));
                builder.notifierProvider = ScopedProviders.of(new SwitchingProvider(builder.scopeProvider, analyticsLink, 7));
                builder.registryProvider = ScopedProviders.of(new PairedProvider(builder.idFactory, builder.scopeProvider, 4));
                builder.observerProvider = ScopedProviders.of(new SwitchingProvider2(builder.idFactory, builder.scopeProvider, builder.controllerProvider, comp.dispatchers, 0));
                builder.syncProvider = ScopedProviders.of(new SwitchingProvider2(builder.scopeProvider, builder.listenerProvider, comp.clock, comp.workScope, 7));
                builder.historyProvider = ScopedProviders.of(new TripleSwitchProvider(comp.workScope, builder.scopeProvider, builder.listenerProvider, 1));
                builder.queueProvider = ScopedProviders.of(new SwitchingProvider2(builder.scopeProvider, builder.listenerProvider, comp.clock, comp.workScope, 8));
                builder.presenterBinding = ScopedProviders.of(new TripleProvider(builder.idFactory, builder.scopeProvider, comp.workScope, 11));
                builder.navigatorBinding = ScopedProviders.of(new TripleProvider(comp.workScope, builder.scopeProvider, builder.listenerProvider, 3));
                builder.analyticsProvider = ScopedProviders.of(new TripleProvider(comp.workScope, builder.scopeProvider, builder.listenerProvider, 13));
                builder.settingsProvider = ScopedProviders.of(new TripleSwitchProvider(builder.scopeProvider, comp.clock, comp.workScope, 8));
                InstanceProvider extraLink = ScopedProviders.of(new TripleSwitchProvider(builder.idFactory, builder.scopeProvider, comp.workScope, 3));
                // The root binding gathers nearly every earlier binding, so it must be built last.
                // presenterBinding and navigatorBinding are cast to InstanceProvider for this
                // constructor.
                builder.rootProvider = ScopedProviders.of(new ThirtyfoldProvider(comp.dispatchers, builder.scopeProvider, audio.policy,
                        builder.trackerProvider, builder.coordinatorProvider, builder.managerProvider, builder.compositeProvider,
                        builder.orchestratorProvider, builder.uploaderProvider, builder.downloaderProvider, builder.cacheProvider,
                        builder.renderProvider, builder.validatorProvider, builder.resolverProvider, builder.bridgeProvider,
                        builder.interceptorProvider, builder.notifierProvider, builder.handlerProvider, builder.registryProvider,
                        builder.observerProvider, builder.syncProvider, builder.historyProvider, builder.queueProvider,
                        (InstanceProvider) builder.presenterBinding, builder.clockProvider, (InstanceProvider) builder.navigatorBinding,
                        builder.analyticsProvider, builder.settingsProvider, extraLink, builder.loggerProvider));
                return builder;
            }
            // Same wiring as kind 27. A SplitComponent supplies the common parts, and an
            // AppComponent2 supplies the scope source, state store, event sink, metrics sink,
            // export sink and policy.
            case 28: {
                SplitComponent split = (SplitComponent) this.primary;
                AppComponent2 parent = (AppComponent2) this.secondary;
                ServiceHolder builder = new ServiceHolder(1);
                builder.idFactory = InstanceFactory.create(configJson);
                InstanceProvider idAdapter = ScopedProviders.of(new CallbackAdapter(25, builder.idFactory));
                builder.scopeProvider = ScopedProviders.of(new PairedProvider(parent.scopeSource, idAdapter, 9));
                InstanceFactory listenerHolder = InstanceFactory.create(listener);
                builder.listenerProvider = ScopedProviders.of(new ListenerWrapper(29, listenerHolder, split.listenerRegistry, false));
                builder.trackerProvider = ScopedProviders.of(new TripleProvider(split.workScope, builder.scopeProvider, builder.listenerProvider, 7));
                builder.reporterProvider = ScopedProviders.of(new SwitchingProvider2(builder.idFactory, builder.listenerProvider, builder.scopeProvider, parent.stateStore, 5));
                builder.sessionSourceProvider = ScopedProviders.of(new SingleSourceProvider(split.preferences, 0));
                builder.loggerProvider = ScopedProviders.of(new SwitchingProvider(split.appInstance, builder.listenerProvider, 1));
                builder.interactionProvider = ScopedProviders.of(new QuadProvider(builder.idFactory, parent.stateStore, builder.sessionSourceProvider, builder.loggerProvider, 2));
                InstanceProvider policyLink = ScopedProviders.of(policyFactory);
                builder.policyProvider = ScopedProviders.of(new QuadProvider(split.contextInstance, builder.idFactory, parent.stateStore, policyLink, 3));
                builder.stateProvider = ScopedProviders.of(new SwitchingProvider2(builder.idFactory, parent.stateStore, builder.sessionSourceProvider, builder.loggerProvider, 6));
                builder.clockProvider = ScopedProviders.of(clockFactory);
                InstanceProvider stateLink = ScopedProviders.of(new IndexedProviderFactory(builder.idFactory, parent.stateStore, builder.stateProvider, builder.loggerProvider, builder.clockProvider, 5));
                builder.controllerProvider = ScopedProviders.of(new ProviderSwitch2(builder.idFactory, builder.scopeProvider, builder.interactionProvider, builder.policyProvider, stateLink, builder.listenerProvider, 3));
                builder.interceptorProvider = ScopedProviders.of(new WrappedProvider(split.preferences, 4));
                InstanceProvider interceptorLink = ScopedProviders.of(new TripleSwitchProvider(builder.idFactory, builder.scopeProvider, builder.interceptorProvider, 9));
                builder.dispatcherProvider = ScopedProviders.of(new SevenfoldProvider(builder.idFactory, builder.scopeProvider, split.workScope, interceptorLink, split.dispatchers, builder.listenerProvider, split.featureFlags, 1));
                InstanceProvider clockLink = ScopedProviders.of(new TripleProvider(builder.idFactory, builder.scopeProvider, builder.clockProvider, 8));
                builder.coordinatorProvider = ScopedProviders.of(new TenfoldProvider(builder.idFactory, split.workScope, builder.scopeProvider, split.dispatchers, builder.reporterProvider, builder.controllerProvider, builder.dispatcherProvider, clockLink, split.clock, builder.listenerProvider));
                builder.schedulerProvider = ScopedProviders.of(schedulerFactory);
                builder.parserSourceProvider = ScopedProviders.of(new PairedProvider(split.parserConfig, split.workScope, 5));
                InstanceProvider parserLink = ScopedProviders.of(parserFactory);
                InstanceProvider parserWrapper = ScopedProviders.of(new WrappedProvider(parserLink, 1));
                builder.parserProvider = ScopedProviders.of(new TripleSwitchProvider(builder.parserSourceProvider, parserWrapper, builder.loggerProvider, 5));
                builder.monitorProvider = ScopedProviders.of(new SwitchingProvider2(split.workScope, builder.parserSourceProvider, builder.loggerProvider, parent.eventSink, 1));
                builder.trackerSourceProvider = ScopedProviders.of(trackerFactory);
                InstanceProvider trackerLink = ScopedProviders.of(new ProviderSwitch(builder.trackerSourceProvider, 3));
                builder.managerProvider = ScopedProviders.of(new FifteenfoldProvider(builder.idFactory, split.workScope, builder.scopeProvider, builder.listenerProvider, parent.stateStore, split.contextInstance, split.dispatchers, split.deviceInfo, builder.loggerProvider, builder.schedulerProvider, builder.parserProvider, builder.monitorProvider, parent.metricsSink, parent.eventSink, trackerLink));
                builder.storeProvider = ScopedProviders.of(storeFactory);
                builder.poolProvider = ScopedProviders.of(poolFactory);
                builder.mediaProvider = ScopedProviders.of(mediaFactory);
                builder.compositeProvider = ScopedProviders.of(new TripleProvider(builder.storeProvider, builder.poolProvider, builder.mediaProvider, 17));
                builder.configProvider = ScopedProviders.of(new TripleSwitchProvider(split.appInstance, split.preferences, split.networkState, 2));
                builder.requestProvider = ScopedProviders.of(new IndexedProviderFactory(split.preferences, split.sessionStore, builder.interceptorProvider, builder.trackerSourceProvider, builder.listenerProvider, 4));
                builder.routerProvider = ScopedProviders.of(new SwitchingProvider(builder.loggerProvider, split.dispatchers, 5));
                builder.handlerProvider = ScopedProviders.of(new TripleSwitchProvider(builder.idFactory, builder.scopeProvider, builder.listenerProvider, 11));
                builder.orchestratorProvider = ScopedProviders.of(new ProviderSwitch3(builder.idFactory, split.contextInstance, split.database, parent.stateStore, builder.coordinatorProvider, builder.configProvider, builder.requestProvider, builder.routerProvider, builder.handlerProvider, 0));
                builder.uploaderProvider = ScopedProviders.of(new TripleSwitchProvider(split.workScope, builder.scopeProvider, builder.listenerProvider, 0));
                builder.downloaderProvider = ScopedProviders.of(new ProviderSwitch2(split.workScope, builder.idFactory, builder.scopeProvider, builder.listenerProvider, split.dispatchers, builder.mediaProvider, 1));
                builder.cacheProvider = ScopedProviders.of(new ProviderSwitch2(builder.idFactory, split.workScope, builder.scopeProvider, builder.listenerProvider, split.dispatchers, builder.storeProvider, 5));
                builder.filterSourceProvider = ScopedProviders.of(new ProviderSwitch(parent.eventSink, 4));
                InstanceProvider filterLink = ScopedProviders.of(filterFactory);
                InstanceProvider filterPair = ScopedProviders.of(new SwitchingProvider(builder.filterSourceProvider, filterLink, 6));
                builder.renderProvider = ScopedProviders.of(new EightfoldProvider(builder.idFactory, split.workScope, builder.scopeProvider, builder.listenerProvider, split.dispatchers, builder.poolProvider, filterPair, builder.loggerProvider, 5));
                builder.validatorProvider = ScopedProviders.of(new SwitchingProvider2(builder.idFactory, builder.scopeProvider, builder.listenerProvider, split.dispatchers, 3));
                builder.resolverProvider = ScopedProviders.of(new IndexedProviderFactory(builder.idFactory, split.workScope, builder.scopeProvider, builder.listenerProvider, split.dispatchers, 3));
                builder.bridgeProvider = ScopedProviders.of(new ProviderSwitch2(builder.idFactory, split.contextInstance, parent.scopeSource, parent.stateStore, parent.exportSink, builder.listenerProvider, 6));
                InstanceProvider analyticsLink = ScopedProviders.of(new TripleSwitchProvider(builder.idFactory, builder.scopeProvider, split.analytics, 16));
                builder.notifierProvider = ScopedProviders.of(new SwitchingProvider(builder.scopeProvider, analyticsLink, 7));
                builder.registryProvider = ScopedProviders.of(new PairedProvider(builder.idFactory, builder.scopeProvider, 4));
                builder.observerProvider = ScopedProviders.of(new SwitchingProvider2(builder.idFactory, builder.scopeProvider, builder.controllerProvider, split.dispatchers, 0));
                builder.syncProvider = ScopedProviders.of(new SwitchingProvider2(builder.scopeProvider, builder.listenerProvider, split.clock, split.workScope, 7));
                builder.historyProvider = ScopedProviders.of(new TripleSwitchProvider(split.workScope, builder.scopeProvider, builder.listenerProvider, 1));
                builder.queueProvider = ScopedProviders.of(new SwitchingProvider2(builder.scopeProvider, builder.listenerProvider, split.clock, split.workScope, 8));
                builder.presenterBinding = ScopedProviders.of(new TripleProvider(builder.idFactory, builder.scopeProvider, split.workScope, 11));
                builder.navigatorBinding = ScopedProviders.of(new TripleProvider(split.workScope, builder.scopeProvider, builder.listenerProvider, 3));
                builder.analyticsProvider = ScopedProviders.of(new TripleProvider(split.workScope, builder.scopeProvider, builder.listenerProvider, 13));
                builder.settingsProvider = ScopedProviders.of(new TripleSwitchProvider(builder.scopeProvider, split.clock, split.workScope, 8));
                InstanceProvider extraLink = ScopedProviders.of(new TripleSwitchProvider(builder.idFactory, builder.scopeProvider, split.workScope, 3));
                builder.rootProvider = ScopedProviders.of(new ThirtyfoldProvider(split.dispatchers, builder.scopeProvider, parent.policy,
                        builder.trackerProvider, builder.coordinatorProvider, builder.managerProvider, builder.compositeProvider,
                        builder.orchestratorProvider, builder.uploaderProvider, builder.downloaderProvider, builder.cacheProvider,
                        builder.renderProvider, builder.validatorProvider, builder.resolverProvider, builder.bridgeProvider,
                        builder.interceptorProvider, builder.notifierProvider, builder.handlerProvider, builder.registryProvider,
                        builder.observerProvider, builder.syncProvider, builder.historyProvider, builder.queueProvider,
                        (InstanceProvider) builder.presenterBinding, builder.clockProvider, (InstanceProvider) builder.navigatorBinding,
                        builder.analyticsProvider, builder.settingsProvider, extraLink, builder.loggerProvider));
                return builder;
            }
            // Child graph. Where the other branches read a component's state store, event sink,
            // metrics sink, export sink, scope source and policy, this branch reads the parent
            // holder's trackerProvider, syncProvider, historyProvider, queueProvider,
            // scopeProvider and rootProvider, the last cast to PolicyBinding.
            default: {
                NestedComponent nested = (NestedComponent) this.primary;
                ServiceHolder parent = (ServiceHolder) this.secondary;
                ServiceHolder builder = new ServiceHolder(2);
                builder.idFactory = InstanceFactory.create(configJson);
                InstanceProvider idAdapter = ScopedProviders.of(new CallbackAdapter(25, builder.idFactory));
                builder.scopeProvider = ScopedProviders.of(new PairedProvider(parent.scopeProvider, idAdapter, 9));
                InstanceFactory listenerHolder = InstanceFactory.create(listener);
                builder.listenerProvider = ScopedProviders.of(new ListenerWrapper(29, listenerHolder, nested.listenerRegistry, false));
                builder.trackerProvider = ScopedProviders.of(new TripleProvider(nested.workScope, builder.scopeProvider, builder.listenerProvider, 7));
                builder.reporterProvider = ScopedProviders.of(new SwitchingProvider2(builder.idFactory, builder.listenerProvider, builder.scopeProvider, parent.trackerProvider, 5));
                builder.sessionSourceProvider = ScopedProviders.of(new SingleSourceProvider(nested.preferences, 0));
                builder.loggerProvider = ScopedProviders.of(new SwitchingProvider(nested.appInstance, builder.listenerProvider, 1));
                builder.interactionProvider = ScopedProviders.of(new QuadProvider(builder.idFactory, parent.trackerProvider, builder.sessionSourceProvider, builder.loggerProvider, 2));
                InstanceProvider policyLink = ScopedProviders.of(policyFactory);
                builder.policyProvider = ScopedProviders.of(new QuadProvider(nested.contextInstance, builder.idFactory, parent.trackerProvider, policyLink, 3));
                builder.stateProvider = ScopedProviders.of(new SwitchingProvider2(builder.idFactory, parent.trackerProvider, builder.sessionSourceProvider, builder.loggerProvider, 6));
                builder.clockProvider = ScopedProviders.of(clockFactory);
                InstanceProvider stateLink = ScopedProviders.of(new IndexedProviderFactory(builder.idFactory, parent.trackerProvider, builder.stateProvider, builder.loggerProvider, builder.clockProvider, 5));
                builder.controllerProvider = ScopedProviders.of(new ProviderSwitch2(builder.idFactory, builder.scopeProvider, builder.interactionProvider, builder.policyProvider, stateLink, builder.listenerProvider, 3));
                builder.interceptorProvider = ScopedProviders.of(new WrappedProvider(nested.preferences, 4));
                InstanceProvider interceptorLink = ScopedProviders.of(new TripleSwitchProvider(builder.idFactory, builder.scopeProvider, builder.interceptorProvider, 9));
                builder.dispatcherProvider = ScopedProviders.of(new SevenfoldProvider(builder.idFactory, builder.scopeProvider, nested.workScope, interceptorLink, nested.dispatchers, builder.listenerProvider, nested.featureFlags, 1));
                InstanceProvider clockLink = ScopedProviders.of(new TripleProvider(builder.idFactory, builder.scopeProvider, builder.clockProvider, 8));
                builder.coordinatorProvider = ScopedProviders.of(new TenfoldProvider(builder.idFactory, nested.workScope, builder.scopeProvider, nested.dispatchers, builder.reporterProvider, builder.controllerProvider, builder.dispatcherProvider, clockLink, nested.clock, builder.listenerProvider));
                builder.schedulerProvider = ScopedProviders.of(schedulerFactory);
                builder.parserSourceProvider = ScopedProviders.of(new PairedProvider(nested.parserConfig, nested.workScope, 5));
                InstanceProvider parserLink = ScopedProviders.of(parserFactory);
                InstanceProvider parserWrapper = ScopedProviders.of(new WrappedProvider(parserLink, 1));
                builder.parserProvider = ScopedProviders.of(new TripleSwitchProvider(builder.parserSourceProvider, parserWrapper, builder.loggerProvider, 5));
                builder.monitorProvider = ScopedProviders.of(new SwitchingProvider2(nested.workScope, builder.parserSourceProvider, builder.loggerProvider, parent.syncProvider, 1));
                builder.trackerSourceProvider = ScopedProviders.of(trackerFactory);
                InstanceProvider trackerLink = ScopedProviders.of(new ProviderSwitch(builder.trackerSourceProvider, 3));
                builder.managerProvider = ScopedProviders.of(new FifteenfoldProvider(builder.idFactory, nested.workScope, builder.scopeProvider, builder.listenerProvider, parent.trackerProvider, nested.contextInstance, nested.dispatchers, nested.deviceInfo, builder.loggerProvider, builder.schedulerProvider, builder.parserProvider, builder.monitorProvider, parent.historyProvider, parent.syncProvider, trackerLink));
                builder.storeProvider = ScopedProviders.of(storeFactory);
                builder.poolProvider = ScopedProviders.of(poolFactory);
                builder.mediaProvider = ScopedProviders.of(mediaFactory);
                builder.compositeProvider = ScopedProviders.of(new TripleProvider(builder.storeProvider, builder.poolProvider, builder.mediaProvider, 17));
                builder.configProvider = ScopedProviders.of(new TripleSwitchProvider(nested.appInstance, nested.preferences, nested.networkState, 2));
                builder.requestProvider = ScopedProviders.of(new IndexedProviderFactory(nested.preferences, nested.sessionStore, builder.interceptorProvider, builder.trackerSourceProvider, builder.listenerProvider, 4));
                builder.routerProvider = ScopedProviders.of(new SwitchingProvider(builder.loggerProvider, nested.dispatchers, 5));
                builder.handlerProvider = ScopedProviders.of(new TripleSwitchProvider(builder.idFactory, builder.scopeProvider, builder.listenerProvider, 11));
                builder.orchestratorProvider = ScopedProviders.of(new ProviderSwitch3(builder.idFactory, nested.contextInstance, nested.database, parent.trackerProvider, builder.coordinatorProvider, builder.configProvider, builder.requestProvider, builder.routerProvider, builder.handlerProvider, 0));
                builder.uploaderProvider = ScopedProviders.of(new TripleSwitchProvider(nested.workScope, builder.scopeProvider, builder.listenerProvider, 0));
                builder.downloaderProvider = ScopedProviders.of(new ProviderSwitch2(nested.workScope, builder.idFactory, builder.scopeProvider, builder.listenerProvider, nested.dispatchers, builder.mediaProvider, 1));
                builder.cacheProvider = ScopedProviders.of(new ProviderSwitch2(builder.idFactory, nested.workScope, builder.scopeProvider, builder.listenerProvider, nested.dispatchers, builder.storeProvider, 5));
                builder.filterSourceProvider = ScopedProviders.of(new ProviderSwitch(parent.syncProvider, 4));
                InstanceProvider filterLink = ScopedProviders.of(filterFactory);
                InstanceProvider filterPair = ScopedProviders.of(new SwitchingProvider(builder.filterSourceProvider, filterLink, 6));
                builder.renderProvider = ScopedProviders.of(new EightfoldProvider(builder.idFactory, nested.workScope, builder.scopeProvider, builder.listenerProvider, nested.dispatchers, builder.poolProvider, filterPair, builder.loggerProvider, 5));
                builder.validatorProvider = ScopedProviders.of(new SwitchingProvider2(builder.idFactory, builder.scopeProvider, builder.listenerProvider, nested.dispatchers, 3));
                builder.resolverProvider = ScopedProviders.of(new IndexedProviderFactory(builder.idFactory, nested.workScope, builder.scopeProvider, builder.listenerProvider, nested.dispatchers, 3));
                builder.bridgeProvider = ScopedProviders.of(new ProviderSwitch2(builder.idFactory, nested.contextInstance, parent.scopeProvider, parent.trackerProvider, parent.queueProvider, builder.listenerProvider, 6));
                InstanceProvider analyticsLink = ScopedProviders.of(new TripleSwitchProvider(builder.idFactory, builder.scopeProvider, nested.analytics, 16));
                builder.notifierProvider = ScopedProviders.of(new SwitchingProvider(builder.scopeProvider, analyticsLink, 7));
                builder.registryProvider = ScopedProviders.of(new PairedProvider(builder.idFactory, builder.scopeProvider, 4));
                builder.observerProvider = ScopedProviders.of(new SwitchingProvider2(builder.idFactory, builder.scopeProvider, builder.controllerProvider, nested.dispatchers, 0));
                builder.syncProvider = ScopedProviders.of(new SwitchingProvider2(builder.scopeProvider, builder.listenerProvider, nested.clock, nested.workScope, 7));
                builder.historyProvider = ScopedProviders.of(new TripleSwitchProvider(nested.workScope, builder.scopeProvider, builder.listenerProvider, 1));
                builder.queueProvider = ScopedProviders.of(new SwitchingProvider2(builder.scopeProvider, builder.listenerProvider, nested.clock, nested.workScope, 8));
                builder.presenterBinding = ScopedProviders.of(new TripleProvider(builder.idFactory, builder.scopeProvider, nested.workScope, 11));
                builder.navigatorBinding = ScopedProviders.of(new TripleProvider(nested.workScope, builder.scopeProvider, builder.listenerProvider, 3));
                builder.analyticsProvider = ScopedProviders.of(new TripleProvider(nested.workScope, builder.scopeProvider, builder.listenerProvider, 13));
                builder.settingsProvider = ScopedProviders.of(new TripleSwitchProvider(builder.scopeProvider, nested.clock, nested.workScope, 8));
                InstanceProvider extraLink = ScopedProviders.of(new TripleSwitchProvider(builder.idFactory, builder.scopeProvider, nested.workScope, 3));
                builder.rootProvider = ScopedProviders.of(new ThirtyfoldProvider(nested.dispatchers, builder.scopeProvider, (PolicyBinding) parent.rootProvider,
                        builder.trackerProvider, builder.coordinatorProvider, builder.managerProvider, builder.compositeProvider,
                        builder.orchestratorProvider, builder.uploaderProvider, builder.downloaderProvider, builder.cacheProvider,
                        builder.renderProvider, builder.validatorProvider, builder.resolverProvider, builder.bridgeProvider,
                        builder.interceptorProvider, builder.notifierProvider, builder.handlerProvider, builder.registryProvider,
                        builder.observerProvider, builder.syncProvider, builder.historyProvider, builder.queueProvider,
                        (InstanceProvider) builder.presenterBinding, builder.clockProvider, (InstanceProvider) builder.navigatorBinding,
                        builder.analyticsProvider, builder.settingsProvider, extraLink, builder.loggerProvider));
                return builder;
            }
        }
    }

    /**
     * Opens a ContextualToolbar for the clicked position only when none is open. While
     * dialog.popup is set, a click returns false and changes nothing. The position is marked
     * selected before the popup is built, and both listeners are attached right after it is
     * created.
     */
    @Override
    public boolean onItemClicked(int pos, View anchor) {
        PopupHost dialog = (PopupHost) this.secondary;
        if (dialog.popup != null) return false;
        dialog.adapter.setSelected(pos, true);
        dialog.popup = new ContextualToolbar((Context) this.primary, dialog.items);
        dialog.popup.setSelectionListener(dialog.selectionListener);
        dialog.popup.setDismissListener(dialog.dismissListener);
        return true;
    }

    /**
     * Stores info as the record's last bounds and sets bit 8, the bit that popViewInfo(holder, 8)
     * consumes. A holder without a record first gets one from the pool, and calling this again
     * overwrites the earlier bounds.
     */
    public void setPostLayoutInfo(androidx.recyclerview.widget.i holder, ItemBounds info) {
        ViewInfoStore store = (ViewInfoStore) this.primary;
        PooledRecord record = (PooledRecord) store.get(holder);
        if (record == null) {
            record = PooledRecord.obtain();
            store.put(holder, record);
        }
        record.last = info;
        record.flags |= 8;
    }

    /**
     * For kinds other than 19, the floor search picks an event time, the cue list stored for that
     * time is fetched, and only cues that have not yet ended are kept. Example: A runs from 0 to 2
     * and B from 2 to 5, giving event times [0, 2, 2, 5]. At 3 the floor lands on 2, whose list is
     * [B], and B ends at 5, after 3, so [B] is returned.
     */
    @Override
    public List getCues(long presentationTimeUs) {
        if (this.kind != 0x13) {
            int idx = ValueProvider.binarySearchFloor((long[]) this.primary, presentationTimeUs, false);
            if (idx == -1) return Collections.emptyList();
            long start = ((long[]) this.primary)[idx];
            List<CueEntry> entries = (List<CueEntry>) ((LongSparseArray<List<CueEntry>>) this.secondary).get(start);
            // An event time that is only an end, like 5 above, has no list, so times from the last
            // end onward return no cues.
            if (entries == null || entries.isEmpty()) return Collections.emptyList();
            ArrayList<Cue> kept = new ArrayList<>();
            for (CueEntry entry : entries) {
                // The list can hold cues carried forward from earlier starts, so each cue's end is
                // checked against the requested time.
                if (entry.endTimeUs > presentationTimeUs) kept.add(entry.cue);
            }
            return kept;
        }
        // Kind 19 keeps one cue per time slot: the floor index into the times picks the cue at the
        // same index. Cue.EMPTY, or a time before the first slot, yields an empty list.
        int idx = ValueProvider.binarySearchFloor((long[]) this.secondary, presentationTimeUs, false);
        return idx != -1 && ((Cue[]) this.primary)[idx] != Cue.EMPTY ? Collections.singletonList(((Cue[]) this.primary)[idx]) : Collections.emptyList();
    }

    /**
     * For the stamp id in primary, emits every style of the selected toolbar item whose type is
     * 0x40A, that has a stamp and whose stamp id is equal. An empty id or a missing style list
     * fails the emitter. A list with no match emits nothing and does not fail, and any exception
     * on the way, such as from a null id, is passed to fail.
     */
    @Override
    public void subscribe(ResultEmitter callback) {
        String stampId = (String) this.primary;
        try {
            if (stampId.isEmpty()) {
                callback.fail(new Exception("no stamp id provided"));
                return;
            }
            ToolbarItemModel selected = ((MessageViewModel) this.secondary).getSelectedItem();
            Pair group = selected != null ? selected.getStyles() : null;
            ArrayList styles = group != null ? ((ToolbarItemGroup) group.first).styles : null;
            if (styles != null) {
                for (Object raw : styles) {
                    AnnotProperties props = (AnnotProperties) raw;
                    if (props != null && props.annotType == 0x40A && props.hasStamp() && props.stampId.equals(stampId)) {
                        callback.emit(props);
                    }
                }
            } else {
                callback.fail(new Exception("could not find annot style"));
            }
        } catch (Exception ex) {
            callback.fail(ex);
        }
    }

    @Override
    public void onError(Throwable t) {
        ((ResultCallback2) this.secondary).onError(t);
    }

    /**
     * Removes the entry for windowspan, subtracts its size and reports it with no replacement.
     * Returns whether an entry existed.
     */
    @Override
    public boolean remove(WindowHolder windowspan) {
        SizeLimitedCache cache = (SizeLimitedCache) this.secondary;
        LinkedHashMap<WindowHolder, CacheEntry> map = (LinkedHashMap) cache.entries;
        Object old = map.remove(windowspan);
        if (old != null) {
            cache.currentSize = cache.getCurrentSize() - cache.sizeOf(windowspan, old);
            cache.entryRemoved(windowspan, old, null);
        }
        return old != null;
    }

    /**
     * Counts the same array that getEventTime indexes and getNextEventTimeIndex searches.
     */
    @Override
    public int getEventTimeCount() {
        return this.kind != 0x13
            ? ((long[]) this.primary).length
            : ((long[]) this.secondary).length;
    }

    /**
     * The map was created in access order, so this get also moves the entry to the end of the
     * map's iteration order. The returned CacheValue is a new object built from the entry's image
     * and extras.
     */
    @Override
    public CacheValue lookup(WindowHolder windowspan) {
        CacheEntry box = (CacheEntry) ((LinkedHashMap) ((SizeLimitedCache) this.secondary).entries).get(windowspan);
        return box != null ? new CacheValue(box.image, box.extras) : null;
    }

    /**
     * Creates one Redaction on the view's document for each (page, quad list) pair in primary,
     * fills its quads and styles it. Each redaction is collected with its page, so one
     * added-annotations event covers the whole batch.
     */
    @Override
    public void run() {
        PdfRedactionHelper helper = (PdfRedactionHelper) this.secondary;
        PDFViewCtrl viewCtrl = helper.pdfViewCtrl;
        PDFDoc doc = viewCtrl.getDoc();
        ToolManager toolManager = (ToolManager) viewCtrl.getToolManager();
        ArrayList<Pair> redactions = (ArrayList<Pair>) this.primary;
        HashMap<Annot, Integer> map = new HashMap<>(redactions.size());
        for (var entry : redactions) {
            Integer page = (Integer)entry.first;
            ArrayList<Double> quadPoints = (ArrayList<Double>)entry.second;
            // Pairs without coordinates, or with fewer than 8 numbers, produce no annotation.
            if (quadPoints == null) continue;
            Double[] points = quadPoints.toArray(new Double[0]);
            // Every 8 numbers form one quad of four x,y vertices, and leftover numbers beyond a
            // multiple of 8 are ignored. Example: 20 numbers give 2 quads, and the last 4 are
            // dropped.
            int numberOfQuads = points.length / 8;
            if (numberOfQuads == 0) continue;
            // The starting rectangle spans the first quad's first and third vertices, numbers 0-1
            // and 4-5.
            Redaction redaction = Redaction.w(doc, new Rect(points[0], points[1], points[4], points[5]));
            doc.g(page).a(redaction);
            boolean isAdobeHack = toolManager.isTextMarkupAdobeHack();
            // The four vertex holders are reused for every quad. SetQuadPoint receives their
            // coordinates as plain doubles, so later overwrites do not touch quads already
            // written.
            QuadVertex t1 = new QuadVertex();
            QuadVertex t2 = new QuadVertex();
            QuadVertex t3 = new QuadVertex();
            QuadVertex t4 = new QuadVertex();
            int counter = 0;
            for (int index = 0; index < numberOfQuads * 8; index += 8) {
                t1.x = points[index];
                t1.y = points[index + 1];
                t2.x = points[index + 2];
                t2.y = points[index + 3];
                t3.x = points[index + 4];
                t3.y = points[index + 5];
                t4.x = points[index + 6];
                t4.y = points[index + 7];
                QuadVertex p1, p2, p3, p4;
                // Adobe ordering stores the upper edge first
                if (isAdobeHack) {
                    // With the tool manager's markup ordering flag on, vertices are written as 4,
                    // 3, 1, 2 instead of 1, 2, 3, 4.
                    p1 = t4; p2 = t3; p3 = t1; p4 = t2;
                } else {
                    p1 = t1; p2 = t2; p3 = t3; p4 = t4;
                }
                // counter gives each quad the next slot, so quads keep their input order.
                Redaction.SetQuadPoint(redaction.a, counter++, p1.x, p1.y, p2.x, p2.y, p3.x, p3.y, p4.x, p4.y);
            }
            helper.applyStyle(redaction);
            redaction.h();
            viewCtrl.d2(redaction, page);
            // Keys are the annotation objects, each mapped to its page for the event.
            map.put(redaction, page);
        }
        // No event is raised when every pair was skipped.
        if (!map.isEmpty()) toolManager.raiseAnnotationsAddedEvent(map);
    }

    /**
     * Opens one output track per caption format from the list given to the kind-11 constructor,
     * and stores it in the same slot of the TrackOutput array, so both stay index-aligned. Each
     * track receives a copy of its format that keeps the id, MIME type, selection flags, language,
     * accessibility channel and initialization data.
     */
    public void populateCaptionFormats(LayoutCallbacks layout, IdGenerator ig) {
        TrackOutput[] sourceFormats = (TrackOutput[]) this.secondary;
        for (int i = 0; i < sourceFormats.length; i++) {
            // A fresh id is generated for each format, and ensureInitialized runs before trackId
            // and formatId are read.
            ig.generateNewId();
            ig.ensureInitialized();
            TrackOutput output = layout.track(ig.trackId, 3);
            MediaFrame raw = (MediaFrame) ((List) this.primary).get(i);
            String mime = raw.mimeType;
            // Only the two caption MIME types pass. Any other value fails the precondition, with
            // the MIME type in the message.
            Preconditions.check("Invalid closed caption MIME type provided: " + mime,
                "application/cea-608".equals(mime) || "application/cea-708".equals(mime));
            String label = raw.id;
            // A format without its own id takes the generated format id as its label.
            if (label == null) { ig.ensureInitialized(); label = ig.formatId; }
            MediaFrameBuilder builder = new MediaFrameBuilder();
            builder.id = label;
            builder.mimeType = mime;
            builder.selectionFlags = raw.selectionFlags;
            builder.language = raw.language;
            builder.accessibilityChannel = raw.accessibilityChannel;
            builder.initializationData = raw.initializationData;
            output.format(new MediaFrame(builder));
            sourceFormats[i] = output;
        }
    }

    /**
     * Looks up an encoder by target's exact runtime class in the map held in primary. A HashMap
     * lookup ignores superclasses and interfaces, so a subclass without its own entry throws
     * EncodingException. The context is built with both maps from primary and secondary and writes
     * into out.
     */
    public void encodeToStream(Object target, ByteArrayOutputStream out) {
        HashMap encoders = (HashMap) this.primary;
        JsonEncodingContext ctx = new JsonEncodingContext(out, encoders, (HashMap) this.secondary);
        ValueEncoder encoder = (ObjectValueEncoder) encoders.get(target.getClass());
        if (encoder == null) throw new EncodingException("No encoder for " + String.valueOf(target.getClass()));
        encoder.encode(target, ctx);
    }

    /**
     * Kind 4 prints the matrix's nine values in brackets and then appends the matrix object
     * itself. Kind 23 prints the lower and upper bounds, and other kinds fall back to
     * Object.toString.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 4: {
                String s = "[ ";
                if (this.primary != null) {
                    // With a null matrix the loop is skipped, so only the opening bracket precedes
                    // the closing one.
                    for (int i = 0; i < 9; i++) {
                        s = new StringBuilder(s).append(((TransformMatrix) this.primary).values[i]).append(" ").toString();
                    }
                }
                return CreationExtrasHelper.concat(s, "] ").append((TransformMatrix) this.primary).toString();
            }
            case 23:
                return "Bounds{lower=" + (Insets2) this.primary + " upper=" + (Insets2) this.secondary + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Makes index size valid in the int map. The first call allocates max(size, 10) + 1 slots, and
     * later calls double the length until it exceeds size. New slots are filled with -1 on both
     * paths. Example: length 11 and size 30 grow 11, 22, 44, while size 3 on a null map gives 11
     * slots.
     */
    public void ensureCapacity(int size) {
        if (this.primary == null) {
            this.primary = new int[Math.max(size, 10) + 1];
            Arrays.fill((int[]) this.primary, -1);
            return;
        }
        if (size >= ((int[]) this.primary).length) {
            int[] old = (int[]) this.primary;
            int newLen = old.length;
            // The loop has no body; its header alone doubles newLen until it passes size.
            for (; newLen <= size; newLen *= 2) {}
            this.primary = new int[newLen];
            System.arraycopy(old, 0, (int[]) this.primary, 0, old.length);
            Arrays.fill((int[]) this.primary, old.length, ((int[]) this.primary).length, -1);
        }
    }

    /**
     * Resolves the JSON file path once and caches it in primary. The null check is repeated inside
     * synchronized(this), so threads racing here build the path only once. The file name embeds
     * the AppInstance's persistence key, and checkNotDeleted runs before the app's files directory
     * is read.
     */
    public File getPersistedFile() {
        File persisted = (File) this.primary;
        if (persisted == null) {
            synchronized (this) {
                persisted = (File) this.primary;
                if (persisted == null) {
                    ((AppInstance) this.secondary).checkNotDeleted();
                    File base = ((AppInstance) this.secondary).context.getFilesDir();
                    String name = "PersistedInstallation." + ((AppInstance) this.secondary).getPersistenceKey() + ".json";
                    persisted = new File(base, name);
                    this.primary = persisted;
                }
            }
        }
        return persisted;
    }

    /**
     * Serialises entry under the same keys that readPersistedInstallation reads, with the status
     * stored as its ordinal. On Android's JSONObject, putting a null value removes the key, so
     * null strings are omitted and read back as null. A JSON error, an I/O error or a failed
     * rename ends the method without any report to the caller.
     */
    public void writePersistedInstallation(PersistedInstallationEntry entry) {
        try {
            JSONObject json = new JSONObject();
            json.put("Fid", entry.fid);
            json.put("Status", entry.status.ordinal());
            json.put("AuthToken", entry.authToken);
            json.put("RefreshToken", entry.refreshToken);
            json.put("TokenCreationEpochInSecs", entry.tokenCreationEpochInSecs);
            json.put("ExpiresInSecs", entry.expiresInSecs);
            json.put("FisError", entry.fisError);
            ((AppInstance) this.secondary).checkNotDeleted();
            // The temporary file sits in the same files directory, is written as UTF-8 and only
            // then renamed onto the persisted path. The target is therefore replaced only by a
            // completely written file.
            File temp = File.createTempFile("PersistedInstallation", "tmp", ((AppInstance) this.secondary).context.getFilesDir());
            try (FileOutputStream fos = new FileOutputStream(temp)) {
                fos.write(json.toString().getBytes("UTF-8"));
            }
            if (!temp.renameTo(getPersistedFile())) {
                throw new IOException("unable to rename the tmpfile to PersistedInstallation");
            }
        } catch (JSONException | IOException e) {
        }
    }

    /**
     * Opens length empty slots at start by shifting later values right, which overwrites the last
     * length values of the array. Position records at or after start move up by length. Example:
     * [a, b, c, d, ...] with start 1 and length 2 becomes [a, -1, -1, b, c, ...], and a record at
     * 2 moves to 4. Nothing happens before the map is allocated or when start is past its end.
     */
    public void insertGap(int start, int length) {
        if (this.primary == null || start >= ((int[]) this.primary).length) return;
        // ensureCapacity makes the length exceed start + length, so the copy count below is at
        // least 1.
        ensureCapacity(start + length);
        System.arraycopy((int[]) this.primary, start,
                          (int[]) this.primary, start + length,
                          ((int[]) this.primary).length - start - length);
        Arrays.fill((int[]) this.primary, start, start + length, -1);
        if (this.secondary != null) {
            // A record sitting exactly at start also moves, so the new gap lands before it.
            for (int i = ((ArrayList) this.secondary).size() - 1; i >= 0; i--) {
                SpanRecord perWindow = (SpanRecord)((ArrayList) this.secondary).get(i);
                int runStart = perWindow.position;
                if (runStart >= start) perWindow.position = runStart + length;
            }
        }
    }

    /**
     * Applies window insets to the bottom sheet view. It stores the top bar inset in sheet.x and
     * rebuilds padding and margins from the initial padding in secondary plus the inset values.
     * The insets are returned unchanged.
     */
    @Override
    public InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets) {
        ResourceHolder state = (ResourceHolder) this.primary;
        InitialPadding spec = (InitialPadding) this.secondary;
        int start = spec.start;
        int end = spec.end;
        int bottom = spec.bottom;
        InsetsImpl impl = insets.impl;
        // Two separate inset queries: bars feed padding and margins, and gestures only feed
        // sheet.n.
        Insets2 bars = impl.getInsets(519);
        Insets2 gestures = impl.getInsets(32);
        BottomSheetBehavior sheet = (BottomSheetBehavior) state.behavior;
        sheet.x = bars.top;

        // RTL detection (0 = LTR, 1 = RTL)
        boolean rtl = view.getLayoutDirection() == 1;

        int paddingBottom = view.getPaddingBottom();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();

        // Each side changes only when its sheet switch is on; otherwise the view's current padding
        // is kept. Bottom padding is the system window bottom inset plus the initial bottom, and
        // that inset is also recorded in sheet.w.
        boolean bottomPaddingEnabled = sheet.p;
        if (bottomPaddingEnabled) {
            paddingBottom = (sheet.w = insets.systemWindowInsetBottom()) + bottom;
        }
        // Horizontal padding follows layout direction, so in RTL the initial end padding goes on
        // the left. Example: start 16, end 8 and bars.left 24 in RTL give a left padding of 32.
        if (sheet.q) {
            paddingLeft = (rtl ? end : start) + bars.left;
        }
        if (sheet.r) {
            paddingRight = (rtl ? start : end) + bars.right;
        }

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        boolean changed = false;

        // A margin takes the bar inset only when its switch is on and the value differs. changed
        // makes setLayoutParams run at most once, and only when a margin actually moved.
        if (sheet.t && mlp.leftMargin != bars.left) {
            mlp.leftMargin = bars.left;
            changed = true;
        }
        if (sheet.u && mlp.rightMargin != bars.right) {
            mlp.rightMargin = bars.right;
            changed = true;
        }
        if (sheet.v && mlp.topMargin != bars.top) {
            mlp.topMargin = bars.top;
            changed = true;
        }

        if (changed) {
            view.setLayoutParams(mlp);
        }

        // Top padding is kept as it was.
        view.setPadding(paddingLeft, view.getPaddingTop(), paddingRight, paddingBottom);

        boolean trackGestures = state.trackGestureInsets;
        if (trackGestures) {
            sheet.n = gestures.bottom;
        }

        // sheet.S() runs only when one of the two bottom-related values above was updated.
        if (bottomPaddingEnabled || trackGestures) {
            sheet.S();
        }

        return insets;
    }

    /**
     * Deletes slots start to start + length - 1 by shifting later values left and filling the
     * freed tail with -1. Records inside the removed range are deleted, and later ones move down
     * by length. Example: with start 2 and length 3, a record at 3 is removed and one at 7 moves
     * to 4. Nothing happens before allocation or when start is past the end.
     */
    public void removeGap(int start, int length) {
        if (this.primary == null || start >= ((int[]) this.primary).length) return;
        int endIndex = start + length;
        // Growing first keeps start + length inside the array, so the copy source stays valid even
        // when the removed range reaches the old end.
        ensureCapacity(endIndex);
        System.arraycopy((int[]) this.primary, endIndex,
                          (int[]) this.primary, start,
                          ((int[]) this.primary).length - start - length);
        Arrays.fill((int[]) this.primary, ((int[]) this.primary).length - length,
                    ((int[]) this.primary).length, -1);
        if (this.secondary != null) {
            // Walking backwards lets remove(i) run without skipping the record that slides into
            // slot i.
            for (int i = ((ArrayList) this.secondary).size() - 1; i >= 0; i--) {
                SpanRecord sample = (SpanRecord)((ArrayList) this.secondary).get(i);
                int sampleStart = sample.position;
                if (sampleStart >= start) {
                    if (sampleStart < start + length) {
                        ((ArrayList) this.secondary).remove(i);
                    } else {
                        sample.position = sampleStart - length;
                    }
                }
            }
        }
    }

    /**
     * Sets only secondary. primary stays null, which ensureCapacity and getPersistedFile treat as
     * not yet created.
     */
    public MultiRoleWrapper(int newKind, Object other) {
        this.kind = newKind;
        this.secondary = other;
    }

    /**
     * Takes secondary first and primary second, the reverse of the four-argument constructor.
     */
    public MultiRoleWrapper(int newKind, Object secondary, Object primary) {
        this.kind = newKind;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Stores input in primary and input2 in secondary; the boolean is not stored.
     */
    public MultiRoleWrapper(int newKind, Object input, Object input2, boolean isParamSpec) {
        this.kind = newKind;
        this.primary = input;
        this.secondary = input2;
    }

    /** @kind 24 */
    public MultiRoleWrapper(DataSourceSupplier sizeProvider) {
        // Pairs the supplier that createChunkSource draws data sources from with
        // ChunkSourceDefaults.DEFAULT. createChunkSource passes that default as the first argument
        // of each PrefetchRequest.
        this.kind = 24;
        this.primary = sizeProvider;
        this.secondary = ChunkSourceDefaults.DEFAULT;
    }

    /**
     * Leaves both slots null.
     */
    public MultiRoleWrapper(int newKind) {
        this.kind = newKind;
    }

    /**
     * Kind 21 creates the view info store and child tracker that popViewInfo, clearPreLayoutFlag,
     * removeViewInfo and setPostLayoutInfo work on.
     */
    public MultiRoleWrapper() {
        this.kind = 21;
        this.primary = new ViewInfoStore(0);
        this.secondary = new ChildTracker(null);
    }

    /** @kind 9 */
    public MultiRoleWrapper(ExecutorService executor) {
        // Keeps the executor in primary and a new TaskQueue in secondary.
        this.kind = 9;
        this.secondary = new TaskQueue(0);
        this.primary = executor;
    }

    /** @kind 11 */
    public MultiRoleWrapper(List<MediaFrame> list) {
        // The TrackOutput array has one slot per format, and populateCaptionFormats fills it index
        // by index.
        this.kind = 11;
        this.primary = list;
        this.secondary = new TrackOutput[list.size()];
    }

    /** @kind 6 */
    public MultiRoleWrapper(long maxSize, ArrayPool pool) {
        this.kind = 6;
        this.primary = pool;
        SizeLimitedCache cache = new SizeLimitedCache();
        cache.owner = this;
        cache.maxSize = maxSize;
        // The third LinkedHashMap argument, true, selects access order, so every get moves its
        // entry to the end.
        cache.entries = new LinkedHashMap<>(0, 0.75f, true);
        // maxSize must be positive. The check runs after the cache is built but before it is
        // stored in secondary.
        if (maxSize <= 0L) {
            Logger4.fail("maxSize <= 0");
            throw null;
        }
        this.secondary = cache;
    }

    /** @kind 23 */
    public MultiRoleWrapper(WindowInsetsAnimation.Bounds bounds) {
        // Converts the platform bounds once, so toString can print both insets.
        this.kind = 23;
        this.primary = Insets2.fromPlatform(WindowInsetsHelper.getLowerBound(bounds));
        this.secondary = Insets2.fromPlatform(WindowInsetsHelper.getUpperBound(bounds));
    }

    /** @kind 20 */
    public MultiRoleWrapper(TsStreamReader owner) {
        this.kind = 20;
        this.secondary = owner;
        // Four-byte scratch buffer, matching the 4-byte groups that consume reads.
        this.primary = new BitReader(4, new byte[4]);
    }
}
