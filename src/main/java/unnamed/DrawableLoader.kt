/*
 * Opens a drawable through FileSystemSource and returns it as a CanvasPainter inside a LoadResult
 * that also says whether it was animated. load opens the drawable, then passes it through
 * applyAnimation, which changes only animated drawables: it sets their repeat count from config
 * extras, registers any start or end callbacks on the main thread, and wraps them in
 * ScaledDrawable.
 */
package unnamed

import android.graphics.drawable.Drawable
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers

class DrawableLoader(
    private val loader: FileSystemSource,
    private val config: ImageLoadOptions,
    private val enableAnimation: Boolean
) : Producer {

    override suspend fun load(): LoadResult {
        var isAnimatable = false
        var drawable = Runner.runWithContext(EmptyCoroutineContext) {
            val opened = loader.openForRead()
            // Checked on the opened drawable before any wrapping, so the flag describes the source
            // itself.
            isAnimatable = AnimatedImageDrawableCompat.isAnimatedImageDrawable(opened)
            opened
        }

        drawable = applyAnimation(drawable)
        return LoadResult(CanvasPainter.create(drawable), isAnimatable)
    }

    private suspend fun applyAnimation(drawable: Drawable): Drawable {
        if (!AnimatedImageDrawableCompat.isAnimatedImageDrawable(drawable)) {
            return drawable
        }
        val typedDrawable = AnimatedImageDrawableCompat.toAnimatedImageDrawable(drawable)
        AnimatedImageDrawableCompat.setRepeatCount(typedDrawable, (config.getExtra(repeatCountExtra) as Number).toInt())
        // Pass through our Start/Stop animation callbacks if we have them
        val onStart = config.getExtra(animationStartExtra) as (() -> Unit)?
        val onEnd = config.getExtra(animationEndExtra) as (() -> Unit)?
        if (onStart != null || onEnd != null) {
            // Registration runs on Dispatchers.Main.immediate, and only when at least one of the
            // two callbacks is set.
            Runner.runWithContext(Dispatchers.Main.immediate) {
                AnimatedImageDrawableCompat.registerAnimationCallback(drawable, onStart, onEnd)
            }
        }
        // Wrap the drawable so the configured scaling is applied
        return ScaledDrawable(drawable, config.scale)
    }
}
