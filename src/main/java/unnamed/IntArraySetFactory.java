package unnamed;

import java.util.Set;

/**
 * Supplies sets of int arrays.
 */
public abstract class IntArraySetFactory {

  /**
   * Returns a set of int arrays created by {@link CombineFlows}.
   */
  public static Set<int[]> emptyIntArraySets() {
    // int[] has identity equals, so in an equals-based set, arrays with equal contents stay
    // separate members.
    return CombineFlows.<int[]>createSet();
  }
}
