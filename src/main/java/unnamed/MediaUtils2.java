/*
 * Static helpers shared across unrelated features: tables of file extensions, MIME types and XMP
 * attribute names; walks over a layout node's modifier chain and parent links; packing two ints
 * into a long; building seek-window descriptions from a media timeline; precondition checks that
 * throw, log or warn; repeat-mode string conversion; and motion-photo XMP parsing. The XMP parser
 * drives an XmlPullParser through the document and hands each container directory to
 * parseContainerItems, which reads items until the directory's end tag. The only mutable state is
 * reflectionAvailable, which suppressLayout reads and clears.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

import androidx.media3.common.ParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.AbstractCollection;
import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class MediaUtils2 {
    /**
     * Starts true; suppressLayout clears it the first time its helper call throws
     * NoSuchMethodError, and every later call below API 29 then skips the call.
     */
    public static boolean reflectionAvailable = true;
    public static final String blankSlots[] = {"", "", "", "", "", "", "", ""};
    public static final String imageExtensions[] = {"jpeg", "jpg", "gif", "png", "bmp", "", "tiff", ""};
    public static final String blankSlotsTwo[] = {"", "", "", "", "", ""};
    public static final String vectorExtensions[] = {"svg", "html"};
    public static final String documentExtensions[] = {"pdf", "", "doc", "", "", "", "", "jpeg", "jpg", "gif", "png", "bmp", "", "", "txt", "", "tiff"};
    public static final String documentMimeTypes[] = {"application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "application/msword", "application/vnd.ms-powerpoint", "application/vnd.ms-excel", "text/markdown", "text/plain", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"};
    public static final String imageMimeTypes[] = {"image/jpeg", "image/gif", "image/png", "image/bmp", "application/x-cbr", "image/tiff"};
    /**
     * Tried in order on an rdf:Description tag; the first attribute present supplies the
     * motion-photo flag.
     */
    public static final String motionPhotoKeys[] = {"Camera:MotionPhoto", "GCamera:MotionPhoto", "Camera:MicroVideo", "GCamera:MicroVideo"};
    public static final String motionPhotoTimestampKeys[] = {"Camera:MotionPhotoPresentationTimestampUs", "GCamera:MotionPhotoPresentationTimestampUs", "Camera:MicroVideoPresentationTimestampUs", "GCamera:MicroVideoPresentationTimestampUs"};
    /**
     * The first attribute present gives the value used as the video item's length when no
     * container directory is used.
     */
    public static final String microVideoOffsetKeys[] = {"Camera:MicroVideoOffset", "GCamera:MicroVideoOffset"};

    /**
     * A new adapter wraps the serializer on every call, and the returned source pairs it with the
     * given name.
     */
    public static final TrackSource createTrackSource(ValueSerializer serializer, String name) {
        KSerializerAdapter adapter = new KSerializerAdapter(serializer);
        return new TrackSource(name, adapter);
    }

    /**
     * Searches the layout node's modifier chain from its head for a SemanticsCarrierNode carrying
     * bit 8, then builds a tree node from that modifier's innerNode and the layout's semantics
     * configuration; unlike findNearestTracker it does not check isTracker and fails rather than
     * returning null.
     */
    public static final SemanticsTreeNode findAncestorWithTracker(LayoutTreeNode layoutNode, boolean isFake) {
        ModifierNode node = layoutNode.nodes.head;
        ModifierNode nearestModifierOfType = null;
        // first node in the chain whose kind set has the semantics bit (8)
        if ((node.aggregateChildKindSet & 8) != 0) {
            for (; node != null; node = node.child) {
                if ((node.kindSet & 8) != 0 && node instanceof SemanticsCarrierNode) {
                    nearestModifierOfType = node;
                    break;
                }
                // A cleared aggregate bit means no node from here down carries bit 8, so the walk
                // ends without looking further.
                if ((node.aggregateChildKindSet & 8) == 0) {
                    break;
                }
            }
        }
        // Throws when no matching node exists, including when the head's aggregate set lacks bit 8
        // and the loop never runs; the semantics configuration must likewise be non-null.
        Intrinsics.checkNotNull(nearestModifierOfType);
        ModifierNode innerNode = nearestModifierOfType.innerNode;
        SemanticsConfig semanticsConfiguration = layoutNode.getSemanticsConfiguration();
        Intrinsics.checkNotNull(semanticsConfiguration);
        return new SemanticsTreeNode(innerNode, isFake, layoutNode, semanticsConfiguration);
    }

    /**
     * Puts start in the high 32 bits and end in the low 32 bits, for example start 3 and end 7
     * give 3 << 32 | 7 = 12884901895; a negative argument goes to ThrowHelper.throwRangeError, and
     * the 0 return is reached only if that helper returns.
     */
    public static final long packRange(int start, int end) {
        if (start >= 0) {
            if (end >= 0) {
                int packedDefault = PackedRange.DEFAULT;
                return (end & 4294967295L) | ((long) start << 32);
            }
            ThrowHelper.throwRangeError("end cannot be negative. [start: ", start, end, 93, ", end: ");
            return 0L;
        }
        ThrowHelper.throwRangeError("start cannot be negative. [start: ", start, end, 93, ", end: ");
        return 0L;
    }

    /**
     * Returns windowStartTimeMs unless it equals the sentinel -9223372036854775807, in which case
     * the result is the fallback j plus the usToMs conversion of positionInFirstPeriodUs.
     */
    public static final long getPeriodStartUs(MediaTimeline mediaTimeline, long j) {
        Long l = mediaTimeline.windowStartTimeMs;
        if (!(l != -9223372036854775807L)) {
            l = null;
        }
        return l != null ? l.longValue() : j + MediaUtil.usToMs(mediaTimeline.positionInFirstPeriodUs);
    }

    /**
     * The offset is the converted durationUs, or 0 when it is the sentinel, and the window length
     * is the converted windowDurationUs minus that offset; live timelines produce
     * LiveWindowInformation with a clamped start position, all others StaticWindowInformation.
     */
    public static final WindowInformation createSeekableRange(MediaTimeline mediaTimeline) {
        Long usToMs = MediaUtil.usToMs(mediaTimeline.durationUs);
        if (!(usToMs != -9223372036854775807L)) {
            usToMs = null;
        }
        long longValue = usToMs != null ? usToMs.longValue() : 0L;
        long usToMsDuration = MediaUtil.usToMsDuration(mediaTimeline.windowDurationUs) - longValue;
        if (mediaTimeline.hasLiveConfiguration()) {
            long longValue2 = getPeriodStartUs(mediaTimeline, usToMsDuration);
            long longValue3 = getPeriodStartUs(mediaTimeline, usToMsDuration);
            // True when the window start is unset, meaning the period start just computed came
            // from the fallback sum rather than windowStartTimeMs.
            boolean z = mediaTimeline.windowStartTimeMs == -9223372036854775807L;
            long j = mediaTimeline.windowDurationUs;
            Long valueOf = j != -9223372036854775807L ? Long.valueOf(j) : null;
            Long usToMs2 = MediaUtil.usToMs(mediaTimeline.durationUs);
            if (!(usToMs2 != -9223372036854775807L)) {
                usToMs2 = null;
            }
            long longValue4 = usToMs2 != null ? usToMs2.longValue() : 0L;
            Object obj = mediaTimeline.manifest;
            Long l = null;
            // A negative converted duration skips all live handling and ends in the warning and
            // null return below.
            if (longValue4 >= 0) {
                DashManifestHolder dashManifestHolder = obj instanceof DashManifestHolder ? (DashManifestHolder) obj : null;
                if (dashManifestHolder != null) {
                    ManifestDetails dashManifest = dashManifestHolder.dashManifest;
                    if (dashManifest != null) {
                        // The live offset comes from the DASH service description: targetOffsetUs
                        // when it and timeShiftBufferDepthMs are both set, else minOffsetUs, else
                        // three times minBufferTimeMs in microseconds; for example minBufferTimeMs
                        // 2000 with no offsets gives 6000000, and 6000 after the division below.
                        if (dashManifest.durationMs != -9223372036854775807L) {
                            LiveOffsetInfo serviceDescription = dashManifest.serviceDescription;
                            long targetOffsetUs = serviceDescription.targetOffsetUs;
                            long liveOffset;
                            if (targetOffsetUs != -9223372036854775807L && dashManifest.timeShiftBufferDepthMs != -9223372036854775807L) {
                                liveOffset = targetOffsetUs;
                            } else {
                                long minOffsetUs = serviceDescription.minOffsetUs;
                                if (minOffsetUs != -9223372036854775807L) {
                                    liveOffset = minOffsetUs;
                                } else {
                                    liveOffset = 3L * dashManifest.minBufferTimeMs * 1000L;
                                }
                            }
                            l = Long.valueOf(liveOffset / 1000L);
                        }
                    }
                }
                long startPosition;
                // With a manifest offset the start is duration minus offset; otherwise it is the
                // converted defaultPositionUs, or the full duration when that is unset.
                if (l != null) {
                    startPosition = longValue4 - l.longValue();
                } else {
                    Long usToMs3 = MediaUtil.usToMs(mediaTimeline.defaultPositionUs);
                    if (!(usToMs3 != -9223372036854775807L)) {
                        usToMs3 = null;
                    }
                    startPosition = usToMs3 != null ? usToMs3.longValue() : longValue4;
                }
                // Clamped into 0..duration: with duration 10000 an offset of 6000 gives 4000,
                // while an offset of 12000 would give -2000 and is raised to 0.
                long coerceIn = RangesKt.coerceIn(startPosition, 0L, longValue4);
                Long usToMs4 = MediaUtil.usToMs(mediaTimeline.defaultPositionUs);
                if (!(usToMs4 != -9223372036854775807L)) {
                    usToMs4 = null;
                }
                // The last argument falls back to the converted durationUs offset, not to the
                // clamped start, when defaultPositionUs is unset.
                return new LiveWindowInformation(longValue2, longValue3, usToMsDuration, z, longValue, valueOf, coerceIn, usToMs4 != null ? usToMs4.longValue() : longValue);
            }
            Logger4.warn("Unable to process DVR window. Invalid value for duration.");
            return null;
        }
        long longValue6 = getPeriodStartUs(mediaTimeline, usToMsDuration);
        long longValue7 = getPeriodStartUs(mediaTimeline, usToMsDuration);
        boolean z2 = mediaTimeline.windowStartTimeMs == -9223372036854775807L;
        long j2 = mediaTimeline.windowDurationUs;
        return new StaticWindowInformation(longValue6, longValue7, usToMsDuration, z2, longValue, j2 != -9223372036854775807L ? Long.valueOf(j2) : null);
    }

    /**
     * Only logs the message on failure, so the caller keeps running after a false condition.
     */
    public static void checkTrueWithMessage(String str, boolean z) {
        if (z) {
            return;
        }
        Logger4.error(str);
    }

    /**
     * Failure goes to ThrowHelper.throwIllegalArgument with no message.
     */
    public static void checkTrueNoMessage(boolean z) {
        if (z) {
            return;
        }
        ThrowHelper.throwIllegalArgument();
    }

    /**
     * Accepts 0 <= i < i2 only; with i2 of 0 or less every index is rejected.
     */
    public static void checkIndex(int i, int i2) {
        if (i < 0 || i >= i2) {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Same check as checkNotNullLabel; both pass the text to ExceptionThrower.throwNullPointer.
     */
    public static void checkNotNullMsg(Object obj, String str) {
        if (obj == null) {
            ExceptionThrower.throwNullPointer(str);
        }
    }

    public static void checkNotNullLabel(Object obj, String str) {
        if (obj == null) {
            ExceptionThrower.throwNullPointer(str);
        }
    }

    /**
     * Failure goes to ThrowHelper.throwNoMessage, the same path checkNotNull uses.
     */
    public static void checkStateTrue(boolean z) {
        if (z) {
            return;
        }
        ThrowHelper.throwNoMessage();
    }

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            ThrowHelper.throwNoMessage();
        }
    }

    /**
     * A null only produces a warning, so the caller continues with the null value.
     */
    public static void checkNotNullWithMessage(Object obj, String str) {
        if (obj == null) {
            Logger4.warn(str);
        }
    }

    /**
     * Starts at the parent, so the given node itself is never tested; returns the nearest matching
     * ancestor, or null when none matches, and the predicate's result must be a Boolean for the
     * cast to succeed.
     */
    public static final LayoutTreeNode findAncestor(LayoutTreeNode layoutNode, Function1 function1) {
        for (LayoutTreeNode parent = layoutNode.getParent(); parent != null; parent = parent.getParent()) {
            if (((Boolean) function1.invoke(parent)).booleanValue()) {
                return parent;
            }
        }
        return null;
    }

    /**
     * Lookup order is the node's overrides, then its owner's defaults, then the key's default; a
     * key mapped to null behaves the same as a missing key.
     */
    public static final Object resolveLocal(LocalScopeNode node, LocalKey key) {
        Object value = node.overrides.map.get(key);
        if (value == null) {
            Object inherited = node.owner.defaults.map.get(key);
            return inherited == null ? key.defaultValue : inherited;
        }
        return value;
    }

    /**
     * Single-level version of resolveLocal: the holder's own map, else the key's default.
     */
    public static final Object readLocal(LocalHolder holder, LocalKey key) {
        Object value = holder.locals.map.get(key);
        return value == null ? key.defaultValue : value;
    }

    /**
     * Same chain walk as findAncestorWithTracker, but a match must also report isTracker(), and
     * the result is null instead of a failure when nothing matches.
     */
    public static final SemanticsCarrierNode findNearestTracker(LayoutTreeNode layoutNode) {
        ModifierNode node = layoutNode.nodes.head;
        ModifierNode found = null;
        if ((node.aggregateChildKindSet & 8) != 0) {
            for (; node != null; node = node.child) {
                if ((node.kindSet & 8) != 0 && node instanceof SemanticsCarrierNode && ((SemanticsCarrierNode) node).isTracker()) {
                    found = node;
                    break;
                }
                if ((node.aggregateChildKindSet & 8) == 0) {
                    break;
                }
            }
        }
        return (SemanticsCarrierNode) found;
    }

    /**
     * Inverse of repeatModeToString; null input or any other string yields null.
     */
    public static Integer parseRepeatMode(String str) {
        if (str != null) {
            switch (str) {
                case "REPEAT_ALL":
                    return 1;
                case "REPEAT_ALL_AND_SHUFFLE":
                    return 3;
                case "REPEAT_OFF":
                    return 0;
                case "REPEAT_SINGLE":
                    return 2;
            }
        }
        return null;
    }

    /**
     * Reads the whole x:xmpmeta element and returns its timestamp and container items, or null
     * when no items were found or when an rdf:Description lacks a motion-photo flag of 1. Each
     * rdf:Description or directory tag replaces the items gathered so far, so the last one seen
     * wins.
     */
    public static XmpMetadata parseXmpMetadata(String str) throws IOException, XmlPullParserException {
        XmlPullParserFactory newInstance = XmlPullParserFactory.newInstance();
        XmlPullParser newPullParser = newInstance.newPullParser();
        newPullParser.setInput(new StringReader(str));
        // Moves to the first event, which must be the x:xmpmeta start tag or the document is
        // rejected with an exception.
        newPullParser.next();
        if (!HlsTextUtils.isStartTag(newPullParser, "x:xmpmeta")) {
            throw ParserException.a("Couldn't find xmp metadata", null);
        }
        ItemIterator emptyIterator = ItemLists.EMPTY_ITERATOR;
        AbstractCollection items = ArrayBackedList.EMPTY;
        long j = -9223372036854775807L;
        do {
            newPullParser.next();
            if (HlsTextUtils.isStartTag(newPullParser, "rdf:Description")) {
                String str2 = null;
                for (int i2 = 0; i2 < motionPhotoKeys.length && str2 == null; i2++) {
                    str2 = HlsTextUtils.getAttributeValue(newPullParser, motionPhotoKeys[i2]);
                }
                // no motion photo flag, or a flag other than 1
                if (str2 == null || Integer.parseInt(str2) != 1) {
                    return null;
                }
                // only the first timestamp present counts; -1 means unset
                long j2 = -9223372036854775807L;
                for (int i3 = 0; i3 < motionPhotoTimestampKeys.length; i3++) {
                    String attributeValue = HlsTextUtils.getAttributeValue(newPullParser, motionPhotoTimestampKeys[i3]);
                    if (attributeValue != null) {
                        j2 = Long.parseLong(attributeValue);
                        if (j2 == -1) {
                            j2 = -9223372036854775807L;
                        }
                        break;
                    }
                }
                j = j2;
                String attributeValue2 = null;
                for (int i4 = 0; i4 < microVideoOffsetKeys.length && attributeValue2 == null; i4++) {
                    attributeValue2 = HlsTextUtils.getAttributeValue(newPullParser, microVideoOffsetKeys[i4]);
                }
                // With an offset, the result is a JPEG item with length 0 followed by an MP4 item
                // whose length is the offset value, in the same constructor slot that
                // parseContainerItems fills from the Length attribute.
                if (attributeValue2 != null) {
                    Object[] entries = new Object[2];
                    long parseLong = Long.parseLong(attributeValue2);
                    entries[0] = new ContainerItem(0L, 0L, "image/jpeg");
                    entries[1] = new ContainerItem(parseLong, 0L, "video/mp4");
                    ArrayChecks.checkElementsNotNull(2, entries);
                    items = ItemLists.asList(2, entries);
                } else {
                    ItemIterator emptyIterator2 = ItemLists.EMPTY_ITERATOR;
                    items = ArrayBackedList.EMPTY;
                }
            } else if (HlsTextUtils.isStartTag(newPullParser, "Container:Directory")) {
                items = parseContainerItems(newPullParser, "Container", "Item");
            } else if (HlsTextUtils.isStartTag(newPullParser, "GContainer:Directory")) {
                items = parseContainerItems(newPullParser, "GContainer", "GContainerItem");
            }
        } while (!HlsTextUtils.isEndTag(newPullParser, "x:xmpmeta"));
        if (!items.isEmpty()) {
            return new XmpMetadata(j, items, 6);
        }
        return null;
    }

    /**
     * Reads items from start tags named by the first prefix, taking Mime, Semantic, Length and
     * Padding attributes under the second prefix, until the matching Directory end tag; an item
     * missing Mime or Semantic abandons the whole directory and returns an empty list.
     */
    public static ArrayBackedList parseContainerItems(XmlPullParser xmlPullParser, String str, String str2) throws IOException, XmlPullParserException {
        ItemIterator emptyIterator = ItemLists.EMPTY_ITERATOR;
        CountChecks.checkNonnegative(4, "initialCapacity");
        Object[] objArr = new Object[4];
        String concat = str.concat(":Item");
        String concat2 = str.concat(":Directory");
        int i = 0;
        while (true) {
            xmlPullParser.next();
            if (HlsTextUtils.isStartTag(xmlPullParser, concat)) {
                String concat3 = str2.concat(":Mime");
                String concat4 = str2.concat(":Semantic");
                String concat5 = str2.concat(":Length");
                String concat6 = str2.concat(":Padding");
                String attributeValue = HlsTextUtils.getAttributeValue(xmlPullParser, concat3);
                String attributeValue2 = HlsTextUtils.getAttributeValue(xmlPullParser, concat4);
                String attributeValue3 = HlsTextUtils.getAttributeValue(xmlPullParser, concat5);
                String attributeValue4 = HlsTextUtils.getAttributeValue(xmlPullParser, concat6);
                if (attributeValue == null || attributeValue2 == null) {
                    break;
                }
                // A missing Length or Padding becomes 0, while a present but non-numeric one makes
                // parseLong throw.
                ContainerItem containerItem = new ContainerItem(attributeValue3 != null ? Long.parseLong(attributeValue3) : 0L, attributeValue4 != null ? Long.parseLong(attributeValue4) : 0L, attributeValue);
                int i2 = i + 1;
                // Grows the backing array when full: with capacity 4, the fifth item gives i2 of 5
                // and triggers a copy sized by ArrayGrowth.newCapacity.
                if (objArr.length < i2) {
                    objArr = Arrays.copyOf(objArr, ArrayGrowth.newCapacity(objArr.length, i2));
                } else {
                    objArr = objArr;
                }
                objArr[i] = containerItem;
                i = i2;
            }
            // The end-tag check runs after every event, so a directory with no items returns an
            // empty list.
            if (HlsTextUtils.isEndTag(xmlPullParser, concat2)) {
                return ItemLists.asList(i, objArr);
            }
        }
        return ArrayBackedList.EMPTY;
    }

    public abstract void applyOffset(OffsetTarget offsetTarget, float f, float f2);

    /**
     * On API 29 and above the helper is always called; below that it is called only while
     * reflectionAvailable holds, and a NoSuchMethodError disables it for all later calls while
     * other errors still propagate.
     */
    public static void suppressLayout(ViewGroup viewGroup, boolean z) {
        if (Build.VERSION.SDK_INT >= 29) {
            ViewGroupHelper.setSuppressLayout(viewGroup, z);
            return;
        }
        if (reflectionAvailable) {
            try {
                ViewGroupHelper.setSuppressLayout(viewGroup, z);
            } catch (NoSuchMethodError unused) {
                reflectionAvailable = false;
            }
        }
    }

    // returns the 1-based value whose zero-based form equals i, else 1
    public static int mapToOneBasedValue(int i) {
        int[] values = {1, 2, 3};
        // For example i of 0, 1 or 2 returns 1, 2 or 3, while 5 or -1 falls through to 1.
        for (int i2 = 0; i2 < 3; i2++) {
            int value = values[i2];
            int zeroBased = value - 1;
            if (value == 0) {
                throw null;
            }
            if (zeroBased == i) {
                return value;
            }
        }
        return 1;
    }

    /**
     * Inverse of parseRepeatMode; null input or any value outside 0 to 3 yields null.
     */
    public static String repeatModeToString(Integer num) {
        if (num != null) {
            int intValue = num.intValue();
            if (intValue != 0) {
                if (intValue != 1) {
                    if (intValue != 2) {
                        if (intValue == 3) {
                            return "REPEAT_ALL_AND_SHUFFLE";
                        }
                    } else {
                        return "REPEAT_SINGLE";
                    }
                } else {
                    return "REPEAT_ALL";
                }
            } else {
                return "REPEAT_OFF";
            }
        }
        return null;
    }
}
