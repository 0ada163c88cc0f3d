/*
 * Adapts three sources to a single Iterator and chooses its behaviour by mode. Mode 0 wraps a
 * map-entry iterator and yields each entry's value. Mode 2 walks the keys of a Money object's
 * bundle as strings. Mode 1 starts with no backing iterator. Only mode 0 supports remove; the
 * other modes throw UnsupportedOperationException.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class MultiModeIterator implements Iterator {
    public final int mode;
    public Iterator iterator;
    public MultiModeIterator(Iterator iterator) {
        this.mode = 0;
        // getClass() works as a null check, throwing NullPointerException before the field is
        // assigned.
        iterator.getClass();
        this.iterator = iterator;
    }

    public MultiModeIterator(Money properties) {
        this.mode = 2;
        this.iterator = properties.bundle.keySet().iterator();
    }

    public MultiModeIterator() {
        // No iterator is assigned here, so hasNext and next throw NullPointerException unless the
        // public iterator field is set first.
        this.mode = 1;
    }

    @Override
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.iterator.hasNext();
            case 1:
                return this.iterator.hasNext();
            default:
                return this.iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.mode) {
            case 0:
                // Mode 0 expects Map.Entry elements; any other element type fails with
                // ClassCastException.
                return ((Map.Entry) this.iterator.next()).getValue();
            case 1:
                return (String) this.iterator.next();
            default:
                return (String) this.iterator.next();
        }
    }

    @Override
    public final void remove() {
        switch (this.mode) {
            case 0:
                this.iterator.remove();
                return;
            case 1:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException("Remove not supported");
        }
    }
}
