/*
 * AndroidSocketAdapter implements many unrelated interfaces in one class. The kind given at
 * construction changes only get and toString, and every other method behaves the same for all
 * kinds. The companion keeps shared instances for several kinds.
 */
package unnamed

import java.util.logging.Level
import javax.net.ssl.SSLSocket

internal class AndroidSocketAdapter(private val kind: Int) : Tracker, MessageFactory, Decoder1, Listener3,
    Serializer2,
    Validator, Observer2,
    Reporter, Mapper,
    Provider2, ResultFactory {

    /**
     * The controls argument is never read, and instances made this way always have kind 23.
     */
    constructor(controls: com.soldebex.pdf.controls.l) : this(23)

    override fun newDefault(): Any = BooleanHolder(true)

    /**
     * Matches by fully qualified class-name prefix, so a subclass declared in another package does
     * not count.
     */
    override fun isConscryptSocket(sslSocket: SSLSocket): Boolean =
        sslSocket.javaClass.name.startsWith("com.google.android.gms.org.conscrypt.")

    override fun apply(source: Any?): Any {
        val list = source as List<*>
        NullChecks.requireNonNull(list, "source is null")
        return ListSource(list)
    }

    override fun onEvent(sender: Sender, payload: Payload) {}

    override fun findOpenSslSocket(sslSocket: SSLSocket): Provider2Impl {
        // Walk up the hierarchy until the platform's OpenSSL socket class is found
        var possibleClass: Class<*> = sslSocket.javaClass
        // Compares simple names only, so a class named OpenSSLSocketImpl in any package stops the
        // walk; reaching a null superclass throws AssertionError.
        while (possibleClass.simpleName != "OpenSSLSocketImpl") {
            possibleClass = possibleClass.superclass
                ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type ${sslSocket.javaClass}")
        }
        return SocketHolderAdapter(possibleClass)
    }

    override fun logInfo(level: Level, message: String) {
        println("[$level] $message")
    }

    /**
     * Kind 26 yields a ListHolder whose items start empty; every other kind yields a new
     * DefaultResult.
     */
    override fun get(): Any = when (kind) {
        26 -> {
            val holder = ListHolder()
            holder.items = emptyList<Any>()
            holder
        }
        else -> DefaultResult()
    }

    /**
     * Writes both the message and the stack trace to standard output rather than standard error.
     */
    override fun logWarning(level: Level, message: String, t: Throwable) {
        println("[$level] $message")
        t.printStackTrace(System.out)
    }

    /**
     * Returns false even for the same reference, so no two values are ever treated as equivalent.
     */
    override fun equivalent(a: Any?, b: Any?): Boolean = false

    override fun toString(): String = when (kind) {
        2 -> "NeverEqualPolicy"
        12 -> "Empty"
        else -> super.toString()
    }

    override fun readFlag(): Any {
        val registered = FlagRegistry.flags
        val source = FlagProvider.instance.supplier.value as FlagDefaults
        // The returned value comes from FlagDefaults.enabled alone; the cast throws if it holds a
        // non-Boolean.
        val value = FlagDefaults.enabled.get() as Boolean
        return value
    }

    companion object {
        @JvmField val KIND_1 = AndroidSocketAdapter(1)
        @JvmField val NEVER_EQUAL_POLICY = AndroidSocketAdapter(2)
        @JvmField val KIND_3 = AndroidSocketAdapter(3)
        @JvmField val KIND_4 = AndroidSocketAdapter(4)
        @JvmField val KIND_5 = AndroidSocketAdapter(5)
        @JvmField val KIND_6 = AndroidSocketAdapter(6)
        @JvmField val KIND_7 = AndroidSocketAdapter(7)
        @JvmField val KIND_8 = AndroidSocketAdapter(8)
        @JvmField val KIND_9 = AndroidSocketAdapter(9)
        @JvmField val KIND_29 = AndroidSocketAdapter(29)
    }
}
