/*
 * Holds one of several unrelated behaviours in a single object: the kind field records which
 * constructor built it, and the five Object slots context, buffer, result, helper and target hold
 * different types in each role. The roles include median-cut reduction of an image's pixels to
 * colour swatches, retrying analytics samples through a Handler, turning timed-text nodes into
 * subtitle cues, applying page, author, type and state filters to PDF annotations, building and
 * logging a cast analytics session, wrapping a popup menu, and forwarding notification or provider
 * calls. Every method casts the slots to the types its own constructor stored, so it works only on
 * an instance built by the matching constructor. In the retry role, send and sendAd go through
 * sendSample, and processQueuedSamples reads the queue under its lock and reposts one runnable
 * keyed by the last scheduled Date.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.bitmovin.analytics.data.AdEventData;
import com.bitmovin.analytics.data.EventData;
import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.dialog.base.BaseBottomDialogFragment;
import com.soldebex.sdf.Obj;
import com.dorririx.greatcoursesplus.R;

import java.io.File;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.reflect.KClass;

/**
 * Each interface method below serves one role only and reads the slots as that role's constructor
 * filled them; calling it on an instance of another role fails on the first cast.
 */
public final class MultiTypeHolder implements Mapper, Provider2, QueuedCustomiser, DownloadCustomiser, UpdateCustomiser, StatusCustomiser, StateCustomiser, ResultConsumer, ParcelWriter, SampleBackend, RecordSource {
    /**
     * Ordering for the priority queue in the quantizing constructor; it decides which colour box
     * is polled, and so split, next.
     */
    public static final ToolbarComparator boxComparator = new ToolbarComparator(13);
    /**
     * Role tag set by every constructor; finalize and get switch on it, and most other methods
     * assume it without checking.
     */
    public final int kind;
    /**
     * The only final slot, so each constructor must assign it or leave it null for good; in the
     * quantizing role it ends up holding the distinct 15-bit colours.
     */
    public final Object context;
    /**
     * Mutable slots whose type depends on the role, for example the swatch list in the quantizing
     * role or the last scheduled Date in the retry role.
     */
    public Object result;
    public Object buffer;
    public Object helper;
    public Object target;

    /**
     * Reduces pixels to at most maxColours swatches: each pixel is cut to 5 bits per channel, a
     * histogram is counted, colours rejected by isUnwantedColor are zeroed, and the survivors are
     * either returned one swatch each or split by median cut. The result list is left in result.
     */
    public MultiTypeHolder(int[] inputPixels, int maxColours, SwatchFilter[] colourFilters) {
        this.kind = 0;
        // Scratch HSL triple reused for every histogram colour so the filter loop allocates
        // nothing per colour.
        this.target = new float[3];
        this.helper = colourFilters;
        // One counter per possible 15-bit colour, 2^15 = 32768, indexed directly by the packed
        // value.
        int[] colourCounts = new int[32768];
        this.buffer = colourCounts;

        // Quantize every pixel to 5 bits per channel and build the histogram
        for (int i = 0; i < inputPixels.length; i++) {
            // The caller's array is overwritten with packed values. Example: RGB (255, 128, 0)
            // gives 31, 16 and 0, packed as 31<<10 | 16<<5 | 0 = 32256.
            int rgb = inputPixels[i];
            int quantR = scaleBits(Color.red(rgb), 8, 5);
            int quantG = scaleBits(Color.green(rgb), 8, 5);
            int quantizedColor = scaleBits(Color.blue(rgb), 8, 5) | (quantR << 10 | quantG << 5);
            inputPixels[i] = quantizedColor;
            colourCounts[quantizedColor] = colourCounts[quantizedColor] + 1;
        }

        int distinctColorCount = 0;
        // Each colour with pixels is expanded back to 8 bits for the HSL test; rejected colours
        // get a count of zero, so the second check skips them and they never reach the colour
        // list.
        for (int color = 0; color < 32768; color++) {
            if (colourCounts[color] > 0) {
                // Expansion only shifts left, so 5-bit 31 becomes 248, not 255; swatches never
                // reach full intensity.
                int rgb = Color.rgb(scaleBits(color >> 10 & 0x1f, 5, 8), scaleBits(color >> 5 & 0x1f, 5, 8), scaleBits(color & 0x1f, 5, 8));
                float[] hsl = (float[]) this.target;
                ColorConversion.rgbToHsl(Color.red(rgb), Color.green(rgb), Color.blue(rgb), hsl);
                if (isUnwantedColor(hsl)) {
                    colourCounts[color] = 0;
                }
            }
            if (colourCounts[color] > 0) {
                distinctColorCount++;
            }
        }

        // Sized exactly to the surviving colours and filled in ascending packed order, which is
        // the order ColorBox index ranges refer to.
        this.context = new int[distinctColorCount];
        int k = 0;
        for (int color = 0; color < 32768; color++) {
            if (colourCounts[color] > 0) {
                ((int[]) this.context)[k++] = color;
            }
        }

        // Few enough colours: each becomes its own swatch with its pixel count and no averaging
        // takes place.
        if (distinctColorCount <= maxColours) {
            this.result = new ArrayList<>();
            for (int color : (int[]) this.context) {
                ((ArrayList<ColorSwatch>) this.result).add(new ColorSwatch(Color.rgb(scaleBits(color >> 10 & 0x1f, 5, 8), scaleBits(color >> 5 & 0x1f, 5, 8), scaleBits(color & 0x1f, 5, 8)), colourCounts[color]));
            }
        } else {
            // PriorityQueue rejects an initial capacity below 1, so maxColours must be at least 1
            // on this branch.
            PriorityQueue<ColorBox> pq = new PriorityQueue<>(maxColours, boxComparator);
            // The first box spans every distinct colour, indexes 0 to length - 1; this branch runs
            // only when there is at least one colour.
            pq.offer(new ColorBox(this, 0, ((int[]) this.context).length - 1));

            // Splits until there are maxColours boxes or the polled box holds a single colour,
            // which cannot be divided.
            while (pq.size() < maxColours) {
                ColorBox box = pq.poll();
                if (box == null || box.lastIndex + 1 - box.firstIndex <= 1) {
                    break;
                }
                MultiTypeHolder holder = box.histogram;
                if (box.lastIndex + 1 - box.firstIndex <= 1) {
                    Logger4.fail("Can not split a box with only 1 color");
                    throw null;
                }

                // Channel spans inside the box decide which axis to cut along.
                int rRange = box.rMax - box.rMin;
                int gRange = box.gMax - box.gMin;
                int bRange = box.bMax - box.bMin;

                int primaryWeight;
                // The widest channel wins; ties go to red first, then green. The chosen value
                // tells rotateColorChannels which channel to move into the top five bits.
                if (rRange >= gRange && rRange >= bRange) {
                    primaryWeight = -3;
                } else if (gRange >= rRange && gRange >= bRange) {
                    primaryWeight = -2;
                } else {
                    primaryWeight = -1;
                }

                int[] colors = (int[]) holder.context;
                int[] buffer = (int[]) holder.buffer;
                // Rotate, sort and rotate back: after the rotation a plain numeric sort orders the
                // box by the chosen channel, and because the rotation is its own inverse the
                // second call restores the normal packing.
                rotateColorChannels(colors, primaryWeight, box.firstIndex, box.lastIndex);
                Arrays.sort(colors, box.firstIndex, box.lastIndex + 1);
                rotateColorChannels(colors, primaryWeight, box.firstIndex, box.lastIndex);

                // Splits at the colour where the running pixel count first reaches half the box.
                // Example: counts 5, 1, 1, 1 give a total of 8 and a half of 4; index 0 already
                // reaches 5, so the left box keeps index 0 and the right box takes 1 to 3.
                int midCount = box.count / 2;
                int splitPoint = box.firstIndex;
                for (int count = 0, index = box.firstIndex; index <= box.lastIndex; index++) {
                    count += buffer[colors[index]];
                    if (count >= midCount) {
                        // Capped at lastIndex - 1 so the right box always gets at least one
                        // colour.
                        splitPoint = Math.min(box.lastIndex - 1, index);
                        break;
                    }
                }
                ColorBox rightBox = new ColorBox(holder, splitPoint + 1, box.lastIndex);
                // The polled box keeps the left part; its end moves and shrink() runs before it is
                // offered back, so the comparator sees the narrowed box.
                box.lastIndex = splitPoint;
                box.shrink();
                pq.offer(rightBox);
                pq.offer(box);
            }

            // Each remaining box becomes one swatch whose colour is the pixel-weighted mean of its
            // members in 5-bit space.
            ArrayList<ColorSwatch> localSwatches = new ArrayList<>(pq.size());
            for (ColorBox box : pq) {
                MultiTypeHolder holder = box.histogram;
                int[] colors = (int[]) holder.context;
                int[] buffer = (int[]) holder.buffer;
                int rTotal = 0;
                int gTotal = 0;
                int bTotal = 0;
                int pixelCount = 0;
                for (int index = box.firstIndex; index <= box.lastIndex; index++) {
                    int color = colors[index];
                    int colorCount = buffer[color];
                    pixelCount += colorCount;
                    rTotal += colorCount * ((color >> 10) & 0x1f);
                    gTotal += colorCount * ((color >> 5) & 0x1f);
                    bTotal += colorCount * (color & 0x1f);
                }

                // Every colour in the list has a positive count, so pixelCount is above zero here.
                // Example: red 10 with 3 pixels and red 13 with 1 pixel average (30 + 13) / 4 =
                // 10.75, rounded to 11, expanded to 88.
                float r = rTotal / (float) pixelCount;
                float g = gTotal / (float) pixelCount;
                float b = bTotal / (float) pixelCount;
                int quantR = Math.round(r);
                int quantG = Math.round(g);
                int quantB = Math.round(b);
                int rgb = Color.rgb(scaleBits(quantR, 5, 8), scaleBits(quantG, 5, 8), scaleBits(quantB, 5, 8));
                ColorSwatch swatch = new ColorSwatch(rgb, pixelCount);
                // The mean of accepted colours can itself fall in a rejected range, so the check
                // is repeated and the list may end up shorter than the number of boxes.
                if (!isUnwantedColor(swatch.getHsl())) {
                    localSwatches.add(swatch);
                }
            }
            this.result = localSwatches;
        }
    }

