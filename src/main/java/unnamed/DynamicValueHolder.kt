/*
 * Value holder that reads the current value of an observable state on every access instead of
 * storing one; holders that wrap equal states are equal.
 */
package unnamed

class DynamicValueHolder(val state: ObservableState) : ValueHolder {
    override fun getValue(thisRef: ValueScope): Any? {
        return state.getValue()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DynamicValueHolder) return false

        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        return state.hashCode()
    }

    override fun toString(): String {
        return "DynamicValueHolder(state=$state)"
    }
}
