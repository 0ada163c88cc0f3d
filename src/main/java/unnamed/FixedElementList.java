/*
 * Read-only random-access list backed by an Element array: size and get read the array directly.
 * contains, indexOf and lastIndexOf first reject any argument that is not an Element, returning
 * false or -1, and otherwise use the inherited search.
 */
package unnamed;

import java.util.RandomAccess;

import kotlin.collections.AbstractList;

public final class FixedElementList extends AbstractList implements RandomAccess {

   public static final int DEFAULT_VALUE;

	public final Element[] items;
   public final int[] indices;

   static {
      DEFAULT_VALUE = 0;
   }

	@Override
   public final boolean contains(Object element) {
      // null and other non-Element arguments return false without scanning the items.
      if (!(element instanceof Element)) {
         return false;
      }

      return super.contains((Element) element);
   }

	@Override
   public final Object get(int index) {
      // An index out of range throws ArrayIndexOutOfBoundsException from the array access itself.
      return items[index];
   }

	@Override
   public final int getSize() {
      return items.length;
   }

	@Override
   public final int indexOf(Object element) {
      if (!(element instanceof Element)) {
         return -1;
      }

      return super.indexOf((Element) element);
   }

	@Override
   public final int lastIndexOf(Object element) {
      if (!(element instanceof Element)) {
         return -1;
      }

      return super.lastIndexOf((Element) element);
   }

	/**
    * Creates a list over the given elements, together with an index array.
    */
	public FixedElementList(Element[] elements, int[] someIndices) {
		// The array is stored, not copied, so later writes to it show through the list.
		items = elements;
		indices = someIndices;
	}
}
