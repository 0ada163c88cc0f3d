package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.SparseBooleanArray
import android.view.Display
import com.bitmovin.analytics.data.DeviceClass
import java.lang.ref.SoftReference
import java.util.HashMap

/**
 * This is a multi-role holder: each method casts target to the type it needs, so only the methods
 * matching the constructor used are valid. ready means something different per role: first-element
 * flag, built flag, pool enabled, completion, init failure or TV device.
 *
 * Moved out of ResourceHolder (which keeps the bitmap pool the PDF view uses): the other roles,
 * copies of library code (menus, billing log, cast, JSON writer, display config) whose classes are
 * not in the build. Not in the build.
 */
open class ResourceHolderKinds : ValueSink, MenuCallback, RemoteInvocation {
    var ready: Boolean = false
    var target: Any? = null // Object the methods operate on; its type depends on the constructor.

    constructor(b: Byte, obj: Any?) {
        target = obj
    }

    /**
     * Chains to the (Byte, Any?) constructor, which leaves ready false, then sets ready.
     */
    constructor(pi: MultiRoleFactory, a: Boolean) : this(b = 0.toByte(), obj = pi) {
        ready = a
    }

    /**
     * i is unused; target is always SharedDefaults.DEFAULT.
     */
    constructor(i: Int) {
        target = SharedDefaults.DEFAULT
    }

    /**
     * z is unused.
     */
    constructor(uri: Uri, a: Boolean, z: Boolean) {
        target = uri
        ready = a
    }

    override fun onMenuOpened(menu: ActionMenu): Boolean {
        (target as ActionBarHost).windowCallback.onMenuOpened(108, menu)
        return true
    }

    override fun onMenuClosed(menu: ActionMenu, closeAll: Boolean) {
        (target as ActionBarHost).let {
            // ready guards re-entry: a nested onMenuClosed raised while menus are being dismissed
            // sees true and does nothing.
            if (!ready) {
                ready = true
                it.decor.toolbar.dismissPopupMenus()
                it.windowCallback.onPanelClosed(108, menu)
                ready = false
            }
        }
    }

    fun onAfterStop() {}

    fun onBeforeStart() {}

    /**
     * Builds once; after that, both acquire and addKey fail the state check.
     */
    fun acquire(): FlagSet {
        MediaUtils2.checkStateTrue(!ready)
        ready = true
        return FlagSet(target as android.util.SparseBooleanArray)
    }

    fun addKey(i: Int) {
        MediaUtils2.checkStateTrue(!ready)
        (target as android.util.SparseBooleanArray).append(/* key = */ i, /* value = */ true)
    }

    override fun appendValue(source: ValueSource, i: Int) {
        (target as StringBuilder).run {
            // ready marks the next value as the first, so it gets no separator. Appending 1, 2, 3
            // to a fresh holder gives "1, 2, 3".
            if (!ready) append(", ")
            else ready = false
            append(i)
        }
    }

    @Throws(RemoteException::class)
    override fun accept(remoteClient: Any?, completion: Any?) {
        val resultSource = completion as ResultSource
        val request = target as VolumeRequest
        val readyFlag = if (ready) 1 else 0
        val client = remoteClient as RemoteClient
        val controller = client.getService() as DeviceControllerProxy
        val volume = request.volume
        val muted = if (request.muted) 1 else 0
        val payload = PayloadFactory.create()
        val parcel = controller.obtainData()
        // The write order is ready flag, volume, muted flag, then payload; this is the layout sent
        // with transaction 8.
        parcel.writeInt(readyFlag)
        parcel.writeDouble(volume)
        parcel.writeInt(muted)
        ParcelHelper.writeParcelable(parcel, payload)
        controller.transact(parcel, 8)
        // The result is set only after transact returns. A RemoteException escapes before it is
        // set.
        resultSource.setResult(null)
    }

    fun newBooleanValue(s: String, z: Boolean): ContentChangeCounter {
        return ContentChangeCounter(this, s, z, 1)
    }

    fun newLongValue(l: Long, s: String): ContentChangeCounter {
        return ContentChangeCounter(this, s, l, 0)
    }

    fun newStringValue(s: String, defaultValue: String): ContentChangeCounter {
        return ContentChangeCounter(this, s, defaultValue, 3)
    }

    fun logBillingEvent(entry: BillingLogEntry) {
        // In this role, a true ready means initialization failed.
        if (ready) BillingResultBundles.logWarning("BillingLogger", "Skipping logging since initialization failed.")
        else {
            try {
                (target as EventTransport).schedule(
                    LogEvent(
                        null,
                        entry,
                        EventPriority.DEFAULT, null
                    ),
                    Preconditions(26)
                )
            } catch (e: Throwable) {
                // Any failure while scheduling is logged and swallowed.
                BillingResultBundles.logWarning("BillingLogger", "logging failed.")
            }
        }
    }

