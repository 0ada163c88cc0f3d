/*
 * Zero-argument lambda that builds an enum serializer for VrContentType, pairing its values with
 * the serial names none, sbs, single and tab and no annotations; INSTANCE is a shared instance of
 * it.
 */
package unnamed

import kotlin.jvm.internal.Lambda

class VrContentTypeLambda(arity: Int) :
    Lambda<Any?>(arity),
    Function0<Any?> {
    override fun invoke(): Any? =
        ParcelWriter3.createEnumSerializer(
            "com.bitmovin.player.api.vr.VrContentType",
            VrContentType.values(),
            arrayOf("none", "sbs", "single", "tab"),
            arrayOf<Array<Annotation>?>(null, null, null, null),
        )

    companion object {
        @JvmField
        val INSTANCE = VrContentTypeLambda(0)
    }
}
