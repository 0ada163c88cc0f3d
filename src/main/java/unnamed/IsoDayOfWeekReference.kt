/*
 * Exposes a mutable reference to DateFields' nullable isoDayOfWeek property.
 */
package unnamed

import kotlin.reflect.KMutableProperty1

val IsoDayOfWeekReference: KMutableProperty1<DateFields, Int?>
    get() = DateFields::isoDayOfWeek
