package unnamed;

import java.io.Closeable;

/**
 * Registers a saved state provider under a key once attached to a lifecycle,
 * and detaches from the lifecycle when it is destroyed.
 */
public final class LifecycleSavedStateAttacher implements StateChangedListener, Closeable {

  public boolean attached;
  public final String key;
  public final ProviderHolder registry;

  public LifecycleSavedStateAttacher(String key, ProviderHolder registry) {
    this.key = key;
    this.registry = registry;
  }

  /**
   * A second attach only logs, so neither the observer nor the provider is registered twice.
   */
  public final void attach(SavedStateRegistry savedStateRegistry, LifecycleRegistry lifecycleOwner) {
    if (attached) {
      Logger4.warn("Already attached to lifecycleOwner");
      return;
    }
    attached = true;
    lifecycleOwner.addObserver(this);
    SavedStateProvider provider = registry.provider;
    savedStateRegistry.registerProvider(key, provider);
  }

  @Override
  public final void onStateChanged(LifecycleOwner lifecycleOwner, LifecycleEvent lifecycleEvent) {
    // On destroy only the observer is removed. Resetting attached lets attach run again later.
    if (lifecycleEvent == LifecycleEvent.ON_DESTROY) {
      attached = false;
      lifecycleOwner.getLifecycle().removeObserver(this);
    }
  }

  /**
   * Intentionally empty. Closing has no effect on registration.
   */
  @Override
  public final void close() {
  }
}
