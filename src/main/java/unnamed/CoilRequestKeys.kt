/*
 * Declares typed option keys, each with a default value, and image request builder extensions that
 * write to or read from those keys in request extras. setTransformations stores an immutable copy
 * of the transformation list and also records a textual key for it in the cache-key extras.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.widget.ImageView
import kotlin.jvm.internal.Ref

@JvmField
val transformationsKey = ConstantProvider<List<ImageTransform>>(emptyList())
@JvmField
val factoryKey = ConstantProvider(DefaultFactory.INSTANCE)
@JvmField
val bitmapConfigKey = ConstantProvider(BitmapDefaults.CONFIG)
@JvmField
val colorSpaceKey = ConstantProvider<ColorSpace?>(null)
@JvmField
val allowConversionKey = ConstantProvider(true)
@JvmField
val unsetKey = ConstantProvider<Any?>(null)
@JvmField
val allowRgb565Key = ConstantProvider(true)
@JvmField
val allowHardwareKey = ConstantProvider(true)
@JvmField
val defaultHardwareKey = ConstantProvider(false)

/**
 * Disables hardware bitmaps for this request.
 */
fun ImageRequestBuilder.disableHardware() {
  // This only overrides allowHardwareKey for this request's extras; the key's default is true.
  extras().set(allowHardwareKey, false)
}

/**
 * Reads the request's value for bitmapConfigKey, which falls back to BitmapDefaults.CONFIG when it
 * is not set.
 */
val RequestOptions.bitmapConfig: Bitmap.Config?
    get() = OptionsExtras.get(this, bitmapConfigKey) as Bitmap.Config?

val RequestOptions.colorSpace: ColorSpace? get() = OptionsExtras.get(this, colorSpaceKey) as ColorSpace?

fun ImageRequestBuilder.setTarget(imageView: ImageView) {
  target = ImageViewSink(imageView)
}

fun ImageRequestBuilder.setTransformations(vararg transformations: ImageTransform) {
  val transformationList = transformations.toList()
  extras().set(transformationsKey, ListCopies.immutable(transformationList))

  val counter = Ref.IntRef()
  // Each transformation is turned into text by KeyLambdas, which share one IntRef counter, and the
  // results are joined with the default ", " separator. An empty vararg yields an empty string.
  val cacheKey: String? = transformationList.joinToString(transform = KeyLambdas(8, counter))
  if (cacheKey != null) {
    // The key is stored under "coil#transformations" in the cache-key extras, not in the general
    // extras.
    cacheKeyExtras().put("coil#transformations", cacheKey)
    return
  }
  cacheKeyExtras().remove("coil#transformations")
}
