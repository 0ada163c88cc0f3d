/*
 * Callbacks for found results, a selected result and the end of a text search.
 */
package unnamed;

import com.soldebex.pdf.TextSearchResult;

public interface TextSearchListener {
    void onSearchFinished();

    void onResultFound(TextSearchResult result);

    void onResultSelected(TextSearchResult result);
}
