/*
 * Index 1 clears the dispatcher's current callback, then cancels the last enabled callback; any
 * other index calls onBackPressed.
 */
package unnamed

private class OnBackCallback(private val index: Int, private val dispatcher: BackDispatcher) : () -> Unit {
  override fun invoke() {
    when(index) {
      0 -> dispatcher.onBackPressed()
      1 -> {
        val previous = dispatcher.callbacks.lastOrNull {
          it.isEnabled
        }
        dispatcher.current = null
        previous?.handleOnBackCancelled()
      }
      else -> dispatcher.onBackPressed()
    }
  }
}
