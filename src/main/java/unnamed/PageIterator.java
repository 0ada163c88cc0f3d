/*
 * Walks a document's pages through a native iterator handle kept in the inherited field a. next
 * wraps each native page in a Page tied to the same PDFDoc, and clone copies the native handle but
 * shares the document.
 */
package unnamed;

import com.soldebex.common.PDFNetIterator;
import com.soldebex.pdf.PDFDoc;
import com.soldebex.pdf.Page;

public final class PageIterator extends PDFNetIterator
{
    public final PDFDoc doc;

    public PageIterator(long obj, PDFDoc doc) {
        this.a = obj;
        this.doc = doc;
    }

    @Override
    public final Page next()
    {
        return new Page(PDFNetIterator.NextD(this.a), this.doc);
    }

    @Override
    public final Object clone() {
        return new PageIterator(PDFNetIterator.Clone(this.a), this.doc);
    }
}
