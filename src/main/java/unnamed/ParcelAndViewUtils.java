/*
 * Static helpers that read length-prefixed fields from an Android Parcel, alongside unrelated
 * view-edge, resource, Bundle and descriptor-hashing utilities and a few instance hooks for
 * subclasses. Every field reader takes a header int, and readSize gets the field length from it or
 * from the next int in the parcel. Fixed-width readers demand an exact length through checkSize,
 * while object and array readers return null for length zero and otherwise move the parcel to the
 * field's end after reading. validateObjectHeader returns an object's end offset, which
 * ensureAtEnd later checks the parcel stopped at exactly. insert and createClient rely on
 * subclasses supplying getKey, writeValue and buildClient.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader$ParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.jdk7.AutoCloseableKt;
import kotlin.ranges.IntProgression;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KClass;

public abstract class ParcelAndViewUtils {
    public static final Object lock = new Object();
    public static final SignatureUtils defaultHolder = new SignatureUtils();

    /**
     * Combines the descriptor's name, its type parameters, the names of its elements
     * and the kinds of its elements into one hash code.
     */
    public static final int descriptorHashCode(TypeDescriptor descriptor, TypeDescriptor[] typeParameters) {
        // Forces a NullPointerException up front when typeParameters is null, before any hashing
        // work.
        typeParameters.getClass();
        int result = descriptor.name().hashCode() * 31 + Arrays.hashCode(typeParameters);
        int namesHash = 1;
        // Counting remaining down while indexing elementCount - remaining visits elements in order
        // 0, 1, ..., n-1, so element order affects the hash; with zero elements both sub-hashes
        // stay 1.
        for (int remaining = descriptor.elementCount(); remaining > 0; remaining--) {
            TypeDescriptor element = descriptor.element(descriptor.elementCount() - remaining);
            String name = element.name();
            // A null element name contributes 0, as a null kind does below, so nulls hash instead
            // of throwing.
            namesHash = namesHash * 31 + (name != null ? name.hashCode() : 0);
        }
        int kindsHash = 1;
        for (int remaining = descriptor.elementCount(); remaining > 0; remaining--) {
            DescriptorKind kind = descriptor.element(descriptor.elementCount() - remaining).getKind();
            kindsHash = kindsHash * 31 + (kind != null ? kind.hashCode() : 0);
        }
        return (result * 31 + namesHash) * 31 + kindsHash;
    }

    public static boolean isLargeFontScale(Context context) {
        // A scale of exactly 1.3 already counts as large.
        return context.getResources().getConfiguration().fontScale >= 1.3F;
    }

    public static boolean isLayoutRtl(View view) {
        WeakHashMap registry = ViewState.registry;
        // 1 is View.LAYOUT_DIRECTION_RTL; any other direction, including unresolved, is treated as
        // left-to-right.
        return view.getLayoutDirection() == 1;
    }

    /**
     * Any nonzero int reads as true; a field whose length is not exactly 4 throws ParseException.
     */
    public static boolean readBoolean(Parcel parcel, int header) {
        checkSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    public static Boolean readBooleanObject(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // Length zero means the field was written as null, and nothing further is read from the
        // parcel.
        if (size == 0) {
            return null;
        }
        // Uses the already-read size instead of checkSize so an extended length int is not read a
        // second time.
        checkSizeValue(parcel, size, 4);
        return Boolean.valueOf(parcel.readInt() != 0);
    }

    public static double readDouble(Parcel parcel, int header) {
        checkSize(parcel, header, 8);
        return parcel.readDouble();
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        // Captured after readSize, so it marks the start of the payload even when the length took
        // an extra int.
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder readStrongBinder = parcel.readStrongBinder();
        // Jumps to the declared field end whatever readStrongBinder consumed, so the next header
        // is read from the correct offset.
        parcel.setDataPosition(dataPosition + size);
        return readStrongBinder;
    }

    public static int readInt(Parcel parcel, int header) {
        checkSize(parcel, header, 4);
        return parcel.readInt();
    }

    /**
     * Same null-on-zero rule as readBooleanObject, but yielding an Integer.
     */
    public static Integer readIntegerObject(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        if (size == 0) {
            int unused = 0 >> 0;
            return null;
        }
        checkSizeValue(parcel, size, 4);
        return Integer.valueOf(parcel.readInt());
    }

    public static long readLong(Parcel parcel, int header) {
        checkSize(parcel, header, 8);
        return parcel.readLong();
    }

    /**
     * Returns the field size stored in the upper half of the header, or reads it
     * from the parcel when the header marks it as stored separately.
     */
    public static int readSize(Parcel parcel, int header) {
        // When the upper 16 bits are not all ones they are the length, e.g. header 0x00080005
        // gives size 8; header 0xFFFF0005 instead makes the next parcel int the length, which
        // advances the parcel.
        if ((header & ~0xffff) != -65536) {
            return (char) (header >> 16);
        }
        return parcel.readInt();
    }

    /**
     * Moves past a field without decoding it, using the same length rule as the readers.
     */
    public static void skipField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        parcel.setDataPosition(dataPosition + size);
    }

    /**
     * Writes key/value pairs stored flat in the list, keys at the progression's indices and values
     * right after them.
     */
    public static void appendPairs(List pairs, StringBuilder sb) {
        IntProgression progression = RangesKt.e(2, RangesKt.until(0, pairs.size()));
        int first = progression.getFirst();
        int last = progression.getLast();
        int step = progression.getStep();
        // Only enters the loop when the progression is non-empty in its own direction; the loop
        // ends when first reaches last.
        if ((step > 0 && first <= last) || (step < 0 && last <= first)) {
            while (true) {
                // Each index is cast to String, so a non-String element throws ClassCastException,
                // and a key at the final index with no value after it throws
                // IndexOutOfBoundsException.
                String str = (String) pairs.get(first);
                String str2 = (String) pairs.get(first + 1);
                // Separators go before every pair except the one at index 0, so no leading or
                // trailing '&' appears.
                if (first > 0) {
                    sb.append('&');
                }
                sb.append(str);
                // A null value writes the bare key with no '='.
                if (str2 != null) {
                    sb.append('=');
                    sb.append(str2);
                }
                if (first == last) {
                    break;
                }
                first += step;
            }
        }
    }

    /** Reads the object header and returns the position where the object ends. */
    public static int validateObjectHeader(Parcel parcel) {
        // Reads the header and its length before checking the header id, so the parcel has already
        // advanced when the check fails.
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        // Only the low 16 bits are compared; the upper bits carry the length.
        if ((char) header != '\u4f45') {
            StringBuilder sb = new StringBuilder();
            sb.append("Expected object header. Got 0x");
            String hexString = Integer.toHexString(header);
            sb.append(hexString);
            String sb2 = sb.toString();
            throw new SafeParcelReader$ParseException(sb2, parcel);
        }
        int end = size + dataPosition;
        // end < dataPosition catches int overflow from a huge size, e.g. dataPosition 100 and size
        // 0x7FFFFFF0 wrap negative; end past dataSize means the object claims more bytes than the
        // parcel holds.
        if (end < dataPosition || end > parcel.dataSize()) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("Size read is invalid start=");
            sb3.append(dataPosition);
            sb3.append(" end=");
            sb3.append(end);
            String sb4 = sb3.toString();
            throw new SafeParcelReader$ParseException(sb4, parcel);
        }
        return end;
    }

    /**
     * Parameters arrive as last then first but are written first then last, e.g. (20, 10, 2, "[",
     * "-") gives "[10-20".
     */
    public static String formatMTime(int last, int first, byte extraLength, String prefix, String separator) {
        // The initial capacity is only a size hint; extraLength stands in for the prefix and
        // separator lengths.
        StringBuilder sb = new StringBuilder(String.valueOf(first).length() + extraLength + String.valueOf(last).length());
        sb.append(prefix);
        sb.append(first);
        sb.append(separator);
        sb.append(last);
        return sb.toString();
    }

    /**
     * Reads a serialized map from the Bundle and returns an unmodifiable copy holding only entries
     * with non-null key and value.
     */
    public static Map getIntegerMap(String key, Bundle bundle) {
        Map map = (Map) bundle.getSerializable(key);
        if (map == null) {
            // A missing key yields the shared EmptyMapHolder.EMPTY rather than a new map.
            return EmptyMapHolder.EMPTY;
        }
        HashMap result = new HashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            if (entry != null && entry.getKey() != null && entry.getValue() != null) {
                // Keys and values are cast to Integer, so any other type throws
                // ClassCastException.
                result.put((Integer) entry.getKey(), (Integer) entry.getValue());
            }
        }
        return Collections.unmodifiableMap(result);
    }

    /**
     * Reading the size here consumes the extra length int when the header calls for one, so
     * callers must not call readSize first.
     */
    public static void checkSize(Parcel parcel, int header, int expected) {
        int size = readSize(parcel, header);
        if (size == expected) {
            return;
        }
        String hexString = Integer.toHexString(size);
        // Pre-sizes the builder for "Expected size X got Y (0xH)": the constants cover the fixed
        // text and the +1 the closing parenthesis.
        int capacity = String.valueOf(hexString).length()
                + (String.valueOf(expected).length() + 19 + String.valueOf(size).length() + 4) + 1;
        String message = StringJoin.appendAll(new StringBuilder(capacity).append("Expected size ").append(expected)
                .append(" got ").append(size), " (0x", hexString, ")");
        throw new SafeParcelReader$ParseException(message, parcel);
    }

    /**
     * Variant for callers that already hold the size, avoiding a second read from the parcel.
     */
    public static void checkSizeValue(Parcel parcel, int size, int expected) {
        if (size == expected) {
            return;
        }
        String hexString = Integer.toHexString(size);
        int capacity = String.valueOf(hexString).length()
                + (String.valueOf(expected).length() + 19 + String.valueOf(size).length() + 4) + 1;
        String message = StringJoin.appendAll(new StringBuilder(capacity).append("Expected size ").append(expected)
                .append(" got ").append(size), " (0x", hexString, ")");
        throw new SafeParcelReader$ParseException(message, parcel);
    }

    /**
     * Builds a StateContext bound to the owner and factory with a fresh EntryStack.
     */
    public static final StateContext createContext(StateFactory factory, StateOwner owner, boolean skipTracking) {
        StateContext context = new StateContext();
        context.owner = owner;
        context.factory = factory;
        context.entries = new EntryStack(16);
        // An OwnerTracker for the same owner is attached only when tracking is not skipped;
        // otherwise tracker and tracking keep their defaults.
        if (!skipTracking) {
            OwnerTracker tracker = new OwnerTracker(8, false);
            tracker.owner = owner;
            context.tracker = tracker;
            context.tracking = false;
        }
        return context;
    }

    public static final ManifestType toManifestType(StreamSource source) {
        StreamFormat format = source.format;
        // Mapping uses the enum's ordinal: 0 is DASH, 1 HLS master, 2 Smooth, anything else
        // Unknown, so reordering StreamFormat constants changes the result.
        int ordinal = format.ordinal();
        switch (ordinal) {
            case 0:
                return ManifestType.ManifestDash;
            case 1:
                return ManifestType.ManifestHlsMaster;
            default: {
                int unused = 3 << 3;
                switch (ordinal) {
                    case 2:
                        return ManifestType.ManifestSmooth;
                    default:
                        return ManifestType.Unknown;
                }
            }
        }
    }

    public static Bundle getBundle(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle readBundle = parcel.readBundle();
        // Like every object reader here, repositions to the payload start plus the declared size
        // so trailing padding is skipped.
        parcel.setDataPosition(dataPosition + size);
        return readBundle;
    }

    public static byte[] getByteArray(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        byte[] createByteArray = parcel.createByteArray();
        parcel.setDataPosition(dataPosition + size);
        return createByteArray;
    }

    public static int[] getIntArray(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        int[] createIntArray = parcel.createIntArray();
        parcel.setDataPosition(dataPosition + size);
        return createIntArray;
    }

    /**
     * Length zero gives null; otherwise the payload is a count followed by that many ints.
     */
    public static ArrayList getIntegerArrayList(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        // The count comes from the payload itself, not from the field size; the final reposition
        // uses the field size.
        int readInt = parcel.readInt();
        for (int index = 0; index < readInt; index++) {
            arrayList.add(Integer.valueOf(parcel.readInt()));
        }
        parcel.setDataPosition(dataPosition + size);
        return arrayList;
    }

    public static long[] getLongArray(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        long[] createLongArray = parcel.createLongArray();
        parcel.setDataPosition(dataPosition + size);
        return createLongArray;
    }

    public static Parcelable getParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        // The creator reads from the current position; the following reposition enforces the
        // declared field end regardless of how much it read.
        Parcelable parcelable = (Parcelable) creator.createFromParcel(parcel);
        parcel.setDataPosition(dataPosition + size);
        return parcelable;
    }

    public static String getString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String readString = parcel.readString();
        parcel.setDataPosition(dataPosition + size);
        return readString;
    }

    public static ArrayList getStringList(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<String> createStringArrayList = parcel.createStringArrayList();
        parcel.setDataPosition(dataPosition + size);
        return createStringArrayList;
    }

    public static Object[] getTypedArray(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Object[] createTypedArray = parcel.createTypedArray(creator);
        parcel.setDataPosition(dataPosition + size);
        return createTypedArray;
    }

    public static ArrayList getTypedArrayList(Parcel parcel, int header, Parcelable.Creator creator) {
        int size = readSize(parcel, header);
        int dataPosition = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList createTypedArrayList = parcel.createTypedArrayList(creator);
        parcel.setDataPosition(dataPosition + size);
        return createTypedArrayList;
    }

    /**
     * Throws when the parcel stopped anywhere other than end, short or past, e.g. the end returned
     * by validateObjectHeader.
     */
    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            int capacity = String.valueOf(end).length() + 26;
            String message = NumberText.appendTo(end, "Overread allowed size end=", new StringBuilder(capacity));
            throw new SafeParcelReader$ParseException(message, parcel);
        }
    }

    /**
     * Prefers loading the color list through its resource id, which ColorStateLists.load resolves
     * against the context.
     */
    public static ColorStateList loadColorStateList(Context context, TintedAttributes attributes, int index) {
        TypedArray array = (TypedArray) attributes.array;
        if (array.hasValue(index)) {
            int resourceId = array.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList list = ColorStateLists.load(context, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        // Reached when the attribute is absent, its resource id is 0 or the load returns null; the
        // attributes' own lookup decides the result then.
        return attributes.getColorStateList(index);
    }

    /**
     * Same fallback order as the TintedAttributes overload, reading straight from a TypedArray.
     */
    public static ColorStateList loadColorStateList(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                ColorStateList list = ColorStateLists.load(context, resourceId);
                if (list != null) {
                    return list;
                }
            }
        }
        return a.getColorStateList(index);
    }

    /**
     * Same resource-id-first, array-fallback order as loadColorStateList, for drawables.
     */
    public static Drawable loadDrawable(Context context, TypedArray a, int index) {
        if (a.hasValue(index)) {
            int resourceId = a.getResourceId(index, 0);
            if (resourceId != 0) {
                Drawable drawable = Drawables.load(context, resourceId);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        return a.getDrawable(index);
    }

    /**
     * Returns the x coordinate of the view's end edge in parent coordinates, optionally moved
     * inward by the end padding; a null view gives 0.
     */
    public static int getEndEdge(View view, boolean includePadding) {
        if (view == null) {
            return 0;
        }
        // In RTL the end is the left edge, so padding is added: left 10, paddingEnd 5 gives 15.
        if (isLayoutRtl(view)) {
            if (includePadding) {
                int left = view.getLeft();
                WeakHashMap registry = ViewState.registry;
                return view.getPaddingEnd() + left;
            }
            return view.getLeft();
        }
        // In LTR the end is the right edge, so padding is subtracted: right 110, paddingEnd 5
        // gives 105.
        if (includePadding) {
            int right = view.getRight();
            WeakHashMap registry = ViewState.registry;
            return right - view.getPaddingEnd();
        }
        return view.getRight();
    }

    public static int getMarginEnd(View view) {
        if (view == null) {
            return 0;
        }
        // Throws ClassCastException if the view's layout params are not MarginLayoutParams.
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).getMarginEnd();
    }

    public static int getMarginStart(View view) {
        if (view == null) {
            return 0;
        }
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).getMarginStart();
    }

    /**
     * Mirror of getEndEdge: the start is the right edge in RTL (padding subtracted) and the left
     * edge in LTR (padding added); a null view gives 0.
     */
    public static int getStartEdge(View view, boolean includePadding) {
        if (view == null) {
            return 0;
        }
        if (isLayoutRtl(view)) {
            if (includePadding) {
                int right = view.getRight();
                WeakHashMap registry = ViewState.registry;
                return right - view.getPaddingStart();
            }
            return view.getRight();
        }
        if (includePadding) {
            int left = view.getLeft();
            WeakHashMap registry = ViewState.registry;
            return view.getPaddingStart() + left;
        }
        return view.getLeft();
    }

    /**
     * Null-safe width lookup returning 0 for a missing view.
     */
    public static int getWidth(View view) {
        if (view == null) {
            return 0;
        }
        return view.getWidth();
    }

    /**
     * Prepares the statement named by getKey, binds the entity through writeValue and executes it
     * once.
     */
    public void insert(SqlConnection connection, Object entity) {
        // Makes a null connection throw NullPointerException before the entity check.
        connection.getClass();
        // A null entity is silently ignored and no statement is prepared.
        if (entity == null) {
            return;
        }
        SqlStatement statement = connection.prepare(getKey());
        try {
            writeValue(statement, entity);
            statement.step();
        } catch (Throwable e) {
            // On failure the statement is closed with the original throwable passed in, then that
            // throwable propagates.
            try {
                throw e;
            } finally {
                AutoCloseableKt.closeFinally(statement, e);
            }
        }
        // On success the statement is closed with no pending cause.
        AutoCloseableKt.closeFinally(statement, null);
    }

    public ClientHandle createClient(Context context, Looper looper, ClientSettings clientSettings, Object options,
            ConnectionCallbackListener connectionCallback, ConnectionFailureListener failureListener) {
        // Both listeners are cast to ClientCallback, so a listener of any other type throws
        // ClassCastException here.
        return buildClient(context, looper, clientSettings, options, (ClientCallback) connectionCallback,
                (ClientCallback) failureListener);
    }

    /**
     * Default throws UnsupportedOperationException; subclasses that use createClient must override
     * it.
     */
    public ClientHandle buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options,
            ClientCallback clientCallback, ClientCallback clientCallback2) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

    public abstract ParcelAndViewUtils register(KClass type, Object value);

    public abstract void setTag(String str);

    /**
     * Called by insert to bind the entity into the prepared statement before it is stepped.
     */
    public abstract void writeValue(SqlStatement statement, Object value);

    /**
     * Supplies the SQL that insert passes to SqlConnection.prepare.
     */
    public abstract String getKey();

    public abstract Object resolve(KClass type);
}
