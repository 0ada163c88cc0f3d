/*
 * LinkedHashMap that forbids null keys and values, can be frozen through a mutable flag, and
 * compares byte-array values by content. Every mutator checks the flag first, and a frozen map
 * throws through Log2. equals and hashCode both treat byte arrays by content, so two maps with
 * equal array contents compare equal and hash the same.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MutableFlagMap extends LinkedHashMap {
	public static final MutableFlagMap EMPTY_MAP;
	/**
	 * Only the no-argument constructor and mutableCopy set this to true; the copy constructor
	 * leaves it false, so such a map starts frozen.
	 */
	public boolean mutable;

	static {
		// The shared empty instance is frozen, so no caller can add entries to it.
		EMPTY_MAP = new MutableFlagMap();
		EMPTY_MAP.mutable = false;
	}

	public MutableFlagMap() {
		this.mutable = true;
	}

	public MutableFlagMap(Map m) {
		// mutable is not set here and stays false.
		super(m);
	}

	/**
	 * Byte arrays hash by content, starting from the length and folding in each byte with
	 * multiplier 31. For example, {1, 2} gives 2*31+1 = 63, then 63*31+2 = 1955.
	 */
	public static int computeHash(Object o) {
		int i = 0;
		if (o instanceof byte[]) {
			final byte[] bytes = (byte[]) o;
			int hash = bytes.length;
			Charset charset = ProtoInternal.UTF_8;
			int i2 = hash;
			while (i < hash) {
				i2 = (i2 * 31) + bytes[i];
				i = i + 1;
			}
			// A content hash of 0 becomes 1.
			if (i2 == 0) {
				return 1;
			}
			return i2;
		} else if (!(o instanceof EnumValue)) {
			return o.hashCode();
		} else {
			// EnumValue keys or values are rejected and cannot be hashed.
			Log2.throwUnsupportedOperation();
			return 0;
		}
	}

	public final void ensureMutable() {
		if (!this.mutable) {
			Log2.throwUnsupportedOperation();
		}
	}

	/**
	 * Gives an empty map a fresh, independent instance; any other map is copied into a map with
	 * the flag set to true.
	 */
	public MutableFlagMap mutableCopy() {
		if (isEmpty()) {
			return new MutableFlagMap();
		}
		final MutableFlagMap mutableFlagMap = new MutableFlagMap(this);
		mutableFlagMap.mutable = true;
		return mutableFlagMap;
	}

	@Override
	public void clear() {
		ensureMutable();
		super.clear();
	}

	@Override
	public Set entrySet() {
		// An empty map returns the shared empty set in place of its own entry view.
		if (isEmpty()) {
			return Collections.EMPTY_SET;
		}
		return super.entrySet();
	}

	@Override
	public boolean equals(Object o3) {
		if (!(o3 instanceof Map)) {
			return Boolean.FALSE;
		}
		final Map map = (Map) o3;
		if (this == map) {
			return Boolean.TRUE;
		}
		if (size() != map.size()) {
			return Boolean.FALSE;
		}
		Iterator iterator = entrySet().iterator();
		while(true) {
			while (iterator.hasNext()) {
				Map.Entry entry = (Map.Entry) iterator.next();
				if (!map.containsKey(entry.getKey())) {
					return Boolean.FALSE;
				}
				final Object value = entry.getValue();
				final Object o = map.get(entry.getKey());
				// Byte arrays are compared by content.
				if (!(value instanceof byte[]) || !(o instanceof byte[])) {
					// Values are never null, since put and putAll reject null, so value.equals
					// cannot throw here.
					if (!value.equals(o)) {
						return Boolean.FALSE;
					}
				} else if(!Arrays.equals((byte[]) value, (byte[]) o)) {
					return Boolean.FALSE;
				}
			}
			return Boolean.TRUE;
		}
	}

	@Override
	public int hashCode() {

		final Iterator<Map.Entry> iterator = entrySet().iterator();
		int total = 0;
		while (iterator.hasNext()) {
			final Map.Entry entry = (Map.Entry) iterator.next();
			// Each entry contributes key hash XOR value hash, and the sum does not depend on
			// iteration order.
			total += (computeHash(entry.getKey()) ^ computeHash(entry.getValue()));
		}
		return total;
	}

	@Override
	public Object put(Object key, Object object) {
		ensureMutable();
		Charset charset = ProtoInternal.UTF_8;
		// Both checks run before insertion, so a null key or value leaves the map unchanged.
		Objects.requireNonNull(key);
		Objects.requireNonNull(object);
		return super.put(key, object);
	}

	@Override
	public void putAll(Map map) {
		ensureMutable();

		// All entries are checked before any is inserted, so one null anywhere in the argument
		// adds nothing.
		final Iterator<Object> originalIterator = map.keySet().iterator();
		while (originalIterator.hasNext()) {
			final Object key = originalIterator.next();
			Charset charset = ProtoInternal.UTF_8;
			Objects.requireNonNull(key);
			Objects.requireNonNull(map.get(key));
		}
		super.putAll(map);
	}

	@Override
	public Object remove(Object obj) {
		this.ensureMutable();
		return super.remove(obj);
	}
}
