/*
 * Serves as one Parcelable creator for many types: the kind set at construction picks a branch,
 * createFromParcel rebuilds that type by reading the parcel field by field, and newArray allocates
 * an array of the same type. The two switches must agree for every kind, because the platform may
 * call both on the same creator. Each branch reads values in exactly the order its writer wrote
 * them, and a mismatch shifts every later read. Kinds 0 to 28 each have their own branch, and any
 * other value, negatives included, falls to the FloatState branch.
 */
package unnamed;

import android.media.MediaDescription;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaBrowserCompat$MediaItem;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.MediaSessionCompat$Token;

import androidx.versionedparcelable.ParcelImpl;

import com.soldebex.pdf.PDFViewCtrl;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class ParcelCreators implements Parcelable.Creator {
    /**
     * Fixed for the creator's lifetime, so one creator instance only ever produces one type.
     */
    public final int kind;

    public ParcelCreators(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Some branches call parcel.getClass() as an explicit null check before reading; others
        // hand the parcel straight to a read or a constructor.
        switch (kind) {
            case 0:
                // IntStateHolder
                parcel.getClass();
                return new IntStateHolder(parcel.readInt());
            case 1:
                // ConnectParams
                ConnectParams connectParams = new ConnectParams();
                connectParams.first = parcel.readInt();
                connectParams.second = parcel.readInt();
                // Booleans in this layout are ints compared with 1, so only exactly 1 gives true;
                // 2 or -1 read as false.
                connectParams.enabled = parcel.readInt() == 1;
                return connectParams;
            case 2:
                // TaggedRange
                parcel.getClass();
                // A leading int acts as a presence flag: zero means no Bounds2 was written and
                // null is used, and any other value means one follows inline.
                Bounds2 bounds = (parcel.readInt() != 0) ? Bounds2.CREATOR.createFromParcel(parcel) : null;
                int tagCount = parcel.readInt();
                // The count prefixes the list: zero gives an empty list and skips the loop, while
                // a negative count makes the ArrayList constructor throw IllegalArgumentException.
                ArrayList tags = new ArrayList(tagCount);
                for (int i = 0; i != tagCount; i++) {
                    tags.add(TaggedValue.CREATOR.createFromParcel(parcel));
                }
                // These two doubles come after the whole tag list, so their offset depends on how
                // many tags were read.
                double lowerPosition = parcel.readDouble();
                double upperPosition = parcel.readDouble();
                return new TaggedRange(bounds, tags, lowerPosition, upperPosition);
            case 3:
                // SyncMethod
                parcel.getClass();
                Object syncMethod = SyncMethod.valueOf(parcel.readString());
                return syncMethod;
            case 4:
                // Bounds2
                parcel.getClass();
                // The position double comes first; then both bounds are read unconditionally with
                // no presence flag, unlike the optional bounds of kind 2.
                double position = parcel.readDouble();
                LowLatencySyncConfig lowerBound = LowLatencySyncConfig.CREATOR.createFromParcel(parcel);
                LowLatencySyncConfig upperBound = LowLatencySyncConfig.CREATOR.createFromParcel(parcel);
                return new Bounds2(position, lowerBound, upperBound);
            case 5:
                // LowLatencySyncConfig
                parcel.getClass();
                double lowerTarget = parcel.readDouble();
                double upperTarget = parcel.readDouble();
                // The layout is two doubles followed by a float, read in that order.
                float offset = parcel.readFloat();
                return new LowLatencySyncConfig(lowerTarget, upperTarget, offset);
            case 6: {
                // ValueRequest
                ValueRequest request = new ValueRequest(parcel);
                ClassLoader classLoader = ValueRequest.class.getClassLoader();
                request.value = (Integer) parcel.readValue(classLoader);
                return request;
            }
            case 7:
                // RestoredState
                return new RestoredState(parcel);
            case 8:
                // MediaItem
                return new MediaBrowserCompat$MediaItem(parcel);
            case 9:
                // MediaDescriptionCompat
                Object description = MediaDescription.CREATOR.createFromParcel(parcel);
                // The platform MediaDescription is read first and then converted to the compat
                // type, so the parcel holds the platform layout.
                return MediaDescriptionCompat.fromMediaDescription(description);
            case 10:
                // MediaMetadataCompat
                return new MediaMetadataCompat(parcel);
            case 11:
                // MediaSessionCompat$QueueItem
                return new MediaSessionCompat$QueueItem(parcel);
            case 12: {
                // MediaSessionCompat$Token
                Object token = parcel.readParcelable(null);
                return new MediaSessionCompat$Token((Parcelable) token, null);
            }
            case 13:
                // LabeledSpan
                parcel.getClass();
                String label = parcel.readString();
                // Only the label is defaulted to the empty string; start and duration stay null if
                // they were written as null.
                if (label == null) {
                    label = "";
                }
                String start = parcel.readString();
                String duration = parcel.readString();
                return new LabeledSpan(label, start, duration);
            case 14:
                // TimedMetadata
                return new TimedMetadata(parcel);
            case 15:
                // SavedViewState
                return new SavedViewState(parcel);
            case 16: {
                // IntPair
                int type = parcel.readInt();
                int code = parcel.readInt();
                // Built through the IntPair.of factory; type must be read before code because it
                // was written first.
                return IntPair.of(type, code);
            }
            case 17:
                // WrappedParcelState
                return new WrappedParcelState(parcel);
            case 18:
                // StoredItemState
                return new StoredItemState(parcel);
            case 19:
                // ParcelRecord
                return new ParcelRecord(parcel);
            case 20: {
                // IndexedState
                IndexedState adaptationSet = new IndexedState(parcel);
                // The constructor reads its part first, so the index int is the last value in this
                // layout.
                adaptationSet.index = parcel.readInt();
                return adaptationSet;
            }
            case 21:
                // EmptyState
                parcel.getClass();
                // Nothing is read: the parcel is only null-checked and a fresh object is returned.
                return new EmptyState();
            case 22: {
                // OfflineConfig
                parcel.getClass();
                int networkType = parcel.readInt();
                int minRequired = parcel.readInt();
                int requirementCount = parcel.readInt();
                // A LinkedHashSet keeps the written order but merges equal requirements, so the
                // set can hold fewer than requirementCount entries; a negative count makes its
                // constructor throw IllegalArgumentException.
                LinkedHashSet<Requirement> requirements = new LinkedHashSet<>(requirementCount);
                for (int i = 0; i != requirementCount; i++) {
                    Requirement requirement = Requirement.CREATOR.createFromParcel(parcel);
                    requirements.add(requirement);
                }
                // The retry policy follows all requirements, so every requirement must be fully
                // read before it.
                RetryPolicy retryPolicy = RetryPolicy.CREATOR.createFromParcel(parcel);
                return new OfflineConfig(networkType, minRequired, requirements, retryPolicy);
            }
            case 23: {
                // OfflineContent
                parcel.getClass();
                OfflineContent offlineContent = new OfflineContent();
                Object classLoader = MediaItem2.class.getClassLoader();
                Object optionsParcel;
                // From API level 33 the media item is read through PlatformCompat, and below that
                // through the older readParcelable overload; both use MediaItem2's class loader.
                if (Build.VERSION.SDK_INT >= 33) {
                    optionsParcel = PlatformCompat.readMediaItem(parcel, (ClassLoader) classLoader);
                } else {
                    optionsParcel = parcel.readParcelable((ClassLoader) classLoader);
                }
                // Each non-nullable value that reads as null is logged, and null is returned
                // instead of a partly filled object; the remaining fields are left unread.
                if (optionsParcel == null) {
                    Logger4.logError("Reconstruction from Parcel caused null for non-nullable type");
                    return null;
                }
                offlineContent.mediaItem = (MediaItem2) optionsParcel;
                String manifestUri = parcel.readString();
                if (manifestUri == null) {
                    Logger4.logError("Reconstruction from Parcel caused null for non-nullable type");
                    return null;
                }
                offlineContent.manifestUri = manifestUri;
                String localPath = parcel.readString();
                if (localPath == null) {
                    Logger4.logError("Reconstruction from Parcel caused null for non-nullable type");
                    return null;
                }
                offlineContent.localPath = localPath;
                Object drmScheme;
                // Uses the same API level split as the media item, here with ContactSource's class
                // loader.
                if (Build.VERSION.SDK_INT >= 33) {
                    drmScheme = PlatformCompat.readContactSource(parcel, ContactSource.class.getClassLoader());
                } else {
                    drmScheme = parcel.readParcelable(ContactSource.class.getClassLoader());
                }
                // read to advance the parcel; the value is not stored
                ContactSource contactSource = (ContactSource) drmScheme;
                return offlineContent;
            }
            case 24:
                // RetryPolicy
                parcel.getClass();
                // Any nonzero int reads as true, unlike the exact-1 checks of kinds 1 and 25.
                return new RetryPolicy(parcel.readInt() != 0);
            case 25: {
                // StatsRecord
                StatsRecord sportsLeague = new StatsRecord();
                // Eleven values are read in a fixed order mixing ints, doubles and a long; active
                // and visible are true only for exactly 1.
                sportsLeague.count = parcel.readInt();
                sportsLeague.startValue = parcel.readDouble();
                sportsLeague.endValue = parcel.readDouble();
                sportsLeague.mode = parcel.readInt();
                sportsLeague.timestamp = parcel.readLong();
                sportsLeague.index = parcel.readInt();
                sportsLeague.minValue = parcel.readDouble();
                sportsLeague.maxValue = parcel.readDouble();
                sportsLeague.level = parcel.readInt();
                sportsLeague.active = parcel.readInt() == 1;
                sportsLeague.visible = parcel.readInt() == 1;
                return sportsLeague;
            }
            case 26: {
                // NavigationState
                NavigationState state = new NavigationState();

                // Defaults are set first, yet each one is overwritten by a parcel read below, so
                // the finished object carries only parcel values.
                state.smoothingEnabled = true;
                state.cachingEnabled = true;
                state.renderEnabled = true;
                state.viewMode = PDFViewCtrl.g.FIT_PAGE;
                state.refViewMode = PDFViewCtrl.g.FIT_PAGE;
                state.fallbackViewMode = PDFViewCtrl.g.FIT_PAGE;
                state.thumbnailsEnabled = true;
                state.pageSpacing = 1;
                state.scrollLockEnabled = true;
                state.rtlEnabled = false;
                state.highlightEnabled = true;
                state.annotationsEnabled = true;
                state.maxCacheBytes = 52428800L;
                state.cacheRatio = 0.1;
                state.minThreads = 3;
                state.maxThreads = 3;
                state.layoutMode = 0;
                state.quality = 0;
                boolean ignoredFlag = PDFViewCtrl.debugEnabled;
                state.backgroundColor = -1709592;
                state.nightBackgroundColor = -14606047;
                // Flags in this layout are single bytes, and any nonzero byte means true.
                state.smoothingEnabled = parcel.readByte() != 0;
                // zoomLevel, cacheTimestamp, zoomLimit, renderMode and nightModeEnabled get no
                // default above and are set only from the parcel.
                state.zoomLevel = parcel.readDouble();
                state.cachingEnabled = parcel.readByte() != 0;
                state.cacheTimestamp = parcel.readLong();
                state.renderEnabled = parcel.readByte() != 0;
                // The three view modes are written as ints and mapped back through
                // PDFViewCtrl.g.valueOf, in view, reference, fallback order.
                state.viewMode = PDFViewCtrl.g.valueOf(parcel.readInt());
                state.refViewMode = PDFViewCtrl.g.valueOf(parcel.readInt());
                state.fallbackViewMode = PDFViewCtrl.g.valueOf(parcel.readInt());
                state.thumbnailsEnabled = parcel.readByte() != 0;
                state.pageSpacing = parcel.readInt();
                state.zoomLimit = parcel.readDouble();
                state.scrollLockEnabled = parcel.readByte() != 0;
                state.rtlEnabled = parcel.readByte() != 0;
                state.highlightEnabled = parcel.readByte() != 0;
                state.annotationsEnabled = parcel.readByte() != 0;
                state.renderMode = parcel.readInt();
                state.maxCacheBytes = parcel.readLong();
                state.cacheRatio = parcel.readDouble();
                state.minThreads = parcel.readInt();
                state.maxThreads = parcel.readInt();
                state.layoutMode = parcel.readInt();
                state.quality = parcel.readInt();
                state.backgroundColor = parcel.readInt();
                state.nightBackgroundColor = parcel.readInt();
                // Twenty-five reads in total; adding or dropping one field on the writing side
                // would misalign everything read after it.
                state.nightModeEnabled = parcel.readByte() != 0;
                return state;
            }
            case 27:
                return new SavedPageState(parcel);
            case 28:
                // ParcelImpl reads its own content from the parcel.
                return new ParcelImpl(parcel);
            // Reached by every kind outside 0 to 28, negatives included; it reads a single float.
            default:
                // FloatState
                return new FloatState(parcel.readFloat());
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // The kind-to-type mapping must match createFromParcel branch for branch, including the
        // FloatState default.
        switch (kind) {
            case 0:
                return new IntStateHolder[size];
            case 1:
                return new ConnectParams[size];
            case 2:
                return new TaggedRange[size];
            case 3:
                return new SyncMethod[size];
            case 4:
                return new Bounds2[size];
            case 5:
                return new LowLatencySyncConfig[size];
            case 6:
                return new ValueRequest[size];
            case 7:
                return new RestoredState[size];
            case 8:
                return new MediaBrowserCompat$MediaItem[size];
            case 9:
                return new MediaDescriptionCompat[size];
            case 10:
                return new MediaMetadataCompat[size];
            case 11:
                return new MediaSessionCompat$QueueItem[size];
            case 12:
                return new MediaSessionCompat$Token[size];
            case 13:
                return new LabeledSpan[size];
            case 14:
                return new TimedMetadata[size];
            case 15:
                return new SavedViewState[size];
            case 16:
                return new IntPair[size];
            case 17:
                return new WrappedParcelState[size];
            case 18:
                return new StoredItemState[size];
            case 19:
                return new ParcelRecord[size];
            case 20:
                return new IndexedState[size];
            case 21:
                return new EmptyState[size];
            case 22:
                return new OfflineConfig[size];
            case 23:
                return new OfflineContent[size];
            case 24:
                return new RetryPolicy[size];
            case 25:
                return new StatsRecord[size];
            case 26:
                return new NavigationState[size];
            case 27:
                return new SavedPageState[size];
            case 28:
                return new ParcelImpl[size];
            default:
                // A size of zero yields an empty array; a negative size throws
                // NegativeArraySizeException.
                return new FloatState[size];
        }
    }
}
