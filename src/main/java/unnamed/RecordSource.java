/*
 * Read interface over time-keyed records: a count, the time at a given index, the items at a given
 * time, and a lookup from time to index.
 */
package unnamed;

import java.util.List;

public interface RecordSource {
	int size();

	long getTimeAt(int index);

	List getItemsAt(long time);

	int findIndex(long time);
}
