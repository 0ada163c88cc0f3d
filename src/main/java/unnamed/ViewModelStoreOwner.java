/*
 * Single-method contract for objects that supply a ViewModelStoreCompat.
 */
package unnamed;

public interface ViewModelStoreOwner {
    ViewModelStoreCompat getViewModelStore();
}