    /**
     * Reorders the 5-bit channels of array[firstIndex..lastIndex] in place, both ends inclusive.
     * -3 leaves red on top; -2 swaps red and green; -1 puts blue on top, red at the bottom and
     * green in the middle. Each mapping undoes itself when applied twice, which the sort in the
     * constructor relies on.
     */
    public static void rotateColorChannels(int[] array, int primaryWeight, int firstIndex, int lastIndex) {
        switch (primaryWeight) {
            case -3:
                return;
            case -2:
                for (int i = firstIndex; i <= lastIndex; i++) {
                    int color = array[i];
                    // Example: r=1, g=2, b=3 (1<<10 | 2<<5 | 3) becomes 2<<10 | 1<<5 | 3.
                    array[i] = (color & 31) | ((((color >> 5) & 31) << 10) | (((color >> 10) & 31) << 5));
                }
                return;
            case -1:
                for (int i = firstIndex; i <= lastIndex; i++) {
                    int color = array[i];
                    // Example: r=1, g=2, b=3 becomes 3<<10 | 2<<5 | 1; a second call gives back
                    // 1<<10 | 2<<5 | 3.
                    array[i] = ((color >> 10) & 31) | (((color & 31) << 10) | (((color >> 5) & 31) << 5));
                }
                return;
            default:
                return;
        }
    }

    /**
     * Widens by shifting left or narrows by shifting right, then masks to newBits. Example: 200
     * from 8 to 5 bits is 25, and 25 from 5 to 8 bits is 200 again; equal widths shift by zero.
     */
    public static int scaleBits(int color, int originBits, int newBits) {
        return (newBits > originBits ? color << (newBits - originBits) : color >> (originBits - newBits)) & ((1 << newBits) - 1);
    }

    /**
     * In the component role buffer holds a mutable copy of the mappings list, so this appends a
     * (key, type) pair without touching the source lists.
     */
    public void addEntry(EntryKey key, KClass<?> type) {
        ((List) this.buffer).add(TuplesKt.to(key, type));
    }

    @Override
    public void accept(Object bugReport) {
        // Handles the path reported by a save: the progress dialog is dismissed first, and a blank
        // path means nothing else happens apart from clearing pendingFolder.
        String storagePath = (String) bugReport;
        DocumentSource resultHolder = (DocumentSource) this.result;
        androidx.fragment.app.q activity = (androidx.fragment.app.q) this.helper;
        SaveFragment fragment = (SaveFragment) this.target;

        ((ProgressDialog) this.context).dismiss();
        if (!Utils.isBlank(storagePath)) {
            // Read before pendingFolder is cleared at the end of the method; the writable case
            // reports the save back to the fragment, otherwise the saved result is opened for
            // viewing.
            boolean isWriteGranted = Utils.isWritable(Utils.asLocation(fragment.pendingFolder));
            File file = (File) this.buffer;
            if (isWriteGranted) {
                // A non-null File in buffer marks a file save and result a document save; when
                // both are null no callback or viewer runs.
                if (file != null) {
                    fragment.onFileSaved(new File(storagePath));
                } else if (resultHolder != null) {
                    fragment.onUriSaved(Uri.parse(storagePath));
                }
            } else if (file != null) {
                // The share URI helper can return null, in which case nothing is opened.
                Uri uriForFile = Utils.getShareUri(activity, new File(storagePath));
                if (uriForFile != null) {
                    Utils.openUri(activity, uriForFile);
                }
            } else if (resultHolder != null) {
                Utils.openUri(activity, Uri.parse(storagePath));
            }
        }
        // Cleared on every path, including a blank result, so the next save starts without a stale
        // folder.
        fragment.pendingFolder = null;
    }

