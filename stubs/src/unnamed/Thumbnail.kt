package unnamed

/** Stand-in for the PDF SDK's bitmap-pool key (renamed): a bitmap size, as ResourceHolder uses it. */
data class Thumbnail(val width: Int, val height: Int)
