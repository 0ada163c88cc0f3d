package com.bitmovin.player.api.event.data

import com.bitmovin.player.config.media.SourceItem

/**
 * Triggered when a source has been loaded by the player.
 */
data class SourceLoadEvent internal constructor(val source: SourceItem) : BitmovinPlayerEvent()
