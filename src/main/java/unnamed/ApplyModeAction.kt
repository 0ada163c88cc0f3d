/*
 * Runs a mode change for the owner's session: prepares, asks the chooser for a mode from the
 * current one, then applies it.
 */
package unnamed

class ApplyModeAction(
    private val owner: Account,
    private val flag: Boolean
) : () -> Unit {
    override fun invoke() {
        val session = owner.session
        session.prepareModeChange()
        val modeChooser = session.modeChooser
        val currentMode = session.currentMode()
        val chosen = modeChooser.chooseMode(currentMode, flag)
        // Action is 2 only when flag is set and the chosen mode isn't 1.
        val action = if (flag && chosen != 1) 2 else 1
        session.applyModeChange(chosen, action, flag)
    }
}
