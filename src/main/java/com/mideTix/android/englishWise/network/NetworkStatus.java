/*
 * Reports whether the device has an active network that says it is connected, using the platform
 * ConnectivityManager. getInstance builds a new object on each call, so the answer reflects the
 * network at the moment of asking. Having no active network at all gives false.
 */
package com.mideTix.android.englishWise.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkStatus {
    private final ConnectivityManager connectivityManager;

    private NetworkStatus(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static NetworkStatus getInstance(Context context) {
        return new NetworkStatus(context);
    }

    public boolean isConnectedToInternet() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
