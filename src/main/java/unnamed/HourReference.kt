/*
 * Exposes a mutable reference to TimeFields' nullable hour property.
 */
package unnamed

import kotlin.reflect.KMutableProperty1

val HourReference: KMutableProperty1<TimeFields, Int?>
    get() = TimeFields::hour
