/*
 * Holds the state and teardown for a video room built on ZegoLiveRoom and its media player, plus
 * empty hooks that subclasses can override. setPlayerActive starts or releases the media player.
 * The player's callback forwards play start, error and end to onPlayStarted, onPlayError and
 * onPlayEnded. releaseRoom stops playing and publishing, logs out of the room, and resets flags
 * and counters. onDestroy calls releaseRoom and then releases the SDK if a room instance exists.
 */
package com.brarano.app.ui.videogame;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.brarano.app.R;
import com.brarano.app.common.AppLog;
import com.brarano.app.logic.videogame.ZegoApiManager;
import com.brarano.app.ui.base.BaseActivity;
import com.brarano.app.util.StringUtils;
import com.zego.zegoavkit2.IZegoMediaPlayerCallback;
import com.zego.zegoliveroom.ZegoLiveRoom;

public class VideoChatViewActivity extends BaseActivity {

    private static final String TAG = "VideoChatViewActivity";

    private boolean frontCam;   // 是否使用的前置摄像头

    public boolean autoStart = true;

    private boolean playing = false;  // 是否在播

    boolean initialized = false;

    protected ZegoLiveRoom liveRoom = null;  // SDK 接口实例

    protected String publishStreamId = null;   // 自已流的id

    protected boolean isPublishing = false;   // 是否发布自已流成功
    private boolean playerActive = false;

    private boolean loggedIn = false;    // 是否登录房间成功
    private int playRetries = 0;    // 重试次数
    private int publishRetries = 0;
    private int reconnectCount = 0;
    private int timeoutCount = 0;
    private String streamName = "";

    private boolean autoRetry = true;
    public String roomId = null; // 房间号
    public String roomPassword = "1234"; // 房间密码

    /**
     * 激活/停用Player
     */
    public void setPlayerActive(boolean active) {
        playerActive = active;
        if (playerActive) {
            playRetries = 0;
            startPlayer();
        } else {
            releasePlayer();
        }
    }

    /**
     * 停止拉流
     *
     * @param streamID
     */

    protected void stopStream(String streamID) {
        // With an id that StringUtils treats as empty nothing is stopped, yet playing is still
        // cleared.
        if (!StringUtils.isEmpty(streamID)) {
            resetStreamState();
            if (liveRoom != null) {
                liveRoom.stopPlayingStream(streamID);
            }
        }
        playing = false;
    }

    /**
     * 已经停止发流
     *
     * @param stateCode
     * @param streamID
     */

    protected void onPublishStop(int stateCode, String streamID) {
        // Cleared first, whether or not a room instance exists.
        isPublishing = false;
        AppLog.logMessage("self : onPublishStop(" + streamID + ") --stateCode:" + stateCode);
        if (liveRoom != null) {
            // 停止预览,清空正在预览的View
            liveRoom.stopPreview();
            liveRoom.stopPublishing();
            liveRoom.setPreviewView(null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The room is released before the SDK, so stopping streams and logging out happen while
        // the SDK is still up.
        releaseRoom();
        if (liveRoom != null) {
            try {
                ZegoApiManager.getInstance().releaseSDK();
            } catch (UnsatisfiedLinkError ex) {
                AppLog.logThrowable(ex);
            }
        }
        liveRoom = null;
    }


    /**
     * 切换摄像机
     *
     * @param v
     */

    public void onSwitchCameraClicked(View v) {

        if (liveRoom != null) {
            // The flag is flipped only when a room instance exists, so frontCam changes only when
            // the camera is actually switched.
            frontCam = !frontCam;
            liveRoom.setFrontCam(frontCam);

        }

    }

    /**
     * 挂断电话
     *
     * @param v
     */
    public void onEncCallClicked(View v) {
        finish();
    }


    /**
     * 释放房间
     */
    public void releaseRoom() {
        if (liveRoom != null) {
            // stopStream uses streamName and onPublishStop uses publishStreamId. The code 4 passed
            // here only appears in the log line.
            stopStream(streamName);
            onPublishStop(4, publishStreamId);
            liveRoom.logoutRoom();
        }
        loggedIn = false;
        // This also releases the media player, even when no room was ever set up.
        setPlayerActive(false);
        playRetries = 0;
        publishRetries = 0;
        reconnectCount = 0;
        timeoutCount = 0;
        resetState();
    }


    /**
     * 初始化Player
     */
    public void startPlayer() {
        // Each call initialises the player and installs a new callback. Only play start, error and
        // end reach this activity; the other callbacks do nothing.
        ZegoApiManager.getInstance().initZegoMediaPlayer();
        ZegoApiManager.getInstance().setCallBack(new IZegoMediaPlayerCallback() {

            @Override
            public void onVideoBegin() {

            }

            @Override
            public void onSeekComplete(int errorCode, long timeStamp) {

            }

            @Override
            public void onPlayStart() {
                VideoChatViewActivity.this.onPlayStarted();
            }

            @Override
            public void onPlayStop() {

            }

            @Override
            public void onPlayResume() {

            }

            @Override
            public void onPlayPause() {

            }

            @Override
            public void onPlayError(int errorCode) {
                VideoChatViewActivity.this.onPlayError();
            }

            @Override
            public void onPlayEnd() {
                VideoChatViewActivity.this.onPlayEnded();
            }

            @Override
            public void onBufferEnd() {

            }

            @Override
            public void onBufferBegin() {

            }

            @Override
            public void onAudioBegin() {

            }
        });
    }

    public void releasePlayer() {
        ZegoApiManager.getInstance().releaseZegoMediaPlayer();
    }

    private void resetStreamState() {
    }

    protected void resetState() {
    }

    public void onPlayStarted() {
    }


    public void onPlayEnded() {
    }

    public void onPlayError() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_chat_view;
    }


    @Override
    protected boolean registerEventBus() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }
}
