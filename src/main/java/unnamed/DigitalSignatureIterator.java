/*
 * Iterates digital signature fields through a native iterator handle stored in a. next wraps each
 * native result in a DigitalSignatureField, and clone copies the native handle while sharing the
 * same document.
 */
package unnamed;

import com.soldebex.common.PDFNetException;
import com.soldebex.common.PDFNetIterator;
import com.soldebex.pdf.DigitalSignatureField;
import com.soldebex.pdf.PDFDoc;

public final class DigitalSignatureIterator extends PDFNetIterator {
    public final PDFDoc document;

    public DigitalSignatureIterator(long impl, PDFDoc doc) {
        super();
        this.a = impl;
        this.document = doc;
    }

    @Override
    public final Object next() {
        DigitalSignatureField field;
        try {
            field = new DigitalSignatureField(PDFNetIterator.Next(this.a), this);
        } catch (PDFNetException e) {
            field = null;
        }

        return field;
    }

    @Override
    public final Object clone() {
        return new DigitalSignatureIterator(PDFNetIterator.Clone(this.a), this.document);
    }
}
