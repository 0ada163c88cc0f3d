package com.bitmovin.player.api.event.data

import com.bitmovin.player.model.advertising.AdBreak
import com.bitmovin.player.model.advertising.AdConfiguration

/**
 * Triggered when an ad manifest was loaded.
 */
class AdManifestLoadEvent internal constructor(
    /**
     * The [AdConfiguration] of the loaded ad manifest.
     */
    val adConfiguration: AdConfiguration,
    adBreak: AdBreak? = null
) : AdBreakEvent(adBreak)
