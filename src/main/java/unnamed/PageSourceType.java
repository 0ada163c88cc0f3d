/*
 * Lists the four kinds of source a page can come from.
 */
package unnamed;

public enum PageSourceType {
    PDF_PAGE,
    BLANK_PDF_PAGE,
    PDF_DOC,
    IMAGE
}
