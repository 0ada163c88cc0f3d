/*
 * Read-only window of length elements starting at offset inside another ImmutableList, sharing its
 * backing array rather than copying it. Indexes are checked against the window and then shifted by
 * offset. For offset 2 and length 3, get(1) reads original.get(3), and subList(1, 3) becomes
 * original.subList(3, 5), answered by the original directly instead of by wrapping this view.
 */
package unnamed;

public final class ImmutableSubList extends ImmutableList {
    
    public final transient int length;
    public final transient int offset;
    public final ImmutableList original;
    
    public ImmutableSubList(ImmutableList original, int offset, int length) {
        super();
        this.original = original;
        this.offset = offset;
        this.length = length;
    }
    
    @Override
    public Object[] backingArray() {
        return original.backingArray();
    }

    @Override
    public int arrayStart() {
        return original.arrayStart() + offset;
    }

    @Override
    public Object get(int index) {
        Preconditions2.checkIndex(index, length);
        return original.get(index + offset);
    }

    @Override
    public int arrayEnd() {
        return original.arrayStart() + offset + length;
    }

    @Override
    public ImmutableList subList(int fromIndex, int toIndex) {
        Preconditions2.checkRange(
            fromIndex,
            toIndex, 
            length
        );
        return original.subList(offset + fromIndex, offset + toIndex);
    }
    
    @Override
    public int size() {
        return length;
    }
}
