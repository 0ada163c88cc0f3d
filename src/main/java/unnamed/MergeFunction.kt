/*
 * Gathers many small two-argument functions into one class and picks the behaviour by id in a
 * single when. Ids 0 to 4 turn the second argument into a saveable form. Ids 5 to 15 combine a
 * parent value (first argument) with a child value (second argument), or refuse to. Id 16 copies a
 * view matrix, and any other id passes a Modifier and an element to Modifier.a. The companion
 * holds fixed instances, each built with arity 2.
 */
package unnamed

import android.graphics.Matrix
import android.view.View
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * Shared two-argument lambdas: savers for text values, merge policies for semantics
 * properties and a few small helpers. [id] selects the behaviour.
 */
class MergeFunction(arity: Int, val id: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (id) {
            0 -> {
                // Each of the four styles is saved with the same style saver and scope, in order
                // from first to fourth.
                val styles = p2 as StyleSet
                val saver = Savers.styleSaver
                arrayListOf(
                    Savers.save(styles.first, saver, p1 as SaverScope),
                    Savers.save(styles.second, saver, p1),
                    Savers.save(styles.third, saver, p1),
                    Savers.save(styles.fourth, saver, p1)
                )
            }
            1 -> {
                // Start and end are packed into the high and low 32 bits.
                val packed = (p2 as PackedRange).packedValue
                // For example, packed 0x0000000500000009 gives [5, 9]; toInt on the low half keeps
                // bit 31 as the sign.
                arrayListOf((packed shr 32).toInt(), (packed and 0xffffffffL).toInt())
            }
            2 -> {
                val packed = (p2 as UnitValue).packedValue
                val saved: Any
                // An unspecified value is saved as false instead of a list, so the saved form is
                // either false or a [value, unit type] list.
                if (UnitValue.isEqual(packed, UnitValue.UNSPECIFIED)) {
                    saved = false
                } else {
                    saved = arrayListOf<Any?>(UnitValue.valueOf(packed), UnitType(UnitValue.typeOf(packed)))
                }
                saved
            }
            3 -> (p2 as UrlValue).url
            4 -> (p2 as VerbatimValue).text
            5 -> {
                val parent = p1 as List<Any?>?
                var children = p2 as List<Any?>
                // A null parent yields the child list itself. Otherwise a new list holds the
                // parent items and then the child items, so [a] and [b, c] give [a, b, c], and
                // neither input is changed.
                if (parent != null) {
                    val merged = parent.toMutableList()
                    merged.addAll(children)
                    children = merged
                }
                children
            }
            // Here, and for ids 10, 12 and 13, the parent value wins and the child is ignored,
            // even when the parent is null, which yields null.
            6 -> p1 as Unit?
            7 -> throw IllegalStateException("merge function called on unmergeable property IsDialog. A dialog should not be a child of a clickable/focusable node.")
            8 -> throw IllegalStateException("merge function called on unmergeable property PaneTitle.")
            9 -> throw NullPointerException()
            10 -> p1 as String?
            11 -> {
                val parent = p1 as List<Any?>?
                var children = p2 as List<Any?>
                if (parent != null) {
                    val merged = parent.toMutableList()
                    merged.addAll(children)
                    children = merged
                }
                children
            }
            12 -> p1 as Float?
            13 -> p1 as Boolean?
            14 -> {
                val parent = p1 as LabeledAction?
                val child = p2 as LabeledAction
                // Label and action fall back separately: a null parent, or a null field within it,
                // takes the child's field.
                LabeledAction(parent?.label ?: child.label, parent?.action ?: child.action)
            }
            // Parent if non-null, otherwise child.
            15 -> p1 ?: p2
            16 -> {
                val view = p1 as View
                (p2 as Matrix).set(view.matrix)
                Unit
            }
            else -> (p1 as Modifier).a(p2 as ModifierElement)
        }
    }

    /**
     * One shared instance per id from 0 to 16, all of arity 2.
     */
    companion object {
        @JvmField
        val saveStyles = MergeFunction(2, 0)

        @JvmField
        val saveRange = MergeFunction(2, 1)

        @JvmField
        val saveUnitValue = MergeFunction(2, 2)

        @JvmField
        val saveUrl = MergeFunction(2, 3)

        @JvmField
        val saveVerbatim = MergeFunction(2, 4)

        @JvmField
        val mergeLists = MergeFunction(2, 5)

        @JvmField
        val mergeUnit = MergeFunction(2, 6)

        @JvmField
        val mergeIsDialog = MergeFunction(2, 7)

        @JvmField
        val mergePaneTitle = MergeFunction(2, 8)

        @JvmField
        val mergeUnsupported = MergeFunction(2, 9)

        @JvmField
        val mergeStrings = MergeFunction(2, 10)

        @JvmField
        val concatLists = MergeFunction(2, 11)

        @JvmField
        val mergeFloat = MergeFunction(2, 12)

        @JvmField
        val mergeBoolean = MergeFunction(2, 13)

        @JvmField
        val mergeAction = MergeFunction(2, 14)

        @JvmField
        val mergeFirstNonNull = MergeFunction(2, 15)

        @JvmField
        val copyViewMatrix = MergeFunction(2, 16)
    }
}