    @Override
    public Object apply(Object query) {
        List<AnnotationInfo> annots = (List) query;
        AnnotationFilterTool ghostsDetectorTool = (AnnotationFilterTool) this.target;
        if (!annots.isEmpty()) {
            // Set on any non-empty batch and never reset here.
            ghostsDetectorTool.hasAnnotations = true;
        }
        if (ghostsDetectorTool.collectFilters) {
            for (AnnotationInfo info : annots) {
                int pageNumber = info.pageNumber;
                Annot annot = info.annotation;
                String author = info.author;
                // Lower-cased so the type recorded here matches the comparison in the second pass,
                // which lower-cases the same way.
                String lowerAnnotName = Utils.getTypeName(AnnotUtils.getType(annot)).toLowerCase();

                ((HashSet) this.context).add(pageNumber);
                // FlagState is fetched again before each category instead of once, and
                // notifyChanged runs after every single add, so observers hear once per flag.
                FlagState flagState = (FlagState) ghostsDetectorTool.viewModel.repository.getValue();
                if (flagState != null) {
                    HashSet flags = flagState.pageItems;
                    PageFlag flag = new PageFlag();
                    flag.checked = false;
                    flag.value = pageNumber;
                    flags.add(flag);
                    flagState.notifyChanged();
                }

                ((HashSet) this.buffer).add(author);
                flagState = (FlagState) ghostsDetectorTool.viewModel.repository.getValue();
                if (flagState != null) {
                    HashSet flags = flagState.unitItems;
                    UnitFlag flag = new UnitFlag();
                    flag.checked = false;
                    flag.value = author;
                    flags.add(flag);
                    flagState.notifyChanged();
                }

                ((HashSet) this.result).add(lowerAnnotName);
                flagState = (FlagState) ghostsDetectorTool.viewModel.repository.getValue();
                if (flagState != null) {
                    HashSet flags = flagState.typeItems;
                    TypeFlag flag = new TypeFlag();
                    flag.checked = false;
                    flag.value = lowerAnnotName;
                    flags.add(flag);
                    flagState.notifyChanged();
                }

                // Only annotations where the lookup for the "State" key returns an object
                // contribute a state filter.
                Obj stateObj = annot.f().c("State");
                if (stateObj != null) {
                    long handle = stateObj.a;
                    ((HashSet) this.helper).add(Obj.GetAsPDFText(handle));
                    AppViewModel appViewModel = ghostsDetectorTool.viewModel;
                    String stateText = Obj.GetAsPDFText(handle);
                    flagState = (FlagState) appViewModel.repository.getValue();
                    if (flagState != null) {
                        HashSet flags = flagState.stateItems;
                        StateFlag flag = new StateFlag();
                        flag.checked = false;
                        flag.value = stateText;
                        flags.add(flag);
                        flagState.notifyChanged();
                    }
                }
            }
        }

        // Second pass. In ON and ON_LIST_ONLY an annotation passes when, for every category that
        // has an active flag, a checked flag with its value exists; a category with no active flag
        // lets everything through.
        FlagState flagState = (FlagState) ghostsDetectorTool.viewModel.repository.getValue();
        if (flagState != null) {
            try {
                FlagMode mode = flagState.mode;
                if (mode == FlagMode.ON || mode == FlagMode.ON_LIST_ONLY) {
                    for (AnnotationInfo info : annots) {
                        Annot annot = info.annotation;
                        String lowerAnnotName = Utils.getTypeName(AnnotUtils.getType(annot)).toLowerCase();
                        if (annot != null) {
                            Obj stateObj = annot.f().c("State");
                            String author = info.author;
                            int pageNumber = info.pageNumber;
                            boolean result = true;
                            // With a state filter active, an annotation without a State entry
                            // fails.
                            if (flagState.anyStateActive()) {
                                result = false;
                                if (stateObj != null) {
                                    String stateText = Obj.GetAsPDFText(stateObj.a);
                                    Boolean checked = null;
                                    for (Object item : flagState.stateItems) {
                                        StateFlag flag = (StateFlag) item;
                                        if (flag.value.equals(stateText)) {
                                            checked = flag.checked;
                                            break;
                                        }
                                    }
                                    // No matching flag leaves checked null, and
                                    // Boolean.TRUE.equals(null) is false, so an unknown value
                                    // fails the category.
                                    result = Boolean.TRUE.equals(checked);
                                }
                            }
                            boolean unitResult = true;
                            if (flagState.anyUnitActive()) {
                                Boolean checked = null;
                                for (Object item : flagState.unitItems) {
                                    UnitFlag flag = (UnitFlag) item;
                                    if (flag.value.equals(author)) {
                                        checked = flag.checked;
                                        break;
                                    }
                                }
                                unitResult = Boolean.TRUE.equals(checked);
                            }
                            boolean pageResult = true;
                            if (flagState.anyPageActive()) {
                                Boolean checked = null;
                                for (Object item : flagState.pageItems) {
                                    PageFlag flag = (PageFlag) item;
                                    if (flag.value == pageNumber) {
                                        checked = flag.checked;
                                        break;
                                    }
                                }
                                pageResult = Boolean.TRUE.equals(checked);
                            }
                            boolean typeResult = true;
                            if (flagState.anyTypeActive()) {
                                Boolean checked = null;
                                for (Object item : flagState.typeItems) {
                                    TypeFlag flag = (TypeFlag) item;
                                    if (flag.value.equals(lowerAnnotName)) {
                                        checked = flag.checked;
                                        break;
                                    }
                                }
                                typeResult = Boolean.TRUE.equals(checked);
                            }

                            // Example: only the type flag "highlight" checked and an annotation of
                            // type "ink" gives typeResult false, so the annotation is added to the
                            // set; a highlight would be removed from it.
                            if (result && unitResult && pageResult && typeResult) {
                                MutableLiveData subscriptionsLiveData = ghostsDetectorTool.viewModel.subscriptions;
                                HashSet subscriptionSet = (HashSet) subscriptionsLiveData.getValue();
                                if (subscriptionSet != null) {
                                    // A fresh HashSet is built and published with setValue, so
                                    // observers receive a new instance; this happens once per
                                    // annotation.
                                    HashSet newSet = new HashSet<>(subscriptionSet);
                                    newSet.remove(annot);
                                    subscriptionsLiveData.setValue(newSet);
                                }
                            } else {
                                MutableLiveData subscriptionsLiveData = ghostsDetectorTool.viewModel.subscriptions;
                                HashSet subscriptionSet = (HashSet) subscriptionsLiveData.getValue();
                                if (subscriptionSet != null) {
                                    HashSet newSet = new HashSet<>(subscriptionSet);
                                    newSet.add(annot);
                                    subscriptionsLiveData.setValue(newSet);
                                }
                            }
                        }
                    }
                } else {
                    // Other modes ignore the flags: HIDE_ALL adds every non-null annotation and
                    // OFF removes every one; any remaining mode leaves the set as it is.
                    for (AnnotationInfo info : annots) {
                        Annot annot = info.annotation;
                        if (annot != null) {
                            if (mode == FlagMode.HIDE_ALL) {
                                MutableLiveData subscriptionsLiveData = ghostsDetectorTool.viewModel.subscriptions;
                                HashSet subscriptionSet = (HashSet) subscriptionsLiveData.getValue();
                                if (subscriptionSet != null) {
                                    HashSet newSet = new HashSet<>(subscriptionSet);
                                    newSet.add(annot);
                                    subscriptionsLiveData.setValue(newSet);
                                }
                            } else if (mode == FlagMode.OFF) {
                                MutableLiveData subscriptionsLiveData = ghostsDetectorTool.viewModel.subscriptions;
                                HashSet subscriptionSet = (HashSet) subscriptionsLiveData.getValue();
                                if (subscriptionSet != null) {
                                    HashSet newSet = new HashSet<>(subscriptionSet);
                                    newSet.remove(annot);
                                    subscriptionsLiveData.setValue(newSet);
                                }
                            }
                        }
                    }
                }
            } catch (PDFNetException e) {
                e.printStackTrace();
            }
        }
        // Returns the same list so the call can sit inside a mapping chain.
        return annots;
    }

    /**
     * Forwards to the status customiser stored in helper; the other customise methods forward to
     * target, buffer, context or result in the same way.
     */
    @Override
    public void customiseStatus(DownloadBatch download, NotificationBuilder flag) {
        ((StatusCustomiser) this.helper).customiseStatus(download, flag);
    }

    @Override
    public void customiseState(DownloadBatch torrent, NotificationBuilder peerList) {
        ((StateCustomiser) this.target).customiseState(torrent, peerList);
    }

    @Override
    public void customiseDownloading(DownloadBatch queue, NotificationBuilder selection) {
        ((DownloadCustomiser) this.buffer).customiseDownloading(queue, selection);
    }

