/*
 * A link annotation whose equality and hash depend on url and style, while its text shows only the
 * url.
 */
package unnamed

/**
 * Url annotation to specify a text link.
 *
 * @param url the destination link.
 */
class UrlLinkAnnotation(val url: String, val style: SemanticsNodeProps?) : LinkAnnotation() {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UrlLinkAnnotation) return false

        if (url != other.url) return false
        if (style != other.style) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + (style?.hashCode() ?: 0)
        // The extra multiply gives 31 × (31 × urlHash + styleHash); with a null style that is 961
        // × urlHash.
        result = 31 * result
        return result
    }

    /**
     * Style is left out, so two unequal annotations with the same url print identically.
     */
    override fun toString(): String {
        return "LinkAnnotation.Url" +
                "(url=$url" +
                ")"
    }
}
