/*
 * Navigable set of the keys of a multimap's navigable map, backed by that map rather than copying
 * it. Lookups delegate to the matching key methods of the map, and each range or descending view
 * wraps the corresponding sub-map with the same owner, so those views stay backed by the same
 * data.
 */
package unnamed;

import java.util.Iterator;
import java.util.NavigableMap;
import java.util.NavigableSet;
import java.util.SortedMap;
import java.util.SortedSet;

public final class NavigableKeyView extends SortedKeyView
    implements NavigableSet {
  public final Multimap owner;

  public NavigableKeyView(Multimap owner, NavigableMap map) {
    super(owner, map);
    this.owner = owner;
  }

  @Override
  public final NavigableMap getMap() {
    // Instances are constructed with a NavigableMap, so this cast holds for views built here.
    return (NavigableMap)(SortedMap) map;
  }

  @Override
  public final Object ceiling(Object e) {
    return getMap().ceilingKey(e);
  }

  @Override
  public final Iterator descendingIterator() {
    return ((MultimapKeySet) descendingSet()).iterator();
  }

  @Override
  public final NavigableSet descendingSet() {
    NavigableMap map = getMap().descendingMap();
    return new NavigableKeyView(owner, map);
  }

  @Override
  public final Object floor(Object e) {
    return getMap().floorKey(e);
  }

  @Override
  public final NavigableSet headSet(Object toElement, boolean inclusive) {
    NavigableMap map = getMap().headMap(toElement, inclusive);
    return new NavigableKeyView(owner, map);
  }

  @Override
  public final SortedSet headSet(Object toElement) {
    // The single-argument range methods keep the SortedSet defaults: headSet excludes its bound,
    // subSet includes its lower bound and excludes its upper one, and tailSet includes its bound.
    return headSet(toElement, false);
  }

  @Override
  public final Object higher(Object e) {
    return getMap().higherKey(e);
  }

  @Override
  public final Object lower(Object e) {
    return getMap().lowerKey(e);
  }

  @Override
  public final Object pollFirst() {
    // Takes the smallest key from the view's iterator and removes it through that iterator; an
    // empty view returns null.
    Iterator iterator = iterator();
    Iterator iterator2 = (ViewIterator) iterator;
    if (iterator2.hasNext()) {
      Object object = iterator2.next();
      iterator2.remove();
      return object;
    }
    return null;
  }

  @Override
  public final Object pollLast() {
    // Same as pollFirst, but the descending iterator yields the largest key.
    Iterator iterator = descendingIterator();
    if (iterator.hasNext()) {
      Object object = iterator.next();
      iterator.remove();
      return object;
    }
    return null;
  }

  @Override
  public final NavigableSet subSet(Object fromElement, boolean fromInclusive, Object toElement, boolean toInclusive) {
    NavigableMap map = getMap().subMap(fromElement, fromInclusive, toElement, toInclusive);
    return new NavigableKeyView(owner, map);
  }

  @Override
  public final SortedSet subSet(Object fromElement, Object toElement) {
    return subSet(fromElement, true, toElement, false);
  }

  @Override
  public final NavigableSet tailSet(Object fromElement, boolean inclusive) {
    NavigableMap map = getMap().tailMap(fromElement, inclusive);
    return new NavigableKeyView(owner, map);
  }

  @Override
  public final SortedSet tailSet(Object fromElement) {
    return tailSet(fromElement, true);
  }
}
