/*
 * Abstract random-access list base that passes false to the BaseMutableList constructor.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class FixedSizeList extends BaseMutableList implements RandomAccess {
   protected FixedSizeList() {
      super(false);
   }
}
