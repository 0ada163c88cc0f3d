/*
 * Serializes a ClientConfig by copying its fields into an OfflineSourceConfigSurrogate and
 * encoding that surrogate. It rebuilds a ClientConfig from a decoded surrogate. The shared
 * descriptor comes from the surrogate's serializer, so the encoded shape is the surrogate's.
 * Deserialize builds the ClientConfig from a name and stream type split out of the surrogate, its
 * liveStream flag, the two file paths and offlineClientConfig.
 */
package unnamed;

import java.io.File;
import java.util.Objects;

import kotlin.Pair;

public final class ClientConfigSerializer implements KSerializer {

	public static final ClientConfigSerializer INSTANCE;
	public static final AnnotatedDescriptor descriptor;
	
	static {
        ClientConfigSerializer clientConfigSerializer = new ClientConfigSerializer();
        INSTANCE = clientConfigSerializer;
        // Taking the surrogate serializer's descriptor keeps getDescriptor consistent with what
        // serialize actually encodes.
        descriptor = OfflineSourceConfigSurrogate.Companion.serializer().getDescriptor();

	}
	
	@Override
	public final void serialize(Encoder encoder, Object value) {
		ClientConfig clientConfig = (ClientConfig) value;
		OfflineSourceConfigSurrogate surrogate = new OfflineSourceConfigSurrogate(clientConfig.appKey,
				clientConfig.appSecret, clientConfig.streamType, clientConfig.baseServerUrl, clientConfig.logLevel,
				clientConfig.loggerCallback, clientConfig.contextName, clientConfig.deviceId, clientConfig.userId,
				clientConfig.videoDownloaderConfig, clientConfig.m3u8DownloadSource, clientConfig.dbFile,
				clientConfig.tempDirectory, clientConfig.mediaExclusionListPolicy,
				clientConfig.builderPropertiesPolicy, clientConfig.drmHandler, clientConfig.callback,
				clientConfig.offlineClientConfig);
		encoder.encodeSerializableValue(OfflineSourceConfigSurrogate.Companion.serializer(), surrogate);
	}
	
	@Override
	public final Object deserialize(Decoder decoder) {
		OfflineSourceConfigSurrogate surrogate = (OfflineSourceConfigSurrogate)decoder.decodeSerializableValue(OfflineSourceConfigSurrogate.Companion.serializer());
		
		Pair nameAndStream = OfflineConfigExtentionsKt.splitNameAndStream(surrogate);
		String name = (String)nameAndStream.component1();
		StreamType streamType = (StreamType)nameAndStream.component2();
		
		// Both paths are required: a surrogate decoded without dbFilePath or tempDirectoryPath
		// makes Objects.requireNonNull throw a NullPointerException, and no ClientConfig is built.
		return new ClientConfig(name, streamType, surrogate.liveStream, 
				new File(Objects.requireNonNull(surrogate.dbFilePath)), 
				new File(Objects.requireNonNull(surrogate.tempDirectoryPath)), 
				surrogate.offlineClientConfig);
	}
	
	@Override
	public final AnnotatedDescriptor getDescriptor() {
		return descriptor;
	}

}
