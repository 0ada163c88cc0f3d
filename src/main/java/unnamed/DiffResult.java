/*
 * Serves two unrelated roles through the same generic fields. The DiffCallback constructor marks
 * every old and new position with its partner and flags, then runs a move pass over leftover
 * items. dispatchUpdatesTo later replays those marks as remove, insert, move and change calls. The
 * string constructors only store stream settings, which createDataSource reads back into a
 * StreamSource. Each method casts the fields to the types its own constructor stored, so it only
 * works on instances built that way.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

public final class DiffResult implements SourceFactory {
    public final Object diagonals;
    public final Serializable oldItemStatuses;
    public final Object newItemStatuses;
    public final int oldListSize;
    public final int newListSize;
    public final boolean detectMoves;
    public final Object callback;

    /**
     * The status arrays must be at least as long as the old and new lists. They are cleared and
     * filled in place, and this object keeps the caller's arrays.
     */
    public DiffResult(DiffCallback diffCallback, ArrayList arrayList, int[] iArr, int[] iArr2) {
        int e;
        DiffCallback diffCallback2 = diffCallback;
        this.diagonals = arrayList;
        this.oldItemStatuses = iArr;
        this.newItemStatuses = iArr2;
        Arrays.fill(iArr, 0);
        Arrays.fill(iArr2, 0);
        this.callback = diffCallback2;
        this.oldListSize = diffCallback2.getOldListSize();
        this.newListSize = diffCallback2.getNewListSize();
        this.detectMoves = true;
        Snake snake = null;
        if (!arrayList.isEmpty()) {
            snake = (Snake) arrayList.get(0);
        }
        // A zero-size diagonal is put at (0, 0) unless the first one already starts there. Another
        // is appended at (old size, new size), so every gap of unmatched items lies between two
        // diagonals.
        if (snake == null || snake.oldPos != 0 || snake.newPos != 0) {
            arrayList.add(0, new Snake(0, 0, 0));
        }
        arrayList.add(new Snake(this.oldListSize, this.newListSize, 0));
        // Each status keeps the matching position above the low four flag bits.
        int count = arrayList.size();
        for (int index = 0; index < count; index++) {
            Snake snake2 = (Snake) arrayList.get(index);
            for (int i = 0; i < snake2.size; i++) {
                int i2 = snake2.oldPos + i;
                int i3 = snake2.newPos + i;
                // Flag 1 marks a diagonal match with equal contents and 2 one with changed
                // contents. For example, old 3 matched to new 5 with equal contents stores 5 << 4
                // | 1 = 81 in the old array.
                if (diffCallback2.areContentsTheSame(i2, i3)) {
                    e = 1;
                } else {
                    e = 2;
                }
                iArr[i2] = (i3 << 4) | e;
                iArr2[i3] = (i2 << 4) | e;
            }
        }
        if (this.detectMoves) {
            int i5 = 0;
            int diagonalCount = arrayList.size();
            for (int index = 0; index < diagonalCount; index++) {
                Snake snake3 = (Snake) arrayList.get(index);
                while (i5 < snake3.oldPos) {
                    if (iArr[i5] == 0) {
                        // Look for an unmatched new item that is the same as this removed one.
                        int size = arrayList.size();
                        int i6 = 0;
                        search:
                        for (int i7 = 0; i7 < size; i7++) {
                            Snake snake4 = (Snake) arrayList.get(i7);
                            // i6 visits only new positions in the gaps, jumping past each diagonal
                            // after the inner loop. The first unmatched new item that is the same
                            // item wins, and the whole search stops.
                            while (i6 < snake4.newPos) {
                                if (iArr2[i6] == 0 && diffCallback2.areItemsTheSame(i5, i6)) {
                                    // Moved items get 8 when contents are equal and 4 when they
                                    // changed, so mask 12 later tests for any move.
                                    int i9 = diffCallback2.areContentsTheSame(i5, i6) ? 8 : 4;
                                    iArr[i5] = (i6 << 4) | i9;
                                    iArr2[i6] = (i5 << 4) | i9;
                                    break search;
                                }
                                i6++;
                            }
                            i6 = snake4.size + snake4.newPos;
                        }
                    }
                    i5++;
                }
                i5 = snake3.oldPos + snake3.size;
            }
        }
    }

    /**
     * Removes the first queued update with the given position and flag. Each update after it has
     * its current position lowered by one when the flag is true and raised by one otherwise. If
     * none matches, the first loop uses up the iterator, nothing shifts and null is returned.
     */
    public static PostponedUpdate findAndRemoveMatchingSnake(ArrayDeque<PostponedUpdate> arrayDeque, int i, boolean z) {
        Iterator<PostponedUpdate> it = arrayDeque.iterator();
        PostponedUpdate postponedUpdate = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            PostponedUpdate next = it.next();
            if (next.posInList == i && next.isAddition == z) {
                postponedUpdate = next;
                it.remove();
                break;
            }
        }
        while (it.hasNext()) {
            PostponedUpdate next2 = it.next();
            if (z) {
                next2.currentPos--;
            } else {
                next2.currentPos++;
            }
        }
        return postponedUpdate;
    }

    /**
     * Casts the fields back to the stream types and passes both 8000 sizes to the new
     * StreamSource. The context map is set only when one was given, and detectMoves becomes the
     * source's enabled flag.
     */
    @Override // unnamed.SourceFactory
    public StreamDataSource createDataSource() {
        TaggedHolder2 taggedHolder2 = (TaggedHolder2) this.diagonals;
        Object streamSource = StreamSource.DEFAULT;
        String str = (String) this.oldItemStatuses;
        StreamConfig streamConfig = (StreamConfig) this.callback;
        int i = this.oldListSize;
        int i2 = this.newListSize;
        StreamSource source = new StreamSource(str, i, i2, taggedHolder2, streamConfig);
        ContextMapBase f = (ContextMapBase) this.newItemStatuses;
        if (f != null) {
            source.setContextMap(f);
        }
        source.enabled = this.detectMoves;
        return source;
    }

    /**
     * Walks the diagonals from last to first. After each diagonal it handles the removed old
     * items, then the inserted new items, then the changed items on the diagonal itself. Events go
     * through a batching callback that is flushed at the end.
     */
    public void dispatchUpdatesTo(TypedHolder updateCallback) {
        int[] iArr = (int[]) this.oldItemStatuses;
        ArrayList arrayList = (ArrayList) this.diagonals;
        DiffCallback diffCallback = (DiffCallback) this.callback;
        BatchingListUpdateCallback batchingListUpdateCallback = new BatchingListUpdateCallback(updateCallback);
        ArrayDeque<PostponedUpdate> arrayDeque = new ArrayDeque<>();
        int currentListSize = this.oldListSize;
        int i = currentListSize;
        int i2 = this.newListSize;
        // Walk the diagonals from the end so that earlier positions stay valid.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            Snake snake = (Snake) arrayList.get(size);
            int i3 = snake.oldPos;
            int i4 = snake.size;
            int i5 = i3 + i4;
            int i6 = snake.newPos + i4;
            while (i > i5) {
                i--;
                int i8 = iArr[i];
                // A moved old item looks for a queued entry from the insertion pass with its new
                // position. If one is found, the move is emitted now; otherwise the removal waits
                // in the queue.
                if ((i8 & 12) != 0) {
                    int i9 = i8 >> 4;
                    PostponedUpdate findAndRemoveMatchingSnake = findAndRemoveMatchingSnake(arrayDeque, i9, false);
                    if (findAndRemoveMatchingSnake != null) {
                        // Queued positions are counted from the list end, so edits at lower
                        // indexes do not invalidate them. With size 10 and index 7 the stored
                        // value is 2; after one insertion the size is 11, and 11 - 2 - 1 = 8 gives
                        // the item's new index.
                        int i10 = currentListSize - findAndRemoveMatchingSnake.currentPos - 1;
                        batchingListUpdateCallback.onMoved(i, i10);
                        if ((i8 & 4) != 0) {
                            batchingListUpdateCallback.onChanged(i10, 1, diffCallback.getChangePayload(i, i9));
                        }
                    } else {
                        arrayDeque.add(new PostponedUpdate(i, currentListSize - i - 1, true));
                    }
                } else {
                    batchingListUpdateCallback.onRemoved(i, 1);
                    currentListSize--;
                }
            }
            while (i2 > i6) {
                i2--;
                int i13 = ((int[]) this.newItemStatuses)[i2];
                if ((i13 & 12) != 0) {
                    int i14 = i13 >> 4;
                    PostponedUpdate findAndRemoveMatchingSnake2 = findAndRemoveMatchingSnake(arrayDeque, i14, true);
                    if (findAndRemoveMatchingSnake2 == null) {
                        // No matching removal is queued yet, so the insertion waits, stored as its
                        // distance from the end.
                        arrayDeque.add(new PostponedUpdate(i2, currentListSize - i, false));
                    } else {
                        batchingListUpdateCallback.onMoved(currentListSize - findAndRemoveMatchingSnake2.currentPos - 1, i);
                        if ((i13 & 4) != 0) {
                            batchingListUpdateCallback.onChanged(i, 1, diffCallback.getChangePayload(i14, i2));
                        }
                    }
                } else {
                    batchingListUpdateCallback.onInserted(i, 1);
                    currentListSize++;
                }
            }
            int i16 = snake.newPos;
            for (int i15 = 0; i15 < i4; i15++) {
                // Low flag 2 means the item stays on the diagonal but its contents changed.
                if ((iArr[i3 + i15] & 15) == 2) {
                    batchingListUpdateCallback.onChanged(i3 + i15, 1, diffCallback.getChangePayload(i3 + i15, i16 + i15));
                }
            }
            i = snake.oldPos;
            i2 = snake.newPos;
        }
        batchingListUpdateCallback.dispatchLastEvent();
    }

    /**
     * Stores the stream settings with fixed sizes of 8000 and a new TaggedHolder2(13); the context
     * map may be null.
     */
    public DiffResult(String str, ContextMapBase contextMap, boolean z, StreamConfig streamConfig) {
        this.diagonals = new TaggedHolder2(13);
        this.oldItemStatuses = str;
        this.newItemStatuses = contextMap;
        this.oldListSize = 8000;
        this.newListSize = 8000;
        this.detectMoves = z;
        this.callback = streamConfig;
    }

    public DiffResult(String str, StreamConfig streamConfig) {
        this(str, null, false, streamConfig);
    }
}
