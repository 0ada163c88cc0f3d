/*
 * Saved state that holds a SparseArray of Parcelables on top of the inherited superState.
 * writeToParcel writes the count, an int array of keys and a Parcelable array of values. The
 * Parcel constructor reads them back in that same order and appends each key in stored order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

public final class SparseParcelable extends SavedStateBase {
   public static final Parcelable.Creator<SparseParcelable> CREATOR = new SavedStateCreator(4);
   public SparseArray sparseArray;

   public SparseParcelable(Parcel source, ClassLoader classLoader) {
      super(source, classLoader);
      int count = source.readInt();
      int[] keys = new int[count];
      source.readIntArray(keys);
      Parcelable[] values = source.readParcelableArray(classLoader);
      this.sparseArray = new SparseArray(count);

      for(int index = 0; index < count; ++index) {
         this.sparseArray.append(keys[index], values[index]);
      }

   }

   public SparseParcelable(Parcelable superState) {
      super(superState);
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      int size;
      // A null array is written as size 0 with empty arrays, so it reads back as an empty,
      // non-null SparseArray.
      if (this.sparseArray != null) {
         size = this.sparseArray.size();
      } else {
         size = 0;
      }

      dest.writeInt(size);
      int[] keys = new int[size];
      Parcelable[] values = new Parcelable[size];

      for(int index = 0; index < size; ++index) {
         keys[index] = this.sparseArray.keyAt(index);
         // Each stored value must be Parcelable or this cast throws.
         values[index] = (Parcelable)this.sparseArray.valueAt(index);
      }

      dest.writeIntArray(keys);
      dest.writeParcelableArray(values, flags);
   }
}
