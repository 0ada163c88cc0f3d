/*
 * Specializes the base service client for the Cast device controller service. It supplies the
 * interface descriptor and bind action strings, a required feature number and the API feature
 * list, and turns the binder received on connection into a service interface. Construction only
 * passes every argument to the base class.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class CastServiceClient extends ServiceClientBase {
    public CastServiceClient(Context context, Looper looper, int clientId, ClientConfig clientConfig, ConnectedListener connectedListener, FailedListener failedListener) {
        super(context, looper, clientId, clientConfig, connectedListener, failedListener);
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.cast.internal.ICastService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.cast.service.BIND_CAST_DEVICE_CONTROLLER_SERVICE";
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.cast.internal.ICastService");
        // A binder from the same process already returns a CastServiceProxy from
        // queryLocalInterface, and that proxy is reused; any other binder gets a new proxy built
        // with the same descriptor.
        return queryLocalInterface instanceof CastServiceProxy ? (CastServiceProxy) queryLocalInterface : new CastServiceProxy(iBinder, "com.google.android.gms.cast.internal.ICastService", 1);
    }

    @Override
    public final int getRequiredFeatures() {
        return 12451000;
    }

    @Override
    public final FeatureInfo[] getApiFeatures() {
        return CastFeatures.ALL;
    }
}
