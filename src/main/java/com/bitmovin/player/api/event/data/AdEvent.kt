package com.bitmovin.player.api.event.data

import com.bitmovin.player.model.advertising.Ad

/**
 * Ad related events base class.
 */
abstract class AdEvent internal constructor(
    /**
     * Ad object describing signalled ad.
     */
    val ad: Ad? = null
) : BitmovinPlayerEvent()
