/*
 * Measures network delay in the background. onHandleWork calls NetworkUtils.ping on
 * AppConfig.pingUrl with a retry count of 10 and a timeout of 2000. The result goes to a Handler
 * on the main looper, which posts it on EventBus as a PingResultEvent, so the post happens on the
 * main thread.
 */
package com.brarano.app.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.JobIntentService;

import com.brarano.app.common.AppConfig;
import com.brarano.app.util.NetworkUtils;
import com.brarano.app.ui.model.PingResultEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * detect network delay backstage
 */

public class PingJobService extends JobIntentService {
    private final int timeout = 2000;
    private final int retryCount = 10;
    private final String url = AppConfig.pingUrl;
    private  Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg){
            // The delay travels in arg1; the handler does not look at what.
            int delay = msg.arg1;
            PingResultEvent event = new PingResultEvent();
            event.setDelay(delay);
            EventBus.getDefault().post(event);
        }
    };
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        int delay =  NetworkUtils.ping(url,retryCount,timeout);
        Message msg = Message.obtain();
        msg.what = 0;
        msg.arg1 = delay;
        // Hands off from the job's worker thread to the main-thread handler above.
        handler.sendMessage(msg);
    }
}
