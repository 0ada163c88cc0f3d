/*
 * Abstract base that fixes DEFAULT_ID at zero and hands zero to the inherited constructor.
 */
package unnamed;

public abstract class AbstractDefaultId extends AbstractOptions implements BillingServiceBinder {
    public static final int DEFAULT_ID;

    static {
        DEFAULT_ID = 0;
    }

    protected AbstractDefaultId() {
        super(0);
    }
}