    @Override
    public void customiseQueued(DownloadBatch queue, NotificationBuilder selection) {
        ((QueuedCustomiser) this.context).customiseQueued(queue, selection);
    }

    /**
     * result must hold an ArrayList of DispatchTask2 for this role.
     */
    public void addRequest(RequestFactory torrent, KClass<?> peerList) {
        ((ArrayList<DispatchTask2>) this.result).add(new DispatchTask2(4, torrent, peerList));
    }

    @Override
    public void customiseUpdate(DownloadBatch torrent, NotificationBuilder torrentFlag) {
        ((UpdateCustomiser) this.result).customiseUpdate(torrent, torrentFlag);
    }

    @Override
    public int findIndex(long timeUs) {
        // buffer holds the ascending, de-duplicated event times built by the timed-text
        // constructor.
        long[] stopTimesUs = (long[]) this.buffer;
        int index = Util.searchCeil(stopTimesUs, timeUs, false);
        // A search index equal to the array length lies past the last stored time and is reported
        // as -1.
        return index < stopTimesUs.length ? index : -1;
    }

    @Override
    public void finalize() throws Throwable {
        // Only the retry role (kind 9) does its own cleanup: pending runnables and messages on its
        // Handler are removed so none run after the object is collected.
        switch (this.kind) {
            case 9:
                Log.d("RetryBackend", "finalize");
                ((Handler) this.buffer).removeCallbacksAndMessages(null);
                break;
            default:
                super.finalize();
                break;
        }
    }

    @Override
    public void send(EventData object) {
        // Wraps the event with the current time and sends it at once; retries go through the same
        // sendSample path.
        sendSample(new RetrySample(object, new Date()));
    }

    @Override
    public Object get() {
        // Builds a new object from the values supplied by the providers in the five slots on each
        // call. Kind 3 gives a SchedulerConfig, kind 8 an UploadJob, and every other kind a
        // SessionRepository, whose config is read straight from a TypedHolder's payload.
        switch (this.kind) {
        case 3:
            {
                Executor executor = (Executor) ((Provider2) this.context).get();
                BackendLookup backends = (BackendLookup) ((Provider2) this.buffer).get();
                WorkPlanner planner = (WorkPlanner) ((InstanceProvider) this.result).get();
                EventStorage storage = (EventStorage) ((Provider2) this.helper).get();
                EventStorage guard = (EventStorage) ((Provider2) this.target).get();
                return new SchedulerConfig(executor, backends, planner, storage, guard);
            }
        case 8:
            {
                UploadContext uploadContext = (UploadContext) ((Provider2) this.context).get();
                NetworkClient client = (NetworkClient) ((Provider2) this.buffer).get();
                StatusReporter reporter = (StatusReporter) ((Provider2) this.result).get();
                UploadQueue queue = (UploadQueue) ((Provider2) this.helper).get();
                UploadLog log = (UploadLog) ((ParcelWriter) this.target).get();
                return new UploadJob(uploadContext, client, reporter, queue, log);
            }
        default:
            {
                SessionConfig config = (SessionConfig) ((TypedHolder) this.context).payload;
                NetworkClient client = (NetworkClient) ((Provider2) this.buffer).get();
                SessionStore store = (SessionStore) ((Provider2) this.result).get();
                EventLogger logger = (EventLogger) ((ParcelWriter) this.helper).get();
                CoroutineContext coroutineContext = (CoroutineContext) ((Provider2) this.target).get();
                return new SessionRepository(config, client, store, logger, coroutineContext);
            }
        }
    }

    /**
     * Dismisses the bottom sheet if one is held and drops the reference, so a second call and any
     * later updateAnchorRect do nothing.
     */
    public void dismissDialog() {
        BaseBottomDialogFragment fragment = (BottomSheetFragment) this.target;
        if (fragment != null) {
            fragment.dismiss();
        }
        this.target = null;
    }

    @Override
    public long getTimeAt(int index) {
        // No bounds check: index must lie in 0 to getTimeCount() - 1.
        return ((long[]) this.buffer)[index];
    }

    /**
     * Returns the scheduled time of the first queued sample, or null when the queue is empty or an
     * exception occurs; the list is read while holding the queue's lock.
     */
    public Date getNextScheduleTime() {
        TaggedHolder taggedHolder = (TaggedHolder) this.helper;
        ArrayList peekedQueue = (ArrayList) taggedHolder.secondary;
        ReentrantLock lock = (ReentrantLock) taggedHolder.primary;
        try {
            lock.lock();
            if (peekedQueue.size() <= 0) {
                return null;
            }
            return ((RetrySample) CollectionsKt.first(peekedQueue)).scheduledTime;
        } catch (Exception e) {
            Log.e("RetryQueue", "getNextScheduleTime threw an unexpected exception " + e.getMessage(), e);
            return null;
        } finally {
            lock.unlock();
        }
    }

    public void inflateMenu(int resId) {
        // Fills the MenuBuilder created in the popup constructor from the menu resource; the items
        // must be inflated before the popup is shown.
        new MenuXmlInflater((Context) this.context).inflate(resId, (MenuBuilder) this.buffer);
    }

    @Override
    public void sendAd(AdEventData object) {
        // Same path as send, for ad events.
        sendSample(new RetrySample(object, new Date()));
    }

