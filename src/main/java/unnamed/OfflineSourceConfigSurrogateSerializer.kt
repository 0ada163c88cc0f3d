/*
 * Maps OfflineSourceConfigSurrogate to and from a kotlinx.serialization structure of 20 indexed
 * elements. serialize hands elements 0-4 to SourceConfigSurrogate.writeSelf and then writes 5-19
 * itself, leaving out most optional elements when they hold their default value and the format
 * does not ask for defaults. deserialize accepts elements in any order, records each one it sees
 * as a bit in a mask, and passes that mask together with the values to the surrogate's
 * constructor. All three methods read the surrogate's shared childSerializers array for elements
 * 9, 10 and 12-15.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ByteArraySerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

/** Serializer for OfflineSourceConfigSurrogate; elements 0-4 are written by the base surrogate. */
object OfflineSourceConfigSurrogateSerializer : GeneratedSerializer<OfflineSourceConfigSurrogate> {
    /**
     * The second argument of addElement is the optional flag. title, thumbnailTrack, drm_key and
     * restrict_to_offline are marked non-optional, and serialize writes them unconditionally. The
     * order of addElement calls fixes the indices that serialize, deserialize and childSerializers
     * use.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.bitmovin.player.json.serializers.OfflineSourceConfigSurrogate", this, 20).apply {
        addElement("dash", true)
        addElement("hls", true)
        addElement("smooth", true)
        addElement("progressive", true)
        addElement("options", true)
        addElement("title", false)
        addElement("description", true)
        addElement("poster", true)
        addElement("isPersistentPoster", true)
        addElement("subtitleTracks", true)
        addElement("thumbnailTrack", false)
        addElement("drm", true)
        addElement("vr", true)
        addElement("videoCodecPriority", true)
        addElement("audioCodecPriority", true)
        addElement("metadata", true)
        addElement("drm_key", false)
        addElement("restrict_to_offline", false)
        addElement("cache_dir", true)
        addElement("state_file", true)
    }

    
    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, v: OfflineSourceConfigSurrogate) {
        val c = encoder.beginStructure(descriptor)
        // writeSelf writes elements 0-4 into the same composite encoder and with the same
        // descriptor, so the base fields come before the offline-specific ones.
        SourceConfigSurrogate.writeSelf(v, c, descriptor)
        // The array is indexed by element index; this method reads only positions 9, 10 and 12-15.
        val y = OfflineSourceConfigSurrogate.childSerializers
        c.encodeNullableSerializableElement(descriptor, 5, String.serializer(), v.title)
        // An element is written when the format asks for defaults or when the value differs from
        // its default. For example, with defaults off and a null description, the key is omitted,
        // and deserialize then leaves desc null with bit 64 unset.
        if(c.shouldEncodeElementDefault(descriptor, 6) || v.description != null) {
            c.encodeNullableSerializableElement(descriptor, 6, String.serializer(), v.description)
        }
        if(c.shouldEncodeElementDefault(descriptor, 7) || v.poster != null) {
            c.encodeNullableSerializableElement(descriptor, 7, String.serializer(), v.poster)
        }
        // false is the default here, so with defaults off only a true isPersistentPoster is
        // written.
        if(c.shouldEncodeElementDefault(descriptor, 8) || v.isPersistentPoster) {
            c.encodeBooleanElement(descriptor, 8, v.isPersistentPoster)
        }
        // List equality is structural, so any empty subtitle list counts as the default whatever
        // its implementation.
        if(c.shouldEncodeElementDefault(descriptor, 9) || v.subtitleTracks != kotlin.collections.emptyList<kotlin.Any?>()) {
            c.encodeSerializableElement(descriptor, 9, y[9] as KSerializer<Any>, v.subtitleTracks)
        }
        c.encodeNullableSerializableElement(descriptor, 10, y[10] as KSerializer<Any>, v.thumbnailTrack)
        if(c.shouldEncodeElementDefault(descriptor, 11) || v.drm != null) {
            c.encodeNullableSerializableElement(descriptor, 11, DrmSerializer, v.drm)
        }
        // vr is compared by equals with a freshly built MapPosition and is not checked against
        // shouldEncodeElementDefault, so a vr equal to that instance is never written.
        if(v.vr != MapPosition()) {
            c.encodeSerializableElement(descriptor, 12, y[12] as KSerializer<Any>, v.vr)
        }
        if(c.shouldEncodeElementDefault(descriptor, 13) || v.videoCodecPriority != kotlin.collections.emptyList<kotlin.Any?>()) {
            c.encodeSerializableElement(descriptor, 13, y[13] as KSerializer<Any>, v.videoCodecPriority)
        }
        if(c.shouldEncodeElementDefault(descriptor, 14) || v.audioCodecPriority != kotlin.collections.emptyList<kotlin.Any?>()) {
            c.encodeSerializableElement(descriptor, 14, y[14] as KSerializer<Any>, v.audioCodecPriority)
        }
        if(c.shouldEncodeElementDefault(descriptor, 15) || v.metadata != null) {
            c.encodeNullableSerializableElement(descriptor, 15, y[15] as KSerializer<Any>, v.metadata)
        }
        // drm_key and restrict_to_offline are always written, and drmKey may be written as null.
        c.encodeNullableSerializableElement(descriptor, 16, ByteArraySerializer(), v.drmKey)
        c.encodeBooleanElement(descriptor, 17, v.restrictToOffline)
        // The default for cache_dir is the absolute path of cacheDirFile. If cacheDir holds that
        // same path string, or both are null, nothing is written unless the format asks for
        // defaults.
        if(!c.shouldEncodeElementDefault(descriptor, 18)) {
            if(v.cacheDir != v.cacheDirFile?.absolutePath) {
                c.encodeNullableSerializableElement(descriptor, 18, String.serializer(), v.cacheDir)
            
            }
        
        }
        else {
            c.encodeNullableSerializableElement(descriptor, 18, String.serializer(), v.cacheDir)
        
        }
        // Same rule as cache_dir, with stateFileFile's absolute path as the default.
        if(!c.shouldEncodeElementDefault(descriptor, 19)) {
            if(v.stateFile != v.stateFileFile?.absolutePath) {
                c.encodeNullableSerializableElement(descriptor, 19, String.serializer(), v.stateFile)
            
            }
        
        }
        else {
            c.encodeNullableSerializableElement(descriptor, 19, String.serializer(), v.stateFile)
        
        }
        c.endStructure(descriptor)
    }
    
    @Suppress("UNCHECKED_CAST")
    override fun deserialize(decoder: Decoder): OfflineSourceConfigSurrogate {
        // m collects one bit per decoded element, 1 shl index. For example, input holding only
        // title (5) and restrict_to_offline (17) yields m = 32 or 131072 = 131104.
        val d = decoder.beginStructure(descriptor)
        val y = OfflineSourceConfigSurrogate.childSerializers
        var m = 0
        var cont = true
        // Each local starts at null or false, and that is the value handed to the constructor when
        // its element is absent. Note that sd holds state_file (19) and cd holds cache_dir (18).
        var sd: kotlin.String? = null
        var cd: kotlin.String? = null
        var dk: kotlin.ByteArray? = null
        var ro: kotlin.Boolean = false
        var t: kotlin.String? = null
        var desc: kotlin.String? = null
        var pos: kotlin.String? = null
        var ip: kotlin.Boolean = false
        var st: kotlin.collections.List<kotlin.Any?>? = null
        var th: GeometryState? = null
        var drm: ModelInstance? = null
        var vr: MapPosition? = null
        var vc: kotlin.collections.List<kotlin.Any?>? = null
        var ac: kotlin.collections.List<kotlin.Any?>? = null
        var meta: kotlin.collections.Map<kotlin.Any?, kotlin.Any?>? = null
        var dash: kotlin.String? = null
        var hls: kotlin.String? = null
        var smooth: kotlin.String? = null
        var prog: kotlin.String? = null
        var opts: SourceOptionsContainer? = null
        // The loop runs until decodeElementIndex returns -1, the end-of-structure marker. Any
        // index outside 0-19 throws UnknownFieldException.
        while(cont) {
            val index = d.decodeElementIndex(descriptor)
            when(index) {
            -1 -> cont = false
            0 -> {
                dash = d.decodeNullableSerializableElement(descriptor, 0, String.serializer(), dash)
                m = m or 1
            }
            1 -> {
                hls = d.decodeNullableSerializableElement(descriptor, 1, String.serializer(), hls)
                m = m or 2
            }
            2 -> {
                smooth = d.decodeNullableSerializableElement(descriptor, 2, String.serializer(), smooth)
                m = m or 4
            }
            3 -> {
                prog = d.decodeNullableSerializableElement(descriptor, 3, String.serializer(), prog)
                m = m or 8
            }
            4 -> {
                // options is decoded with a non-nullable serializer, unlike elements 0-3.
                opts = d.decodeSerializableElement(descriptor, 4, SourceOptionsSerializer, opts)
                m = m or 16
            }
            5 -> {
                t = d.decodeNullableSerializableElement(descriptor, 5, String.serializer(), t)
                m = m or 32
            }
            6 -> {
                desc = d.decodeNullableSerializableElement(descriptor, 6, String.serializer(), desc)
                m = m or 64
            }
            7 -> {
                pos = d.decodeNullableSerializableElement(descriptor, 7, String.serializer(), pos)
                m = m or 128
            }
            8 -> {
                // A boolean element that repeats in the input overwrites the earlier value.
                ip = d.decodeBooleanElement(descriptor, 8)
                m = m or 256
            }
            9 -> {
                st = d.decodeSerializableElement(descriptor, 9, y[9] as KSerializer<kotlin.collections.List<kotlin.Any?>>, st)
                m = m or 512
            }
            10 -> {
                th = d.decodeNullableSerializableElement(descriptor, 10, y[10] as KSerializer<GeometryState>, th)
                m = m or 1024
            }
            11 -> {
                drm = d.decodeNullableSerializableElement(descriptor, 11, DrmSerializer, drm)
                m = m or 2048
            }
            12 -> {
                vr = d.decodeSerializableElement(descriptor, 12, y[12] as KSerializer<MapPosition>, vr)
                m = m or 4096
            }
            13 -> {
                vc = d.decodeSerializableElement(descriptor, 13, y[13] as KSerializer<kotlin.collections.List<kotlin.Any?>>, vc)
                m = m or 8192
            }
            14 -> {
                ac = d.decodeSerializableElement(descriptor, 14, y[14] as KSerializer<kotlin.collections.List<kotlin.Any?>>, ac)
                m = m or 16384
            }
            15 -> {
                meta = d.decodeNullableSerializableElement(descriptor, 15, y[15] as KSerializer<kotlin.collections.Map<kotlin.Any?, kotlin.Any?>>, meta)
                m = m or 32768
            }
            16 -> {
                dk = d.decodeNullableSerializableElement(descriptor, 16, ByteArraySerializer(), dk)
                m = m or 65536
            }
            17 -> {
                ro = d.decodeBooleanElement(descriptor, 17)
                m = m or 131072
            }
            18 -> {
                cd = d.decodeNullableSerializableElement(descriptor, 18, String.serializer(), cd)
                m = m or 262144
            }
            19 -> {
                sd = d.decodeNullableSerializableElement(descriptor, 19, String.serializer(), sd)
                m = m or 524288
            }
            else -> throw UnknownFieldException(index)
            }
        
        }
        d.endStructure(descriptor)
        // Argument order is the mask, then elements 0-15 in index order, then drmKey,
        // restrictToOffline, cache_dir and state_file.
        return OfflineSourceConfigSurrogate(m, dash, hls, smooth, prog, opts, t, desc, pos, ip, st, th, drm, vr, vc, ac, meta, dk, ro, cd, sd)
    }
    
    @Suppress("UNCHECKED_CAST")
    override fun childSerializers(): kotlin.Array<KSerializer<*>> {
        val y = OfflineSourceConfigSurrogate.childSerializers
        // Positions match element indices. The shared serializers for 10 and 15 are wrapped as
        // nullable, while 9 and 12-14 are used as they are.
        return arrayOf(String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, SourceOptionsSerializer, String.serializer().nullable, String.serializer().nullable, String.serializer().nullable, Boolean.serializer(), y[9], (y[10] as KSerializer<Any>).nullable, DrmSerializer.nullable, y[12], y[13], y[14], (y[15] as KSerializer<Any>).nullable, ByteArraySerializer().nullable, Boolean.serializer(), String.serializer().nullable, String.serializer().nullable)
    }
    
}
