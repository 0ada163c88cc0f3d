/*
 * Connects to a remote measurement service through the ParcelableHolder base, passing every
 * constructor argument straight to it. The overrides supply the service descriptor, start action
 * and minimum version, and createInterface turns a connected binder into a typed interface, using
 * an in-process object when one exists and a proxy otherwise.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class MeasurementServiceClient extends ParcelableHolder {
   public MeasurementServiceClient(
      Context context,
      Looper looper,
      ConnectionSupervisor supervisor,
      ConnectionCallbacks callbacks,
      int clientId,
      ConnectionListener listener,
      EventListener3 eventListener,
      String name
   ) {
      super(context, looper, supervisor, callbacks, clientId, listener, eventListener, name);
   }

   @Override
   public final IInterface createInterface(IBinder binder) {
      // A null binder gives null rather than a proxy, so callers must handle the case of no
      // connection.
      if (binder == null) {
         return null;
      }

      String descriptor = "com.google.android.gms.measurement.internal.IMeasurementService";
      IInterface localInterface = binder.queryLocalInterface(descriptor);
      // queryLocalInterface returns an object only when the binder lives in this process and was
      // registered under this descriptor, so calls skip marshalling.
      if (localInterface instanceof MeasurementService) {
         return (MeasurementService)localInterface;
      }

      return new MeasurementServiceProxy(binder);
   }

   @Override
   public final int getMinApkVersion() {
      return 12451000;
   }

   @Override
   public final String getServiceDescriptor() {
      // Must stay identical to the descriptor in createInterface, or the local lookup there stops
      // matching.
      return "com.google.android.gms.measurement.internal.IMeasurementService";
   }

   @Override
   public final String getStartServiceAction() {
      return "com.google.android.gms.measurement.START";
   }
}
