/*
 * An abstract list marked RandomAccess that passes false to the base list constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class RandomAccessList extends BaseList implements RandomAccess {
      protected RandomAccessList() {
            super(false);
         }
}
