/*
 * Sets the owner's shared boolean flags holder to false when mode is 0 and to true for any other
 * mode, whatever model is passed.
 */
package unnamed

class FlagSetterLambda(private val owner: FlagOwner, private val mode: Int) : Function1<BaseModel, Unit> {

    override fun invoke(model: BaseModel) {
        when (mode) {
            0 -> {
                val flags = owner.flags as MutableStateHolder<Boolean>
                // Retries compareAndSet until no other write lands between reading and setting.
                do {
                    val current = flags.value
                } while (!flags.compareAndSet(current, false))
            }
            else -> {
                val flags = owner.flags as MutableStateHolder<Boolean>
                do {
                    val current = flags.value
                } while (!flags.compareAndSet(current, true))
            }
        }
    }

}
