/*
 * Reads the signatures of an installed package from PackageManager, passing its type through to
 * the MultiTypeFactory base.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignaturesFetcher extends MultiTypeFactory {

  @Override
  public final Signature[] getSignatures(PackageManager packageManager, String packageName)
      throws PackageManager.NameNotFoundException {
    // An unknown package name raises NameNotFoundException to the caller.
    return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
  }

  public PackageSignaturesFetcher(int type) {
    super(type);
  }
}
