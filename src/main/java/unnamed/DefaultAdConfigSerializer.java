/*
 * Write-only serializer for DefaultAdConfig. It encodes the config through a
 * DefaultAdConfigSurrogate that carries only replaceContentDuration, and it reports the surrogate
 * serializer's descriptor as its own.
 */
package unnamed;

import kotlin.NotImplementedError;

public final class DefaultAdConfigSerializer implements KSerializer {
	
    public static final DefaultAdConfigSerializer INSTANCE;

    public static final AnnotatedDescriptor descriptor;
	
    static {
       DefaultAdConfigSerializer defaultAdConfigSerializer = new DefaultAdConfigSerializer();
       INSTANCE = defaultAdConfigSerializer;
       descriptor = DefaultAdConfigSurrogate.Companion.serializer().getDescriptor();
    }
	
	@Override
	public final void serialize(Encoder encoder, Object obj) {
        DefaultAdConfig defaultAdConfig = (DefaultAdConfig) obj;
        encoder.encodeSerializableValue(DefaultAdConfigSurrogate.Companion.serializer(),
                new DefaultAdConfigSurrogate(defaultAdConfig.replaceContentDuration));
    }
	
	@Override
	public final AnnotatedDescriptor getDescriptor() {
		return descriptor;
	}
	
	@Override
	public final Object deserialize(Decoder decoder) {
        // Any attempt to decode throws NotImplementedError, so code that reads a DefaultAdConfig
        // through this serializer fails at runtime.
        throw new NotImplementedError("Deserializing DefaultAdConfig is not implemented");
	}
}
