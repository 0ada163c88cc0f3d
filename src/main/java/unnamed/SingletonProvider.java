/*
 * Supplier whose shared INSTANCE wraps one ApplicationExitInfo2, created at construction, in a
 * ConstantSupplier2. get returns the provider's instance field cast to ApplicationExitInfo2.
 */
package unnamed;

public final class SingletonProvider implements ValueSupplier {
  public static final SingletonProvider INSTANCE = new SingletonProvider();

  public final ConstantSupplier2 provider;

  public SingletonProvider() {
    ApplicationExitInfo2 object = new ApplicationExitInfo2();
    this.provider = new ConstantSupplier2(object);
  }

  @Override
  public final Object get() {
    return (ApplicationExitInfo2)this.provider.instance;
  }
}
