/* Stand-in for the not-served Bitmovin Player SDK (com.bitmovin.player:player 3, analytics included): only the members the app calls. */
package com.bitmovin.player.api.analytics

import com.bitmovin.analytics.api.CustomData
import com.bitmovin.player.api.Player
import com.bitmovin.player.api.source.Source

interface AnalyticsApi {
    fun sendCustomDataEvent(customData: CustomData)
}

interface SourceAnalyticsApi {
    var customData: CustomData
}

/** No analytics collector is attached here (no analytics service), so there is none. */
val Player.analytics: AnalyticsApi?
    get() = null

/** No analytics collector is attached here (no analytics service), so there is none. */
val Source.analytics: SourceAnalyticsApi?
    get() = null
