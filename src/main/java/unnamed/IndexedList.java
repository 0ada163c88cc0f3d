/*
 * A List carrying the RandomAccess marker, plus sliceFrom taking a start index.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public interface IndexedList extends List, RandomAccess {
    IndexedList sliceFrom(int fromIndex);
}
