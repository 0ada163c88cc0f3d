/*
 * Pairs an event class with a callback typed for that event, so each listener is stored with its
 * type.
 */
package com.bitmovin.player.api.event.listener

import com.bitmovin.player.api.event.data.BitmovinPlayerEvent
import kotlin.reflect.KClass

internal data class EventListenerMetadata<E : BitmovinPlayerEvent>(
    val eventType: KClass<E>,
    val action: (E) -> Unit
)
