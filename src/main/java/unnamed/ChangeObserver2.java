/*
 * Ignores null values and reports a failure through Logger4 for any non-null change.
 */
package unnamed;

public final class ChangeObserver2 implements ChangeListener {
    @Override
    public final void onChanged(Object o) {
        if (o == null) {
            return;
        }
        Logger4.reportFailure();
    }
}
