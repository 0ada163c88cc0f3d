/*
 * Abstract singly linked node, stamped at creation with the current VersionTracker id.
 */
package unnamed;

public abstract class LinkedNode 
{
    public LinkedNode next;
    public int id = VersionTracker.current().id();
    
    public abstract void link(final LinkedNode node);
    
    public abstract LinkedNode copy();
}
