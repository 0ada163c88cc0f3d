/*
 * One class implements many small callback and factory interfaces, each through a short standalone
 * method. The kind field only steers get(), which chooses the provider object to hand out; the
 * other methods ignore it, and the class keeps no other instance state. The companion holds one
 * mutable current slot, preset instances for several kinds, and convertAdData, which turns an
 * AdInput into an AdBreakData with defaults for every field the input does not supply.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.security.KeyFactory
import java.security.Provider
import java.util.Arrays
import java.util.TreeSet
import java.util.concurrent.Executor

class ComponentFactory(
    @JvmField val kind: Int
) : ValueProvider, MessageFactory, ResultHandler, Listener, Producer, UriLoader, InsetsListener,
    ShapeTransformer, Mapper, ResultCallback2, SettingsHolder, Lifecycle, ExecutorProvider,
    LazyStartPolicy {

    /**
     * The module is discarded, and the result is always a kind-26 instance, whose get() returns
     * null.
     */
    constructor(module: ComponentModule) : this(26)

    /**
     * Kinds 25, 26 and 27 map to fixed results; every other kind, including all the companion
     * presets, falls through to a new DefaultProvider.
     */
    override fun get(): Any? = when (kind) {
        25 -> IntProvider(0)
        26 -> null
        27 -> EmptyProvider()
        else -> DefaultProvider()
    }

    override fun onResult(result: Disposable2) = Unit

    override fun createSet(): Any = TreeSet<Any>()

    /**
     * The third argument of copyOfRange is an end index, so offset 2 and length 3 copy bytes 2
     * through 4.
     */
    override fun copyRange(bytes: ByteArray, offset: Int, length: Int): ByteArray =
        Arrays.copyOfRange(bytes, offset, length + offset)

    /**
     * Null input does nothing, and a path that does not exist is skipped, so only existing files
     * reach delete.
     */
    override fun onNext2(o: Any?) {
        (o as File?)?.let {
            if (it.exists()) {
                it.absolutePath
                it.delete()
            }
        }
    }

    /**
     * Without a provider, the default provider lookup picks the implementation; otherwise only the
     * given provider is asked.
     */
    override fun getKeyFactory(algorithm: String?, provider: Provider?): Any =
        if (provider == null) KeyFactory.getInstance(algorithm)
        else KeyFactory.getInstance(algorithm, provider)

    /**
     * Only the first line of the stream is read and parsed; the uri is not used.
     */
    @Throws(IOException::class)
    override fun load(uri: Uri?, input: InputSource?): Any? =
        TextValues.parse(BufferedReader(InputStreamReader(input)).readLine())

    override fun getBooleanFlag(): Any {
        FlagRegistry.instance.supplier.value as FlagDefaults
        val booleanValue = FlagDefaults.flag.read() as Boolean
        return booleanValue
    }

    /**
     * Picks a subtitle decoder by MIME type; the accessibility channel goes only to the CEA-608
     * and CEA-708 decoders, and init data to the dvbsubs, tx3g, SSA and CEA-708 ones.
     */
    override fun createDecoder(k: MediaFrame): TimeListener? {
        val l: String? = k.mimeType
        val i = k.accessibilityChannel
        val n = k.initData

        when (l) {
            "application/dvbsubs" -> return DvbDecoder(n)
            "application/pgs" -> return DvbSubtitleDecoder()
            "application/x-mp4-vtt" -> return DvbDecoder(1)
            "text/vtt" -> return WebVttDecoder()
            "application/x-quicktime-tx3g" -> return Tx3gDecoder(n)
            "text/x-ssa" -> return SsaDecoder(n)
            "application/x-mp4-cea-608", "application/cea-608" -> return Cea608Decoder(l, i)
            "text/x-exoplayer-cues" -> return CueDecoder(1)
            "application/cea-708" -> return Cea708Decoder(i, n)
            "application/x-subrip" -> return SubripDecoder()
            "application/ttml+xml" -> return TtmlDecoder()
        }
        // An unmatched or null MIME type reaches this point; null comes back only if fail returns
        // normally.
        ErrorUtils.fail("Attempted to create decoder for unsupported MIME type: $l")
        return null
    }

    override fun onApplyInsets(view: View?, insets: SpacingInsets?): SpacingInsets? = insets

    override fun onError(e: Throwable?) {
        Log.d("ha4", "Error at: $e")
    }

    override fun provideExecutor(container: PathConverter): Any = ColorConstants.fromExecutor(
        container.get(
            TypeToken2(
                ExecutorQualifier::class.java,
                Executor::class.java
            )
        ) as Executor
    )

    @Suppress("UNCHECKED_CAST")
    override fun trimStackTrace(s: Array<StackTraceElement>): Array<StackTraceElement> {
        // Keeps the first and the last 512 frames of an overlong trace.
        return if (s.size > 1024) {
            // For a 2000-frame trace, t gets frames 0–511 and then frames 1488–1999; traces of
            // 1024 frames or fewer are returned as they are.
            val t: Array<StackTraceElement?> = arrayOfNulls<StackTraceElement>(1024)
            System.arraycopy(s, 0, t, 0, 512)
            System.arraycopy(s, s.size - 512, t, 512, 512)
            t as Array<StackTraceElement>
        } else s
    }

    override fun logAnalyticsEvent(bundle: Bundle?) {
        // The bundle is never logged, and the message appears only when the tag is loggable at the
        // given level.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    /**
     * current starts as null and is a public mutable slot; the presets are shared instances, built
     * once with the companion.
     */
    companion object {
        @JvmField
        var current: ComponentFactory? = null
        @JvmField
        val FIRST: ComponentFactory = ComponentFactory(1)
        @JvmField
        val SECOND: ComponentFactory = ComponentFactory(2)
        @JvmField
        val THIRD: ComponentFactory = ComponentFactory(3)
        @JvmField
        val FOURTH: ComponentFactory = ComponentFactory(4)
        @JvmField
        val FIFTH: ComponentFactory = ComponentFactory(5)
        @JvmField
        val SIXTH: ComponentFactory = ComponentFactory(6)
        @JvmField
        val SEVENTH: ComponentFactory = ComponentFactory(7)
        @JvmField
        val EIGHTH: ComponentFactory = ComponentFactory(8)
        @JvmField
        val NINTH: ComponentFactory = ComponentFactory(9)
        @JvmField
        val TWENTYNINTH: ComponentFactory = ComponentFactory(29)

        @JvmStatic
        fun convertAdData(u: AdInput): AdBreakData {
            // Every field starts at a default, so a plain AdInput yields only the id notset, an
            // empty ad list, order 0 and the offset, if one is given.
            val p = AdBreakData()
            p.id = "notset"
            p.ads = ArrayList<AdData>()
            p.position = null
            p.durationMs = null
            p.offsetMs = null
            p.sourceKind = null
            p.sourceValue = null
            p.order = 0L
            val d: Double? = u.offset()
            // Seconds are truncated before scaling: an offset of 2.7 gives 2000, not 2700.
            p.offsetMs = if (d != null) d.toLong() * 1000L else null
            if (u is AdBreakInput) {
                val ads = ArrayList<AdData>(u.ads().size)
                if (u.ads().isNotEmpty()) {
                    val iterator: Iterator<FramePacketQueue> = u.ads().iterator()
                    while (iterator.hasNext()) {
                        val ad = AdData()
                        MultiTypeUtil.copyFields(ad, iterator.next())
                        ads.add(ad)
                    }
                }
                val id: String = u.id
                p.id = id
                p.ads = ads
                p.durationMs = u.duration().toLong() * 1000L
                if (u is IdProvider) {
                    val adPosition: AdPosition?
                    val position = u.position
                    // Positions equal to PRE or POST pick those values; any other string that
                    // starts with a digit, such as 30, counts as MID, and the rest stay null.
                    if (position == AdPosition.PRE.position) adPosition =
                        AdPosition.PRE
                    else if (position == AdPosition.POST.position) adPosition =
                        AdPosition.POST
                    else adPosition =
                        if (("([0-9]+.*)".toRegex()).matches(position)) AdPosition.MID else null
                    p.position = adPosition
                    p.order = u.order()?.toLong() ?: 0L
                    // Source types other than Vast and Vmap map to UNKNOWN.
                    p.sourceKind = when (u.source().type) {
                        AdSourceType.Vast -> AdSourceKind.VAST
                        AdSourceType.Vmap -> AdSourceKind.VMAP
                        else -> {
                            AdSourceKind.UNKNOWN
                        }
                    }
                    p.sourceValue = u.source().value
                }
            }
            return p
        }
    }
}
