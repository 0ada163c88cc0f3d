/*
 * Gathers many small, unrelated implementations behind one class: creating and starting media
 * codecs, default bitrates per encoding, a size threshold check, an identity mapper, message
 * digest lookup, a rate-limited file count check, and logging of profile installer results. Only
 * get() and toString() look at kind; every other method behaves the same for each instance, so the
 * shared VARIANT constants differ only in those two. createCodecWrapper builds on createCodec, and
 * getDigest relies on sneakyThrow to pass a checked exception on unchecked.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.SystemClock;
import android.util.Log;

import androidx.compose.foundation.layout.Arrangement;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;

public final class TypedFactory implements MessageFactory, Arrangement.Vertical, ListSupplier, SizeFilter, ComponentCombiner, LayoutCallbacks, ShapeTransformer, Mapper, DigestProvider, ResultCallback3, ByteRangeCopier, CodecAdapterFactory, Provider2, ResultFactory {
    /**
     * Read only by get() and toString().
     */
    public final int kind;

    public final static TypedFactory VARIANT_1 = new TypedFactory(1);
    public final static TypedFactory VARIANT_2 = new TypedFactory(2);
    public final static TypedFactory VARIANT_3 = new TypedFactory(3);
    public final static TypedFactory VARIANT_4 = new TypedFactory(4);
    public final static TypedFactory VARIANT_5 = new TypedFactory(5);
    public final static TypedFactory VARIANT_6 = new TypedFactory(6);
    public final static TypedFactory VARIANT_7 = new TypedFactory(7);
    public final static TypedFactory VARIANT_8 = new TypedFactory(8);
    public final static TypedFactory VARIANT_9 = new TypedFactory(9);
    public final static TypedFactory VARIANT_29 = new TypedFactory(29);

    public static TypedFactory instance;

    public TypedFactory(int kind) {
        this.kind = kind;
    }

    /**
     * The second argument is ignored; the result matches TypedFactory(kind).
     */
    public TypedFactory(int kind, Object unused) {
        this.kind = kind;
    }

    /**
     * Creates the codec by its exact name inside a trace section labelled createCodec: plus that
     * name; configuring and starting are left to createCodecWrapper.
     */
    public static MediaCodec createCodec(CodecConfiguration configuration) throws IOException {
        String codecName = configuration.codecInfo.name;
        String traceSectionName = "createCodec:" + codecName;
        SystemUtils.beginTraceSection(traceSectionName);
        MediaCodec mediaCodec = MediaCodec.createByCodecName(codecName);
        SystemUtils.endTraceSection();
        return mediaCodec;
    }

    /**
     * Maps an encoding code to a fixed default bitrate, e.g. 7 gives 192000, and 6 and 18 share
     * 768000. Any other code calls Preconditions.fail(), and 0 is returned if that call comes
     * back.
     */
    public static int getDefaultBitrate(int encoding) {
        switch (encoding) {
            case 5:
                return 80000;
            case 6:
            case 18:
                return 768000;
            case 7:
                return 192000;
            case 8:
                return 2250000;
            case 9:
                return 40000;
            case 10:
                return 100000;
            case 11:
                return 16000;
            case 12:
                return 7000;
            case 14:
                return 3062500;
            case 15:
                return 8000;
            case 16:
                return 256000;
            case 17:
                return 336000;
            case 20:
                return 63750;
            default:
                Preconditions.fail();
                return 0;
        }
    }

    @Override
    public Object createList() {
        return new ArrayList();
    }

    @Override
    public boolean bothAboveLimit(ImageSize size) {
        SizeDimension width = size.width;
        int widthSize = width instanceof PixelDimension ? ((PixelDimension) width).px : Integer.MAX_VALUE;
        SizeDimension height = size.height;
        int heightSize = height instanceof PixelDimension ? ((PixelDimension) height).px : Integer.MAX_VALUE;
        return widthSize > 100 && heightSize > 100;
    }

    @Override
    public Object apply(Object input) {
        return input;
    }

    @Override
    public Component createComposite(Component... children) {
        return new CompositeComponent(children);
    }

    @Override
    public byte[] copyRange(byte[] from, int start, int length) {
        byte[] result = new byte[length];
        System.arraycopy(from, start, result, 0, length);
        return result;
    }

    @Override
    public void d(int totalSize, int[] sizes, int[] outPositions) {
        int offset = 0;
        int i = 0;
        for (int value : sizes) {
            outPositions[i] = offset;
            offset += value;
            i++;
        }
    }

    @Override
    public Object getDigest(String algorithm, Provider provider) {
        try {
            return provider == null ? MessageDigest.getInstance(algorithm) : MessageDigest.getInstance(algorithm, provider);
        } catch (NoSuchAlgorithmException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public boolean isStorageAvailable() {
        synchronized (FileCountCheck.lock) {
            int numberOfChecks = FileCountCheck.checkCount;
            FileCountCheck.checkCount = numberOfChecks + 1;
            // Only issue a new query if we haven't asked recently
            if (numberOfChecks >= 30 || SystemClock.uptimeMillis() > (FileCountCheck.lastCheckTime + 30000L)) {
                FileCountCheck.checkCount = 0;
                FileCountCheck.lastCheckTime = SystemClock.uptimeMillis();
                String[] files = FileCountCheck.directory.list();
                FileCountCheck.belowLimit = (files != null ? files : new String[0]).length < 800;
            }
            return FileCountCheck.belowLimit;
        }
    }

    @Override
    public CodecAdapter createCodecWrapper(CodecConfiguration configuration) throws IOException {
        MediaCodec codec = null;
        try {
            codec = createCodec(configuration);
            SystemUtils.beginTraceSection("configureCodec");
            codec.configure(configuration.mediaFormat, configuration.surface, configuration.crypto, 0);
            SystemUtils.endTraceSection();
            SystemUtils.beginTraceSection("startCodec");
            codec.start();
            SystemUtils.endTraceSection();
            return new TaggedHolder(codec);
        } catch (IOException | RuntimeException e) {
            if (codec != null) {
                codec.release();
            }
            throw e;
        }
    }

    @Override
    public Object get() {
        switch (kind) {
            case 25:
                return new r17();
            case 26:
                return null;
            case 27:
                return new ks6();
        }
        return null;
    }

    @Override
    public void clearSelection() {
        // Only logs a fixed diagnostic message; nothing is cleared.
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void reset() {

    }

    @Override
    public void applyItem(int code, Object data) {
        String codeToString = "";
        switch (code) {
            case 1:
                codeToString = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                codeToString = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                codeToString = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                codeToString = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                codeToString = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                codeToString = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                codeToString = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                codeToString = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                codeToString = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                codeToString = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
        }
        boolean isError = code == 6 || code == 7 || code == 8;
        if (isError) {
            Log.e("ProfileInstaller", codeToString, (Throwable) data);
        } else {
            Log.d("ProfileInstaller", codeToString);
        }
    }

    @Override
    public String toString() {
        // kind 11 and 17 have fixed names; other kinds fall back to Object's default.
        switch (kind) {
            case 11:
                return "Arrangement#Top";
            case 17:
                return "IdentityFunction";
        }
        return super.toString();
    }

    @Override
    public TrackOutput createFrame(int id, int type) {
        // Ignores id and type and returns a fresh DiscardingTrackOutput on every call.
        return new DiscardingTrackOutput();
    }

    @Override
    public void setListener(PlaybackTimeline audioTrackListener) {
    }

    @Override
    public Object getBooleanValue() {
        FlagValues flags = (FlagValues) FlagSource.instance.supplier.value;
        boolean booleanValue = (Boolean) FlagValues.flag.get();
        return new Boolean(booleanValue);
    }

    public void logInfo(String string) {
        LogWriter.INSTANCE.log(string, 4, null);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
