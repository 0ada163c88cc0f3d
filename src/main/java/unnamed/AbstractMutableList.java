/*
 * Abstract random-access list base whose subclasses must implement switching mutability through
 * setMutable.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractMutableList extends BaseAbstractList implements RandomAccess, MutabilityAware {
	public abstract void setMutable(boolean mutable);
}
