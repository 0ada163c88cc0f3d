package unnamed;

import android.os.Bundle;

/**
 * Both state hooks are no-ops by default and saveState returns null; subclasses must supply
 * hasChanges, update and getCurrent.
 */
public abstract class SavedStateHolder {

    /**
     * Returns the saved state as a {@link Bundle}.
     */
    public Bundle saveState() {
        // Default implementation performs no work.
        return null;
    }

    /**
     * Restores the saved state.
     * @param savedState the state as a {@link Bundle}.
     */
    public void restoreState(Bundle savedState) {
        // Default implementation performs no work.
    }

    public abstract boolean hasChanges();

    /**
     * Update the current destination and arguments.
     * @param destination the {@link Target}.
     * @param arguments the arguments.
     * @return the returned {@link Target}.
     */
    public abstract Target update(
            Target destination, Bundle arguments, NavOptionsBuilder lateInitNavOptions);

    /**
     * Get the current destination.
     * @return the {@link Target}.
     */
    public abstract Target getCurrent();
}