    /**
     * Waits without being interruptible: an interrupt is remembered and re-raised once ready is
     * true. The loop absorbs spurious wakeups.
     */
    fun awaitReady() {
        synchronized(this) {
            var interrupted = false
            while (!ready) {
                try {
                    (this as Object).wait()
                } catch (e: InterruptedException) {
                    interrupted = true
                }
            }
            if (interrupted) Thread.currentThread().interrupt()
        }
    }

    /**
     * Scans the first i chars up to the first strong direction. L, LRE and LRO mean left-to-right;
     * R, AL, RLE and RLO mean right-to-left. With no strong char, or an i of 0, the result falls
     * back to ready. i must be between 0 and the length.
     */
    fun isRtlPrefix(sequence: CharSequence?, i: Int): Boolean {
        if (sequence == null || i < 0 || sequence.length - i < 0) {
            Preconditions.reportInvalidArgument()
            return false
        }
        // A null target skips the scan and returns ready.
        if (target as MultiRoleFactory? == null) return isReady()
        // 0: right-to-left, 1: left-to-right, 2: not yet known.
        var state = 2
        var index = 0
        while (index < i && state == 2) {
            val directionality = Character.getDirectionality(sequence[index])
            state = when (directionality.toInt()) {
                0 -> 1
                1, 2 -> 0
                14, 15 -> 1
                16, 17 -> 0
                else -> 2
            }
            index++
        }
        return when (state) {
            0 -> true
            1 -> false
            else -> isReady()
        }
    }

    /**
     * Returns true only for the call that first sets ready, and wakes every waiter.
     */
    fun tryComplete(): Boolean {
        return synchronized(this) {
            if (ready) false
            else {
                ready = true
                (this as Object).notifyAll()
                true
            }
        }
    }

    /**
     * Unlike awaitReady, this lets InterruptedException propagate to the caller.
     */
    fun waitUntilReady() {
        synchronized(this) {
            while (!ready) {
                (this as Object).wait()
            }
        }
    }

    fun writeJsonString(s: String) {
        // The fast path copies the whole string after the opening quote. If no char is marked in
        // the escape table, only the closing quote is added. A capacity of s.length + 2 covers
        // both quotes.
        val writer = target as CastStateListener
        val needed = s.length + 2
        writer.ensureCapacity(writer.position, needed)
        val chars = writer.buffer as CharArray
        val start = writer.position
        val first = start + 1
        chars[start] = '"'
        val length = s.length
        s.toCharArray(chars, first, 0, length)
        val end = length + first
        for (index in first until end) {
            val c1 = chars[index]
            val bArr = JsonEscapes.escapeMarkers
            if (c1.code < bArr.size && bArr[c1.code] != 0.toByte()) {
                // At the first marked char, the copied tail is rewritten from that char on, and
                // the buffer grows as escapes need more room.
                var pos = index
                val sLength = s.length
                for (charIndex in index - first until sLength) {
                    writer.ensureCapacity(pos, 2)
                    val c2 = s[charIndex]
                    val bArr2 = JsonEscapes.escapeMarkers
                    // Chars beyond the table's size are copied unescaped.
                    if (c2.code < bArr2.size) {
                        val marker = bArr2[c2.code]
                        if (marker.toInt() != 0) {
                            // Marker 1 takes a replacement string from the table. Any other
                            // non-zero marker is written as a backslash followed by the marker
                            // char.
                            if (marker.toInt() == 1) {
                                val replacement = JsonEscapes.replacements[c2.code]
                                writer.ensureCapacity(pos, replacement.length)
                                replacement.toCharArray(writer.buffer as CharArray, pos, 0, replacement.length)
                                pos += replacement.length
                                writer.position = pos
                                continue
                            }
                            val buffer = writer.buffer as CharArray
                            buffer[pos] = '\\'
                            buffer[pos + 1] = marker.toInt().toChar()
                            pos += 2
                            writer.position = pos
                            continue
                        }
                        (writer.buffer as CharArray)[pos] = c2
                        pos++
                    } else {
                        (writer.buffer as CharArray)[pos] = c2
                        pos++
                    }
                }
                // Escapes may have used the space reserved for the closing quote, so room is
                // checked again.
                writer.ensureCapacity(pos, 1)
                (writer.buffer as CharArray)[pos] = '\"'
                writer.position = pos + 1
                return
            }
        }
        chars[end] = '\"'
        writer.position = end + 1
    }

    /**
     * The byte is written as decimal text, not as a raw byte.
     */
    fun writeByte(b: Byte) {
        (target as CastStateListener).write(b.toString())
    }

    fun writeChar(c: Char) {
        (target as CastStateListener).run {
            ensureCapacity(position, 1)
            (buffer as CharArray)[position++] = c
        }
    }

