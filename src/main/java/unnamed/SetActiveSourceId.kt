/*
 * Stack frame naming the active source; toString yields "SetActiveSourceId(sourceId=<id>)" through
 * Strings.build.
 */
package unnamed

data class SetActiveSourceId(val sourceId: String) : StackFrame() {
    override fun toString(): String {
        return Strings.build(
            StringBuilder("SetActiveSourceId(sourceId="), sourceId, ')'
        )
    }
}
