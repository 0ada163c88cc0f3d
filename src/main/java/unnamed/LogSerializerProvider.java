/*
 * Returns the shared LogSerializer.INSTANCE on every call.
 */
package unnamed;

public final class LogSerializerProvider {

    // 返回 LogSerializer 单例
    public final KSerializer serializer() {
        return LogSerializer.INSTANCE;
    }
}