    fun writeInt(i: Int) {
        (target as CastStateListener).write(i.toString())
    }

    fun writeLong(l: Long) {
        (target as CastStateListener).write(l.toString())
    }

    fun writeShort(s: Short) {
        (target as CastStateListener).write(s.toString())
    }

    fun writeString(s: String) {
        (target as CastStateListener).write(s)
    }

    /**
     * Here ready means TV. On TV, the size comes from display 0's modes on SDK 31+. Older SDKs
     * read a "WxH" system property such as "3840x2160". Malformed or non-positive values fall to a
     * vendor check that forces 3840x2160, then to the widest mode, then to displayMetrics.
     */
    fun getDisplayConfig(): DeviceInfo {
        val isTv = isReady()
        val context = target as Context
        val displayManager: DisplayManager? =
            context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?
        var width = 0
        var height = 0
        if (displayManager != null) {
            val displayMetrics = context.resources.displayMetrics
            val widthPixels = displayMetrics.widthPixels
            val heightPixels = displayMetrics.heightPixels

            val display = displayManager.getDisplay(0)
            if (display != null && isTv) {
                val point = Point()
                if (Build.VERSION.SDK_INT >= 31) findLargestDisplayMode(display, point)
                else {
                    val systemProperty =
                        getSystemProperty(if (Build.VERSION.SDK_INT >= 28) "vendor.display-size" else "sys.display-size")
                    run {
                        if (TextUtils.isEmpty(systemProperty)) {
                            return@run
                        }
                        try {
                            val parts = TextUtils.split(systemProperty.trim(), "x")
                            if (parts.size == 2) {
                                val parseInt = Integer.parseInt(parts[0])
                                val parseInt2 = Integer.parseInt(parts[1])
                                if (parseInt > 0 && parseInt2 > 0) {
                                    point.x = parseInt
                                    point.y = parseInt2
                                    return@run
                                }
                            }
                        } catch (e: NumberFormatException) {
                        }
                    }
                    if (point.x <= 0 || point.y <= 0) {
                        if (Build.MANUFACTURER == "Sony" && Build.MODEL.contains(
                                "BRAVIA"
                            ) && context.packageManager.hasSystemFeature(
                                "com.sony.dtv.hardware.panel.qfhd"
                            )
                        ) {
                            point.x = 3840
                            point.y = 2160
                        } else findLargestDisplayMode(display, point)
                    }
                }
                val pointX = point.x
                if (pointX <= 0 || point.y <= 0) {
                    width = widthPixels
                    height = heightPixels
                } else {
                    height = point.y
                    width = pointX
                }
            } else {
                width = widthPixels
                height = heightPixels
            }
        }

        // The device class starts as TV when ready is true and may be overridden by the vendor
        // checks below; otherwise it is null.
        var dc = if (isTv) DeviceClass.TV else null
        val packageManager = context.packageManager
        var os: String? = null
        var osVersion: String? = null

        if ((packageManager.hasSystemFeature("amazon.hardware.fire_tv") ||
                ("Amazon".equals(Build.MANUFACTURER, ignoreCase = true) && Build.MODEL?.contains("KF") == true))) {
            osVersion = if (Build.VERSION.SDK_INT >= 30) ">=8"
            else if (Build.VERSION.SDK_INT >= 28) "7"
            else "6"
            // Amazon devices with "KF" in the model name are treated as tablets.
            if ("Amazon".equals(Build.MANUFACTURER, ignoreCase = true) && Build.MODEL?.contains("KF") == true) {
                dc = DeviceClass.Tablet
            } else if (packageManager.hasSystemFeature("amazon.hardware.fire_tv")) {
                dc = DeviceClass.TV
            }
            os = "Fire OS"
        }

        val readyState = isReady()
        // The locale is read from system resources, not from the app's context.
        val language = Resources.getSystem().configuration.locale.toString()
        val packageName = context.packageName
        return DeviceInfo(
            readyState, language,
            packageName, height, width,
            os, osVersion, dc
        )
    }

    companion object {
        @JvmStatic
        fun findLargestDisplayMode(display: Display, point: Point) {
            val supportedModes = display.supportedModes
            if (supportedModes.isNotEmpty()) {
                supportedModes.forEach {
                    if (it.physicalWidth > point.x) {
                        point.x = it.physicalWidth
                        point.y = it.physicalHeight
                    }
                }
            }
        }

        @JvmStatic
        fun getSystemProperty(s: String): String =
            try {
                val cls = Class.forName("android.os.SystemProperties")
                // The method is static, so the receiver passed to invoke is ignored.
                cls.getMethod("get", *arrayOf<Class<*>>(String::class.java))
                    .invoke(/* obj = */ cls.javaClass, /* ...args = */ s) as String
            } catch (e: Exception) {
                Log.e("ly1", "Failed to read system property $s", e)
                ""
            }
    }
}
