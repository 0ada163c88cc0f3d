/*
 * Every call switches on kind. Kinds 0 and 1 walk the multimap's key-to-collection entries,
 * returning a wrapped entry or the key. Kind 2 walks one key's values. remove keeps the multimap's
 * totalSize in step: for kinds 0 and 1 it subtracts the removed key's whole collection size and
 * clears that collection. For kind 2 it subtracts one and lets the wrapped collection drop itself
 * when empty. Kind 2 also checks, before hasNext and next, that the backing collection is still
 * the one recorded at creation.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

/**
 * Iterator over one of three multimap views, chosen by {@link #kind}:
 * 0 iterates the entries of a {@link MultimapAsMap}, 1 the keys of a
 * {@link MultimapKeySet}, 2 the values of a {@link WrappedCollection}.
 */
public class ViewIterator implements Iterator {
    /**
     * Which view is iterated.
     */
    public final int kind;

    /**
     * The view we're iterating.
     */
    public final Object owner;

    /**
     * The iterator being wrapped.
     */
    public final Iterator delegate;

    /**
     * For kinds 0 and 1 the collection or entry last returned; for kind 2 the backing
     * collection seen at creation, used to notice when the backing collection was replaced.
     */
    public Object lastReturned;

    /**
     * Constructs a new iterator over all values of the wrapped collection.
     */
    public ViewIterator(WrappedCollection owner) {
        kind = 2;
        this.owner = owner;
        // The backing collection seen now is recorded, so checkForComodification can later tell
        // whether it was replaced.
        Collection delegate = owner.delegate;
        lastReturned = delegate;
        this.delegate = (delegate instanceof List) ? ((List) delegate).listIterator() : delegate.iterator();
    }

    public void checkForComodification() {
        WrappedCollection owner = (WrappedCollection) this.owner;
        // After refreshIfEmpty, the owner's delegate is compared by identity. Any other collection
        // object means the backing collection was replaced, and throwConcurrentModification is
        // called.
        owner.refreshIfEmpty();
        if (owner.delegate == (Collection) lastReturned) {
            return;
        }
        Logger4.throwConcurrentModification();
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            case 0:
                return delegate.hasNext();
            case 1:
                return delegate.hasNext();
            default:
                checkForComodification();
                return delegate.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0:
                {
                    Map.Entry entry = (Map.Entry) delegate.next();
                    // The value collection is kept so that remove can subtract its size and clear
                    // it once the entry is gone.
                    lastReturned = (Collection) entry.getValue();
                    return ((MultimapAsMap) owner).wrapEntry(entry);
                }
            case 1:
                {
                    Map.Entry entry = (Map.Entry) delegate.next();
                    // The whole entry is kept, not just the key, because remove needs its value
                    // collection.
                    lastReturned = entry;
                    return entry.getKey();
                }
            default:
                checkForComodification();
                return delegate.next();
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                {
                    // lastReturned is null before the first next and after each remove, so a
                    // second remove without a next in between fails this check.
                    Checks.checkState("no calls to next() since the last call to remove()", (Collection) lastReturned != null);
                    delegate.remove();
                    MapBasedMultimap multimap = ((MultimapAsMap) owner).multimap;
                    int size = ((Collection) lastReturned).size();
                    // For example, removing a key that holds 3 values lowers totalSize by 3 before
                    // that collection is emptied.
                    multimap.totalSize -= size;
                    ((Collection) lastReturned).clear();
                    lastReturned = null;
                    return;
                }
            case 1:
                {
                    Checks.checkState("no calls to next() since the last call to remove()", (Map.Entry) lastReturned != null);
                    // The value collection is read before delegate.remove, so nothing depends on
                    // the entry staying usable after removal.
                    Collection value = (Collection) ((Map.Entry) lastReturned).getValue();
                    delegate.remove();
                    MapBasedMultimap multimap = ((MultimapKeySet) owner).multimap;
                    int size = value.size();
                    multimap.totalSize -= size;
                    value.clear();
                    lastReturned = null;
                    return;
                }
            default:
                {
                    // Kind 2 keeps no last-returned state of its own, so a remove without next is
                    // rejected only by the delegate's own remove.
                    delegate.remove();
                    WrappedCollection collection = (WrappedCollection) owner;
                    // Each removal through a value iterator lowers the multimap total by exactly
                    // one.
                    collection.owner.totalSize--;
                    collection.removeIfEmpty();
                    return;
                }
        }
    }

    /**
     * Wraps a list iterator supplied by the caller, and records the current backing collection for
     * the comodification check.
     */
    public ViewIterator(WrappedCollection owner, ListIterator delegate) {
        kind = 2;
        this.owner = owner;
        lastReturned = owner.delegate;
        this.delegate = delegate;
    }

    /**
     * lastReturned starts null, so calling remove before next fails the state check.
     */
    public ViewIterator(MultimapKeySet owner, Iterator delegate) {
        kind = 1;
        this.owner = owner;
        this.delegate = delegate;
    }

    public ViewIterator(MultimapAsMap owner) {
        kind = 0;
        this.owner = owner;
        // Walks the submap's own entry set, so delegate.remove takes the key out of that map
        // directly.
        delegate = owner.submap.entrySet().iterator();
    }
}
