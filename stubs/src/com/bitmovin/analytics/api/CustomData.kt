/* Stand-in for the not-served Bitmovin Player SDK (com.bitmovin.player:player 3, analytics included): only the members the app calls. */
package com.bitmovin.analytics.api

data class CustomData(val customData1: String? = null)
