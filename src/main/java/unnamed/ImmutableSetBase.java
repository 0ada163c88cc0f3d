/*
 * Base for immutable hash sets. construct removes duplicates from the first n elements in place
 * and indexes them in a linear-probing table sized by chooseTableSize. It returns the shared empty
 * set, a SingletonImmutableSet or a RegularImmutableSet. Equality and hashing follow the Set
 * contract, and asList builds and caches a list view.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;
import java.util.Set;

public abstract class ImmutableSetBase extends AbstractImmutableCollection implements Set {
	public static final int INITIAL_MODE;
	/**
	 * List view created on first asList call and reused afterwards; transient, so it is not
	 * serialized.
	 */
	public transient ImmutableCollection asListCache;
	static {
		INITIAL_MODE = 0;
	}

	/**
	 * Returns a power of two whose 0.7 share is at least max(n, 2). Example: n = 5 starts at
	 * highestOneBit(4) = 4, doubles to 8, and stops since 5.6 >= 5; n = 6 needs 16 because 5.6 <
	 * 6.
	 */
	public static int chooseTableSize(int n) {
		int max = Math.max(n, 2);
		if (max < 751619276) {
			int tableSize = Integer.highestOneBit(max - 1);
			do {
				tableSize += tableSize;
			} while (tableSize * 0.7 < max);
			return tableSize;
		}
		// Sizes from the first cutoff up to 1073741824 − 1 all get a table of 1073741824.
		if (max < 1073741824) {
			return 1073741824;
		}
		ArgumentErrors.illegalArgument("collection too large");
		return 0;
	}

	/**
	 * Mutates elements: unique values are packed to the front and the rest of the first n slots
	 * are nulled.
	 */
	public static ImmutableSetBase construct(int n, Object... elements) {
		if (n != 0) {
			if (n != 1) {
				int tableSize = chooseTableSize(n);
				Object[] table = new Object[tableSize];
				int mask = tableSize - 1;
				int i = 0;
				int hashCode = 0;
				int uniqueCount = 0;
				while (i < n) {
					Object element = elements[i];
					// Null elements are rejected, with their index reported.
					AnalyticsUtil.checkElementNotNull(i, element);
					int elementHash = element.hashCode();
					// Linear probing: slot = spread & mask, and an unequal occupant moves the
					// probe one slot on. With the table at most 70% full, an empty slot always
					// exists, so the probe ends.
					int spread = ReflectionHelper.spread(elementHash);
					while (true) {
						int slot = spread & mask;
						Object existing = table[slot];
						if (existing == null) {
							// A new unique element is stored both compacted at position
							// uniqueCount and in the table.
							elements[uniqueCount] = element;
							table[slot] = element;
							hashCode += elementHash;
							uniqueCount++;
						} else if (!existing.equals(element)) {
							spread++;
							continue;
						}
						i++;
						break;
					}
				}
				// Clears the slots after the unique prefix so no duplicate stays referenced.
				Arrays.fill(elements, uniqueCount, n, (Object) null);
				// All n inputs were equal, so a singleton is returned.
				if (uniqueCount == 1) {
					Object single = elements[0];
					Objects.requireNonNull(single);
					return new SingletonImmutableSet(single);
				}
				int halfTableSize = tableSize / 2;
				// Rebuilds when duplicates left the table oversized. Example: n = 10 uses 16
				// slots; 2 unique need only 4, which is less than 8, so the set is rebuilt with n
				// = 2. 3 unique need 8 and keep the table.
				if (chooseTableSize(uniqueCount) < halfTableSize) {
					return construct(uniqueCount, elements);
				}
				int length = elements.length;
				// Copies the unique prefix only when it fills under three quarters of the array.
				// Example: for length 8 the limit is 4 + 2 = 6, so 5 unique values are copied and
				// 6 share the array.
				Object[] uniqueElements = uniqueCount < (length >> 1) + (length >> 2) ? Arrays.copyOf(elements, uniqueCount) : elements;
				return new RegularImmutableSet(uniqueElements, table, hashCode, mask, uniqueCount);
			} else {
				Object single = elements[0];
				Objects.requireNonNull(single);
				return new SingletonImmutableSet(single);
			}
		}
		return RegularImmutableSet.EMPTY;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj != this) {
			// Shortcut for two RegularImmutableSets: different hashes mean they cannot be equal.
			if ((obj instanceof ImmutableSetBase) && (this instanceof RegularImmutableSet) && (obj instanceof RegularImmutableSet) && ((RegularImmutableSet) this).cachedHashCode != obj.hashCode()) {
				return false;
			}
			if (obj == this) {
				return true;
			}
			if (obj instanceof Set) {
				Set set = (Set) obj;
				try {
					// Sets are equal when sizes match and this contains all of the other. A
					// NullPointerException or ClassCastException from containsAll counts as not
					// equal.
					if (size() == set.size() && containsAll(set)) {
						return true;
					}
				} catch (NullPointerException | ClassCastException ignored) {
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Sum of element hashes, with null counting 0, as the Set contract requires; construct
		// builds the same sum.
		int hash = 0;
		for (Object obj : this) {
			hash += obj != null ? obj.hashCode() : 0;
		}
		return hash;
	}

	@Override
	public ImmutableCollection asList() {
		// Filled on first call; later calls return the cached view.
		ImmutableCollection immutableCollection = this.asListCache;
		if (immutableCollection == null) {
			immutableCollection = createAsList();
			this.asListCache = immutableCollection;
		}
		return immutableCollection;
	}

	public ImmutableCollection createAsList() {
		Object[] array = toArray(AbstractImmutableCollection.EMPTY_ARRAY);
		EmptyListIterator emptyIterator = ImmutableCollection.EMPTY_ITERATOR;
		return ImmutableCollection.createFromArray(array.length, array);
	}
}
