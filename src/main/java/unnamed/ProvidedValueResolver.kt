/*
 * Wraps values as ProvidedValue records and turns them into value holders, reusing an existing
 * holder where it can. Mode 0 produces dynamic values that carry ColorUtils.DEFAULT_POLICY; any
 * other mode produces fixed values with no policy. resolve then updates a DynamicValueHolder in
 * place, keeps a FixedValueHolder whose value is unchanged, or builds a new holder.
 */
package unnamed

class ProvidedValueResolver(val mode: Int, function: (() -> Any?)?) {

    val defaultValueHolder = LazyProvider3(function)

    /**
     * The third argument is true exactly when localObject is null, so a null passed here is
     * recorded as an explicit null rather than a missing value.
     */
    fun createProvided(localObject: Any?): ProvidedValue {
        when (mode) {
            0 -> {
                var flagResult = ProvidedValue(
                    this,
                    localObject,
                    localObject == null,
                    ColorUtils.DEFAULT_POLICY,
                    true
                )
                return flagResult
            }
            else -> {
                var flagResult = ProvidedValue(
                    this,
                    localObject,
                    localObject == null,
                    null,
                    false
                )
                return flagResult
            }
        }
    }

    /**
     * sj is the holder from the previous resolution, or null. For example, a fixed holder of 5
     * meeting a fixed value of 5 is returned as it is, while a value of 6 yields a new
     * FixedValueHolder(6).
     */
    fun resolve(vq: ProvidedValue, sj: ProvidedHolder?): ProvidedHolder {
        var newState: ProvidedHolder? = null
        var localValue = vq.value
        if (sj is DynamicValueHolder) {
            // A dynamic holder is reused and updated in place.
            newState = if (vq.isDynamic) {
                sj.apply {
                    val state = state
                    if (vq.explicitNull) {
                        state.setValue(null)
                    } else {
                        (if (localValue == null) {
                            // A value that is null without the explicit-null flag is reported, and
                            // then NullPointerException is thrown.
                            RuntimeChecks.unexpectedValue("Unexpected form of a provided value");
                            throw NullPointerException();
                        } else localValue).apply {
                            state.setValue(this)
                        }
                    }
                }
            } else {
                null
            }
        } else if (sj is FixedValueHolder) {
            // A fixed holder is reused only when it already holds the same value.
            val valueState = sj
            if ((vq.explicitNull || localValue != null) && !vq.isDynamic) {
                if (vq.explicitNull) {
                    localValue = null
                } else if (localValue == null) {
                    RuntimeChecks.unexpectedValue("Unexpected form of a provided value");
                    throw NullPointerException();
                }
                // The comparison uses !=, that is equals; a different value leaves newState null.
                newState = if (localValue != valueState.value) null else valueState
            }
        }

        return newState ?: if (vq.isDynamic) {
            // The new dynamic holder wraps the value in an ObservableValue and uses
            // ColorUtils.DEFAULT_POLICY when the value carries no policy.
            DynamicValueHolder(
                ObservableValue(
                    localValue,
                    (vq.policy ?: ColorUtils.DEFAULT_POLICY)
                )
            )
        } else {
            var value: Any? = null
            if (vq.explicitNull) {
                value = null
            } else if (localValue == null) {
                RuntimeChecks.unexpectedValue("Unexpected form of a provided value");
                throw NullPointerException();
            } else value = localValue

            FixedValueHolder(value)
        }
    }
}
