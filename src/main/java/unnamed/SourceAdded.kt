/*
 * Carries a media item and the index it was added at, compared by value as a data class.
 */
package unnamed

data class SourceAdded(val source: MediaItem, val index: Int) : AbstractBaseModel()
