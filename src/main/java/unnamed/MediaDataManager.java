/*
 * Builds, for each media holder in a SourceHolder, the track selection results of several
 * providers and collects them into lists of Format. The constructor sets up a ResolverCore with an
 * adaptive factory and a state handler, and prepares a main-thread handler. buildLists must run
 * after source is assigned. It fills itemLists and the read-only views in unmodifiableLists,
 * resolves tracks for each holder, merges entries with the same id, stores each holder's sink,
 * marks the manager ready and posts a ListenerTask to the handler.
 */
package unnamed;

import android.os.Handler;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MediaDataManager {
    public static final CoreModule DEFAULT_OPTIONS;
    /**
     * A scratch map reused by every merge; it is cleared before each use, so it keeps no data
     * between merges.
     */
    public final SparseIntArray countMap;
    public final ResolverCore resolver;
    public final Handler handler;
    public final ProviderItem[] providers;
    public TrackGroupArray[] renderers;
    public SinkHolder[] sinks;
    public boolean ready;
    public SourceHolder source;
    /**
     * Indexed as [holder][provider], and unmodifiableLists holds read-only views of the same
     * lists, so later changes here show through those views.
     */
    public List<Format>[][] itemLists;
    public List<Format>[][] unmodifiableLists;
    public LoaderTask loader;

    static {
        // Default options
        LoaderOptionsBuilder builder = new LoaderOptionsBuilder(CoreModule.DEFAULTS);
        builder.enabled = true;
        builder.useCache = false;
        DEFAULT_OPTIONS = new CoreModule(builder);
    }

    public MediaDataManager(
            ConfigSource configSource,
            ResourceSource moduleSource,
            RequestSource requestSource,
            ProviderItem[] providers
    ) {
        // Initialize internal resolver
        configSource.settings.getClass();
        AdaptiveTrackSelectionFactory factory = new AdaptiveTrackSelectionFactory(1);
        resolver = new ResolverCore(requestSource, factory, null);
        this.providers = providers;

        countMap = new SparseIntArray();

        IllegalStateHandler stateHandler = new IllegalStateHandler(19);
        ResolverListener listener = new ResolverListener();

        resolver.stateHandler = stateHandler;
        resolver.listener = listener;

        this.handler = MainHandlerFactory.create(null);
        // Reading the field initializes its class
        Object placeholder = MediaTimeline.PLACEHOLDER_UID;
    }

    public final void buildLists() {
        // These calls make a null source, a null holders array or a null moduleSource fail with
        // NullPointerException before any arrays are allocated.
        source.getClass();
        source.holders.getClass();
        source.moduleSource.getClass();

        int holderCount = source.holders.length;
        int providerCount = providers.length;

        // Allocate and initialize Format list matrix
        itemLists = new List[holderCount][providerCount];
        unmodifiableLists = new List[holderCount][providerCount];

        for (int j = 0; j < holderCount; j++) {
            for (int k = 0; k < providerCount; k++) {
                itemLists[j][k] = new ArrayList<Format>();
                unmodifiableLists[j][k] = Collections.unmodifiableList(itemLists[j][k]);
            }
        }

        // Allocate TrackGroupArray and SinkHolder arrays
        renderers = new TrackGroupArray[holderCount];
        sinks = new SinkHolder[holderCount];

        // Iterate over each holder
        int index = 0;
        while (index < holderCount) {
            // Get TrackGroupArray from holder at current index
            renderers[index] = source.holders[index].getTrackGroups();
            TrackGroupArray trackGroupArray = renderers[index];

            // The key comes from moduleSource at the same index as the holder, which assumes
            // moduleSource has an entry for every holder index.
            ItemKey key = new ItemKey(source.moduleSource.getKey(index));

            Timeline timeline = source.moduleSource;
            Boolean enableFallback = Boolean.FALSE;

            ResolvedResult result = resolver.resolve(providers, trackGroupArray, key, timeline, enableFallback);

            // Process resolved items
            for (int k = 0; k < result.count; k++) {
                Format newItem = ((Format[]) result.formats)[k];
                if (newItem == null) continue;

                List<Format> list = itemLists[index][k];

                int p = 0;
                boolean merged = false;
                while (true) {
                    if (p >= list.size()) {
                        break;
                    }
                    Format existingItem = list.get(p);
                    // Entries with the same id are merged instead of being added twice; a new id
                    // is appended after the loop.
                    if (existingItem.id().equals(newItem.id())) {
                        // Merge the track ids of both items
                        SparseIntArray trackMap = countMap;
                        // SparseIntArray keeps its keys sorted and unique, so merging track ids
                        // {3,1} with {1,5} gives [1,3,5].
                        trackMap.clear();

                        int j2 = 0;
                        while (true) {
                            if (j2 >= existingItem.length()) {
                                break;
                            }
                            trackMap.put(existingItem.getTrackId(j2), 0);
                            j2++;
                        }
                        int k2 = 0;
                        while (k2 < newItem.length()) {
                            trackMap.put(newItem.getTrackId(k2), 0);
                            k2++;
                        }

                        int trackId2 = 0;
                        int[] finalTrackIds = new int[trackMap.size()];
                        while (true) {
                            if (trackId2 >= trackMap.size()) {
                                break;
                            }
                            finalTrackIds[trackId2] = trackMap.keyAt(trackId2);
                            trackId2++;
                        }

                        // The merged entry takes the existing entry's place in the list, so a list
                        // never holds two entries with one id.
                        MergedItemEntry mergedItem = new MergedItemEntry(existingItem.id(), finalTrackIds, 0, 0);
                        list.set(p, mergedItem);
                        merged = true;
                        break;
                    }
                    p++;
                }

                if (!merged) {
                    list.add(newItem);
                }
            }

            // Store the resolved SinkHolder from the result
            ResolvedResult resultHolder = result;
            SinkHolder sinkHolder = (SinkHolder) resultHolder.sinks;
            // currentSink is overwritten for every holder, so when the loop ends it holds the last
            // holder's sink.
            resolver.currentSink = sinkHolder;
            sinkHolder.getClass();
            sinks[index] = sinkHolder;

            index++;
        }

        // Mark as ready
        ready = true;

        // Post callback to handler
        ListenerTask task = new ListenerTask(19, this);
        // The task runs later on the handler's thread, not during this call.
        handler.post(task);
    }
}
