/*
 * Passes the binder, proxy URL and port unchanged to BaseParcelProxy and adds no behaviour of its
 * own.
 */
package unnamed;

import android.os.IBinder;

public final class BinderSessionProxy extends BaseParcelProxy {
  public BinderSessionProxy(IBinder binder, String proxyUrl, int port) {
    super(binder, proxyUrl, port);
  }
}
