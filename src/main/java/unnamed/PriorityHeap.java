/*
 * Implements an array-backed binary min-heap of HeapNode entries, with its size kept in a volatile
 * field read and written through Unsafe at an offset computed once. add appends a node and sifts
 * it up. removeAt moves the last node into the gap and then sifts it up or down. swap keeps each
 * node's index field equal to its slot. Nodes record this heap when inserted and are detached when
 * removed.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.Arrays;

public abstract class PriorityHeap {
    public HeapNode[] queue;
    public static final long sizeOffset;
    private volatile int _size$volatile;

    static {
        // Any reflection failure is rethrown unchanged from class initialization through
        // sneakyThrow.
        try {
            Field field = PriorityHeap.class.getDeclaredField("_size$volatile");
            sizeOffset = UnsafeAccess.UNSAFE.objectFieldOffset(field);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public final void add(HeapNode node)
    {
        // Because of this cast, only a TaskHeap instance can add nodes without a
        // ClassCastException.
        node.setHeap((TaskHeap) this);
        HeapNode[] queue = this.queue;
        // Storage starts at 4 slots and doubles when full; adding a fifth node copies the array
        // into 8 slots.
        if (queue == null) {
            queue = new HeapNode[4];
            this.queue = queue;
        } else if (size() >= queue.length) {
            queue = Arrays.copyOf(queue, size() * 2);
            this.queue = queue;
        }
        int size = size();
        // The size is raised before the node is stored at the old size, which is the new last
        // slot.
        UnsafeAccess.UNSAFE.putIntVolatile(this, sizeOffset, size + 1);
        queue[size] = node;
        node.index = size;
        siftUp(size);
    }

    public final int size() {
        return UnsafeAccess.UNSAFE.getIntVolatile(this, sizeOffset);
    }

    public final HeapNode removeAt(int i) {
        int child;
        HeapNode[] queue = this.queue;
        // After this decrement, size() names the last occupied slot, which is where the removed
        // node ends up.
        UnsafeAccess.UNSAFE.putIntVolatile(this, sizeOffset, size() - 1);

        // Move the last node into the freed slot, then restore heap order
        loop0:
        if (i < size()) {
            // Runs only when i is not the last slot. The last node moves into slot i and the
            // removed node moves to the end.
            swap(i, size());
            int parent = (i - 1) / 2;
            // A moved node smaller than its parent can only need to move up. Otherwise it sifts
            // down in the loop below.
            if (i > 0) {
                HeapNode node = queue[i];
                HeapNode parentNode = queue[parent];
                if (node.compareTo(parentNode) < 0) {
                    swap(i, parent);
                    siftUp(parent);
                    break loop0;
                }
            }
            while (true) {
                int left = (i * 2) + 1;
                if (left >= size()) {
                    break;
                }
                HeapNode[] current = this.queue;
                int right = left + 1;
                child = left;
                if (right < size()) {
                    HeapNode rightNode = current[right];
                    HeapNode leftNode = current[left];
                    // The smaller child is chosen, taking the left one on ties, so after a swap no
                    // parent is greater than its children.
                    if (rightNode.compareTo(leftNode) < 0) {
                        child = right;
                    }
                }
                HeapNode node = current[i];
                HeapNode childNode = current[child];
                if (!(node.compareTo(childNode) > 0)) {
                    break;
                }
                swap(i, child);
                i = child;
            }
        }
        HeapNode removed = queue[size()];
        removed.setHeap(null);
        removed.index = -1;
        queue[size()] = null;
        return removed;
    }

    public final void siftUp(int i)
    {
        while (i > 0)
        {
            HeapNode[] queue = this.queue;
            int parent = (i - 1) / 2;
            Comparable comparable = queue[parent];
            HeapNode node = queue[i];
            // Equal keys stop the climb, so an inserted node never moves above an equal parent.
            if (comparable.compareTo(node) <= 0) {
                return ;
            }
            swap(i, parent);
            i = parent;
        }
    }

    public final void swap(int i, int i2) {
        HeapNode[] queue = this.queue;
        HeapNode first = queue[i2];
        HeapNode second = queue[i];
        queue[i] = first;
        queue[i2] = second;
        first.index = i;
        second.index = i2;
    }

    /**
     * The unchecked cast lets this throw any Throwable without declaring it. The return type only
     * exists so callers can write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T)t;
    }
}
