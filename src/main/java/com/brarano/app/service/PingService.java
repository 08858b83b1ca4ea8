/*
 * Measures network delay on an IntentService worker thread. NetworkUtils.ping is called on
 * AppConfig.pingUrl with a retry count of 10 and a timeout of 2000. The result is handed to a
 * Handler bound to the main looper, which wraps it in a PingResultEvent and posts it on EventBus.
 */
package com.brarano.app.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import com.brarano.app.common.AppConfig;
import com.brarano.app.util.NetworkUtils;
import com.brarano.app.ui.model.PingResultEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * detect network delay backstage
 */

public class PingService extends IntentService {
    private final int timeout = 2000;
    private final int retryCount = 10;
    private final String url = AppConfig.pingUrl;
    /**
     * Created on the main looper, so the EventBus post runs on the main thread rather than the
     * worker.
     */
    private  Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg){
            int delay = msg.arg1;
            PingResultEvent event = new PingResultEvent();
            event.setDelay(delay);
            EventBus.getDefault().post(event);
        }
    };
    public PingService(){
        // Names the worker thread that runs onHandleIntent.
        super("PingService");
    }
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        int delay =  NetworkUtils.ping(url,retryCount,timeout);
        Message msg = Message.obtain();
        msg.what = 0;
        msg.arg1 = delay;
        handler.sendMessage(msg);
    }
}
