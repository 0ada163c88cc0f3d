package unnamed

/**
 * Holds the edited text together with its selection and composition.
 */
class TextFieldValue(
    /** The edited text. */
    val text: StyledText,
    selection: Long
) {

    /**
     * The current selection, coerced into the bounds of the text.
     */
    val selection: Long = run {
        val textLength = text.text.length
        // Each end is clamped on its own, so a reversed selection stays reversed; with length 5,
        // 7..3 becomes 5..3.
        val start = selection.start.coerceIn(0, textLength)
        val end = selection.end.coerceIn(0, textLength)

        // The original packed value is kept when both ends are already in range.
        if (start != selection.start || end != selection.end) {
            MediaUtils2.packRange(start, end)
        } else {
            selection
        }
    }

    /**
     * Text composition. It is never set here, so it is always null.
     */
    val composition: PackedRange? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextFieldValue) return false

        return selection == other.selection &&
                composition == other.composition &&
                text == other.text
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + selection.hashCode()
        // A null composition hashes as 0.
        result = 31 * result + (composition?.value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "TextFieldValue(text='$text', selection=${PackedRange(selection)}, " +
            "composition=$composition)"

    companion object {
        init {
            // Loads the saver holder together with this class.
            SaverHolder.saver
        }
    }
}
