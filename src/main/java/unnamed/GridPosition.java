/*
 * Immutable row and column pair with value equality; hashCode is row * 31 + column, so (1, 2)
 * hashes to 33 and equal positions always share a hash.
 */
package unnamed;

public final class GridPosition {
  public final int row;
  public final int column;

  public GridPosition(final int row, final int column) {
    this.row = row;
    this.column = column;
  }

  @Override
  public boolean equals(final Object other) {
    if(this == other) {
      return true;
    }
    else if(other instanceof GridPosition && this.row == ((GridPosition)other).row && this.column == ((GridPosition)other).column) {
      return true;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return this.row * 0x1F + this.column;
  }
}
