package com.brarano.app.logic.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.brarano.app.async.HandlerThreadFactory;

/**
 * Base of the logic classes that work on a background thread; a request reply (what = command id,
 * data "result", "req", "resp") is unpacked into onRequestResult on that thread.
 */
public abstract class AsyncHandlerLogic {

    /**
     * One thread shared by every subclass; messages from all of them run one after another on it.
     */
    private static HandlerThread thread;

    private Handler asyncHandler;

    private static synchronized Looper getSharedLooper() {
        // Made again if it has quit, so a dead looper is never handed out.
        if (thread == null || !thread.isAlive()) {
            thread = HandlerThreadFactory.create("async_logic");
        }
        return thread.getLooper();
    }

    /**
     * The handler of the background thread; made again when that thread has ended.
     */
    public synchronized Handler getAsyncHandle() {
        Looper looper = getSharedLooper();
        // A handler bound to an old looper is replaced; otherwise messages would go to a thread
        // that no longer runs.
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

    public void sendToAsynThread(Message msg) {
        sendToAsynThread(msg, 0);
    }

    public void sendToAsynThread(Message msg, long delay) {
        Message m = Message.obtain();
        // Copied so the caller's Message can be reused or recycled; only the copy is queued.
        m.copyFrom(msg);
        getAsyncHandle().sendMessageDelayed(m, delay);
    }

    public void onAsynThread(Message msg) {
        Bundle data = msg.getData();
        // getData never returns null, so missing keys give result 1 and null objects.
        onRequestResult(msg.what, data.getInt("result", 1), data.getSerializable("req"), data.getSerializable("resp"));
    }

    protected void onRequestResult(int commandId, int result, Object req, Object resp) {
    }
}
