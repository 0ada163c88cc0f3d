/*
 * Selects one of many two-argument behaviours by the fixed kind and returns its result as Any?.
 * Kinds 0, 1, 7 to 10, 12, 16 and 17 pass both arguments to a comparison method from the app's
 * fragments, adapter or SortHelper. Kinds 2 to 6 and 13 and above treat p2 as a coroutine context
 * element, so they fit a fold over a context: p1 carries the running value and each element
 * updates it. Kinds 14 and 15 sort a copy of a list and look up a serializer for it. Wrong
 * argument types fail the casts at call time.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.draratec.tgcplus.teachcoplus.adapters.HomeWatchListAdapter
import com.draratec.tgcplus.teachcoplus.fragments.ui.BrowseFragment
import com.draratec.tgcplus.teachcoplus.fragments.ui.DigitalLibraryFragment
import com.draratec.tgcplus.teachcoplus.fragments.ui.DownloadsFragment
import com.draratec.tgcplus.teachcoplus.models.CourseInfo
import com.draratec.tgcplus.teachcoplus.utils.SortHelper
import com.dorririx.greatcoursesplus.models.Product
import com.dorririx.greatcoursesplus.models.Tray
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlin.reflect.KClass
import draratec.com.framework.models.data.Browse
import draratec.com.framework.models.response.WatchlistItemsResponse

// One two-argument function per value of [kind], chosen in invoke.
class SwitchFunction2(@JvmField val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?
    ): Any? {
        return when (kind) {
            0 -> BrowseFragment.compareItemPositions(p1 as Browse?, p2 as Browse?)
            1 -> BrowseFragment.compareBrowsePositions(p1 as Browse?, p2 as Browse?)
            2 -> CombinedContext.c(p1 as String, p2 as Element)
            3 -> CoroutineContext.DefaultImpls.a(p1 as CoroutineContext, p2 as Element)
            4 -> {
                // These casts only check the argument types; the accumulator passes through
                // unchanged.
                p1 as Boolean
                p2 as Element?
                p1
            }
            5 -> (p1 as CoroutineContext).plus(p2 as Element)
            6 -> (p1 as CoroutineContext).plus(p2 as Element)
            7 -> DigitalLibraryFragment.compareCertonaItems(
                p1 as WatchlistItemsResponse?,
                p2 as WatchlistItemsResponse?
            )
            8 -> DigitalLibraryFragment.compareWatchlistItems(
                p1 as WatchlistItemsResponse?,
                p2 as WatchlistItemsResponse?
            )
            9 -> DigitalLibraryFragment.compareProductItems(p1 as Product?, p2 as Product?)
            10 -> DownloadsFragment.compareByEndDate(p1 as CourseInfo?, p2 as CourseInfo?)
            11 -> p1 == p2
            12 -> HomeWatchListAdapter.compareBySequence(
                p1 as WatchlistItemsResponse?,
                p2 as WatchlistItemsResponse?
            )
            13 -> {
                p1 as Int
                p2 as Element?
                p1 + 1
            }
            14 -> {
                val kClass = p1 as KClass<*>
                val list = p2 as List<*>
                // The !! throws if sortedCopy returns null; the unsorted list is still handed to
                // ListPredicate.
                val sortedCopy = ListUtils.sortedCopy(ListSorter.defaultOrder, list, true)!!
                ListUtils.serializerFor(kClass, sortedCopy, ListPredicate(1, list))
            }
            15 -> {
                val kClass = p1 as KClass<*>
                val list = p2 as List<*>
                val sortedCopy = ListUtils.sortedCopy(ListSorter.defaultOrder, list, true)!!
                // Gives null when no serializer is found and only converts a found one.
                ListUtils.serializerFor(kClass, sortedCopy, ListPredicate(2, list))?.let {
                    MatchConverter.convert(it)
                }
            }
            16 -> SortHelper.compareProducts(p1 as Product?, p2 as Product?)
            17 -> SortHelper.compareTrays(p1 as Tray?, p2 as Tray?)
            18 -> {
                p2 as Element?
                if (p2 is ThreadLocalElement) {
                    // A non-Int accumulator counts as 1
                    val count = p1 as? Int ?: 1
                    // A zero count returns the element itself, so a fold starting at 0 yields that
                    // element; otherwise 2 becomes 3, and a null start becomes 2.
                    if (count == 0) p2 else count + 1
                } else {
                    // Elements that are not ThreadLocalElement leave the accumulator as it is.
                    p1
                }
            }
            19 -> {
                p1 as ThreadLocalElement?
                p2 as Element?
                if (p1 != null) {
                    // Keeps the first ThreadLocalElement found and ignores later ones.
                    p1
                } else {
                    if (p2 is ThreadLocalElement) p2 else null
                }
            }
            else -> {
                p1 as ThreadLocalState?
                p2 as Element?
                if (p2 is ThreadLocalElement) {
                    val threadLocalElement = p2 as ThreadLocalElement
                    // The state must be non-null whenever a thread-local element arrives, or this
                    // throws.
                    val threadLocalState = p1!!
                    val coroutineContext: CoroutineContext = threadLocalState.context
                    val threadLocalHolder = p2 as ThreadLocalHolder
                    val threadLocal = threadLocalHolder.threadLocal
                    // The old value is read before the new one is set so it can be saved.
                    val oldValue = threadLocal.get()
                    threadLocal.set(threadLocalHolder.value)
                    val values = threadLocalState.values

                    val size = threadLocalState.size
                    // The old value and its element go into the same slot, so both arrays must
                    // have room at index size.
                    values[size] = oldValue
                    val elements = threadLocalState.entries
                    threadLocalState.size = size + 1
                    elements[size] = threadLocalElement
                }
                p1
            }
        }
    }
}
