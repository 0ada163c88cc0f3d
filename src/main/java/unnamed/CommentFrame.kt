package unnamed

/**
 * Comment ID3 frame.
 */
data class CommentFrame(
    val language: String,
    val description: String,
    val text: String,
) : Id3Frame("COMM")
