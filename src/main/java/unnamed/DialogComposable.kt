/*
 * Adapts a three-argument function call to SMDialogKt.f. It passes on the stored dialog values,
 * the second argument as the Composer and the third as the Int changed value, and returns the
 * result.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Shape
import com.melvarel.sdk.SMDialogKt
import kotlin.jvm.internal.Ref

class DialogComposable(
    private val ref: Ref.ObjectRef<*>,
    private val backgroundColor: Long,
    private val contentColor: Long,
    private val context: Context,
    private val style: DialogStyle,
    private val shape: Shape,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        // Only a null first argument is accepted. Any other value goes to
        // failOnUnexpectedArgument, and null is returned.
        if (first == null) {
            // These casts throw ClassCastException if the arguments have other types.
            val composer = second as Composer
            val changed = third as Int
            return SMDialogKt.f(
                    ref,
                    backgroundColor,
                    contentColor,
                    context,
                    style,
                    shape,
                    composer,
                    changed)
        }
        failOnUnexpectedArgument()
        return null
    }
}
