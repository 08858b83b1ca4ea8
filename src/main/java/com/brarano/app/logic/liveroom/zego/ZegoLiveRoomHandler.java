/*
 * Drives one Zego live room for the local user: it logs in, publishes the camera preview under the
 * stream id built from user and room, and plays remote streams, while also acting as the listener
 * for the SDK's publisher, player, room and IM events. Playback has two modes chosen by
 * playLocked: when locked, the SDK pulls remote streams straight into a TextureView; when
 * unlocked, a LivePlayer plays pendingStream inside the holder's player container. Two
 * TextureViews sit in the holder's primary and secondary containers, and isPrimary decides which
 * one shows playback and which shows the preview. Login, stream-update, user-update and retry
 * callbacks post their view and stream work to the activity's UI thread and drop it when the
 * activity is gone. release resets all state so that a later enterRoom starts fresh.
 */
package com.brarano.app.logic.liveroom.zego;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.brarano.app.common.AppLog;
import com.brarano.app.core.MeowApp;
import com.brarano.app.util.JsonUtils;
import com.brarano.app.util.StringUtils;
import com.brarano.app.util.permission.PermissionChecker;
import com.brarano.app.logic.liveroom.LiveRoomCallback;
import com.brarano.app.logic.liveroom.LiveRoomController;
import com.brarano.app.logic.liveroom.player.LivePlayer;
import com.brarano.app.logic.liveroom.player.LivePlayerImpl;
import com.brarano.app.logic.liveroom.player.PlayerCallback;
import com.brarano.app.logic.LiveMonitor;
import com.brarano.app.logic.videogame.ZegoApiManager;
import com.zego.zegoavkit2.IZegoMediaPlayerCallback;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.AuxData;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;
import com.zego.zegoliveroom.entity.ZegoStreamQuality;
import com.zego.zegoliveroom.entity.ZegoUserState;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Implements the app's controller and player-callback interfaces plus every Zego listener it
 * registers, so one object receives all the events of the room it manages.
 */
