/*
 * ViewModel holding one AnnotationsData created with it and a settable SubscriptionHandler.
 */
package unnamed;

public class SubscriptionHolder2 extends ViewModel {

    public final AnnotationsData data = new AnnotationsData();

    public SubscriptionHandler handler;
}
