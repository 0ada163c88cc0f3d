/*
 * Walks a ViewGroup's children by index, rereading childCount on each hasNext so removals through
 * remove stay in step.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator(private val viewGroup: ViewGroup) : MutableIterator<View> {
    private var index = 0

    override fun hasNext(): Boolean = index < viewGroup.childCount

    override fun next(): View {
        val i = index++
        return viewGroup.getChildAt(i) ?: throw IndexOutOfBoundsException()
    }

    override fun remove() {
        // Stepping the index back first means the next call returns the child that moved into the
        // removed slot.
        val i = --index
        viewGroup.removeViewAt(i)
    }
}
