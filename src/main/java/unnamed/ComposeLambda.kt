/*
 * Adapts composable content to a (Composer, Int) callback: kind 0 renders the content with its
 * single argument, while kind 1 provides an array of local values around the content.
 */
package unnamed

import androidx.compose.runtime.Composer

class ComposeLambda private constructor(
    val kind: Int,
    val content: ComposableContent,
    val argument: Any?,
    val changed: Int
) : (Composer, Int) -> Unit {

    constructor(content: ComposableContent, argument: Any?, changed: Int) : this(0, content, argument, changed)

    /**
     * For kind 1 the argument must be the LocalValue array, because invoke casts it back.
     */
    constructor(argument: Array<LocalValue>, content: ComposableContent, changed: Int) : this(1, content, argument, changed)

    override fun invoke(composer: Composer, changedFlags: Int) {
        when (kind) {
            0 -> content.render(argument, composer, ChangedFlags.update(changed) or 1)
            else -> {
                // The array is copied before it is passed on, so the provider gets its own array
                // rather than the one this lambda holds.
                val values = argument as Array<LocalValue>
                ParcelWriter3.provide(values.copyOf(), content, composer, ChangedFlags.update(changed or 1))
            }
        }
    }
}
