/*
 * Handles connectivity changes and boot completion, and both call launchActivity. On a
 * connectivity change it also shows ErrorDialog when offline, and reloads messages through
 * MessageManager when the network comes back or is mobile. It then stores the current state in
 * AppSettings for the next comparison.
 */
package com.brarano.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.brarano.app.util.AppSettings;
import com.brarano.app.util.NetworkState;
import com.brarano.app.util.ServiceStarter;
import com.brarano.app.logic.message.MessageManager;
import com.brarano.app.ui.widget.ErrorDialog;

public class ServiceBroadcastRev extends BroadcastReceiver{

    Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept in a field because launchActivity reads it.
        this.context = context;
        if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
            launchActivity();
            boolean lastNetworkIsConnected = AppSettings.getLastNetworkConnected();
            boolean currentNetworkIsConnected = NetworkState.isConnected();
            boolean isMobile = NetworkState.isMobile();
            if (!currentNetworkIsConnected) {
                ErrorDialog.getInstance().show();
            }
            // E.g. last false and now true reloads; last true and now true on mobile reloads; last
            // true and now true off mobile does not.
            if ((!lastNetworkIsConnected || isMobile) && currentNetworkIsConnected){
                MessageManager.getInstance().initMessages();
            }
            // Saved last so the next broadcast compares against this one.
            AppSettings.setLastNetworkConnected(currentNetworkIsConnected);

        } else if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
            launchActivity();
        }
    }

    private void launchActivity(){
        try {
            Intent intent = new Intent(context, LaunchActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Any exception while starting is caught and dropped, so the network handling after it
            // still runs.
            ServiceStarter.startService(context,intent);
        }catch (Exception e){

        }
    }
}
