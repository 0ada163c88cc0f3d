package com.bitmovin.player.api.event.data

import com.bitmovin.player.tracking.impression.ImpressionData

/**
 * Reported when an impression was signalled.
 */
data class ImpressionEvent internal constructor(
    /**
     * ImpressionData object describing the signalled impression
     */
    val data: ImpressionData
    ) : BitmovinPlayerEvent()
