package unnamed;

import android.graphics.Path;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

import com.bitmovin.analytics.data.ErrorCode;
import com.bitmovin.analytics.data.LegacyErrorData;
import com.bitmovin.analytics.features.errordetails.ErrorData;
import com.soldebex.pdf.JavaScriptEventProc;

import java.io.FileInputStream;
import java.io.IOException;
import java.security.Provider;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

import javax.crypto.Cipher;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Shared implementations of several small callbacks. Where more than one
 * variant uses the same member, {@link #kind} selects the behaviour.
 *
 * Moved out of PoolB (which keeps only its kind, the JavaScript event callback that PDFViewCtrl
 * registers): the kinds that are copies of library callbacks (datastore, analytics, crypto,
 * parcels) whose classes are not in the build. Not in the build.
 */
public final class PoolBKinds
		implements ValueProvider, ValueSource, MessageFactory, FactoryRegistry, ResultCallback, ShapeTransformer,
		ParcelWriter, ResultConsumer, ParcelableSupplier, Mapper, SharingPolicy, JavaScriptEventProc, Provider2,
		ThrowingConsumer, ResultFactory {

	public static PoolBKinds instance;
	/**
	 * Shared instances, one per kind, so callers can reuse them instead of constructing new ones.
	 */
	public static final PoolBKinds ID_1 = new PoolBKinds(1);
	public static final PoolBKinds ID_2 = new PoolBKinds(2);
	public static final PoolBKinds ID_3 = new PoolBKinds(3);
	public static final PoolBKinds ID_4 = new PoolBKinds(4);
	public static final PoolBKinds ID_5 = new PoolBKinds(5);
	public static final PoolBKinds ID_6 = new PoolBKinds(6);
	public static final PoolBKinds ID_7 = new PoolBKinds(7);
	public static final PoolBKinds ID_8 = new PoolBKinds(8);
	public static final PoolBKinds ID_9 = new PoolBKinds(9);
	public static final PoolBKinds ID_28 = new PoolBKinds(28);
	public static final PoolBKinds ID_29 = new PoolBKinds(29);

	public final int kind;

	/**
	 * The tag is ignored; every instance built this way gets kind 20.
	 */
	public PoolBKinds(VariantTag tag) {
		kind = 20;
	}

	/**
	 * A Throwable payload supplies the message, stack trace, cause JSON and legacy data. Any other
	 * payload is only serialized to JSON as additional data, and legacy data stays null.
	 */
	public static ErrorCode toErrorCode(PlayerError error) {
		PlayerErrorEvent event = (PlayerErrorEvent) error;
		Object payload = event.getData();
		boolean isThrowable = payload instanceof Throwable;
		String causeJson = null;
		LegacyErrorData legacyData = null;
		Throwable throwable;
		if (isThrowable) {
			throwable = (Throwable) payload;
		} else {
			throwable = null;
		}
		ErrorData errorData;
		if (throwable != null) {
			Throwable cause = throwable.getCause();
			if (cause != null) {
				ErrorData causeData = new ErrorData(cause.getMessage(),
						(Collection) ArraysKt.toList(ThrowableUtils.stackTraceLines(cause)), null);
				try {
					// A serialization failure is swallowed and causeJson stays null.
					causeJson = new com.google.gson.Gson().toJson(causeData);
				} catch (Exception ignored) {}
			}
			errorData = new ErrorData(throwable.getMessage(),
					(Collection) ArraysKt.toList(ThrowableUtils.stackTraceLines(throwable)), causeJson);
			String message;
			// Legacy data needs a non-null message, so null becomes "". ErrorData above keeps the
			// raw, possibly null, message.
			legacyData = new LegacyErrorData((message = throwable.getMessage()) == null ? "" : message,
					ThrowableUtils.stackTraceLines(throwable));
		} else {
			Object data = event.getData();
			String additionalData;
			if (data != null) {
				additionalData = null;
				try {
					// If serialization fails, additionalData stays null.
					additionalData = new com.google.gson.Gson().toJson(data);
				} catch (Exception ignored) {}
			} else {
				additionalData = null;
			}
			errorData = new ErrorData(null, null, additionalData);
		}
		return new ErrorCode(event.getCode().getValue(), event.getDescription(), errorData, legacyData);
	}

	@Override
	public boolean isSupported(Class messageType) {
		return GeneratedMessage.class.isAssignableFrom(messageType);
	}

	@Override
	public void accept(Object o, Object result) throws RemoteException {
		ResultSink sink = (ResultSink) result;
		ApiClient client = (ServiceClient) o;
		ApiFeature feature = ApiFeatures.CALL_FEATURE;
		RemoteProxy proxy = (ServiceProxy) client.getService();
		CallOptions options = CallOptionsFactory.create();
		Parcel parcel = proxy.obtainData();
		ParcelCodec.write(parcel, options);
		proxy.transact(parcel, 1);
		// This is reached only after transact returns. A RemoteException skips it and leaves the
		// sink unset.
		sink.setResult(null);
	}

	// Builds a path from a start point and cubic segments; the result carries
	// the path together with its bounds, padded by 2 on each side.
	@Override
	public Object apply(Object o) {
		// Layout is a start point (x, y) followed by six values per cubic segment, so the length
		// must be 2 + 6n. Any other length indexes past the end.
		double[] coords = (double[]) o;
		MarkupMetadataCache.prepare();
		Path path = Defaults5.config.createPath();
		path.setFillType(Path.FillType.WINDING);
		double minX = coords[0];
		double minY = coords[1];
		path.moveTo((float) minX, (float) minY);
		int length = coords.length;
		double maxY = minY;
		double maxX = minX;
		for (int start = 2; start < length; start += 6) {
			// Offsets 0, 2 and 4 visit both control points and the end point. The bounds cover
			// control points, not just the drawn curve.
			for (int offset = 0; offset <= 5; offset += 2) {
				int index = start + offset;
				double x = coords[index];
				double y = coords[index + 1];
				minX = Math.min(x, minX);
				minY = Math.min(y, minY);
				maxX = Math.max(x, maxX);
				maxY = Math.max(y, maxY);
			}
			path.cubicTo((float) coords[start], (float) coords[start + 1], (float) coords[start + 2],
					(float) coords[start + 3], (float) coords[start + 4], (float) coords[start + 5]);
		}
		// (int) truncates toward zero before the padding. For example, coords {0,0, 1,5, 2,-3.5,
		// 10,0} give x in [-2, 12] and y in [-5, 7].
		return new PathBounds((int) minX - 2, (int) maxX + 2, (int) minY - 2, (int) maxY + 2, path);
	}

	@Override
	public MessageInfo getFactory(Class messageType) {
		// Same check as isSupported; other types are rejected with their name.
		if (GeneratedMessage.class.isAssignableFrom(messageType)) {
			try {
				return (MessageInfo) GeneratedMessage.getDefaultInstance(messageType.asSubclass(GeneratedMessage.class))
						.invokeDynamic(3, null);
			} catch (Exception exception) {
				Exceptions.rethrow("Unable to get message info for ".concat(messageType.getName()), exception);
				return null;
			}
		}
		Failures.throwIllegalArgument("Unsupported message type: ".concat(messageType.getName()));
		return null;
	}

	@Override
	public Object getDefaultValue() {
		return new PreferenceMap(true);
	}

	@Override
	public long readLong() {
		// Always throws; next() always reports no element.
		throw new NoSuchElementException();
	}

	@Override
	public Object getCipher(String algorithm, Provider providerName) {
		try {
			if (providerName == null) {
				// A null provider falls back to the default provider lookup.
				return Cipher.getInstance(algorithm);
			}
			return Cipher.getInstance(algorithm, providerName);
		} catch (Throwable thrown) {
			// Checked exceptions such as NoSuchAlgorithmException propagate unwrapped.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public Object provideExecutor(PathConverter resourceId) {
		Object executor = resourceId.get(new QualifiedType(ExecutorType.class, Executor.class));
		return ColorConstants.wrap((Executor) executor);
	}

	@Override
	public Object readFrom(FileInputStream stream) {
		try {
			PreferencesProto proto;
			try {
				// Lets the checked exception be caught although parseFrom does not declare it.
				if (false) {
					throw (InvalidProtocolBufferException) null;
				}
				// A malformed stream surfaces as CorruptionException rather than a protobuf
				// exception.
				proto = PreferencesProto.parseFrom(stream);
			} catch (InvalidProtocolBufferException exception) {
				throw new CorruptionException("Unable to parse preferences proto.", exception);
			}
			PreferencePair[] initialPairs = new PreferencePair[0];
			PreferenceMap preferences = new PreferenceMap(false);
			PreferencePair[] pairs = Arrays.copyOf(initialPairs, 0);
			preferences.ensureMutable();
			if (pairs.length > 0) {
				PreferencePair pair = pairs[0];
				throw null;
			}
			Map map = proto.getPreferencesMap();
			for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
				String key = (String) entry.getKey();
				PreferenceValue value = (PreferenceValue) entry.getValue();
				ValueCase valueCase = value.getValueCase();
				// A null value case is mapped to -1 so it fails as corruption instead of throwing
				// on ordinal().
				switch (valueCase == null ? -1 : ValueCaseMappings.$EnumSwitchMapping$0[valueCase.ordinal()]) {
					case -1:
						throw new CorruptionException("Value case is null.", null);
					case 1:
						preferences.putValue(new StringWrapper(key), value.getBoolean());
						continue;
					case 2:
						preferences.putValue(new StringWrapper(key), value.getFloat());
						continue;
					case 3:
						preferences.putValue(new StringWrapper(key), value.getDouble());
						continue;
					case 4:
						preferences.putValue(new StringWrapper(key), value.getInteger());
						continue;
					case 5:
						preferences.putValue(new StringWrapper(key), value.getLong());
						continue;
					case 6:
						{
							StringWrapper preferenceKey = new StringWrapper(key);
							String string = value.getString();
							preferences.putValue(preferenceKey, string);
							continue;
						}
					case 7:
						{
							StringWrapper preferenceKey = new StringWrapper(key);
							StringList strings = value.getStringSet().getStrings();
							preferences.putValue(preferenceKey, CollectionsKt.toSet(strings));
							continue;
						}
					case 8:
						{
							StringWrapper preferenceKey = new StringWrapper(key);
							ByteStringReader bytes = value.getBytes();
							int size = bytes.size();
							byte[] array;
							// Empty byte values share one constant array instead of allocating.
							if (size == 0) {
								array = ProtoInternal.EMPTY_BYTE_ARRAY;
							} else {
								array = new byte[size];
								bytes.copyTo(size, array);
							}
							preferences.putValue(preferenceKey, array);
							continue;
						}
					case 9:
						throw new CorruptionException("Value not set.", null);
					default:
						WhenErrors.noBranchMatched();
						return null;
				}
			}
			// The result is built from a copy of the parsed entries.
			return new PreferenceMap(MapsKt.toMutableMap(preferences.toMap()), true);
		} catch (Throwable thrown) {
			// CorruptionException and every other throwable are rethrown unchanged.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public Object get() {
		// Kinds without a case here get a DefaultProvider.
		switch (this.kind) {
		case 16:
			return EmptyValue.INSTANCE;
		case 25:
			return new ReflectionHolder();
		case 26:
			return new ClockProvider();
		default:
			return new DefaultProvider();
		}
	}

	@Override
	public long peekLong() {
		throw new NoSuchElementException();
	}

	@Override
	public Unit writeTo(Object o, ProtoWriteContext output) throws IOException {
		// Each entry is encoded by its runtime type. Supported types are Boolean, Float, Double,
		// Integer, Long, String, Set and byte[]; anything else fails with an illegal state.
		Map map = ((PreferenceMap) o).toMap();
		MessageBuilder protoBuilder = PreferencesProto.newBuilder();
		for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
			StringWrapper key = (StringWrapper) entry.getKey();
			Object value = entry.getValue();
			String name = key.name;
			PreferenceValue preferenceValue;
			if (value instanceof Boolean) {
				MessageBuilder builder = PreferenceValue.newBuilder();
				boolean booleanValue = (Boolean) value;
				builder.ensureMutableInstance();
				((PreferenceValue) builder.instance).setBoolean(booleanValue);
				preferenceValue = (PreferenceValue) builder.build();
			} else if (value instanceof Float) {
				MessageBuilder builder = PreferenceValue.newBuilder();
				float floatValue = ((Number) value).floatValue();
				builder.ensureMutableInstance();
				((PreferenceValue) builder.instance).setFloat(floatValue);
				preferenceValue = (PreferenceValue) builder.build();
			} else if (value instanceof Double) {
				MessageBuilder builder = PreferenceValue.newBuilder();
				double doubleValue = ((Number) value).doubleValue();
				builder.ensureMutableInstance();
				((PreferenceValue) builder.instance).setDouble(doubleValue);
				preferenceValue = (PreferenceValue) builder.build();
			} else if (value instanceof Integer) {
				MessageBuilder builder = PreferenceValue.newBuilder();
				int intValue = ((Number) value).intValue();
				builder.ensureMutableInstance();
				((PreferenceValue) builder.instance).setInteger(intValue);
				preferenceValue = (PreferenceValue) builder.build();
			} else if (value instanceof Long) {
				MessageBuilder builder = PreferenceValue.newBuilder();
				long longValue = ((Number) value).longValue();
				builder.ensureMutableInstance();
				((PreferenceValue) builder.instance).setLong(longValue);
				preferenceValue = (PreferenceValue) builder.build();
			} else if (value instanceof String) {
				MessageBuilder builder = PreferenceValue.newBuilder();
				String string = (String) value;
				builder.ensureMutableInstance();
				((PreferenceValue) builder.instance).setString(string);
				preferenceValue = (PreferenceValue) builder.build();
			} else if (value instanceof Set) {
				MessageBuilder builder = PreferenceValue.newBuilder();
				MessageBuilder stringSetBuilder = StringSetProto.newBuilder();
				Iterable strings = (Iterable) (Set) value;
				stringSetBuilder.ensureMutableInstance();
				((StringSetProto) stringSetBuilder.instance).addAll(strings);
				builder.ensureMutableInstance();
				((PreferenceValue) builder.instance).setStringSet((StringSetProto) stringSetBuilder.build());
				preferenceValue = (PreferenceValue) builder.build();
			} else {
				if (!(value instanceof byte[])) {
					Failures.throwIllegalState(
							"PreferencesSerializer does not support type: ".concat(value.getClass().getName()));
					return null;
				}
				MessageBuilder builder = PreferenceValue.newBuilder();
				byte[] bytes = (byte[]) value;
				ByteStringReader byteString = ByteStringReader.wrap(bytes, 0, bytes.length);
				builder.ensureMutableInstance();
				((PreferenceValue) builder.instance).setBytes(byteString);
				preferenceValue = (PreferenceValue) builder.build();
			}
			protoBuilder.ensureMutableInstance();
			((PreferencesProto) protoBuilder.instance).getMutablePreferencesMap().put(name, preferenceValue);
		}
		androidx.datastore.preferences.protobuf.e message = (PreferencesProto) protoBuilder.build();
		int serializedSize = message.a(null);
		Logger logger = ProtoOutputWriter.logger;
		// The buffer is capped at 4096 bytes: a 100-byte message gets a 100-byte buffer, and a
		// 10000-byte message gets 4096.
		int bufferSize = serializedSize > 4096 ? 4096 : serializedSize;
		ProtoOutputWriter writer = new ProtoOutputWriter(output, bufferSize);
		message.b(writer);
		// Bytes still held in the buffer reach the output only through this flush.
		if (writer.position > 0) {
			writer.flushBuffer();
		}
		return Unit.INSTANCE;
	}

	@Override
	public boolean next() {
		// Always false; this source never yields values.
		return false;
	}

	@Override
	public void onDownloadManagerModulesDestroyed() {}

	@Override
	public String toString() {
		// Only kind 22 has a custom name.
		switch (this.kind) {
		case 22:
			return "SharingStarted.Lazily";
		default:
			return super.toString();
		}
	}

	@Override
	public Object supply() {
		List flags = FlagRegistry.flags;
		FlagSupplier.instance.get();
		// Narrowing to int keeps the low 32 bits, so 4294967301 (2^32 + 5) becomes 5.
		return (int) ((Long) Flags.longFlag.getValue()).longValue();
	}

	/**
	 * Creates an instance of the given kind.
	 *
	 * @param kind selects the behaviour of shared members
	 */
	public PoolBKinds(int kind) {
		this.kind = kind;
	}

	@Override
	public void accept(Object o) {
		// Kind 17 reports the throwable wrapped in a new Exception. All other kinds drop it.
		switch (this.kind) {
		case 17:
			{
				Throwable throwable = (Throwable) o;
				ErrorReporter reporter = ErrorReporter.getInstance();
				Exception exception = new Exception(throwable);
				ErrorReporter.report(exception);
				return;
			}
		default:
			{
				Throwable throwable = (Throwable) o;
				return;
			}
		}
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Returning RuntimeException lets callers write "throw sneakyThrow(t)" so the compiler
		// sees the path end. The method itself never returns.
		throw (T) thrown;
	}
}
