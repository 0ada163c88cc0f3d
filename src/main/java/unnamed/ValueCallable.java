/*
 * When called, wraps one EesConfig value in a new ValueHolder: kind 0 picks primaryValue, and any
 * other kind picks secondaryValue.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class ValueCallable
        implements Callable {

    public final int kind;
    public final EesConfig source;


    public ValueCallable(EesConfig config, int kind) {
        this.kind = kind;
        this.source = config;
    }

    @Override
    public final Object call() {
        int currentKind = this.kind;
        EesConfig config = this.source;
        switch (currentKind) {
            case 0:
                // The field is read at call time, not construction, so later changes to config are
                // seen.
                return new ValueHolder(config.primaryValue);
            default:
                return new ValueHolder(config.secondaryValue);
        }
    }
}
