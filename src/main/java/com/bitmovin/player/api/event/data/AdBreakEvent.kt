package com.bitmovin.player.api.event.data

import com.bitmovin.player.model.advertising.AdBreak

/**
 * AdBreak related events base class.
 *
 * @property adBreak AdBreak object describing signalled ad break. It may be null.
 */
abstract class AdBreakEvent internal constructor(
    val adBreak: AdBreak? = null
) : BitmovinPlayerEvent()
