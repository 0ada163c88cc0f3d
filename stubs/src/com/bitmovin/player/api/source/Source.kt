/* Stand-in for the not-served Bitmovin Player SDK (com.bitmovin.player:player 3, analytics included): only the members the app calls. */
package com.bitmovin.player.api.source

interface Source
