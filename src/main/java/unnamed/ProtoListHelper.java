/*
 * Manages a list field reached through UnsafeAccess at a raw offset in an object, switching it
 * between writable and read-only forms. ensureMutableList puts writable lists in place of empty,
 * unmodifiable, read-only or frozen ones, makeImmutable freezes or wraps the list, and mergeList
 * and newMutableList build on ensureMutableList.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProtoListHelper extends ListFieldAccessor {
  public static final Class UNMODIFIABLE_LIST_CLASS = Collections.unmodifiableList(Collections.EMPTY_LIST).getClass();

  /**
   * i is the extra capacity to reserve, l the field offset and object the owner; the list left in
   * the field is the one returned.
   */
  public static List ensureMutableList(int i, long l, Object object) {
    List result;
    List list = (List) UnsafeAccess.getObject(l, object);
    // Any empty list is replaced by a fresh one of capacity i, keeping the item-list or
    // primitive-list kind and otherwise using an ArrayList.
    if (list.isEmpty()) {
      if (list instanceof ItemList) {
        list = new MutableItemList(i);
      } else if ((list instanceof PrimitiveList) && (list instanceof ResizableList)) {
        list = ((ResizableList) list).copyWithCapacity(i);
      } else {
        list = new ArrayList(i);
      }
      UnsafeAccess.putObject(l, object, list);
      result = list;
    } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
      ArrayList arrayList = new ArrayList(list.size() + i);
      arrayList.addAll(list);
      UnsafeAccess.putObject(l, object, arrayList);
      result = arrayList;
    } else if (list instanceof ReadOnlyItemList) {
      MutableItemList copy = new MutableItemList(((ReadOnlyItemList) list).list.size() + i);
      copy.addAll(list);
      UnsafeAccess.putObject(l, object, copy);
      result = copy;
    } else if (list instanceof PrimitiveList && list instanceof ResizableList) {
        ResizableList resizable = (ResizableList) list;
        result = list;
        // Primitive lists are copied only when their mutable flag is cleared; one that is still
        // mutable is returned in place.
        if (!((FreezableList) resizable).mutable) {
        resizable = resizable.copyWithCapacity(list.size() + i);
        UnsafeAccess.putObject(l, object, resizable);
        result = resizable;
        }
    } else{
      result = list;
    }
    return (List) result;

  }

  @Override
  public final void makeImmutable(long l, Object object) {
    List list = (List) UnsafeAccess.getObject(l, object);
    List list2;
    if (list instanceof ItemList) {
      list2 = ((ItemList) list).snapshot();
    } else if (UNMODIFIABLE_LIST_CLASS.isAssignableFrom(list.getClass())) {
      return;
    } else if (list instanceof PrimitiveList && list instanceof ResizableList) {
      FreezableList freezable = (FreezableList)(ResizableList) list;
      if (freezable.mutable) {
        freezable.mutable = false;
      }
      return;
    } else {
      list2 = Collections.unmodifiableList(list);
    }
    UnsafeAccess.putObject(l, object, list2);
  }

  @Override
  public final void mergeList(long l, Object object, Object object2) {
    List list = (List) UnsafeAccess.getObject(l, object2);
    // Reserves room for the source's size; two non-empty lists are joined with the destination's
    // items first.
    List list2 = ensureMutableList(list.size(), l, object);
    int listSize = list2.size();
    int listSize2 = list.size();
    if (listSize > 0 && listSize2 > 0) {
      list2.addAll(list);
    }
    // An empty destination takes the source list object itself, so both objects then hold the same
    // list; [x] merged with [a] gives [x, a].
    if (listSize > 0) {
      list = list2;
    }
    UnsafeAccess.putObject(l, object, list);
  }

  @Override
  public final List newMutableList(long l, Object object) {
    return ensureMutableList(10, l, object);
  }
}
