/*
 * Opens SplashActivity for any broadcast it receives, whatever its action or extras.
 */
package com.brarano.app.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.chatparty.io.ui.SplashActivity;

public class GoogleMessageBroadcaseRev extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent startActivityIntent = new Intent(context , SplashActivity.class);
        // A receiver's context is not an activity, so starting one needs a new task.
        startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startActivityIntent);
    }
}
