/*
 * Gathers static helpers for byte strings, random strings and ad data with one class whose
 * instances implement many small interfaces at once. The helpers decode Base64 and hex, encode
 * UTF-8, copy arrays, generate short random strings and copy VAST ad fields into AdData. The kind
 * passed to the constructor chooses the branch taken by accept, get and toString; the other
 * instance methods ignore it.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.Arrangement$Horizontal;
import androidx.compose.foundation.layout.Arrangement$Vertical;

import java.security.KeyPairGenerator;
import java.security.Provider;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.Executor;

import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.Charsets;

public class MultiTypeUtil implements ValueProvider, MessageFactory, Arrangement$Horizontal, Arrangement$Vertical, ArrangementSpec, ValueSource, ShapeTransformer, SourceFactory, ResultProvider, ResultConsumer, ExecutorProvider, ResultFactory {

    /**
     * Preallocated instances; none of these kinds has its own case in the switches below, so each
     * takes the default branch.
     */
    public static final MultiTypeUtil KIND_1 = new MultiTypeUtil(1);
    public static final MultiTypeUtil KIND_2 = new MultiTypeUtil(2);
    public static final MultiTypeUtil KIND_4 = new MultiTypeUtil(4);
    public static final MultiTypeUtil KIND_5 = new MultiTypeUtil(5);
    public static final MultiTypeUtil KIND_6 = new MultiTypeUtil(6);
    public static final MultiTypeUtil KIND_7 = new MultiTypeUtil(7);
    public static final MultiTypeUtil KIND_8 = new MultiTypeUtil(8);
    public static final MultiTypeUtil KIND_9 = new MultiTypeUtil(9);
    public static final MultiTypeUtil KIND_29 = new MultiTypeUtil(29);
    /**
     * Read only by accept, get and toString; fixed at construction.
     */
    public final int kind;

    public static ByteStringView build(Function1 block) {
        // A fresh builder backed by a new buffer pool is filled by block and then converted into
        // the returned view.
        ByteStringBuilder byteStringBuilder = new ByteStringBuilder(new ByteBufferPool());
        block.invoke(byteStringBuilder);
        return new ByteStringView(ByteStrings.fromBuilder(byteStringBuilder));
    }

    public static ByteString decodeBase64(String str) {
        int limit;
        // Scans back from the end past '=' padding and whitespace; limit is the length still worth
        // decoding, or 0 for an input made only of these.
        byte[] table = Base64Tables.decodeTable;
        int length = str.length();
        while (true) {
            if (length <= 0) {
                limit = 0;
                break;
            }
            char charAt = str.charAt(length - 1);
            if (charAt != '=' && charAt != '\n' && charAt != '\r' && charAt != ' ' && charAt != '\t') {
                limit = length;
                break;
            }
            length--;
        }
        // Each character carries 6 bits, so 4 characters give 3 bytes; inner whitespace makes this
        // size too large, and the excess is trimmed at the end. The long arithmetic keeps the
        // product from overflowing.
        byte[] out = new byte[((int) ((((long) limit) * 6) / ((long) 8)))];
        int outCount = 0;
        int word = 0;
        int inCount = 0;
        for (int pos = 0; pos < limit; pos++) {
            char charAt2 = str.charAt(pos);
            // Maps each character to its 6-bit value: A–Z to 0–25, a–z to 26–51 because 'a' - 'G'
            // is 26, and digits to 52–61. '+' or '-' map to 62 and '/' or '_' to 63, so both the
            // standard and the URL-safe alphabets are accepted.
            if ('A' <= charAt2 && 'Z' >= charAt2) {
                charAt2 = (char) (charAt2 - 'A');
            } else if ('a' <= charAt2 && 'z' >= charAt2) {
                charAt2 = (char) (charAt2 - 'G');
            } else if ('0' <= charAt2 && '9' >= charAt2) {
                charAt2 = (char) (charAt2 + 4);
            } else if (charAt2 == '+' || charAt2 == '-') {
                charAt2 = '>';
            } else if (charAt2 == '/' || charAt2 == '_') {
                charAt2 = '?';
            } else if (charAt2 == '\n' || charAt2 == '\r' || charAt2 == ' ' || charAt2 == '\t') {
                // Whitespace inside the input is skipped.
                continue;
            } else {
                // Any other character, including '=' before the trailing padding, makes the whole
                // decode return null.
                return null;
            }
            word = (word << 6) | charAt2;
            inCount++;
            // Four 6-bit values fill 24 bits of word, which are written out as three bytes, top
            // byte first.
            if (inCount % 4 == 0) {
                int next1 = outCount + 1;
                out[outCount] = (byte) (word >> 16);
                int next2 = next1 + 1;
                out[next1] = (byte) (word >> 8);
                outCount = next2 + 1;
                out[next2] = (byte) word;
            }
        }
        // Characters left after the last full group: 1 holds only 6 bits and cannot form a byte,
        // so the result is null. 2 hold 12 bits and give one byte; 3 hold 18 bits and are shifted
        // left 6 to give two bytes.
        int rest = inCount % 4;
        if (rest == 1) {
            return null;
        }
        if (rest == 2) {
            // Shifting left 12 and then right 16 keeps the top 8 of the 12 collected bits and
            // drops the other 4.
            out[outCount] = (byte) ((word << 12) >> 16);
            outCount++;
        } else if (rest == 3) {
            int shifted = word << 6;
            int next = outCount + 1;
            out[outCount] = (byte) (shifted >> 16);
            out[next] = (byte) (shifted >> 8);
            outCount = next + 1;
        }
        if (outCount != out.length) {
            out = Arrays.copyOf(out, outCount);
        }
        return new ByteString(out);
    }

    public static ByteString decodeHex(String str) {
        int i = 0;
        // The input must have even length. Each pair of characters becomes one byte: the first
        // character's value shifted left 4 plus the second's, so four characters give two bytes.
        if (str.length() % 2 == 0) {
            byte[] bytes = new byte[(str.length() / 2)];
            int length = bytes.length;
            while (i < length) {
                bytes[i] = (byte) ((HexDigits.value(str.charAt(i * 2)) << 4) + HexDigits.value(str.charAt((i * 2) + 1)));
                i++;
            }
            return new ByteString(bytes);
        }
        // Odd-length input is logged and yields null instead of throwing.
        StringBuilder sb = new StringBuilder();
        sb.append("Unexpected hex string: ");
        sb.append(str);
        Logger4.logMessage(sb.toString());
        return null;
    }

    public static ByteString encodeUtf8(String str) {
        ByteString byteString = new ByteString(str.getBytes(Charsets.UTF_8));
        byteString.text = str;
        return byteString;
    }

    /**
     * Common ad fields are always copied. Linear-creative fields are copied only when the creative
     * is a LinearCreative, and timing fields only when the source is a PlayerEventListener. A
     * missing nested object leaves its fields null, and branches that do not apply leave adData's
     * existing values untouched.
     */
    public static void copyFields(AdData adData, VastAdSource vastAdSource) {
        Integer dimWidth;
        String advertiserId;
        String creativeId;
        String creativeAdId;
        String universalAdIdValue;
        String universalAdIdRegistry;
        String metricValue;
        UniversalAdId universalAdId;
        UniversalAdId universalAdId2;
        String metricType;
        adData.adSystem = vastAdSource.getAdSystem();
        adData.adTitle = vastAdSource.getAdTitle();
        adData.adId = vastAdSource.getAdId();
        adData.id = vastAdSource.getId();
        adData.description = vastAdSource.getDescription();
        adData.adType = vastAdSource.getAdType();
        AdCreative creative = vastAdSource.getCreative();
        // A null creative leaves all four media fields null.
        adData.mediaId = creative != null ? creative.getMediaId() : null;
        AdCreative creative2 = vastAdSource.getCreative();
        adData.mediaType = creative2 != null ? creative2.getMediaType() : null;
        AdCreative creative3 = vastAdSource.getCreative();
        adData.mediaUrl = creative3 != null ? creative3.getMediaUrl() : null;
        AdCreative creative4 = vastAdSource.getCreative();
        adData.mediaDescription = creative4 != null ? creative4.getMediaDescription() : null;
        Long skipOffsetMs = null;
        if (vastAdSource.getCreative() instanceof LinearCreative) {
            AdCreative creative5 = vastAdSource.getCreative();
            LinearCreative linearCreative = (LinearCreative) creative5;
            adData.clickTag = linearCreative.getClickTag();
            MediaPair icons = linearCreative.getIcons();
            if (icons != null) {
                dimWidth = icons.width;
            } else {
                dimWidth = null;
            }
            adData.dimWidth = dimWidth;
            MediaPair icons2 = linearCreative.getIcons();
            adData.dimHeight = icons2 != null ? icons2.height : null;
            String[] trackingUrls = linearCreative.getTrackingUrls();
            adData.trackingCount = trackingUrls != null ? Integer.valueOf(trackingUrls.length) : null;
            adData.bitrate = linearCreative.getBitrate();
            Advertiser advertiser3 = linearCreative.getAdvertiser();
            if (advertiser3 != null) {
                advertiserId = advertiser3.id;
            } else {
                advertiserId = null;
            }
            adData.advertiserId = advertiserId;
            Advertiser advertiser4 = linearCreative.getAdvertiser();
            adData.advertiserName = advertiser4 != null ? advertiser4.name : null;
            adData.layout = linearCreative.getLayout();
            Creative creativeInfo = linearCreative.getCreativeInfo();
            if (creativeInfo != null) {
                creativeId = creativeInfo.id;
            } else {
                creativeId = null;
            }
            adData.creativeId = creativeId;
            Creative creativeInfo2 = linearCreative.getCreativeInfo();
            if (creativeInfo2 != null) {
                creativeAdId = creativeInfo2.adId;
            } else {
                creativeAdId = null;
            }
            adData.creativeAdId = creativeAdId;
            Creative creativeInfo3 = linearCreative.getCreativeInfo();
            if (creativeInfo3 == null || (universalAdId = creativeInfo3.universalAdId) == null) {
                universalAdIdValue = null;
            } else {
                universalAdIdValue = universalAdId.value;
            }
            adData.universalAdIdValue = universalAdIdValue;
            Creative creativeInfo4 = linearCreative.getCreativeInfo();
            if (creativeInfo4 == null || (universalAdId2 = creativeInfo4.universalAdId) == null) {
                universalAdIdRegistry = null;
            } else {
                universalAdIdRegistry = universalAdId2.idRegistry;
            }
            adData.universalAdIdRegistry = universalAdIdRegistry;
            adData.timeout = linearCreative.getTimeout();
            Double duration = linearCreative.getDuration();
            // Duration is scaled by 1000 and truncated, so 12.3456 becomes 12345; a null duration
            // stays null.
            adData.durationMs = duration != null ? Long.valueOf((long) (duration.doubleValue() * 1000.0)) : null;
            AdMetric metric = linearCreative.getMetric();
            if (metric != null) {
                metricValue = metric.value;
            } else {
                metricValue = null;
            }
            adData.metricValue = metricValue;
            AdMetric metric2 = linearCreative.getMetric();
            if (metric2 != null) {
                metricType = metric2.type;
            } else {
                metricType = null;
            }
            adData.metricType = metricType;
        }
        if (vastAdSource.getCreative() instanceof LinearCreative) {
            AdCreative creative6 = vastAdSource.getCreative();
            adData.flagBits = ((LinearCreative) creative6).getFlag();
        }
        if (vastAdSource instanceof PlayerEventListener) {
            // The cast requires any PlayerEventListener source that reaches here to be a
            // DefaultLinearAd.
            DefaultLinearAd defaultLinearAd = (DefaultLinearAd) ((PlayerEventListener) vastAdSource);
            adData.linearDurationMs = (long) (defaultLinearAd.duration * 1000.0);
            Double skippableAfter = defaultLinearAd.skippableAfter;
            // skippable is true exactly when skippableAfter is set, and skipOffsetMs then holds
            // that offset scaled by 1000; otherwise skipOffsetMs is written as null.
            adData.skippable = skippableAfter != null;
            if (skippableAfter != null) {
                skipOffsetMs = Long.valueOf((long) (skippableAfter.doubleValue() * 1000.0));
            }
            adData.skipOffsetMs = skipOffsetMs;
        }
    }

    public static ByteString ofCopy(byte[] data) {
        ByteString empty = ByteString.EMPTY;
        int length = data.length;
        // Checks offset 0 and the full length against the array size, then copies the whole array
        // into a new one.
        WindowStyler.checkBounds((long) data.length, 0, (long) length);
        return new ByteString(ArraysKt.copyOfRange(data, 0, length));
    }

    public boolean isBlank(CharSequence charSequence) {
        return false;
    }

    /**
     * Builds a string of 4 UTF-16 chars from random bits drawn from a byte cache. With chars, each
     * draw indexes chars. Without chars, a letters request yields letters in 65..122, and other
     * requests yield any assigned code point below 1114111 that is neither private-use nor a
     * surrogate. Errors are logged and give null.
     */
    public static String randomString(boolean letters, char[] chars, Random random) {
        // A non-null but empty chars array offers nothing to pick, so the call is logged and
        // returns null.
        if (chars != null && chars.length == 0) {
            Logger4.logError("The chars array must not be empty");
            return null;
        }
        int codePointCount;
        int start = 0;
        if (chars != null) {
            codePointCount = chars.length;
        } else if (letters) {
            start = 32;
            codePointCount = 123;
        } else {
            codePointCount = 1114111;
        }
        if (codePointCount > 1114111) {
            codePointCount = 1114111;
        }
        // Without chars, only a letters request passes this test: its end of 123 clears the check,
        // and its start moves from 32 to 65.
        if (chars == null && codePointCount <= 127) {
            if (letters) {
                if (codePointCount <= 65) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Parameter end (");
                    sb.append(codePointCount);
                    sb.append(") must be greater then (48) for generating digits or greater then (65) for generating letters.");
                    Logger4.logError(sb.toString());
                    return null;
                }
                start = Math.max(65, start);
                codePointCount = Math.min(123, codePointCount);
            }
        }
        int remaining = 4;
        StringBuilder sb2 = new StringBuilder(4);
        // bitCount is the bit width of the range size. For letters, 123 - 65 = 58 needs 6 bits, so
        // each draw is 0..63 and draws of 58 or more are rejected; the full code-point range needs
        // 21 bits.
        int bitCount = 32 - Integer.numberOfLeadingZeros(codePointCount - start);
        // For letters the cache holds (6 * 4 + 3) / 5 + 10 = 15 bytes; the size is capped before
        // allocation.
        int cacheSize = (int) Math.min(((((long) bitCount) * 4) + 3) / 5 + 10, 429496739);
        if (cacheSize <= 0) {
            Logger4.logError("cacheSize must be positive");
            return null;
        }
        byte[] cache = new byte[(cacheSize <= 268435455 ? cacheSize : 268435455)];
        Objects.requireNonNull(random, "random");
        random.nextBytes(cache);
        int bitIndex = 0;
        while (true) {
            int next = remaining - 1;
            if (remaining == 0) {
                return sb2.toString();
            }
            if (bitCount > 32 || bitCount <= 0) {
                break;
            }
            int generatedBits = 0;
            int value = 0;
            while (generatedBits < bitCount) {
                // Once every bit in the cache has been used, the cache is refilled and reading
                // restarts at bit 0.
                if ((bitIndex >> 3) >= cache.length) {
                    random.nextBytes(cache);
                    bitIndex = 0;
                }
                // Takes at most the bits left in the current byte, starting from its low end, and
                // appends them below the bits already in value until bitCount bits are gathered.
                int bits = Math.min(8 - (bitIndex & 7), bitCount - generatedBits);
                value = ((cache[bitIndex >> 3] >> (bitIndex & 7)) & ((1 << bits) - 1)) | (value << bits);
                generatedBits += bits;
                bitIndex += bits;
            }
            int codePoint = value + start;
            // Out-of-range draws are discarded and redrawn instead of being folded back into the
            // range.
            if (codePoint >= codePointCount) {
                continue;
            }
            if (chars == null) {
                // Skip unassigned, private-use and surrogate code points.
                int type = Character.getType(codePoint);
                if (type == 0 || type == 18 || type == 19) {
                    continue;
                }
            } else {
                codePoint = chars[codePoint];
            }
            int charCount = Character.charCount(codePoint);
            // A two-char code point is rejected when only one char slot is left, and with letters
            // any non-letter is redrawn.
            if ((next == 0 && charCount > 1) || (letters && !Character.isLetter(codePoint))) {
                continue;
            }
            sb2.appendCodePoint(codePoint);
            // remaining counts chars, not code points, so a supplementary code point uses two of
            // the four slots.
            if (charCount == 2) {
                remaining -= 2;
                continue;
            }
            remaining = next;
        }
        Logger4.logError("number of bits must be between 1 and 32");
        return null;
    }

    public MultiTypeUtil(int kind2) {
        this.kind = kind2;
    }

    @Override
    public Object newSet() {
        return new LinkedHashSet<>();
    }

    @Override
    public Storage create(DatabaseConfigHelper databaseConfigHelper) {
        // Builds SQL storage from the helper's context, database name, config, kind and owner,
        // casting each field to the constructor's type.
        return new SqlStorage((Context) databaseConfigHelper.context, (String) databaseConfigHelper.dbName, (StorageConfig) databaseConfigHelper.config, databaseConfigHelper.kind, databaseConfigHelper.owner);
    }

    @Override
    public void accept(Object o) {
        // Both branches wrap the Throwable in a new Exception and report it through ErrorReporter;
        // o must be a Throwable or the cast fails.
        switch (this.kind) {
            case 20:
                ErrorReporter instance = ErrorReporter.instance();
                Throwable th = (Throwable) o;
                instance.getClass();
                ErrorReporter.report(new Exception(th));
                return;
            default:
                ErrorReporter instance2 = ErrorReporter.instance();
                Throwable th2 = (Throwable) o;
                instance2.getClass();
                ErrorReporter.report(new Exception(th2));
                return;
        }
    }

    @Override
    public void arrange(int totalSize, int[] sizes, int[] outPositions) {
        // Centers the children as one block. Half the space left after the sizes is the start
        // offset, and each position adds the sizes before it, rounded. With a total of 100 and
        // sizes 20 and 30, the positions are 25 and 55.
        int i2 = 0;
        int length = sizes.length;
        int used = 0;
        for (int i4 = 0; i4 < length; i4++) {
            used += sizes[i4];
        }
        float f = (((float) (totalSize - used)) / 2.0f) + 0.0f;
        int length2 = sizes.length;
        int i5 = 0;
        while (i2 < length2) {
            outPositions[i5] = Math.round(f);
            f += (float) sizes[i2];
            i2++;
            i5++;
        }
    }

    @Override
    public Object createKeyPairGenerator(String algorithm, Provider provider) {
        try {
            // Without a provider, the default provider lookup is used. Any failure, including the
            // checked NoSuchAlgorithmException, is rethrown unchanged through rethrowUnchecked.
            if (provider == null) {
                return KeyPairGenerator.getInstance(algorithm);
            }
            return KeyPairGenerator.getInstance(algorithm, provider);
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public Object provideExecutor(PathConverter container) {
        // Looks up the Executor bound under the ExecutorMarker key in container and wraps it with
        // ColorConstants.wrap.
        return ColorConstants.wrap((Executor) container.get(new TypeToken2(ExecutorMarker.class, Executor.class)));
    }

    @Override
    public Object get() {
        // Kind 25 builds a ContextMapCache from a resolver wrapper made with a null Context, 26 an
        // EntryFinder and 27 a ScopeProvider, each new on every call; any other kind yields null.
        switch (this.kind) {
            case 25:
                ResolverWrapper resolverWrapper = new ResolverWrapper((Context) null);
                return new ContextMapCache((Context) resolverWrapper.context, (HashMap) resolverWrapper.cache);
            case 26:
                return new EntryFinder();
            case 27:
                return new ScopeProvider();
            default:
                return null;
        }
    }

    @Override
    public ContentRecord resolve(DispatchTask task) {
        return null;
    }

    @Override
    public String toString() {
        // Kind 3 describes the Random held by RandomHolder, kind 11 gives an empty string, and
        // other kinds use Object.toString.
        switch (this.kind) {
            case 3:
                StringBuilder sb = new StringBuilder();
                sb.append("RandomStringUtils [random=");
                sb.append((Random) RandomHolder.instance.random.get());
                sb.append("]");
                return sb.toString();
            case 11:
                return "";
            default:
                return super.toString();
        }
    }

    @Override
    public Object boxBoolean() {
        // Reads the current flag value and returns it boxed; a null flag value makes the unboxing
        // throw NullPointerException.
        FlagHolder holder = (FlagHolder) FlagRegistry.instance.flags.current;
        boolean booleanValue = (Boolean) FlagHolder.flag.value();
        return new Boolean(booleanValue);
    }

    public MultiTypeUtil(int kind2, Object ignored) {
        this.kind = kind2;
    }

    // Throws the given throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
