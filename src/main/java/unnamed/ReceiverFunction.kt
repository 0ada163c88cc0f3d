/*
 * Invoking calls listener.handle() once; tag 0 and every other tag take the same action.
 */
package unnamed

class ReceiverFunction(
    private val tag: Int,
    private val listener: ActionHandler
) : () -> Unit {

    override fun invoke() {
        when (tag) {
            0 -> listener.handle()
            else -> listener.handle()
        }
    }
}
