/*
 * Holds input-method options whose only stored value is hintLocales; every other option is a fixed
 * default, written straight into toString and folded into the hash as constants.
 */
package unnamed

class ImeOptions {

    val hintLocales: HintLocaleList = HintLocaleList.EMPTY

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Two instances are equal exactly when their hintLocales are equal.
        return other is ImeOptions &&
                null == null &&
                hintLocales == other.hintLocales
    }

    override fun hashCode(): Int {
        val result = MessageFormatter.combine(
            1,
            MessageFormatter.combine(
                1,
                MessageFormatter.combineBoolean(
                    MessageFormatter.combine(0, false.hashCode() * 31, 31),
                    31,
                    true
                ),
                31
            ),
            961
        )
        // The MessageFormatter part is built only from constants, so the hash codes of two
        // instances differ only through hintLocales.items.
        return hintLocales.items.hashCode() + result
    }

    override fun toString(): String {
        return "ImeOptions(singleLine=false, capitalization=None, autoCorrect=true, " +
                "keyboardType=Text, imeAction=Default, platformImeOptions=null, " +
                "hintLocales=$hintLocales)"
    }

    companion object {
        @JvmField
        val ZERO_HASH = 0

        init {
            ImeOptions()
        }
    }
}
