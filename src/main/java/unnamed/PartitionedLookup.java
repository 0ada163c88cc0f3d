/*
 * Runs LookupFunction for a file name and reorders its results: items whose flag is false come
 * first, then flagged items, each group in its original order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function3;

public final class PartitionedLookup implements FileListSource {
	/**
	 * Function taking the file name and both flags, returning the raw list of LookupItem results.
	 */
	public final Function3 filterFunction;

	public PartitionedLookup() {
		LookupFunction lookupFunction = new LookupFunction();
		this.filterFunction = lookupFunction;
	}

	@Override
	public final List lookup(String filename, boolean ignoreCase, boolean searchSubdirectories) {
		// getClass serves as a null check on filename.
		filename.getClass();
		// Arguments are passed in the same order as this method's parameters, with the booleans
		// boxed.
		List list = (List) this.filterFunction.invoke(filename, Boolean.valueOf(ignoreCase), Boolean.valueOf(searchSubdirectories));
		ArrayList flagged = new ArrayList();
		ArrayList others = new ArrayList();
		// Single pass, so the split keeps the relative order within each group.
		for (Object item : list) {
			if (((LookupItem) item).flag) {
				flagged.add(item);
				continue;
			}
			others.add(item);
		}
		Pair pair = new Pair(flagged, others);
		List first = (List) pair.component1();
		// Unflagged items come first, flagged ones after them.
		return CollectionsKt.plus((List) pair.component2(), first);
	}
}
