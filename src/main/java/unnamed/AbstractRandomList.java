/*
 * Abstract base for lists that are random-access and modifiable; it adds no members.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomList extends AbstractListBase implements RandomAccess, ModifiableList {}
