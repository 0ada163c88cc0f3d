package com.bitmovin.player.model.buffer

import com.bitmovin.player.model.MediaType

/**
 * Class holding information about the level and targetLevel (of a specific type) of the buffer.
 */
class BufferLevel {
    /**
     * The current level of the buffer.
     */
    var level: Double

    /**
     * The target level of the buffer.
     */
    var targetLevel: Double

    /**
     * The type of media the buffer buffers.
     */
    var media: MediaType

    /**
     * The [BufferType] of the information.
     */
    var type: BufferType

    /**
     * -1.0 marks level and targetLevel as unset. createUnsetBufferLevel depends on these defaults,
     * because it passes only media and type.
     */
    constructor(level: Double = -1.0, targetLevel: Double = -1.0, media: MediaType, type: BufferType) {
        this.level = level
        this.targetLevel = targetLevel
        this.media = media
        this.type = type
    }

    companion object {
        /**
         * Creates a new instance of [BufferLevel] with the default (unset) level and targetLevel.
         */
        @JvmStatic
        fun createUnsetBufferLevel(media: MediaType, type: BufferType) = BufferLevel(
            media = media,
            type = type
        )
    }
}
