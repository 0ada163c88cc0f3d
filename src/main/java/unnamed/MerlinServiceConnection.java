/*
 * Sets up connectivity monitoring once the bound service connects. It builds holders from the
 * activity's connectivity manager, stores two of them on the service, and sends one initial
 * connection status to the bind callbacks. It then registers for connectivity changes, through a
 * network callback on SDK 21 and later or a connectivity broadcast receiver before that.
 * Disconnection does nothing.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.IBinder;

import com.novoda.merlin.MerlinService;
import com.draratec.tgcplus.teachcoplus.activities.BaseActivity;

public final class MerlinServiceConnection implements ServiceConnection {

    /**
     * Serves as the Context for the connectivity system service and for the first holder.
     */
    public final BaseActivity activity;
    public final MerlinCallbacks viewModel;
    public final SwitchCallback networkSettings;

    public MerlinServiceConnection(BaseActivity activity, MerlinCallbacks viewModel, SwitchCallback networkSettings) {
        this.activity = activity;
        this.viewModel = viewModel;
        this.networkSettings = networkSettings;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ThreadGuard.check();
        // The cast works only for the service's own in-process binder type; any other binder
        // throws ClassCastException here.
        MerlinBinder binder = (MerlinBinder) iBinder;
        Context context = this.activity;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        NetworkStateReader stateReader = new NetworkStateReader(connectivityManager);
        // Reading the shared field makes sure the holder class is initialised first.
        Object sharedState = MerlinHolder.DEFAULT;
        SdkVersion retriever = new SdkVersion();
        // This holder is read back from the service below for the SDK check and for registration.
        MerlinHolder connectivityManagers = new MerlinHolder(context, connectivityManager, retriever, stateReader);
        ConnectivityProvider filter = ConnectivityProvider.from(context);
        NetworkFilter networkFilters = new NetworkFilter(1, filter);
        TaggedSupplier criteriaTester = new TaggedSupplier(15);
        SwitchCallback networkSettings = this.networkSettings;
        // Combines the constructor's switch callback with a tagged supplier into the criteria that
        // the second holder carries.
        CompositeCriteria holders = new CompositeCriteria(2, criteriaTester, networkSettings, false);
        ChoiceWrapper choices = new ChoiceWrapper(23, holders);
        MerlinCallbacks viewModel = this.viewModel;
        ConnectCallbacks factory = (ConnectCallbacks) viewModel.connectCallbacks;
        CallbackList viewModelFactory = (CallbackList) viewModel.disconnectCallbacks;
        CallbackList bindCallbacks = (CallbackList) viewModel.bindCallbacks;
        // The second holder collects the network filter, the connect and disconnect callbacks and
        // the criteria wrapper, and its callback field points back to itself through a
        // HolderCallback.
        MerlinHolder merlinBinders = new MerlinHolder();
        merlinBinders.callback = new HolderCallback(14, merlinBinders);
        merlinBinders.host = networkFilters;
        merlinBinders.connectivity = factory;
        merlinBinders.sdkInfo = viewModelFactory;
        merlinBinders.networkHelper = choices;
        MerlinService service = binder.service;
        service.b = connectivityManagers;
        service.c = merlinBinders;
        boolean started = MerlinService.d;
        ConnectionStatus networkStatus = (ConnectionStatus) merlinBinders.receiver;
        // A status already on the holder is reused; otherwise one is derived from the active
        // network. Either way, the bind callbacks get exactly one status per connect.
        if (networkStatus != null) {
            bindCallbacks.dispatch(networkStatus);
        } else {
            NetworkInfo activeNetwork = ((ConnectivityManager) filter.connectivityManager).getActiveNetworkInfo();
            ConnectionStatus status;
            // A missing active network counts as unavailable, and so does one that exists but is
            // not connected.
            if (activeNetwork != null && activeNetwork.isConnected()) {
                ConnectionState statue = ConnectionState.AVAILABLE;
                status = new ConnectionStatus(statue);
            } else {
                ConnectionState statue = ConnectionState.UNAVAILABLE;
                status = new ConnectionStatus(statue);
            }
            bindCallbacks.dispatch(status);
        }
        MerlinHolder services = service.b;
        MerlinBinder serviceBinder = service.a;
        // Reads the holder back from the service; the SDK check chooses between a network
        // callback, available from API 21, and the older broadcast.
        if (((SdkVersion) services.sdkInfo).sdkInt >= 21) {
            NetworkRequest.Builder builder = new NetworkRequest.Builder();
            ConnectivityManager connectivity = (ConnectivityManager) services.connectivity;
            // An empty builder gives a request with default capabilities.
            NetworkRequest r = builder.build();
            NetworkCallbackAdapter registerCallbackOrRequest = (NetworkCallbackAdapter) services.callback;
            // The adapter is created once and cached on the holder, so later calls register the
            // same object.
            if (registerCallbackOrRequest == null) {
                NetworkStateReader reader = (NetworkStateReader) services.networkHelper;
                registerCallbackOrRequest = new NetworkCallbackAdapter(serviceBinder, reader);
                services.callback = registerCallbackOrRequest;
            }
            connectivity.registerNetworkCallback(r, registerCallbackOrRequest);
            return;
        }
        Context activity = (BaseActivity) services.host;
        ConnectivityReceiver receiverOrIdentifier = (ConnectivityReceiver) services.receiver;
        // The receiver is cached the same way and registered for the CONNECTIVITY_CHANGE broadcast
        // action.
        if (receiverOrIdentifier == null) {
            receiverOrIdentifier = new ConnectivityReceiver();
            services.receiver = receiverOrIdentifier;
        }
        activity.registerReceiver(receiverOrIdentifier, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Registrations made on connect stay in place when the service disconnects.
     */
    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
    }
}