public class ZegoLiveRoomHandler implements LiveRoomController<LiveRoomInfo>,
        PlayerCallback, IZegoMediaPlayerCallback, IZegoLivePlayerCallback,
        IZegoLivePublisherCallback, IZegoLoginCompletionCallback, IZegoRoomCallback,
        IZegoIMCallback {

    /**
     * activity 引用用于在该 activity 上检查一些权限
     * 例如 Permission#CAMERA 权限
     */
    private WeakReference<Activity> activityRef;

    private LiveRoomInfo roomInfo;// 直播间信息
    private LiveRoomCallback viewHolder;// 视图持有者, 持有变化的view

    private ZegoLiveRoom liveRoom;// sdk的实例
    private TextureView primaryView, secondaryView;// 两个播放视图

    /**
     * Flipped by swapViews; when true, primaryView plays the remote stream and secondaryView shows
     * the local preview, and when false the roles are reversed.
     */
    private boolean isPrimary = true; // primaryView 是否用作播放视图
    private boolean frontCam = true; // 是否前置摄像头
    private boolean cameraEnabled = true; // 是否摄像头编码开启
    /**
     * Recorded in both playback modes, so that re-entering a connected room can replay it and
     * release can stop it.
     */
    private String playStreamId = null; // 播放器上一个设置更换的流id
    private boolean isPlaying = false; // 是否播放中

    /**
     * The three retry counters cap login, publish and play retries at three each; each is reset on
     * its own success and by release.
     */
    private int loginRetries = 0; // 已重试登录的次数
    private int publishRetries = 0; // 已重试推流的次数
    private boolean isPublishing = false; // 是否正在推流中
    private int playRetries = 0; // 已重试播放的次数
    /**
     * Counts consecutive quality reports with near-zero audio and video bitrate; every third one
     * is reported and the count restarts.
     */
    private int lowQualityCount = 0; // 连续低质量次数
    /**
     * Selects the playback mode: locked means the SDK plays streams into a TextureView; unlocked
     * means the LivePlayer plays pendingStream and trySetPendingStream is accepted.
     */
    private boolean playLocked = false; // 是否播放状态锁定, 不能更改
    private boolean previewStarted = false; // 预览是否已经开启
    private String pendingStream = null; // 待由播放器播放的流id
    private LivePlayer player = null;    // 播放器实体

    //<editor-fold desc="get/set">
    public String getPendingStream() {
        return this.pendingStream;
    }

    public boolean isPlayLocked() {
        return this.playLocked;
    }

    /**
     * Returns null before the first enterRoom and after the activity has been collected; callers
     * then skip permission checks and UI posts.
     */
    private Activity getActivity(){
        return activityRef != null ? activityRef.get() : null;
    }

    private void setActivity(Activity act){
        activityRef = new WeakReference<>(act);
    }

    public String getPlayStreamId() {
        return playStreamId;
    }

    public void setPlayStreamId(String playStreamId) {
        this.playStreamId = playStreamId;
    }

    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public void setCameraEnabled(boolean cameraEnabled) {
        this.cameraEnabled = cameraEnabled;
    }

    private boolean isFrontCam() {
        return frontCam;
    }

    private void setFrontCam(boolean frontCam) {
        this.frontCam = frontCam;
    }

    private boolean isPrimary() {
        return isPrimary;
    }

    private void setPrimary(boolean primary) {
        isPrimary = primary;
    }

    public LiveRoomInfo getRoomInfo() {
        return roomInfo;
    }

    private void setRoomInfo(LiveRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * 清除直播间状态
     */
    private void clearRoomState() {
        // Runs only when a new room has just been adopted, so that room starts with connected and
        // publishing false and its stream id built from its user and room ids before login and
        // publishing read it.
        if (getRoomInfo() != null) {
            getRoomInfo().setPublishing(false);
            getRoomInfo().setConnected(false);
            getRoomInfo().buildStreamId();
        }
    }

    private ZegoLiveRoom getLiveRoom() {
        return liveRoom;
    }

    private ZegoLiveRoom initLiveRoom() {
        // The SDK instance is fetched once; an exception during SDK setup is only printed, leaving
        // liveRoom null, and every caller that checks getLiveRoom then does nothing.
        if (liveRoom == null) {
            try{
                ZegoApiManager.getInstance().initSDK();
                liveRoom = ZegoApiManager.getInstance().getZegoLiveRoom();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return liveRoom;
    }

    public LiveRoomCallback getViewHolder() {
        return viewHolder;
    }
    /** end get/set **/
    //</editor-fold>

    public ZegoLiveRoomHandler() {
        super();
    }

    @Override
    public void enterRoom(Activity activity, LiveRoomInfo roomParams) {
        // prepareRoom logs out of a different room before it is replaced; entering the same room
        // again keeps the existing room info and its connected flag.
        setActivity(activity);
        if(prepareRoom(roomParams)){
            setRoomInfo(roomParams);
            clearRoomState();
        }

        // Not yet connected: set up the SDK, listen for its events and log in, showing loading
        // unless a stream is already playing. Already connected: reattach playback and preview to
        // the current views instead of logging in again.
        if (getRoomInfo() != null) {
            if(!getRoomInfo().isConnected()){
                initLiveRoom();
                registerCallbacks();
                loginRoom();
                if(!isPlaying && getViewHolder() != null){
                    getViewHolder().showLoading();
                }
            }else {
                playStream(getPlayStreamId());
                if(previewStarted){
                    // A running preview only needs its target rebound, because getPreviewView may
                    // now return a new TextureView in a different container.
                    getLiveRoom().setPreviewView(getPreviewView());
                } else {
                    startPreview();
                }
            }
        }
    }

    private void registerCallbacks(){
        // Must follow initLiveRoom, because nothing is registered while liveRoom is null.
        if(getLiveRoom()!= null){
            getLiveRoom().setZegoLivePublisherCallback(this);
            getLiveRoom().setZegoRoomCallback(this);
            getLiveRoom().setZegoIMCallback(this);
            getLiveRoom().setZegoLivePlayerCallback(this);
        }
    }

    private void unregisterCallbacks(){
        if(getLiveRoom()!= null){
            getLiveRoom().setZegoLivePublisherCallback(null);
            getLiveRoom().setZegoRoomCallback(null);
            getLiveRoom().setZegoIMCallback(null);
            getLiveRoom().setZegoLivePlayerCallback(null);
        }
    }

    @Override
    public void destroy() {
        release();
    }

    @Override
    public void swapViews() {
        // The flag flips first so that getPreviewView and getPlayView already return the exchanged
        // views. In locked mode both SDK targets are rebound; in unlocked mode, with a player,
        // only the preview is rebound and updateLayout moves the player container. Without an SDK
        // instance only the flag changes.
        setPrimary(!isPrimary());
        if(getLiveRoom() != null){
            if(isPlayLocked()){
                if(getPreviewView() != null){
                    getLiveRoom().setPreviewView(getPreviewView());
                }
                if(getPlayView() != null){
                    getLiveRoom().updatePlayView(getPlayStreamId(), getPlayView());
                }
            } else if (getPlayer() != null){
                if(getPreviewView() != null) {
                    getLiveRoom().setPreviewView(getPreviewView());
                }
                updateLayout();
            }
        }
    }

    private void updateLayout() {
        // Moves the player container onto the playback slot. When isPrimary is false it copies the
        // secondary container's layout params and hides that container with alpha 0; otherwise it
        // copies the primary container's params and keeps the secondary one visible. The holder is
        // not null here, because getPreviewContainer returns null without one.
        ViewGroup.LayoutParams lp = null;
        if(getPreviewContainer() != null){
            if(!isPrimary()){
                if(getViewHolder().getSecondaryContainer() != null){
                    lp = getViewHolder().getSecondaryContainer().getLayoutParams();
                }
                if(getViewHolder().getSecondaryContainer() != null) {
                    getViewHolder().getSecondaryContainer().setAlpha(0);
                }
            }else {
                if(getViewHolder().getPrimaryContainer() != null){
                    lp = getViewHolder().getPrimaryContainer().getLayoutParams();
                }
                if(getViewHolder().getSecondaryContainer() != null) {
                    getViewHolder().getSecondaryContainer().setAlpha(1);
                }
            }
            // With no source container, the player container keeps its params and visibility.
            if(lp != null){
                getPreviewContainer().setVisibility(View.VISIBLE);
                getPreviewContainer().setLayoutParams(lp);
                getPreviewContainer().requestLayout();
            }
        }
    }

    @Override
    public void toggleCamera(){
        if(getLiveRoom()!= null){
            // The stored side flips only when the SDK exists, so frontCam keeps matching the
            // camera that was actually set.
            setFrontCam(!isFrontCam());
            getLiveRoom().setFrontCam(isFrontCam());
        }
    }

    // 本端推流使用的流id
    public String getPublishStreamId() {
        return getRoomInfo() != null ? getRoomInfo().getStreamId() : null;
    }

    public String getRoomId() {
        return getRoomInfo() != null ? getRoomInfo().getRoomId() : null;
    }

    @Override
    public void startPlayer(String currentId) {
        // Goes through ZegoApiManager's shared media player, not through the LivePlayer or the
        // room's stream playback handled elsewhere in this class.
        ZegoApiManager.getInstance().startPlayer(currentId, false);
    }

    @Override
    public void setRoomInfo(LiveRoomCallback viewHolder) {
        // This overload stores the view holder; release passes a cast null to pick each overload.
        this.viewHolder = viewHolder;
    }

    @Override
    public void setPlayLocked(boolean playLocked) {
        this.playLocked = playLocked;
    }

    /**
     * 如果是正常状态, 则尝试设置播放的流,
     * 在允许播放的情况下才设置成功
     * @param pendingStream playStreamId
     * @return 设置播放的流id 是否成功
     */
    @Override
    public boolean trySetPendingStream(String pendingStream){
        // Refused while playLocked. Otherwise a non-empty id is stored and played at once only if
        // a player already exists; with no player, it waits until playStream calls
        // playPendingStream. Any non-empty id returns true even if nothing started, and an empty
        // id keeps the earlier pending stream.
        if(isPlayLocked()){
            return false;
        }else{
            if(!StringUtils.isEmpty(pendingStream)){
                this.pendingStream = pendingStream;
                if(getPlayer() != null){
                    playPendingStream();
                }
            }
        }
        return !StringUtils.isEmpty(pendingStream);
    }

    @Override
    public void onLoginCompletion(int i, ZegoStreamInfo[] streamList) {
        LiveMonitor.getInstance().reportStatus(getRoomId(), i, 1, getPublishStreamId());
        // Zero means success: the room's publishing flag is set, loginRetries is cleared and the
        // media player is initialised. Any other code releases the media player.
        handleLoginState(i == 0);

        if (i != 0) {
            if (getRoomInfo() != null) {
                getRoomInfo().setConnected(false);
            }
            // Only codes 1042 and 4131 are retried, at most three times, because loginRetries is
            // reset only by a success or by release.
            if ((i == 1042 || i == 4131) && loginRetries < 3) {
                retryLogin();
            }
        } else {// 登录成功
            if (streamList != null && streamList.length > 0) {
                String strPlay = "";
                try {
                    strPlay = JsonUtils.toJson(streamList);
                } catch (Exception e) {
                }
                LiveMonitor.getInstance().reportStatus(getRoomId(), i, 31, getPublishStreamId() + ",playStreamID=" + strPlay);
            }

            // Publishing and playback bind SDK views, so they run on the UI thread; if the
            // activity is gone, neither starts.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // isPublishing becomes true only after the SDK reports publish success, so
                        // a repeated login completion does not publish a second time.
                        if (!isPublishing) {
                            startPublishing();
                        }
                        playStreams(streamList);
                    }
                });
            }
        }
    }

    private void playStreams(ZegoStreamInfo[] list){
        // Each stream goes through playStream, which overwrites playStreamId, so the last stream
        // listed is the one a later re-entry replays. In locked mode the first stream starts, and
        // later ones only rebind the same play view, because isPlaying is already true.
        if (list != null && list.length > 0) {
            ZegoStreamInfo stream;
            for (int i = 0; i < list.length; i++) {
                stream = list[i];
                playStream(stream.streamID);
            }
        }
    }

    private void stopStreams(ZegoStreamInfo[] list) {
        // Entries with empty ids are skipped; each stopStream clears isPlaying, so the next
        // playStream starts playback again instead of only rebinding the view.
        if (list != null && list.length > 0) {
            for (int i = 0; i < list.length; i++) {
                if (!StringUtils.isEmpty(list[i].streamID)) {
                    stopStream(list[i].streamID);
                }
            }
        }
    }

    protected void playStream(String streamID) {
        // The id is recorded before the mode check so that re-entry and release know the latest
        // stream in either mode.
        setPlayStreamId(streamID);
        // In unlocked mode the argument is not played; the player plays pendingStream, which only
        // trySetPendingStream sets.
        if(!isPlayLocked()){
            playPendingStream();
            return;
        }
        if (StringUtils.isEmpty(streamID)) {
            return;
        }
        // 改由sdk拉流播放前, 释放播放器
        releasePlayer();
        if (getLiveRoom() != null) {
            // When the SDK is already playing, only the view is rebound, for example after
            // re-entry; otherwise playback starts and a view mode is set for the stream.
            if (isPlaying) {
                getLiveRoom().updatePlayView(streamID, getPlayView());
            } else {
                getLiveRoom().startPlayingStream(streamID,
                        getPlayView());
                getLiveRoom().setViewMode(1, streamID);
            }
        }
        if (getViewHolder() != null) {
            getViewHolder().hideLoading();
        }
        isPlaying = true;
    }

    public LivePlayer getPlayer() {
        return player;
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void pausePlayer(){
        if(player != null){
            player.pause();
        }
    }

    private void playPendingStream() {
        if (!isPlayLocked()) {
            if (!StringUtils.isEmpty(getPendingStream())) {
                // The container is positioned before the player receives it, so playback appears
                // in the current play slot.
                updateLayout();
                // The first pending stream creates and starts a player and shows loading until
                // onPlayerState reports 2. Later ones reuse the player through restart with the
                // new id and container, and hide loading at once.
                if(player == null){
                    player = new LivePlayerImpl();
                    player.setCallback(this);
                    player.setStreamId(pendingStream);
                    player.setContainer(getPreviewContainer());
                    player.start();
                    // 开始播放后, 视图切换为加载中
                    if (getViewHolder() != null){
                        getViewHolder().showLoading();
                    }
                }else{
                    player.setCallback(this);
                    player.setStreamId(pendingStream);
                    player.setContainer(getPreviewContainer());
                    player.restart();

                    if(getViewHolder() != null){
                        getViewHolder().hideLoading();
                    }
                }
            }
        }
    }

    private FrameLayout getPreviewContainer(){
        // Returns the holder's player container, or null without a holder; it hosts the
        // LivePlayer, not the camera preview.
        return getViewHolder() != null ? getViewHolder().getPlayerContainer() : null;
    }

    protected void stopStream(String streamID) {
        // isPlaying is cleared even when the id is empty or the SDK is missing, so the next
        // playStream always starts fresh playback.
        if (!StringUtils.isEmpty(streamID)) {
            if (getLiveRoom() != null) {
                getLiveRoom().stopPlayingStream(streamID);
            }
        }
        isPlaying = false;
    }

    // 推流, 发布视频
    private void startPublishing() {
        // An empty id means the room info lacked a user or room id, so nothing is published.
        if (StringUtils.isEmpty(getPublishStreamId())) {
            return;
        }
        if (getLiveRoom() != null) {
            String strTitle = "MeowChat";
            // startPreview can leave previewStarted false when camera permission is missing;
            // publishing is still requested after it.
            if (!previewStarted) {
                startPreview();
            }

            getLiveRoom().enableTrafficControl(1, true);
            boolean publish = getLiveRoom().startPublishing(
                    getPublishStreamId(), strTitle, 0);

            // The returned flag is only logged; isPublishing is set later by onPublishSucceeded.
            Log.e("ZegoLRHandler", "startPublish " + getPublishStreamId() + " ? " + publish);
        }
    }

    private void stopPublishing() {
        if (getLiveRoom() != null) {
            // The preview view is detached last, so the next startPreview binds a view from
            // scratch.
            getLiveRoom().stopPreview();
            getLiveRoom().stopPublishing();
            getLiveRoom().setPreviewView(null);
        }
    }

    private TextureView getPlayView() {
        // getPlayView and getPreviewView always return opposite views according to isPrimary, and
        // each call attaches the chosen TextureView to its container.
        return isPrimary() ? getPrimaryView() : getSecondaryView();
    }

    private TextureView getPreviewView() {
        return isPrimary() ? getSecondaryView() : getPrimaryView();
    }

    private TextureView getPrimaryView() {
        if (getViewHolder() != null) {
            this.primaryView = attachView(getViewHolder().getPrimaryContainer(), primaryView);
        }
        return primaryView;
    }

    private TextureView getSecondaryView() {
        if (getViewHolder() != null) {
            this.secondaryView = attachView(getViewHolder().getSecondaryContainer(), secondaryView);
        }
        return secondaryView;
    }

    private TextureView attachView(FrameLayout mFrameLayout,
                                          TextureView mTextureView) {
        if (getViewHolder() == null) {
            return null;
        }
        if(mFrameLayout == null){
            return null;
        }
        // A cached view created in another context is replaced by a new one made in the
        // container's context.
        if (mTextureView == null || mTextureView.getContext() != mFrameLayout.getContext()) {
            mTextureView = new TextureView(mFrameLayout.getContext());
        }
        // The first child is cast to TextureView, so each container must hold only views put there
        // by this method. A view that is already attached is left in place; otherwise the
        // container is emptied before the view is added.
        if (mFrameLayout.getChildCount() > 0) {
            TextureView tmp = (TextureView) mFrameLayout.getChildAt(0);
            if (tmp != mTextureView) {
                mFrameLayout.removeAllViews();
                mFrameLayout.addView(mTextureView);
            }
        } else {
            mFrameLayout.addView(mTextureView);
        }
        return mTextureView;
    }

    /**
     * 处理进入一个新的直播间, 即登录一个新的直播间时, 退出原来的直播间
     * @param roomParams 新的直播间参数
     * @return 是否是新的直播间
     */
    private boolean prepareRoom(LiveRoomInfo roomParams) {
        // True means the caller adopts roomParams. With no current room, roomParams is always
        // adopted, even when null. A different room first logs out of the old one and clears the
        // playing and publishing flags. The same room, or null params, keeps the current info.
        if (getRoomInfo() == null) {
            return true;
        } else if (roomParams != null
                && !roomParams.isSameRoom(getRoomInfo())) {
            if (getLiveRoom() != null) {
                getLiveRoom().logoutRoom();
            }
            isPlaying = false;
            isPublishing = false;
            return true;
        }
        return false;
    }

    private void loginRoom() {
        if (getLiveRoom() != null) {
            // The call's immediate result marks the room connected and starts the preview; the
            // final outcome arrives in onLoginCompletion, which clears connected on failure.
            boolean ret = getLiveRoom().loginRoom(getRoomId(), "MeowChat",
                    2,
                    this);

            getRoomInfo().setConnected(ret);
            if (ret) {
                startPreview();
            }
        }
    }

    private void startPreview() {
        // Without a live activity or camera permission, nothing happens and previewStarted keeps
        // its old value.
        boolean hasPermission = false;
        if(getActivity() != null){
            hasPermission = PermissionChecker.hasPermission(getActivity(), PermissionChecker.Permission.CAMERA);
        }
        if(hasPermission && (getLiveRoom()!= null)){
            // The preview restarts from a clean state: any running preview is stopped and unbound,
            // and the camera is reset to the front side and enabled before being bound to the
            // current preview view.
            getLiveRoom().stopPreview();
            getLiveRoom().setPreviewView(null);
            setFrontCam(true);
            setCameraEnabled(true);
            getLiveRoom().setPreviewView(getPreviewView());
            getLiveRoom().setFrontCam(isFrontCam());
            // The camera is switched off and then set to cameraEnabled, which is always true here
            // after the reset above.
            getLiveRoom().enableCamera(false);
            getLiveRoom().enableCamera(isCameraEnabled());
            getLiveRoom().setPreviewViewMode(1);
            previewStarted = getLiveRoom().startPreview();
            Log.e("ZegoLRHandler", "startPreview");
        }
    }

    private void retryLogin() {
        // Skipped without a room id; the counter rises before the login call, so a fourth
        // qualifying failure is no longer retried.
        if(!TextUtils.isEmpty(getRoomId())){
            loginRetries++;
            loginRoom();
        }
    }

    public void handleLoginState(boolean success) {
        // Runs on every login result before the retry logic: the room info's publishing flag
        // mirrors the outcome, and the shared media player is set up or released.
        if (getRoomInfo() != null) {
            getRoomInfo().setPublishing(success);
        }

        if (success) {
            loginRetries = 0;
            initMediaPlayer();
        } else {
            releaseMediaPlayer();
        }
    }

    public void initMediaPlayer() {
        ZegoApiManager.getInstance().initZegoMediaPlayer();
        ZegoApiManager.getInstance().setCallBack(this);
    }

    public void releaseMediaPlayer() {
        ZegoApiManager.getInstance().releaseZegoMediaPlayer();
    }

    public void release() {
        Log.e("ZegoLRHandler", "release");
        // SDK teardown order: stop the played stream, stop preview and publishing, drop every SDK
        // callback, then log out.
        if (getLiveRoom() != null) {
            stopStream(getPlayStreamId());
            stopPublishing();
            unregisterCallbacks();
            getLiveRoom().logoutRoom();
            Log.e("ZegoLRHandler", "release 1");
        }

        releasePlayer();

        // Every counter and flag returns to its starting value, so the next enterRoom behaves as
        // on a new handler.
        loginRetries = 0;
        publishRetries = 0;
        playRetries = 0;
        lowQualityCount = 0;

        isPrimary = true;
        frontCam = true;
        cameraEnabled = true;
        playStreamId = null;
        isPlaying = false;
        isPublishing = false;
        playLocked = false;
        previewStarted = false;
        pendingStream = null;

        // Dropping the cached views makes attachView create new ones next time.
        primaryView = null;
        secondaryView = null;

        // Both containers are emptied but left visible; the player container is laid out once more
        // on the primary slot, since isPrimary is now true, and then hidden.
        if (getViewHolder() != null) {
            getViewHolder().hideLoading();
            clearLayout(getViewHolder().getPrimaryContainer());
            clearLayout(getViewHolder().getSecondaryContainer());
            updateLayout();
            if(getPreviewContainer() != null) {
                getPreviewContainer().setVisibility(View.GONE);
            }
        }

        // The casts pick the overloads: the first clears the view holder, the second clears the
        // room info.
        setRoomInfo((LiveRoomCallback)null);
        setRoomInfo((LiveRoomInfo) null);
        // The next initLiveRoom fetches the SDK instance again from ZegoApiManager.
        liveRoom = null;
    }

    private void clearLayout(FrameLayout view){
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            if (view.getChildCount() > 0) {
                view.removeAllViews();
            }
        }
    }

    @Override
    public void onPublishStateUpdate(int i, String s,
                                     HashMap<String, Object> hashMap) {
        LiveMonitor.getInstance().reportStatus(getRoomId(), i, 2, getPublishStreamId());

        // Code 0 means success and resets the retry count. Code 7 marks publishing stopped and
        // republishes on the UI thread, up to three times. Any other code only marks it stopped.
        switch (i) {
            case 0:
                publishRetries = 0;
                onPublishSucceeded(s);
                break;
            case 7:
                onPublishStopped(i, s);
                if (publishRetries < 3) {
                    publishRetries++;
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                startPublishing();
                            }
                        });
                    }
                }
                break;
            default:
                onPublishStopped(i, s);
                break;
        }
    }
    protected void onPublishSucceeded(String streamID) {
        isPublishing = true;
        AppLog.logMessage("self: onPublishSucc(" + streamID + ")");
    }
    protected void onPublishStopped(int reason, String streamID) {
        isPublishing = false;
        AppLog.logMessage("self : onPublishStop(" + streamID + ") --stateCode:" + reason);
    }

    @Override
    public void onDisconnect(int errorCode, String roomId) {
        // Only logged; the connected and playing flags keep their values.
        Log.e("ZegoLRHandler", "onDisconnected, roomID:" + roomId + ", errorCode:"
                + errorCode);
    }

    @Override
    public void onStreamUpdated(int type, final ZegoStreamInfo[] list,
                                String roomId) {
        // Empty updates are ignored. Type 2001 reports the list and plays each stream; type 2002
        // reports and stops each one; other types do nothing. Both hand off to the UI thread and
        // are dropped when the activity is gone.
        if (list != null && list.length > 0) {
            switch (type) {
                case 2001:
                    String strPlay = "";
                    try {
                        strPlay = JsonUtils.toJson(list);
                    } catch (Exception e) {
                    }
                    LiveMonitor.getInstance().reportStatus(getRoomId(), 0, 32, getPublishStreamId() + ",playStreamID=" + strPlay);

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                playStreams(list);
                            }
                        });
                    }
                    break;
                case 2002:
                    LiveMonitor.getInstance().reportStatus(getRoomId(), -100, 3, getPublishStreamId());

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopStreams(list);
                            }
                        });
                    }
                    break;
            }
        }
    }

    @Override
    public void onUserUpdate(ZegoUserState[] arl, int flag) {
        // Users with null ids, the local user and other update flags are skipped. For another user
        // with flag 2, while a room and holder exist and no stream is pending, cancelShow is
        // posted; the holder is checked again on the UI thread because release may clear it first.
        if (arl != null) {
            for (final ZegoUserState data : arl) {
                if (data.userID != null) {
                    if (data.updateFlag == 2) {
                        if (!MeowApp.getInstance().isSelf(data.userID)) {
                            if (getRoomId() != null && getViewHolder()!= null) {
                                // 没有待播放的流时才取消显示
                                if (StringUtils.isEmpty(getPendingStream())) {
                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (getViewHolder() != null) {
                                                    getViewHolder().cancelShow();
                                                }
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPlayStateUpdate(int stateCode, final String streamID) {
        LiveMonitor.getInstance().reportStatus(getRoomId(), stateCode, 3, getPublishStreamId());

        // Code 0 resets playRetries. Code 7 replays the same stream on the UI thread, up to three
        // times. Other codes are only reported. In unlocked mode that replay plays pendingStream,
        // as playStream does.
        switch (stateCode) {
            case 0:
                playRetries = 0;
                break;
            case 7:
                if (playRetries < 3) {
                    playRetries++;
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                playStream(streamID);
                            }
                        });
                    }
                }
                default:
                    break;
        }
    }

    @Override
    public void onPlayQualityUpdate(String streamID, ZegoStreamQuality quality) {
        // A report counts as low only when both bitrates are at most 0.1; three low reports in a
        // row send one status of -101 and restart the count. A normal report, or a null one,
        // resets the count to zero.
        if (quality != null && quality.audioBitrate <= 0.1 && quality.videoBitrate <= 0.1) {
            lowQualityCount++;
            if (lowQualityCount >= 3) {
                LiveMonitor.getInstance().reportStatus(getRoomId(), -101, 3, getPublishStreamId());
                lowQualityCount = 0;
            }
        } else {
            lowQualityCount = 0;
        }
    }

    /**
     * These media-player callbacks are left empty, so pause, stop, error, buffering, seek and
     * start events change no state here.
     */
    @Override
    public void onPlayPause() {

    }

    @Override
    public void onPlayStop() {

    }

    @Override
    public void onPlayError(int error) {

    }

    @Override
    public void onVideoSizeChangedTo(String streamId, int width, int height) {

    }

    @Override
    public void onBufferBegin() {

    }

    @Override
    public void onBufferEnd() {

    }

    @Override
    public void onPlayResume() {

    }

    @Override
    public void onSeekComplete(int error, long position) {

    }

    @Override
    public void onPlayStart() {

    }

    @Override
    public void onPlayEnd() {

    }

    @Override
    public void onAudioBegin() {

    }

    @Override
    public void onVideoBegin() {

    }

    @Override
    public AuxData onAuxCallback(int dataLen) {
        return null;
    }

    @Override
    public void onCaptureVideoSizeChangedTo(int width, int height) {

    }

    /**
     * 该播放器状态回调
     * @param i 播放器状态码
     */
    @Override
    public void onPlayerState(int i) {
        Log.e("ZegoLRHandler","state=" + i);

        // Codes 7 and -1 pause the player and replay pendingStream through restart, but only when
        // unlocked and a stream is pending. Code 2 hides loading, and any other code is only
        // logged. No UI-thread hop is made here.
        if(7 == i || -1 == i){
            // 暂停后重新开始播放
            pausePlayer();
            playPendingStream();
        }else if(2 == i){
            //播放成功
            if(getViewHolder() != null){
                getViewHolder().hideLoading();
            }
        }
    }

    /**
     * Extra-info updates, custom commands and join-live requests are ignored.
     */
    @Override
    public void onStreamExtraInfoUpdated(ZegoStreamInfo[] zegoStreamInfos, String s) {

    }

    @Override
    public void onRecvCustomCommand(String fromUserID, String fromUserName,
                                    String content, String roomId) {

    }

    @Override
    public void onInviteJoinLiveRequest(int seq, String fromUserID,
                                        String fromUserName, String roomId) {

    }

    @Override
    public void onRecvEndJoinLiveCommand(String roomId, String fromUserID,
                                         String fromUserName) {

    }

    @Override
    public void onJoinLiveRequest(int seq, String fromUserID,
                                  String fromUserName, String roomId) {

    }

    @Override
    public void onStreamStopped(String streamID) {
        // Only the pending stream matters: clearing it lets later user updates call cancelShow,
        // and cancelShow runs now unless playback is locked.
        if (getPendingStream() != null && streamID != null
                && getPendingStream().equals(streamID)) {
            pendingStream = null;
            if (!isPlayLocked() && getViewHolder() != null) {
                getViewHolder().cancelShow();
            }
        }
    }

    /**
     * Publish quality, reconnect, message, mix-stream, online-count, temporary-break and kick-out
     * events are ignored; none of them changes the connected or playing state.
     */
    @Override
    public void onPublishQualityUpdate(String s, ZegoStreamQuality zegoStreamQuality) {

    }

    @Override
    public void onReconnect(int i, String s) {

    }

    @Override
    public void onRecvConversationMessage(String s, String s1, ZegoConversationMessage zegoConversationMessage) {

    }

    @Override
    public void onRecvRoomMessage(String s, ZegoRoomMessage[] zegoRoomMessages) {

    }

    @Override
    public void onRecvBigRoomMessage(String s, ZegoBigRoomMessage[] zegoBigRoomMessages) {

    }

    @Override
    public void onMixStreamConfigUpdate(int i, String s, HashMap<String, Object> hashMap) {

    }

    @Override
    public void onUpdateOnlineCount(String s, int i) {

    }

    @Override
    public void onTempBroken(int i, String s) {

    }

    @Override
    public void onKickOut(int i, String s) {

    }

}
