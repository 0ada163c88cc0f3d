/*
 * Implements many small callback and factory interfaces in one class; the int type set by the
 * constructor changes behavior only in getSummary. The session methods store SessionConfigs as
 * JSON text: readSessionConfigs decodes a whole stream and writeSessionConfigs encodes and writes
 * bytes, while getSessionValue supplies an all-null default. Other methods return fresh objects
 * such as an Encoder, a ConcurrentSkipListMap or a Signature, or fixed answers such as a no-op
 * logger.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import androidx.datastore.core.CorruptionException;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import com.dorririx.greatcoursesplus.R;

import io.reactivex.exceptions.OnErrorNotImplementedException;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.Provider;
import java.util.List;
import java.util.concurrent.ConcurrentSkipListMap;

import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.text.StringsKt;

import org.slf4j.ILoggerFactory;
import org.slf4j.Logger;

public class MultiTypeFactory implements MapSupplier, ThrowableConsumer, SessionDefaults, SessionReader, SessionWriter, SignatureEngine, ObjectSupplier, ResultCallback, ILoggerFactory, ReadyCallback, ResultSink, FlagSource {
    public static final MultiTypeFactory TYPE_1 = new MultiTypeFactory(1);
    public static final MultiTypeFactory TYPE_2 = new MultiTypeFactory(2);
    public static final MultiTypeFactory TYPE_3 = new MultiTypeFactory(3);
    public static final MultiTypeFactory TYPE_4 = new MultiTypeFactory(4);
    public static final MultiTypeFactory TYPE_5 = new MultiTypeFactory(5);
    public static final MultiTypeFactory TYPE_6 = new MultiTypeFactory(6);
    public static final MultiTypeFactory TYPE_7 = new MultiTypeFactory(7);
    public static final MultiTypeFactory TYPE_8 = new MultiTypeFactory(8);
    public static final MultiTypeFactory TYPE_9 = new MultiTypeFactory(9);
    public static final MultiTypeFactory TYPE_29 = new MultiTypeFactory(29);
    /**
     * This all-null configuration is returned by getSessionValue; every caller receives this same
     * instance.
     */
    public static final SessionConfigs emptySession = new SessionConfigs(null, null, null, null, null);
    public static MultiTypeFactory lastCreated;
    public static MultiTypeFactory lastCreatedSecondary;
    /**
     * This selects the branch in getSummary, where 15 expects an EditTextPreference and any other
     * value a ListPreference.
     */
    public final int type;

    public MultiTypeFactory(int type) {
        this.type = type;
    }

    public MultiTypeFactory(ConfigStore store, ConfigLoader loader) {
        type = 20;
    }

    public MultiTypeFactory(PersistenceWrapper wrapper) {
        this.type = 11;
    }

    public Signature[] getSignatures(PackageManager manager, String packageName) throws PackageManager.NameNotFoundException {
        // 64 is PackageManager.GET_SIGNATURES, without which info.signatures is not filled. An
        // unknown package throws NameNotFoundException.
        PackageInfo info = manager.getPackageInfo(packageName, 64);
        return info.signatures;
    }

    @Override
    public Logger getLogger(String name) {
        return NoOpLogger.INSTANCE;
    }

    @Override
    public void accept(Object value) {
        // Every error is wrapped in OnErrorNotImplementedException before it reaches
        // RxErrorHandler. A value that is not a Throwable fails the cast with ClassCastException.
        Throwable error = (Throwable) value;
        RxErrorHandler.onError(new OnErrorNotImplementedException(error));
    }

    public CharSequence getSummary(Preference preference) {
        int type = this.type;
        Context context;
        switch (type) {
            case 15:
                EditTextPreference editTextPreference = (EditTextPreference) preference;
                String editSummary = editTextPreference.getText();
                // Null or empty text is replaced by the not_set string, so an unset field never
                // shows as blank.
                if (TextUtils.isEmpty(editSummary)) {
                    context = editTextPreference.getContext();
                    int notSet = R.string.not_set;
                    editSummary = context.getString(notSet);
                }

                return editSummary;
            default:
                // Every type other than 15 takes this branch, so the preference must be a
                // ListPreference or the cast throws ClassCastException.
                ListPreference listPreference = (ListPreference) preference;
                CharSequence listSummary = listPreference.getEntry();
                // getEntry is the label of the selected value; when nothing is selected it is
                // empty or null, and not_set is shown instead.
                if (TextUtils.isEmpty(listSummary)) {
                    context = listPreference.getContext();
                    int notSet = R.string.not_set;
                    listSummary = context.getString(notSet);
                }

                return listSummary;
        }
    }

    @Override
    public Object getSessionValue() {
        return emptySession;
    }

    @Override
    public Object get() {
        // A new Encoder is created on each call, so callers never share one.
        return new Encoder();
    }

    @Override
    public Object getBooleanFlag() {
        FlagValues flags = (FlagValues) FlagRegistry.INSTANCE.supplier.value;
        // The flag is boxed again as a new Boolean; a null flag value would throw
        // NullPointerException while unboxing.
        boolean booleanValue = (Boolean) FlagValues.FLAG.get();
        return new Boolean(booleanValue);
    }

    @Override
    public Object readSessionConfigs(FileInputStream stream) throws CorruptionException {
        // The whole stream is read into memory and decoded as UTF-8 before JSON parsing.
        try {
            JsonCodec json = JsonCodec.DEFAULT;
            byte[] bytes = ByteStreamsKt.readBytes(stream);
            String text = StringsKt.decodeToString(bytes);
            return json.decodeFromString(SessionConfigs.Companion.serializer(), text);
        } catch (Exception e) {
            throw new CorruptionException("Cannot parse session configs", e);
        }
    }

    @Override
    public Object createMap() {
        // Returns a sorted map that supports concurrent access without external locking.
        return new ConcurrentSkipListMap<>();
    }

    @Override
    public Object getSignatureInstance(String algorithm, Provider provider) {
        try {
            // A null provider uses the default provider lookup. Otherwise the given provider is
            // used, and a failure such as NoSuchAlgorithmException is rethrown unchecked through
            // sneakyThrow.
            if (provider == null) {
                return java.security.Signature.getInstance(algorithm);
            }
            return java.security.Signature.getInstance(algorithm, provider);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Unit writeSessionConfigs(Object value, ProtoWriteContext context) throws IOException {
        SessionConfigs configs = (SessionConfigs) value;
        // This is encoded with the same JsonCodec.DEFAULT that readSessionConfigs decodes with,
        // then written as UTF-8 bytes.
        String text = JsonCodec.DEFAULT.encodeToString(SessionConfigs.Companion.serializer(), configs);
        byte[] bytes = StringsKt.encodeToByteArray(text);
        context.write(bytes);
        return Unit.INSTANCE;
    }

    @Override
    public boolean onReady(ResultRequest request) {
        return true;
    }

    @Override
    public boolean hasResult(ResultRequest request, Object result) {
        List list = (List) result;
        return true;
    }

    @Override
    public void onResultReceived(Object result) {
        List list = (List) result;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception propagates unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
