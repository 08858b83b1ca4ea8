package com.brarano.app.presenter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.brarano.app.async.HandlerThreadFactory;

/**
 * Base of the managers: a request's reply arrives on the background thread in onAsynThread, and
 * sendToMainThread hands it on to onMainThread on the main thread.
 */
public abstract class AsyncPresenter {

    /**
     * One background thread is shared by every presenter and is started again once it has ended.
     */
    private static HandlerThread asyncThread;

    private Handler asyncHandler;
    private final Handler mainHandler;

    public AsyncPresenter() {
        // Bound to the main looper, so onMainThread runs on the main thread whatever thread builds
        // the presenter.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                onMainThread(msg);
            }
        };
    }

    /**
     * Synchronized so that two presenters calling at once cannot each start a thread.
     */
    private static synchronized Looper getSharedLooper() {
        if (asyncThread == null || !asyncThread.isAlive()) {
            asyncThread = HandlerThreadFactory.create("async_presenter");
        }
        return asyncThread.getLooper();
    }

    // Made again when the shared thread has ended.
    private synchronized Handler asyncHandler() {
        Looper looper = getSharedLooper();
        if (asyncHandler == null || asyncHandler.getLooper() != looper) {
            asyncHandler = new Handler(looper) {
                @Override
                public void handleMessage(Message msg) {
                    onAsynThread(msg);
                }
            };
        }
        return asyncHandler;
    }

    public abstract void onAsynThread(Message msg);

    public abstract void onMainThread(Message msg);

    public void sendToAsynThread(Message msg) {
        asyncHandler().sendMessage(copy(msg));
    }

    public void sendToMainThread(Message msg) {
        mainHandler.sendMessage(copy(msg));
    }

    // The message being handled is recycled by its looper when handling ends, so a copy is sent.
    private static Message copy(Message msg) {
        Message m = Message.obtain();
        m.copyFrom(msg);
        return m;
    }
}