    /**
     * Produces the cues active at timeStamp: image cues first, in the order collectImages returned
     * them, then one text cue per region in the TreeMap's ascending key order.
     */
    @Override
    public List getItemsAt(long timeStamp) {
        TimedTextNode timedMetadata = (TimedTextNode) this.context;
        Map cueTimes = (Map) this.result;
        HashMap richContent = (HashMap) this.helper;
        HashMap imageContent = (HashMap) this.target;

        ArrayList pictures = new ArrayList<>();
        // Both collect calls start at the node's regionId and fill the local containers;
        // applyStyles then adds span styles to the collected text using the style map and region
        // styles.
        timedMetadata.collectImages(timeStamp, timedMetadata.regionId, pictures);

        TreeMap initializedTexts = new TreeMap<>();
        timedMetadata.collectTexts(timeStamp, false, timedMetadata.regionId, initializedTexts);
        timedMetadata.applyStyles(timeStamp, cueTimes, richContent, timedMetadata.regionId, initializedTexts);

        ArrayList output = new ArrayList<>();

        for (Object picture : pictures) {
            Pair imgPair = (Pair) picture;
            String encodedImage = (String) imageContent.get(imgPair.second);
            // An image reference with no stored data is skipped silently.
            if (encodedImage == null) {
                continue;
            }

            // Base64 flag 0 is Base64.DEFAULT; the decoded bytes are handed to BitmapFactory to
            // produce the cue bitmap.
            byte[] decodedImage = Base64.decode(encodedImage, 0);
            Bitmap pictureBitmap = BitmapFactory.decodeByteArray(decodedImage, 0, decodedImage.length);
            RegionStyle style = (RegionStyle) richContent.get(imgPair.first);
            float positionAnchor = style.position;
            float line = style.line;
            int lineAnchor = style.lineAnchor;
            float textSize = style.width;
            float verticalSize = style.height;
            int horizontalAnchor = style.verticalType;
            // The bitmap cue takes its position, line, line anchor, width, height and vertical
            // type from the region style; its text fields are null.
            SubtitleCue result = new SubtitleCue(null, null, null, pictureBitmap, line, 0, lineAnchor, positionAnchor, 0, Integer.MIN_VALUE, -3.4028235E38f, textSize, verticalSize, false, -16777216, horizontalAnchor, 0.0f);
            output.add(result);
        }

        for (Map.Entry textPair : (Set<Map.Entry>) initializedTexts.entrySet()) {
            RegionStyle style = (RegionStyle) richContent.get(textPair.getKey());
            CueBuilder subtitle = (CueBuilder) textPair.getValue();
            CharSequence text = subtitle.text;
            SpannableStringBuilder builder = (SpannableStringBuilder) text;
            // Text marked by DeletedTextSpan is removed before whitespace is tidied, so the spaces
            // around it collapse too.
            for (DeletedTextSpan span : builder.getSpans(0, builder.length(), DeletedTextSpan.class)) {
                builder.replace(builder.getSpanStart(span), builder.getSpanEnd(span), "");
            }
            // Collapse runs of spaces into a single space
            for (int i = 0; i < builder.length(); i++) {
                if (builder.charAt(i) == ' ') {
                    int next = i + 1;
                    int end = next;
                    for (; end < builder.length() && builder.charAt(end) == ' '; end++) {}
                    int extra = end - next;
                    // Example: "a   b" finds the space at 1, end reaches 4, extra is 2, and
                    // delete(1, 3) leaves "a b".
                    if (extra > 0) {
                        builder.delete(i, extra + i);
                    }
                }
            }
            if (builder.length() > 0 && builder.charAt(0) == ' ') {
                builder.delete(0, 1);
            }
            // Removes a space right after a newline, turning "a\n b" into "a\nb".
            for (int i = 0; i < builder.length() - 1; i++) {
                if (builder.charAt(i) == '\n') {
                    int next = i + 1;
                    if (builder.charAt(next) == ' ') {
                        builder.delete(next, i + 2);
                    }
                }
            }
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) == ' ') {
                builder.delete(builder.length() - 1, builder.length());
            }
            // Removes a space right before a newline, turning "a \nb" into "a\nb".
            for (int i = 0; i < builder.length() - 1; i++) {
                if (builder.charAt(i) == ' ') {
                    int next = i + 1;
                    if (builder.charAt(next) == '\n') {
                        builder.delete(i, next);
                    }
                }
            }
            // A single trailing newline is dropped last, after trailing spaces were removed.
            if (builder.length() > 0 && builder.charAt(builder.length() - 1) == '\n') {
                builder.delete(builder.length() - 1, builder.length());
            }

