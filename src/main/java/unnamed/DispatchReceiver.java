/*
 * Routes Android broadcasts to one of many targets, chosen by an integer kind fixed at
 * construction, with the target held untyped in instance and cast back in onReceive. Each branch
 * reads the intent's action or extras, and sometimes the live connectivity state, then calls its
 * target. The targets refresh a registration, publish charge, battery or storage states, forward
 * connectivity to a bound Merlin service or a handler, or dismiss a dialog. Others report a
 * network type, fan install progress out to listeners, or post measurement tasks. Every branch
 * casts instance without checking, so kind and instance type must agree.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.novoda.merlin.MerlinService;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Executor;

public final class DispatchReceiver extends BroadcastReceiver {
    /**
     * Target of every broadcast; its runtime type must be the one the branch for kind casts it to.
     */
    public final Object instance;
    /**
     * Selects the branch in onReceive: 0 through 11 have their own cases, and any other value
     * falls to the measurement app branch.
     */
    public final int kind;

    // Default receiver: forwards connectivity changes to the bound Merlin service
    public DispatchReceiver() {
        this.kind = 3;
        ConnectivityProvider provider = new ConnectivityProvider(13);
        // The holder keeps a reference to this very receiver, which the connectivity branch reads
        // back through the manager's contextHolder to call peekService.
        ContextHolder2 holder = new ContextHolder2(10, this);
        ConnectivityNotifier notifier = new ConnectivityNotifier(12);
        this.instance = new EncryptionManager(provider, holder, notifier);
    }

    /**
     * The boolean is accepted but not stored, so this behaves the same as the two-argument
     * constructor.
     */
    public DispatchReceiver(int kind, Object instance, boolean flag) {
        this.kind = kind;
        this.instance = instance;
    }

    public DispatchReceiver(int kind, Object instance) {
        this.kind = kind;
        this.instance = instance;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Each case casts instance to the type it expects, so a kind paired with the wrong
        // instance throws ClassCastException when a broadcast arrives.
        switch (kind) {
            case 0: { // BroadcastRegistration receiver
                BroadcastRegistration sub = (BroadcastRegistration) instance;
                // Refreshes without looking at the intent, so any action delivered to this
                // receiver triggers it.
                sub.refresh();
                break;
            }
            case 1: { // ConnectionListener receiver
                // Sticky broadcasts are replayed at registration with the last known state;
                // skipping that first delivery means the listener only hears changes made after
                // registering.
                if (!this.isInitialStickyBroadcast()) {
                    ConnectionListener listener = (ConnectionListener) instance;
                    NetworkStatus status = NetworkStatusParser.parse(context, intent);
                    listener.dispatch(status);
                }
                break;
            }
            case 2: { // StorageMonitor receiver
                StorageMonitor monitor = (StorageMonitor) instance;
                // source picks which family of actions is understood: 0 for charging and power
                // plug events, 1 for battery level, and any other value for device storage. In
                // each family the first action publishes true and its counterpart false. Other
                // actions are only logged, and a null action is neither logged nor published.
                switch (monitor.source) {
                    case 0: { // Charging state
                        String action = intent.getAction();
                        if (action != null) {
                            Shader2.getLogger().log(PowerTags.TAG, "Received ".concat(action));
                            switch (action) {
                                // Both the charging pair and the power connected pair feed the
                                // same boolean, so plugging in publishes true just as a charging
                                // event does.
                                case "android.os.action.CHARGING":
                                    boolean chargingTrue = true;
                                    monitor.publish(chargingTrue);
                                    break;
                                case "android.os.action.DISCHARGING":
                                    boolean chargingFalse = false;
                                    monitor.publish(chargingFalse);
                                    break;
                                case "android.intent.action.ACTION_POWER_CONNECTED":
                                    boolean connected = true;
                                    monitor.publish(connected);
                                    break;
                                case "android.intent.action.ACTION_POWER_DISCONNECTED":
                                    boolean disconnected = false;
                                    monitor.publish(disconnected);
                                    break;
                            }
                        }
                        break;
                    }
                    case 1: { // Battery level
                        String action = intent.getAction();
                        if (action != null) {
                            Shader2.getLogger().log(BatteryTags.TAG, "Received ".concat(action));
                            action = intent.getAction();
                            if (action != null) {
                                switch (action) {
                                    case "android.intent.action.BATTERY_OKAY":
                                        boolean okay = true;
                                        monitor.publish(okay);
                                        break;
                                    case "android.intent.action.BATTERY_LOW":
                                        boolean low = false;
                                        monitor.publish(low);
                                        break;
                                }
                            }
                        }
                        break;
                    }
                    default: { // StorageNotLowTracker
                        String action = intent.getAction();
                        if (action != null) {
                            Shader2.getLogger().log(StorageNotLowTracker.TAG, "Received ".concat(action));
                            action = intent.getAction();
                            if (action != null) {
                                switch (action) {
                                    case "android.intent.action.DEVICE_STORAGE_OK":
                                        boolean okay = true;
                                        monitor.publish(okay);
                                        break;
                                    case "android.intent.action.DEVICE_STORAGE_LOW":
                                        boolean low = false;
                                        monitor.publish(low);
                                        break;
                                }
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case 3: { // Connectivity change forwarded to MerlinService
                EncryptionManager manager = (EncryptionManager) instance;
                // A null intent, or any action other than the connectivity change, is ignored.
                if (intent != null) {
                    String s = "android.net.conn.CONNECTIVITY_CHANGE";
                    if (s.equals(intent.getAction())) {
                        // Only its target is used, read as a ConnectivityManager in the fallback
                        // below.
                        DispatchHandler dispatcher = DispatchHandler.createForConnectivity(context);
                        boolean connectedStatus = false;
                        // The noConnectivity extra wins when present: true gives connectedStatus
                        // false, and false gives true. Only when the extra is absent is the active
                        // network queried, and a null NetworkInfo leaves the status false.
                        if (intent.hasExtra("noConnectivity")) {
                            boolean noConnectivity = intent.getBooleanExtra("noConnectivity", false);
                            connectedStatus = !noConnectivity;
                        } else {
                            NetworkInfo netInfo = ((ConnectivityManager) dispatcher.target).getActiveNetworkInfo();
                            if (netInfo != null && netInfo.isConnected()) {
                                connectedStatus = true;
                            }
                        }
                        String extraInfo = intent.getStringExtra("extraInfo");
                        String why = intent.getStringExtra("reason");
                        // extraInfo and reason come straight from the intent and are null when the
                        // sender omits them.
                        NetworkEvent event = new NetworkEvent(extraInfo, why, connectedStatus);
                        // peekService returns a binder only for a service that is already bound
                        // and never starts MerlinService, so with no binding the binder is null
                        // and the event takes the error path.
                        IBinder binder = ((DispatchReceiver) ((ContextHolder2) manager.contextHolder).value)
                                .peekService(context, new Intent(context, MerlinService.class));
                        MerlinListener listener = binder instanceof MerlinListener ? (MerlinListener) binder : null;
                        // The event is delivered only when the binder implements MerlinListener
                        // and the service's static d flag is set; otherwise ErrorReporter.report
                        // is called and the event is dropped.
                        if (listener != null && (MerlinService.d)) {
                            listener.onNetworkEvent(event);
                        } else {
                            s = MerlinListener.class.getSimpleName();
                            s = "Cannot notify ".concat(s);
                            ErrorReporter.report();
                        }
                    }
                }
                break;
            }
            case 4: { // Airplane mode and connectivity changes forwarded to the handler
                // Both events are posted as messages rather than handled here, so the handler
                // processes them on its own looper thread in arrival order.
                Handler handler = (ConnectivityHandler) ((RequestDispatcher) instance).handler;
                if (intent != null) {
                    String action = intent.getAction();
                    String s = "android.intent.action.AIRPLANE_MODE";
                    if (s.equals(action)) {
                        // Without a state extra nothing is sent. With it, message 10 carries
                        // airplane mode in arg1, as 1 for on and 0 for off.
                        if (intent.hasExtra("state")) {
                            boolean airplaneMode = intent.getBooleanExtra("state", false);
                            handler.sendMessage(handler.obtainMessage(10, airplaneMode ? 1 : 0, 0));
                        }
                    } else {
                        s = "android.net.conn.CONNECTIVITY_CHANGE";
                        if (s.equals(action)) {
                            StringBuilder builder = LogBuffer.builder;
                            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService("connectivity");
                            NetworkInfo netInfo = connManager.getActiveNetworkInfo();
                            // Message 9 carries the current active NetworkInfo as obj, which is
                            // null when no network is active.
                            handler.sendMessage(handler.obtainMessage(9, netInfo));
                        }
                    }
                }
                break;
            }
            case 5: { // DialogWindow receiver - screen off event
                String action = intent.getAction();
                String s = "android.intent.action.SCREEN_OFF";
                // Only screen-off dismisses the dialog; any other action is ignored.
                if (s.equals(action)) {
                    DialogWindow dialog = (DialogWindow) instance;
                    dialog.dismiss();
                }
                break;
            }
            case 6: { // MobileSettings - network availability
                MobileSettings settings = (MobileSettings) instance;
                // Availability is assumed when the status cannot be read
                boolean available = true;
                if (context != null) {
                    try {
                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
                        if (cm == null) {
                            String[] tags = MobileCore.tags;
                        } else {
                            NetworkInfo info = cm.getActiveNetworkInfo();
                            if (info != null) {
                                // When active info exists, it must be both available and
                                // connected; for example, a network that is available but still
                                // connecting marks the device unavailable.
                                if (!info.isAvailable() || !info.isConnected()) {
                                    available = false;
                                }
                            } else {
                                available = false;
                                String[] tags = MobileCore.tags;
                            }
                        }
                    } catch (NullPointerException e) {
                        e.getLocalizedMessage();
                        String[] tags = MobileCore.tags;
                    } catch (SecurityException e) {
                        // Null pointer and generic failures leave availability true without a
                        // warning; only a SecurityException is logged, together with its message.
                        String msg = e.getLocalizedMessage();
                        MobileCore.logWarning("Analytics - Unable to access connectivity status due to a security error (%s)", msg);
                    } catch (Exception e) {
                        e.getLocalizedMessage();
                        String[] tags = MobileCore.tags;
                    }
                }
                // The flag is written on every delivery, before any work is scheduled.
                settings.networkAvailable = available;
                if (available) {
                    // Work is queued only when the network is available, and the MobileTask runs
                    // on the core executor rather than on the broadcast thread.
                    Executor executor = MobileCore.getExecutor();
                    executor.execute(new MobileTask(11));
                } else {
                    String[] tags = MobileCore.tags;
                }
                break;
            }
            case 7: { // Network type callback
                NetworkTypeCallback callback = (NetworkTypeCallback) instance;
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService("connectivity");
                // Starts at 0, which stays the result when the connectivity service is missing or
                // the read throws SecurityException; 1 means no connected network.
                int networkType = 0;
                if (cm != null) {
                    try {
                        NetworkInfo info = cm.getActiveNetworkInfo();
                        if (info != null && info.isConnected()) {
                            int type = info.getType();
                            // Types 0, 4 and 5 are decided by subtype; for example, subtype 13
                            // gives 5 and subtype 2 gives 3. The other listed types map directly,
                            // and any unlisted type gives 8.
                            switch (type) {
                                case 0: // mobile
                                case 4:
                                case 5:
                                    int subtype = info.getSubtype();
                                    switch (subtype) {
                                        case 1:
                                        case 2:
                                            networkType = 3;
                                            break;
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                        case 7:
                                        case 8:
                                        case 9:
                                        case 10:
                                        case 11:
                                        case 12:
                                        case 14:
                                        case 15:
                                        case 17:
                                            networkType = 4;
                                            break;
                                        case 13:
                                            networkType = 5; // 4G/LTE
                                            break;
                                        case 18:
                                            networkType = 2;
                                            break;
                                        // Subtype 20 gives 9 only on SDK 29 or later, and 0 below
                                        // that.
                                        case 20:
                                            int sdk = Util.sdkInt;
                                            if (sdk >= 29) {
                                                networkType = 9;
                                                break;
                                            }
                                            networkType = 0;
                                            break;
                                        // Any subtype not listed, such as 0, 16 or 19, gives 6.
                                        default:
                                            networkType = 6; // unknown
                                            break;
                                    }
                                    break;
                                case 1: // wifi
                                    networkType = 2;
                                    break;
                                case 6: // wimax
                                    networkType = 5;
                                    break;
                                case 9: // ethernet
                                    networkType = 7;
                                    break;
                                default:
                                    networkType = 8; // other
                                    break;
                            }
                        } else {
                            networkType = 1;
                        }
                    } catch (SecurityException e) {
                        networkType = 0;
                    }
                } else {
                    networkType = 0;
                }
                int sdk = Util.sdkInt;
                int sdk31 = 31;
                int lte5g = 5;
                // On SDK 31 or later a result of 5 is not reported directly. Instead a
                // PhoneStateCallback wrapping the callback is registered with the telephony
                // service and then unregistered, and if anything in that sequence throws a
                // RuntimeException the callback gets 5 as a fallback. Every other result, and 5 on
                // older SDKs, is reported at once.
                if (sdk >= sdk31 && networkType == lte5g) {
                    try {
                        TelephonyManager telManager = (TelephonyManager) context.getSystemService("phone");
                        PhoneStateCallback stateCallback = new PhoneStateCallback(callback);
                        Executor mainExecutor = PlatformCompatHelper.getMainExecutor(context);
                        TelephonyRegistry.registerTelephonyCallback(telManager, mainExecutor, stateCallback);
                        TelephonyRegistry.unregisterTelephonyCallback(telManager, stateCallback);
                    } catch (RuntimeException e) {
                        callback.onNetworkType(lte5g);
                    }
                } else {
                    callback.onNetworkType(networkType);
                }
                break;
            }
            case 8: { // RouteWrapper receiver
                RouteWrapper router = (RouteWrapper) instance;
                // Loads on every delivery, with no check of the action or the intent.
                router.load();
                break;
            }
            case 9: { // Network change callback, ignoring the initial sticky broadcast
                if (!this.isInitialStickyBroadcast()) {
                    NetworkChangeCallback listener = (NetworkChangeCallback) instance;
                    listener.onNetworkChanged();
                }
                break;
            }
            case 10: { // SessionHolder receiver
                SessionHolder session = (SessionHolder) instance;
                // Cleans up on every delivery, whatever the action.
                session.cleanup();
                break;
            }
            case 11: { // App update state listeners
                AppUpdateRegistry registry = (AppUpdateRegistry) instance;
                String packageName = context.getPackageName();
                String packageNameExtra = intent.getStringExtra("package.name");
                // Only broadcasts whose package.name extra equals this app's package are
                // processed; a missing extra makes the comparison false and routes to the
                // third-party log.
                boolean isOwn = packageName.equals(packageNameExtra);
                Logger logger = registry.logger;
                if (isOwn) {
                    logger.log("List of extras in received intent:");
                    // Every extra is logged as a key and value pair before the progress is built.
                    Iterator<String> keys = intent.getExtras().keySet().iterator();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        Logger log2 = registry.logger;
                        Object value = intent.getExtras().get(key);
                        log2.log("Key: %s; value: %s", new Object[] { key, value });
                    }
                    logger = registry.logger;
                    logger.log("List of extras in received intent needed by fromUpdateIntent:");
                    int status = intent.getIntExtra("install.status", 0);
                    logger.log("Key: %s; value: %s", "install.status", status);
                    int error = intent.getIntExtra("error.code", 0);
                    logger.log("Key: %s; value: %s", "error.code", error);
                    // Missing int and long extras default to 0, so a broadcast with no status
                    // fields yields a progress of all zeros plus the given package name.
                    int installStatusExtra = intent.getIntExtra("install.status", 0);
                    long bytesDownloaded = intent.getLongExtra("bytes.downloaded", 0);
                    long bytesToDownload = intent.getLongExtra("total.bytes.to.download", 0);
                    int errorCode = intent.getIntExtra("error.code", 0);
                    String pkgName = intent.getStringExtra("package.name");
                    InstallProgress progress = new InstallProgress(installStatusExtra, bytesDownloaded, bytesToDownload, errorCode, pkgName);
                    logger = registry.logger;
                    logger.log("ListenerRegistryBroadcastReceiver.onReceive: %s", progress);
                    synchronized (registry) {
                        // Listeners are copied under the registry lock and the copy is iterated,
                        // so a listener that changes the registrations while being notified does
                        // not disturb this loop. The lock stays held for all callbacks.
                        java.util.HashSet<StateListener> listeners = new java.util.HashSet(registry.listeners);
                        Iterator<StateListener> iter = listeners.iterator();
                        boolean hasNext;
                        for (;;) {
                            hasNext = iter.hasNext();
                            if (!hasNext) break;
                            StateListener listener = iter.next();
                            listener.onStateUpdate(progress);
                        }
                    }
                } else {
                    StringBuilder msg = new StringBuilder("ListenerRegistryBroadcastReceiver received broadcast for third party app: %s");
                    String extra = intent.getStringExtra("package.name");
                    logger.log(msg.toString(), extra);
                }
                break;
            }
            default: { // Measurement app receiver
                AppContext listener = (AppContext) instance;
                // A null intent or a null action is logged as a warning and nothing else happens;
                // each logger or queue passes requireInitialized before use.
                if (intent == null) {
                    ComponentLogger logger = listener.logger;
                    AppContext.requireInitialized(logger);
                    logger.warn.log("App receiver called with null intent");
                } else {
                    String action = intent.getAction();
                    if (action == null) {
                        ComponentLogger logger = listener.logger;
                        AppContext.requireInitialized(logger);
                        logger.warn.log("App receiver called with null action");
                    } else {
                        String actionTRIGGERS = "com.google.android.gms.measurement.TRIGGERS_AVAILABLE";
                        // Triggers are acted on only when the triggers flag reads true after
                        // FeatureFlags.load; otherwise the broadcast is dropped without a log.
                        if (actionTRIGGERS.equals(action)) {
                            FeatureFlags.load();
                            boolean enabled = listener.config.getBoolean(null, FlagRegistry.TRIGGERS_FLAG);
                            if (enabled) {
                                ComponentLogger logger = listener.logger;
                                AppContext.requireInitialized(logger);
                                logger.info.log("App receiver notified triggers are available");
                                TaskQueue queue = listener.queue;
                                AppContext.requireInitialized(queue);
                                // The task runs later on the app's queue, not on the broadcast
                                // thread.
                                queue.post(new BatchTask(4, listener));
                            }
                        } else {
                            String actionBATCHES = "com.google.android.gms.measurement.BATCHES_AVAILABLE";
                            // Batches need no flag check and post a task with code 3 whenever the
                            // action matches.
                            if (actionBATCHES.equals(action)) {
                                ComponentLogger logger = listener.logger;
                                AppContext.requireInitialized(logger);
                                logger.info.log("[sgtm] App Receiver notified batches are available");
                                TaskQueue queue = listener.queue;
                                AppContext.requireInitialized(queue);
                                queue.post(new BatchTask(3, this));
                            } else {
                                ComponentLogger logger = listener.logger;
                                AppContext.requireInitialized(logger);
                                // Any action other than triggers or batches ends here with only a
                                // warning.
                                logger.warn.log("App receiver called with unknown action");
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
