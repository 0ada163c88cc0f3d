/*
 * A seek's start and end times, printed as Seek(from=..., to=...).
 */
package unnamed

data class SeekEvent(
    val from: SeekTime,
    val to: SeekTime,
) : AbstractBaseModel() {
    override fun toString(): String {
        return "Seek(from=$from, to=$to)"
    }
}
