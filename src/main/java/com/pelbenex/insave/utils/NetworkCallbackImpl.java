/*
 * Receives system connectivity callbacks and relays each network gain or loss to every listener
 * registered under a name. Listeners live in a concurrent map, so they can be added or removed
 * from other threads while a notification loop runs.
 */
package com.pelbenex.insave.utils;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {

    public static final String TAG = "NetworkCallbackImpl";

    /**
     * Keyed by name: adding a listener under a name already in use replaces the earlier one, and
     * removal is by name only.
     */
    public Map<String, NetWorkListener> map = new ConcurrentHashMap<>();

    public interface NetWorkListener {

        void onAvailable();

        void onLost();
    }

    private static NetworkCallbackImpl instance;

    public static NetworkCallbackImpl getInstance() {

        if (instance == null) {
            instance = new NetworkCallbackImpl();
        }
        return instance;
    }

    public void addListener(String name, NetWorkListener listener) {
        map.put(name, listener);
    }

    public void available() {
        // Listeners are called in no fixed order. One added or removed during this loop may or may
        // not be called.
        for (Map.Entry<String, NetWorkListener> stringNetWorkListenerEntry : map.entrySet()) {
            stringNetWorkListenerEntry.getValue().onAvailable();
        }
    }

    public void lost() {
        for (Map.Entry<String, NetWorkListener> stringNetWorkListenerEntry : map.entrySet()) {
            stringNetWorkListenerEntry.getValue().onLost();
        }
    }

    @Override
    public void onAvailable(@NonNull Network network) {
        // Each system event is logged, then passed to all listeners through available() or lost();
        // those two can also be called directly to notify listeners without a system event.
        super.onAvailable(network);
        Log.d(TAG, "onAvailable: 网络已连接");
        available();
    }

    @Override
    public void onLost(@NonNull Network network) {
        super.onLost(network);
        Log.e(TAG, "onLost: 网络已断开");
        lost();
    }


    public void removeListener(String name) {
        map.remove(name);
    }
}
