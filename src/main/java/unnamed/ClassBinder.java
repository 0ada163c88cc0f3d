/*
 * A contract for registering and unregistering view models, and for looking them up, finding them
 * or removing them by string key and class.
 */
package unnamed;

import kotlin.reflect.KClass;

public interface ClassBinder {
  void register(ViewModelBase viewModel);

  void unregister(EmptyListProvider provider);

  ViewModelBase lookup(String key, KClass type);

  ViewModelBase findProvider(String key, KClass type);

  void removeProvider(String key, KClass type);
}
