/*
 * Drives one MediaRecorder session at a time and reports its progress to a RecordListener on the
 * main looper. start() creates the recorder, lets the subclass configure it, then prepares and
 * starts it. It then posts message 1 (started) and begins a 100 ms loop of message 3 that reads
 * the peak amplitude. A recorder error posts message 2, which reports failure and cancels through
 * stop(true). stop() releases the recorder and picks its result from the cancel flag, the elapsed
 * time, the subclass's file check and the measured media duration against minDuration.
 */
package com.brarano.app.logic;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarano.app.common.AppLog;

/**
 * 录音控制底层类
 */
public abstract class AbstractAudioRecorder implements MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener{

    /**
     * Callbacks are delivered on the main looper through the handler that start() creates.
     */
    public interface RecordListener {
        void onStarted();
        void onVolumeChanged(int num);
        void onRecordFailed();
    }

    private RecordListener listener;
    private Handler handler;
    protected MediaRecorder recorder;
    protected String filePath = null;
    /**
     * Passed to AppUtils.getMediaDuration in stop(); nothing in this class assigns it.
     */
    protected volatile int state = 0;
    /**
     * Minimum length, compared with differences of AppUtils.getTimeMillis. Recordings shorter than
     * this, by wall clock or by measured duration, are deleted and reported as "short". The
     * default 0 turns both checks off.
     */
    protected volatile int minDuration = 0;
    private long startTime = 0;
    /**
     * Blocks a second start(). It is set before the recorder exists and cleared on each failure
     * path, so a later start() can try again.
     */
    protected boolean recording = false;

    public AbstractAudioRecorder() {}

    public int getState() {
        return state;
    }

    /**
     * Returns false with no side effects if a recording is already running or the listener is
     * null.
     */
    public boolean start(RecordListener listener) {

        if(recording) {
            return false;
        }
        if(listener == null) {
            return false;
        }

        recording = true;
        this.listener = listener;

        // Builds a new cache path for each start, keyed by AppUtils.getShortTime(). Subclasses map
        // it to the real file through buildFilePath.
        filePath = MediaCache.getCachePath(2, "" + AppUtils.getShortTime());

        try {
            recorder = new MediaRecorder();
        } catch (Exception e) {
            AppLog.logException("LogicAudioRecord start(). new MediaRecorder fail: ", e);
            recording = false;
            return false;
        }
        // Runs before the listeners are attached and before prepare(), so the subclass must set
        // source, format and output here.
        configureRecorder();
        recorder.setOnErrorListener(this);
        recorder.setOnInfoListener(this);

        // The handler is created once and reused for later sessions. Its messages read the current
        // listener field, so after stop() clears it, pending callbacks are dropped.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (AbstractAudioRecorder.this.listener == null) {
                        return;
                    }
                    switch (msg.what) {
                        case 1:
                            AbstractAudioRecorder.this.listener.onStarted();
                            break;
                        case 2:
                            AbstractAudioRecorder.this.listener.onRecordFailed();
                            // Reports failure, then cancels, which deletes the partial file.
                            // stop() clears the listener first, so no more callbacks arrive.
                            stop(true);
                            break;
                        case 3:
                            // Ends the polling loop once stop() has run; otherwise the message
                            // reschedules itself every 100 ms.
                            if (recorder == null || !recording) {
                                break;
                            }
                            int maxAmplitude = recorder.getMaxAmplitude();
                            AbstractAudioRecorder.this.listener.onVolumeChanged(maxAmplitude);
                            handler.sendEmptyMessageDelayed(3, 100);
                    }
                }
            };
        }
        // If prepare() fails, the recorder is released and recording is cleared. The listener
        // stays assigned, but no message is sent.
        try {
            recorder.prepare();
        } catch (Exception e) {
            AppLog.logException("LogicAudioRecord start(). prepare fail: ", e);
            recorder.release();
            recorder = null;
            recording = false;
            return false;
        }
        try {
            recorder.start();
        } catch (Exception ex) {
            // After a start failure the recorder is released and the listener stays set.
            recorder.release();
            recorder = null;
            recording = false;
            return false;
        }
        // startTime is taken only after start() succeeds, so the wall-clock check in stop()
        // measures from the real start.
        startTime = AppUtils.getTimeMillis();

        // Reports the start, then starts the amplitude polling loop that message 3 keeps alive.
        handler.sendEmptyMessage(1);
        handler.sendEmptyMessageDelayed(3, 100);
        return recording;
    }

    protected abstract void configureRecorder();

    /**
     * @return 返回null 表示取消。"no" 表示未在录音。"short" 表示太短。"other" 表示文件无效。其他表示成功，并返回文件路径
     */
    public String stop(boolean cancel) {
        String result = "other";
        // Clearing the listener first makes the handler drop queued messages 1 and 3, even when
        // this call returns "no".
        listener = null;

        if (!recording) {
            return "no";
        }

        recording = false;
        // MediaRecorder.stop() can throw when nothing was recorded. The exception is logged and
        // release still runs.
        try {
            recorder.stop();
        } catch (Exception e) {
            AppLog.logException("LogicMediaRecorder stop:", e);
        }
        recorder.release();
        recorder = null;
        onRecordingStopped();

        if (cancel) {
            AppUtils.deleteFile(buildFilePath(filePath));
            return null;
        }

        // Example: minDuration 1000, start at 5000 and stop at 5600 give 600 < 1000, so the file
        // is deleted and "short" is returned.
        long endTime = AppUtils.getTimeMillis();
        if (endTime - startTime < minDuration){
            AppUtils.deleteFile(buildFilePath(filePath));
            result = "short";
            return result;
        }

        if(isValidFile(filePath)) {
            // The result of getMediaDuration is multiplied by 1000 before it is compared with
            // minDuration. A result of 0 with any positive minDuration yields "short".
            long duration = AppUtils.getMediaDuration(buildFilePath(filePath), state) * 1000;
            if(duration < minDuration) {
                AppUtils.deleteFile(buildFilePath(filePath));
                result = "short";
                return result;
            }
            result = buildFilePath(filePath);
            return result;
        }

        // Reached only when isValidFile rejects the path; the file is left where it is.
        return result;
    }

    protected abstract String buildFilePath(String tmpPath);

    protected abstract boolean isValidFile(String path);

    protected abstract void onRecordingStopped();

    public boolean isRecording() {
        return recording;
    }

    @Override
    public void onInfo(MediaRecorder mediaRecorder, int i, int i1) {
        // Reaching the max duration stops polling; the recorder has stopped itself, and the
        // caller's stop() still collects the file.
        if (i == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            handler.removeMessages(3);
        }
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int i, int i1) {
        AppLog.logMessage(" LogicMediaRecorder onError. what= " + i  + ", extra=" + i1);
        // Stops the amplitude polling before posting the failure message, which is handled on the
        // main looper.
        handler.removeMessages(3);
        handler.sendEmptyMessage(2);
    }
}
