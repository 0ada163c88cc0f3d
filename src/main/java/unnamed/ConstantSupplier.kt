/*
 * Returns the same OfflineWarningCodeSerializer object on every invocation.
 */
package unnamed

private object ConstantSupplier : (()-> Any?) { override fun invoke() = OfflineWarningCodeSerializer }
