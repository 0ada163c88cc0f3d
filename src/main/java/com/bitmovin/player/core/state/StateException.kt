/*
 * Runtime exception that only passes the given message to RuntimeException.
 */
package com.bitmovin.player.core.state

class StateException(
    message: String
) : RuntimeException(message)
