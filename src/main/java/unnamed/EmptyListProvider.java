/*
 * Abstract base whose items list is set once, at construction, to Kotlin's empty list and handed
 * back by getItems.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class EmptyListProvider {
	public final List items;

	public List getItems() {
		return this.items;
	}

	public EmptyListProvider() {
		super();
		this.items = CollectionsKt.emptyList();
	}
}
