/*
 * A one-argument function whose kind, set through a private constructor, picks one of thirty
 * conversions: restoring saved style and packed values, small predicates on layout elements and
 * resources, steps that append fields and text to a StyleBuilder, and view-tree lookups. Callers
 * use the shared companion instances, and several StyleBuilder kinds refer to other instances to
 * chain steps. Kind 29 reads a view's lifecycle owner tag and keeps it only when it is a
 * ClassLoaderHolder.
 */
package unnamed

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.dorririx.greatcoursesplus.R
import kotlin.jvm.functions.Function1

class ParamConverter private constructor(private val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            p1 as List<*>
            // The list must hold at least four entries, each restored through the shared style
            // saver.
            val restore = SemanticsMerger.styleSaver.restore as (Any) -> Any?
            // entries saved as false or null stand for a missing style
            SemanticsNodeProps(
                p1[0]?.takeIf { it != false }?.let { restore(it) as NodeStyle? },
                p1[1]?.takeIf { it != false }?.let { restore(it) as NodeStyle? },
                p1[2]?.takeIf { it != false }?.let { restore(it) as NodeStyle? },
                p1[3]?.takeIf { it != false }?.let { restore(it) as NodeStyle? }
            )
        }

        1 -> {
            p1 as List<*>
            // The first two list entries must be ints and are packed into one range value.
            PackedRange(MediaUtils2.packRange(p1[0] as Int, p1[1] as Int))
        }

        // A stored false restores the default size; otherwise the list holds the float size and a
        // boxed long of extra bits, e.g. 1.0f gives 0x3F800000.
        2 ->
            if (p1 == false) TextSizeValue(TextSizeValue.DEFAULT)
            else {
                p1 as List<*>
                val text1 = p1[0] as Float
                // the float bits fill the low 32 bits, the type bits are or-ed on top
                TextSizeValue((text1.toBits().toLong() and 0xffffffffL) or (p1[1] as LongBox).value)
            }

        3 -> StringHolderA(p1 as String)

        4 -> StringHolderB(p1 as String)

        5 -> {
            p1 as StubInput?
            throw NullPointerException()
        }

        6 -> {
            CommonHelpers.checkValue(p1)
            throw NullPointerException()
        }

        // Kinds 7 and 8 give true only when a config is found and its flag is set; no config gives
        // false.
        7 -> (p1 as LayoutElement).findConfig()?.flag == true

        8 -> (p1 as LayoutElement).findConfig()?.flag == true

        9 -> (p1 as LayoutElement).chain.contains(8)

        10 -> {
            val mp = p1 as PeriodHolder?
            Unit
        }

        11 -> {
            val mp = p1 as PeriodHolder?
            Unit
        }

        // night mode check
        12 -> ((p1 as Resources).configuration.uiMode and 48) == 32

        13 -> {
            p1 as List<*>?
            Unit
        }

        14 -> {
            p1 as StubTarget?
            throw NullPointerException()
        }

        // Kinds 15 to 26 build on a StyleBuilder and chain through the companion instances: 20
        // registers 16 and 19, 19 uses 18, 18 uses 17; likewise 26 registers 21 and 25, 25 uses
        // 24, 24 uses 23, 23 uses 22.
        15 -> {
            p1 as StyleBuilder
            WebinarController.appendLeadingField(p1)
            WebinarController.appendTrailingField(p1)
        }

        16 -> (p1 as StyleBuilder).appendText("z")

        17 -> {
            p1 as StyleBuilder
            UtilityFunctions.appendChar(p1, ':')
            p1.appendPadded(SpacingType.ZERO)
        }

        18 -> {
            p1 as StyleBuilder
            WebinarController.appendLeadingField(p1)
            UtilityFunctions.appendChar(p1, ':')
            WebinarController.appendTrailingField(p1)
            UtilityFunctions.addPropertyListener(p1, "", ParamConverter.variant17)
        }

        19 -> {
            p1 as StyleBuilder
            UtilityFunctions.addPropertyListener(p1, "Z", ParamConverter.variant18)
        }

        20 -> {
            p1 as StyleBuilder
            UtilityFunctions.addObservers(p1, arrayOf(ParamConverter.variant16), ParamConverter.variant19)
        }

        21 -> (p1 as StyleBuilder).appendText("z")

        22 -> (p1 as StyleBuilder).appendPadded(SpacingType.ZERO)

        23 -> {
            p1 as StyleBuilder
            WebinarController.appendTrailingField(p1)
            UtilityFunctions.addPropertyListener(p1, "", ParamConverter.variant22)
        }

        24 -> {
            p1 as StyleBuilder
            WebinarController.appendLeadingField(p1)
            UtilityFunctions.addPropertyListener(p1, "", ParamConverter.variant23)
        }

        25 -> {
            p1 as StyleBuilder
            UtilityFunctions.addPropertyListener(p1, "Z", ParamConverter.variant24)
        }

        26 -> {
            p1 as StyleBuilder
            UtilityFunctions.addObservers(p1, arrayOf(ParamConverter.variant21), ParamConverter.variant25)
        }

        // Null or a view that is not a ViewGroup gives null; a group is wrapped in a
        // ViewGroupIterator.
        27 -> ((p1 as View?) as? ViewGroup)?.let {
            ViewGroupIterator(it)
        }

        // A parent that is not itself a View gives null.
        28 -> (p1 as View).parent as? View

        else -> (p1 as View).getTag(R.id.view_tree_lifecycle_owner) as? ClassLoaderHolder
    }

    /**
     * One shared instance per kind from 0 to 29; since the constructor is private, these are the
     * only instances and the chained kinds refer to them.
     */
    companion object {
        @JvmField
        val variant0 = ParamConverter(0)

        @JvmField
        val variant1 = ParamConverter(1)

        @JvmField
        val variant2 = ParamConverter(2)

        @JvmField
        val variant3 = ParamConverter(3)

        @JvmField
        val variant4 = ParamConverter(4)

        @JvmField
        val variant5 = ParamConverter(5)

        @JvmField
        val variant6 = ParamConverter(6)

        @JvmField
        val variant7 = ParamConverter(7)

        @JvmField
        val variant8 = ParamConverter(8)

        @JvmField
        val variant9 = ParamConverter(9)

        @JvmField
        val variant10 = ParamConverter(10)

        @JvmField
        val variant11 = ParamConverter(11)

        @JvmField
        val variant12 = ParamConverter(12)

        @JvmField
        val variant13 = ParamConverter(13)

        @JvmField
        val variant14 = ParamConverter(14)

        @JvmField
        val variant15 = ParamConverter(15)

        @JvmField
        val variant16 = ParamConverter(16)

        @JvmField
        val variant17 = ParamConverter(17)

        @JvmField
        val variant18 = ParamConverter(18)

        @JvmField
        val variant19 = ParamConverter(19)

        @JvmField
        val variant20 = ParamConverter(20)

        @JvmField
        val variant21 = ParamConverter(21)

        @JvmField
        val variant22 = ParamConverter(22)

        @JvmField
        val variant23 = ParamConverter(23)

        @JvmField
        val variant24 = ParamConverter(24)

        @JvmField
        val variant25 = ParamConverter(25)

        @JvmField
        val variant26 = ParamConverter(26)

        @JvmField
        val variant27 = ParamConverter(27)

        @JvmField
        val variant28 = ParamConverter(28)

        @JvmField
        val variant29 = ParamConverter(29)
    }
}
