/*
 * Abstract callback; subclasses receive each ListNode result through onEvent.
 */
package unnamed;

abstract public class ResultListener {
    public abstract void onEvent(ListNode result);


}
