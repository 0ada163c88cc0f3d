/*
 * Connectivity comes straight from ConnectivityManager's default-network callback and active
 * network info, each event posted to the main looper.
 */
package com.novoda.merlin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the connectivity library (com.novoda:merlin, not served), with only the members the
 * app calls: while bound, the default network's gains and losses reach the registered
 * connectables and disconnectables on the main thread; bind reports the current state to the
 * bindables. Unbinding empties the three lists.
 */
public final class Merlin {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Connectable> connectables = new ArrayList<>();
    private final List<Disconnectable> disconnectables = new ArrayList<>();
    private final List<Bindable> bindables = new ArrayList<>();
    private ConnectivityManager.NetworkCallback callback;

    private Merlin(Context context) {
        this.context = context;
    }

    private ConnectivityManager manager() {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void bind() {
        if (callback == null) {
            callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    main.post(() -> {
                        for (Connectable c : new ArrayList<>(connectables)) c.onConnect();
                    });
                }

                @Override
                public void onLost(Network network) {
                    main.post(() -> {
                        for (Disconnectable d : new ArrayList<>(disconnectables)) d.onDisconnect();
                    });
                }
            };
            manager().registerDefaultNetworkCallback(callback);
        }
        NetworkInfo info = manager().getActiveNetworkInfo();
        NetworkStatus status = new NetworkStatus(info != null && info.isConnected());
        main.post(() -> {
            for (Bindable b : new ArrayList<>(bindables)) b.onBind(status);
        });
    }

    public void unbind() {
        if (callback != null) {
            manager().unregisterNetworkCallback(callback);
            callback = null;
        }
        connectables.clear();
        disconnectables.clear();
        bindables.clear();
    }

    public void registerConnectable(Connectable c) {
        if (!connectables.contains(c)) connectables.add(c);
    }

    public void registerDisconnectable(Disconnectable d) {
        if (!disconnectables.contains(d)) disconnectables.add(d);
    }

    public void registerBindable(Bindable b) {
        if (!bindables.contains(b)) bindables.add(b);
    }

    public static class Builder {
        /**
         * All three with-callbacks methods only return the builder, so every kind of callback can
         * always be registered here; in the library, registering a kind that was not enabled
         * throws.
         */
        public Builder withConnectableCallbacks() {
            return this;
        }

        public Builder withDisconnectableCallbacks() {
            return this;
        }

        public Builder withBindableCallbacks() {
            return this;
        }

        public Merlin build(Context context) {
            return new Merlin(context);
        }
    }
}