            float line = style.line;
            int lineType = style.lineType;
            // The region's placement and text-size settings are copied onto the builder before
            // build(), so every text cue in a region shares its layout.
            subtitle.line = line;
            subtitle.lineType = lineType;
            subtitle.lineAnchor = style.lineAnchor;
            subtitle.position = style.position;
            subtitle.size = style.width;
            float verticalSize = style.textSize;
            int horizontalAnchor = style.textSizeType;
            subtitle.textSize = verticalSize;
            subtitle.textSizeType = horizontalAnchor;
            subtitle.verticalType = style.verticalType;
            output.add(subtitle.build());
        }

        return output;
    }

    /**
     * Process samples in retryQueue.  Delegate work to Handler.postAtTime().
     */
    public void processQueuedSamples() {
        // Synchronized so two callers cannot both remove and repost the runnable. result holds the
        // Date used as the token of the current post, which lets the old post be cancelled before
        // the new one is made.
        synchronized (this) {
            try {
                Date nextSchedule = getNextScheduleTime();
                if (nextSchedule != null || (Date) this.result != null) {
                    if ((Date) this.result != null) {
                        ((Handler) this.buffer).removeCallbacks((TaskRunnable) this.target, (Date) this.result);
                    }

                    // When the queue is empty but an earlier post existed, the token becomes null
                    // and the runnable is posted again at once.
                    this.result = nextSchedule;
                    // A wall-clock gap is turned into an uptime deadline. Example: a sample due 5
                    // s from now is posted at uptimeMillis() + 5000; an overdue one gets delay 0.
                    long nextScheduleLong = nextSchedule == null ? 0 : nextSchedule.getTime();
                    long delay = Math.max(nextScheduleLong - new Date().getTime(), 0);
                    ((Handler) this.buffer).postAtTime((TaskRunnable) this.target, (Date) this.result, SystemClock.uptimeMillis() + delay);
                }
            } catch (Exception exception) {
                Log.e("RetryBackend", "processQueuedSamples() threw an unexpected exception: " + exception.getMessage(), exception);
            }
        }
    }

    @Override
    public int getTimeCount() {
        return ((long[]) this.buffer).length;
    }

    public void transformAndSend(TransportEvent event, ScheduleCallback callback) {
        // Turns a TransportEvent into an internal event and hands it to the scheduler's executor;
        // runtime, request, backend name, transformer and encoding come from the slots.
        TransportRuntime transportRuntime = (TransportRuntime) this.target;
        PreloadRequest preload = (PreloadRequest) this.context;
        String backendName = (String) this.buffer;
        PayloadTransformer transform = (PayloadTransformer) this.helper;

        // With no transformer the null is reported through ExceptionThrower and nothing is
        // scheduled.
        if (transform == null) {
            ExceptionThrower.throwNullPointer("Null transformer");
            return;
        }

        PayloadEncoding encoding = (PayloadEncoding) this.result;
        SchedulerConfig config = transportRuntime.eventStore;
        // The request is derived with the event's priority, so each event is scheduled at its own
        // priority.
        PreloadRequest newRequest = preload.derive(event.priority);

        EventBuilder builder = new EventBuilder();
        builder.metadata = new HashMap<>();
        // Both clocks are read from the runtime, giving the event a wall-clock time and an uptime.
        builder.eventMillis = transportRuntime.wallClock.getTime();
        builder.uptimeMillis = transportRuntime.uptimeClock.getTime();
        builder.transportName = backendName;
        // The transformer's output is cast to byte[] and wrapped with the encoding from result.
        builder.encodedPayload = new EncodedData(encoding, (byte[]) transform.apply(event.payload));
        builder.code = event.code;
        ProductInfo productData = event.productData;
        if (productData != null) {
            builder.productId = productData.productId;
        }

        InternalEvent newEvent = builder.build();
        // Runs asynchronously; callback is passed to the ScheduleTask and is not invoked here.
        config.executor.execute(new ScheduleTask(0, config, newRequest, callback, newEvent));
    }

    public void sendSample(RetrySample sample) {
        HttpBackend backend = (HttpBackend) this.context;
        // The listener keeps both this backend and the sample so the response can be tied back to
        // the right sample.
        ResponseCallback sampleResponseListener = new ResponseCallback(17, this, sample);

        // Only EventData and AdEventData payloads are sent; any other payload is dropped without
        // logging.
        if (sample.payload instanceof EventData) {
            EventData data = (EventData) sample.payload;
            Log.d("RetryBackend", "sending sample " + data.getSequenceNumber() + " retry " + sample.retryCount);
            // The retry count is written into the payload before every send, so each attempt
            // carries its own count.
            data.setRetryCount(sample.retryCount);
            backend.sendEvent(data, null, sampleResponseListener);
        } else if (sample.payload instanceof AdEventData) {
            AdEventData data = (AdEventData) sample.payload;
            Log.d("RetryBackend", "sending ad sample " + data.getAdId() + " retry " + sample.retryCount);
            data.setRetryCount(sample.retryCount);
            backend.sendAdEvent(data, null, sampleResponseListener);
        }
    }

    public void updateAnchorRect(View view) {
        // Stores the view's bounds in window coordinates on the bottom sheet, or clears them when
        // view is null; does nothing after dismissDialog. Example: location (100, 200) and size
        // 50x30 give Rect(100, 200, 150, 230).
        BaseBottomDialogFragment bottomSheetFragment = (BottomSheetFragment) this.target;
        if (bottomSheetFragment != null) {
            if (view != null) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                int left = location[0];
                int top = location[1];
                int right = view.getWidth() + left;
                int y = location[1];
                int bottom = y + view.getHeight();
                bottomSheetFragment.e = new Rect(left, top, right, bottom);
            } else {
                bottomSheetFragment.e = null;
            }
        }
    }

    /**
     * With no filters nothing is unwanted. Otherwise a colour is unwanted when lightness is at
     * most 0.05 or at least 0.95, or when hue is between 10 and 37 with saturation at most 0.82.
     * Example: HSL (20, 0.5, 0.5) is unwanted, (200, 0.5, 0.5) passes, (200, 0.5, 0.97) is
     * unwanted.
     */
    public boolean isUnwantedColor(float[] targetHslColour) {
        SwatchFilter[] colourFilters = (SwatchFilter[]) this.helper;
        if (colourFilters != null && colourFilters.length > 0) {
            for (SwatchFilter filter : colourFilters) {
                float lightness = targetHslColour[2];
                if (lightness < 0.95f && lightness > 0.05f) {
                    float hue = targetHslColour[0];
                    if (hue < 10.0f || hue > 37.0f || targetHslColour[1] > 0.82f) {
                        continue;
                    }
                }
                return true;
            }
        }
        return false;
    }

    public void dismissPopup() {
        ((MenuPopupHelper) this.helper).dismiss();
    }

    /**
     * Event type 2 starts a new session: any open session is sent and cleared first, and the new
     * one is created without begin(). Other types join the current session or create one through
     * getOrCreateSession.
     */
    public void addSessionEvent(SessionEvent event) {
        AnalyticsSession session;
        int eventID = event.type;
        if (eventID == 2 && ((AnalyticsSession) this.helper) != null) {
            sendSessionProto();
        }

        if (eventID == 2) {
            CastAnalyticsClient castAnalyticsClient = (CastAnalyticsClient) this.context;
            String advertisingID = (String) this.result;
            AnalyticsSession session2 = new AnalyticsSession(castAnalyticsClient, advertisingID);
            this.helper = session2;
            session = session2;
        } else {
            session = getOrCreateSession();
            this.helper = session;
        }

        Checks.checkNotNull(session);
        // baseTime is taken from the session start so sendSessionProto can store times as offsets
        // from it.
        event.baseTime = session.startElapsedTime;
        session.events.add(event);
    }

    /**
     * Creates the session lazily and calls begin(1) only on sessions made here, not on the ones
     * started by a type 2 event.
     */
    public AnalyticsSession getOrCreateSession() {
        if (((AnalyticsSession) this.helper) == null) {
            CastAnalyticsClient castAnalyticsClient = (CastAnalyticsClient) this.context;
            String advertisingID = (String) this.result;
            AnalyticsSession newSession = new AnalyticsSession(castAnalyticsClient, advertisingID);
            this.helper = newSession;
            newSession.begin(1);
        }
        return (AnalyticsSession) this.helper;
    }

    /**
     * Builds a CastLogEntry from the open session, logs it through the session's reporter and
     * clears helper, so the next event starts a new session. Without an open session it does
     * nothing.
     */
    public void sendSessionProto() {
        AnalyticsSession session = (AnalyticsSession) this.helper;
        if (session == null) {
            return;
        }

        CastSession castSession = session.castSession;
        // The link between cast session and analytics session is cut in both directions before the
        // entry is built.
        if (castSession != null) {
            castSession.analyticsSession = null;
            session.castSession = null;
        }

        long sessionStartTime = session.sessionStartTime;
        MessageBuilder builder = CastLogEntry.newBuilder();
        // copyOnWrite() precedes every write to a builder's instance; keep that pairing when
        // adding fields.
        builder.copyOnWrite();
        ((CastLogEntry) builder.instance).setStartTime(sessionStartTime);

        String appSessionId = session.appSessionId;
        if (appSessionId != null) {
            builder.copyOnWrite();
            ((CastLogEntry) builder.instance).setAppSessionId(appSessionId);
        }

        MessageBuilder txtSrcBuilder = ReceiverInfo.newBuilder();
        // text1 goes both to the entry's receiver text and to ReceiverInfo; text2 to text6 go only
        // to ReceiverInfo. Null or empty texts are skipped.
        if (!TextUtils.isEmpty(session.text1)) {
            String val = session.text1;
            builder.copyOnWrite();
            ((CastLogEntry) builder.instance).setReceiverText(val);
            String val2 = session.text1;
            txtSrcBuilder.copyOnWrite();
            ((ReceiverInfo) txtSrcBuilder.instance).setText1(val2);
        }
        if (!TextUtils.isEmpty(session.text2)) {
            String val = session.text2;
            txtSrcBuilder.copyOnWrite();
            ((ReceiverInfo) txtSrcBuilder.instance).setText2(val);
        }
        if (!TextUtils.isEmpty(session.text3)) {
            String val = session.text3;
            txtSrcBuilder.copyOnWrite();
            ((ReceiverInfo) txtSrcBuilder.instance).setText3(val);
        }
        if (!TextUtils.isEmpty(session.text4)) {
            String val = session.text4;
            txtSrcBuilder.copyOnWrite();
            ((ReceiverInfo) txtSrcBuilder.instance).setText4(val);
        }
        if (!TextUtils.isEmpty(session.text5)) {
            String val = session.text5;
            txtSrcBuilder.copyOnWrite();
            ((ReceiverInfo) txtSrcBuilder.instance).setText5(val);
        }
        if (!TextUtils.isEmpty(session.text6)) {
            String val = session.text6;
            txtSrcBuilder.copyOnWrite();
            ((ReceiverInfo) txtSrcBuilder.instance).setText6(val);
        }

        int mode = session.receiverMode;
        int i = 1;
        // Receiver modes 1 to 5 are stored shifted up by one, 2 to 6; any other value becomes 1.
        // Example: mode 3 is stored as 4.
        switch (mode) {
            case 1:
                i = 2;
                break;
            case 2:
                i = 3;
                break;
            case 3:
                i = 4;
                break;
            case 4:
                i = 5;
                break;
            case 5:
                i = 6;
                break;
            default:
                i = 1;
                break;
        }

        txtSrcBuilder.copyOnWrite();
        ((ReceiverInfo) txtSrcBuilder.instance).setMode(i);

        ReceiverInfo caption = (ReceiverInfo) txtSrcBuilder.build();
        builder.copyOnWrite();
        ((CastLogEntry) builder.instance).setReceiverInfo(caption);

        MessageBuilder uuidBuilder = AppInfo.newBuilder();
        // The uuid is a static field, shared by every session, and sits next to the session's
        // advertising id.
        String uuid = AnalyticsSession.uuid;
        uuidBuilder.copyOnWrite();
        ((AppInfo) uuidBuilder.instance).setValue(uuid);

        String advertisingID = session.advertisingId;
        uuidBuilder.copyOnWrite();
        ((AppInfo) uuidBuilder.instance).setName(advertisingID);

        AppInfo uuidObj = (AppInfo) uuidBuilder.build();
        builder.copyOnWrite();
        ((CastLogEntry) builder.instance).setAppInfo(uuidObj);

        SenderIdSource senderIdProvider = session.senderIdSource;
        MessageBuilder sessionBuilder = SessionInfo.newBuilder();
        // The sender id is fetched when the proto is built; a null id leaves SessionInfo without
        // sender info.
        String senderId = (String) senderIdProvider.fetch();
        if (senderId != null) {
            MessageBuilder senderIdBuilder = SenderInfo.newBuilder();
            senderIdBuilder.copyOnWrite();
            ((SenderInfo) senderIdBuilder.instance).setSenderId(senderId);

            SenderInfo idObj = (SenderInfo) senderIdBuilder.build();
            sessionBuilder.copyOnWrite();
            ((SessionInfo) sessionBuilder.instance).setSenderInfo(idObj);
        }

        String receiverSessionId = session.receiverSessionId;
        if (receiverSessionId != null) {
            long receiverLong;
            try {
                // Dashes are removed and up to the first 16 hex digits are parsed, so the value
                // fits in 64 bits. Example: "0123-4567-89ab-cdef-..." gives 0x0123456789abcdef;
                // sixteen f digits exceed Long.MAX_VALUE and longValue() wraps them to -1.
                String cleanId = receiverSessionId.replace("-", "");
                String subId = cleanId.substring(0, Math.min(16, cleanId.length()));
                receiverLong = new BigInteger(subId, 16).longValue();
            } catch (NumberFormatException e) {
                TagLogger tagLogger = AnalyticsSession.logger;
                Object[] objArr = new Object[1];
                objArr[0] = receiverSessionId;
                Log.w(tagLogger.tag, tagLogger.format("receiverSessionId %s is not valid for hash", objArr), e);
                receiverLong = 0L;
            }
            sessionBuilder.copyOnWrite();
            ((SessionInfo) sessionBuilder.instance).setReceiverSessionHash(receiverLong);
        }

        List events = session.events;
        if (!events.isEmpty()) {
            ArrayList<EventInfo> list = new ArrayList<>();
            for (SessionEvent sessionEvent : (List<SessionEvent>) events) {

                MessageBuilder eventBuilder = EventInfo.newBuilder();

                mode = sessionEvent.type;
                eventBuilder.copyOnWrite();
                ((EventInfo) eventBuilder.instance).setType(mode);

                // Event times are stored as int millisecond offsets from the session start set in
                // addSessionEvent; start and end get the same offset.
                int endTimeSinceStart = (int) (sessionEvent.time - sessionEvent.baseTime);
                eventBuilder.copyOnWrite();
                ((EventInfo) eventBuilder.instance).setEndTime(endTimeSinceStart);

                int startTimeSinceStart = (int) (sessionEvent.time - sessionEvent.baseTime);
                eventBuilder.copyOnWrite();
                ((EventInfo) eventBuilder.instance).setStartTime(startTimeSinceStart);

                Integer activeSizePx = sessionEvent.value;
                if (activeSizePx != null) {
                    int val = activeSizePx;
                    eventBuilder.copyOnWrite();
                    ((EventInfo) eventBuilder.instance).setValue(val);
                }

                Boolean isRelative = sessionEvent.flag;
                if (isRelative != null) {
                    boolean val = isRelative;
                    eventBuilder.copyOnWrite();
                    ((EventInfo) eventBuilder.instance).setFlag(val);
                }
                list.add((EventInfo) eventBuilder.build());
            }
            sessionBuilder.copyOnWrite();
            ((SessionInfo) sessionBuilder.instance).setEvents(list);
        }

        List pendingItems = session.pendingItems;
        if (!pendingItems.isEmpty()) {
            ArrayList list = new ArrayList<>();
            Iterator iterator = pendingItems.iterator();
            if (iterator.hasNext()) {
                throw Errors.unexpectedItem(iterator);
            }
            sessionBuilder.copyOnWrite();
            ((SessionInfo) sessionBuilder.instance).setPendingItems(list);
        }

        List commands = session.commands;
        if (!commands.isEmpty()) {
            ArrayList<CommandInfo> list = new ArrayList<>();
            for (CommandRecord command : (List<CommandRecord>) commands) {
                String type = command.name;

                MessageBuilder commandBuilder = CommandInfo.newBuilder();

                // Command names map to fixed codes 2 to 23; an unknown name becomes 1. Example:
                // "seek" is 6 and "volume-mute" is 9.
                switch (type) {
                    case "load":
                        mode = 2;
                        break;
                    case "play":
                        mode = 3;
                        break;
                    case "pause":
                        mode = 4;
                        break;
                    case "stop":
                        mode = 5;
                        break;
                    case "seek":
                        mode = 6;
                        break;
                    case "volume":
                        mode = 7;
                        break;
                    case "mute":
                        mode = 8;
                        break;
                    case "volume-mute":
                        mode = 9;
                        break;
                    case "status":
                        mode = 10;
                        break;
                    case "activeTracks":
                        mode = 11;
                        break;
                    case "trackStyle":
                        mode = 12;
                        break;
                    case "queueInsert":
                        mode = 13;
                        break;
                    case "queueUpdate":
                        mode = 14;
                        break;
                    case "queueRemove":
                        mode = 15;
                        break;
                    case "queueReorder":
                        mode = 16;
                        break;
                    case "queueFetchItemIds":
                        mode = 17;
                        break;
                    case "queueFetchItemRange":
                        mode = 18;
                        break;
                    case "queueFetchItems":
                        mode = 19;
                        break;
                    case "setPlaybackRate":
                        mode = 20;
                        break;
                    case "skipAd":
                        mode = 21;
                        break;
                    case "launch":
                        mode = 22;
                        break;
                    case "setPlaybackDevices":
                        mode = 23;
                        break;
                    default:
                        mode = 1;
                        break;
                }

                commandBuilder.copyOnWrite();
                ((CommandInfo) commandBuilder.instance).setCommandType(mode);

                // Duration and the start and end offsets are cast to int, so very large values are
                // truncated.
                int durationMs = (int) command.duration;
                commandBuilder.copyOnWrite();
                ((CommandInfo) commandBuilder.instance).setDuration(durationMs);

                int numMessages = command.messageCount;
                commandBuilder.copyOnWrite();
                ((CommandInfo) commandBuilder.instance).setMessageCount(numMessages);

                int startTimeSinceAppStart = (int) (command.startTime - command.baseTime);
                commandBuilder.copyOnWrite();
                ((CommandInfo) commandBuilder.instance).setStartTime(startTimeSinceAppStart);

                int endTimeSinceAppStart = (int) (command.endTime - command.baseTime);
                commandBuilder.copyOnWrite();
                ((CommandInfo) commandBuilder.instance).setEndTime(endTimeSinceAppStart);

                list.add((CommandInfo) commandBuilder.build());
            }
            sessionBuilder.copyOnWrite();
            ((SessionInfo) sessionBuilder.instance).setCommands(list);
        }

        if (session.playbackState != null) {
            ArrayList<PlaybackInfo> list = new ArrayList<>();
            PlaybackStatus playbackState = session.playbackState;
            mode = playbackState.state;

            MessageBuilder playbackBuilder = PlaybackInfo.newBuilder();

            // Playback states 1 to 4 are stored as 2 to 5; any other state becomes 1. Only one
            // playback entry is ever written.
            switch (mode) {
                case 1:
                    mode = 2;
                    break;
                case 2:
                    mode = 3;
                    break;
                case 3:
                    mode = 4;
                    break;
                case 4:
                    mode = 5;
                    break;
                default:
                    mode = 1;
                    break;
            }
            playbackBuilder.copyOnWrite();
            ((PlaybackInfo) playbackBuilder.instance).setState(mode);

            int durationMs = (int) (playbackState.time - playbackState.baseTime);
            playbackBuilder.copyOnWrite();
            ((PlaybackInfo) playbackBuilder.instance).setDuration(durationMs);

            list.add((PlaybackInfo) playbackBuilder.build());
            sessionBuilder.copyOnWrite();
            ((SessionInfo) sessionBuilder.instance).setPlaybackStates(list);
        }

        Map failures = session.failures;
        if (!failures.isEmpty()) {
            ArrayList<FailureInfo> list = new ArrayList<>();
            // One FailureInfo per map value; the count is read once at build time.
            for (FailureRecord insertionFailure : (Collection<FailureRecord>) failures.values()) {

                MessageBuilder failureBuilder = FailureInfo.newBuilder();

                mode = insertionFailure.type;
                failureBuilder.copyOnWrite();
                ((FailureInfo) failureBuilder.instance).setType(mode);

                int insertionCount = insertionFailure.count.get();
                failureBuilder.copyOnWrite();
                ((FailureInfo) failureBuilder.instance).setCount(insertionCount);

                int startTimeSinceAppStart = (int) (insertionFailure.startTime - insertionFailure.baseTime);
                failureBuilder.copyOnWrite();
                ((FailureInfo) failureBuilder.instance).setStartTime(startTimeSinceAppStart);

                int endTimeSinceAppStart = (int) (insertionFailure.endTime - insertionFailure.baseTime);
                failureBuilder.copyOnWrite();
                ((FailureInfo) failureBuilder.instance).setEndTime(endTimeSinceAppStart);

                list.add((FailureInfo) failureBuilder.build());
            }
            sessionBuilder.copyOnWrite();
            ((SessionInfo) sessionBuilder.instance).setFailures(list);
        }

        // The session state code is copied unchanged.
        mode = session.sessionState;
        sessionBuilder.copyOnWrite();
        ((SessionInfo) sessionBuilder.instance).setSessionState(mode);

        SessionInfo sessionObj = (SessionInfo) sessionBuilder.build();
        builder.copyOnWrite();
        ((CastLogEntry) builder.instance).setSessionInfo(sessionObj);

        CastLogEntry logEntry = (CastLogEntry) builder.build();

        // Clearing helper right after logging means a later addSessionEvent or getOrCreateSession
        // starts a new session.
        session.reporter.log(logEntry, 233);
        this.helper = null;
    }

    /**
     * Generic constructor: the caller gives the kind and fills the slots in the order context,
     * buffer, result, helper, target; get() relies on this order.
     */
    public MultiTypeHolder(Object promise, Object uriAllocator, Object networkPerformanceListener, Object task, Object context, int scheduleTime) {
        this.kind = scheduleTime;
        this.context = promise;
        this.buffer = uriAllocator;
        this.result = networkPerformanceListener;
        this.helper = task;
        this.target = context;
    }

    /**
     * Analytics role: helper stays null until the first event; the SessionListener gets this
     * instance to call back into.
     */
    public MultiTypeHolder(CastAnalyticsClient backgroundScheduler, BackgroundExecutor backgroundExecutor, String newStr) {
        this.kind = 14;
        this.context = backgroundScheduler;
        this.buffer = backgroundExecutor;
        this.result = newStr;
        this.target = new SessionListener(this);
    }

    /**
     * Retry role: the TaggedHolder gives the lock and sample queue read by getNextScheduleTime,
     * and the TaskRunnable is the single runnable processQueuedSamples posts on the Handler.
     */
    public MultiTypeHolder(HttpBackend backend, Handler sampleResponseHandler) {
        this.kind = 9;
        this.context = backend;
        this.buffer = sampleResponseHandler;
        this.helper = new TaggedHolder(1);
        this.target = new TaskRunnable(9, this);
    }

    /**
     * Timed-text role: event times are gathered into a TreeSet, so they come out sorted and
     * without duplicates, then unboxed into the long[] used by findIndex, getTimeAt and
     * getTimeCount.
     */
    public MultiTypeHolder(TimedTextNode timedMetadata, HashMap texts, HashMap fonts, HashMap bitmaps) {
        this.kind = 13;
        this.context = timedMetadata;
        this.helper = fonts;
        this.target = bitmaps;
        // The texts map is kept as an unmodifiable view.
        this.result = Collections.unmodifiableMap(texts);
        TreeSet mutableList = new TreeSet();
        int i = 0;
        timedMetadata.collectEventTimes(mutableList, false);
        long[] times = new long[mutableList.size()];
        Iterator iterator = mutableList.iterator();
        while (iterator.hasNext()) {
            times[i] = (Long) iterator.next();
            i++;
        }
        this.buffer = times;
    }

    /**
     * Registers an ObserverAdapter on the activity's lifecycle during construction, so the object
     * is attached to the lifecycle from the start.
     */
    public MultiTypeHolder(TabbedViewerFragment activity, PresetSource disposable, Context progressDialog) {
        this.kind = 11;
        this.result = new CompositeDisposable2();
        this.context = progressDialog;
        this.buffer = disposable;
        this.helper = activity;
        activity.getLifecycle().a(new ObserverAdapter(4, this));
    }

    /**
     * Generic constructor with a fragment callback: the kind comes from count and the other
     * arguments go straight into the slots.
     */
    public MultiTypeHolder(androidx.fragment.app.l callback, Object newStr, Serializable book, Cloneable metadata, Object newId, int count) {
        this.kind = count;
        this.target = callback;
        this.context = newStr;
        this.buffer = book;
        this.result = metadata;
        this.helper = newId;
    }

    /**
     * Popup menu role: the MenuBuilder and MenuPopupHelper are created here and anchored to
     * anchorView; inflateMenu fills the builder and dismissPopup closes the helper.
     */
    public MultiTypeHolder(Context contextHolder, View anchorView) {
        this.kind = 7;
        this.context = contextHolder;
        this.result = anchorView;
        MenuBuilder menuBuilder = new MenuBuilder(contextHolder);
        this.buffer = menuBuilder;
        menuBuilder.callback = new MultiTypeHolder2(7, this);
        MenuPopupHelper menuPopupHelper = new MenuPopupHelper(R.attr.popupMenuStyle, 0, menuBuilder, contextHolder, anchorView, false);
        this.helper = menuPopupHelper;
        menuPopupHelper.gravity = 0;
        menuPopupHelper.presenterCallback = new PopupCallback(2, this);
    }

    /**
     * Component role: the three lists are copied into mutable lists so later appends, such as
     * addEntry, leave the source untouched; getValue() forces both lazy collections, which are
     * wrapped one element at a time.
     */
    public MultiTypeHolder(ComponentSource association) {
        this.kind = 2;
        this.context = CollectionsKt.toMutableList((Collection) association.interceptors);
        this.buffer = CollectionsKt.toMutableList((Collection) association.mappings);
        this.helper = CollectionsKt.toMutableList((Collection) association.keys);

        Object callerFactories = association.lazyFactoryPairs.getValue();
        ArrayList callers = new ArrayList();
        for (Object callerFactory : (Iterable) callerFactories) {
            callers.add(new Caller(3, (kotlin.Pair) callerFactory));
        }
        this.result = callers;

        Object rendererBindings = association.lazyFactories.getValue();
        ArrayList holders = new ArrayList();
        for (Object rendererBinding : (Iterable) rendererBindings) {
            holders.add(new FactoryHolder((RendererFactory) rendererBinding, 1));
        }
        this.target = holders;
    }

    /**
     * Task role: helper and target start as the shared default singletons.
     */
    public MultiTypeHolder(TaskRunner3 backgroundScheduler) {
        this.kind = 4;
        this.context = backgroundScheduler;
        this.helper = DefaultOptions.INSTANCE;
        this.target = DefaultHandler.INSTANCE;
    }
}
