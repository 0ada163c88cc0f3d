/*
 * Keeps recycled Segment objects in a power-of-two number of buckets, choosing a bucket from the
 * calling thread's id. Each bucket is an AtomicReference to the head of a singly linked list.
 * emptySegment serves as a busy marker: getAndSet swaps it in to claim the bucket, and the claimer
 * puts a head back with set. The head's limit holds the bucket's pooled byte total, counting 8192
 * per segment.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class SegmentPool {
    public static final Segment emptySegment = new Segment(new byte[0], 0, 0, false);

    /**
     * A power of two, so thread id & (bucketCount - 1) gives an index in range. With 4 processors,
     * 4*2-1 = 7 and highestOneBit(7) = 4, so the index is id & 3. With 1 processor there is a
     * single bucket.
     */
    public static final int bucketCount;
    public static final AtomicReference[] hashBuckets;

    public static final void recycle(Segment segment) {
        segment.getClass();

        // Only a detached segment, with both links null, is accepted; a linked one raises an
        // illegal-argument error. A shared segment is silently not pooled.
        if (segment.next == null && segment.prev == null) {
            if (!segment.shared) {
                int bucketIndex = (int) (Thread.currentThread().getId() & (long) (bucketCount - 1));
                AtomicReference bucket = hashBuckets[bucketIndex];
                Segment lock = emptySegment;
                Segment first = (Segment) bucket.getAndSet(lock);
                // The bucket is held by another call; drop the segment.
                if (first == lock) {
                    return;
                }
                // An empty bucket counts as 0 bytes. If the head records 8192, the incoming
                // segment gets limit 16384. Once the total reaches 65536, after eight segments,
                // the old head is restored and the segment is dropped.
                int firstLimit = (first != null ? first.limit : 0);
                if (firstLimit >= 65536) {
                    bucket.set(first);
                } else {
                    segment.next = first;
                    segment.pos = 0;
                    segment.limit = firstLimit + 8192;
                    bucket.set(segment);
                }
            }
        } else {
            Errors.illegalArgument("Failed requirement.");
        }
    }

    public static final Segment obtain() {
        int bucketIndex = (int) (Thread.currentThread().getId() & (long) (bucketCount - 1));
        AtomicReference bucket = hashBuckets[bucketIndex];
        Segment lock = emptySegment;
        Segment segmentObj = (Segment) bucket.getAndSet(lock);
        // If another call holds the bucket, a fresh segment is allocated instead of waiting.
        if (segmentObj == lock) {
            return new Segment();
        } else if (segmentObj == null) {
            // The null head is restored so the bucket is released after the busy marker was
            // swapped in.
            bucket.set(null);
            return new Segment();
        } else {
            // The head is popped and its next link and limit are cleared. pos was already reset to
            // 0 in recycle, so the caller gets an empty segment.
            bucket.set(segmentObj.next);
            segmentObj.next = null;
            segmentObj.limit = 0;
            return segmentObj;
        }
    }

    static {
        bucketCount = Integer.highestOneBit(Runtime.getRuntime().availableProcessors() * 2 - 1);
        AtomicReference[] atomicReferenceArray = new AtomicReference[bucketCount];

        for (int i = 0; i < bucketCount; ++i) {
            atomicReferenceArray[i] = new AtomicReference<>();
        }

        hashBuckets = atomicReferenceArray;
    }

}
