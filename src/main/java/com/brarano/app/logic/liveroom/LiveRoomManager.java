/*
 * Lazily creates one shared manager that forwards live-room actions to a single controller, a
 * ZegoLiveRoomHandler created together with the manager. Callers get it through getInstance,
 * register a LiveRoomCallback with setRoomInfo, call enterRoom, and later call release. Every
 * other method is a null-guarded pass-through, so all room state lives in the controller, not
 * here.
 */
package com.brarano.app.logic.liveroom;

import android.app.Activity;

import com.brarano.app.core.MeowApp;
import com.brarano.app.logic.liveroom.zego.LiveRoomInfo;
import com.brarano.app.logic.liveroom.zego.ZegoLiveRoomHandler;

/**
 * 直播间管理器, 该单例模式用来管理连接直播间
 * 
 * 本类内部引用一个 直播间控制器 LiveRoomController 来负责与指定的直播sdk进行交互
 * 实际使用的是  LiveRoomController, 例如 ZegoLiveRoomHandler
 *
 */
public class LiveRoomManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile LiveRoomManager instance = null;
    private LiveRoomController controller = new ZegoLiveRoomHandler();

    private LiveRoomManager() {
    }

    public static LiveRoomManager getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two racing threads from each creating a manager.
        if (instance == null) {
            synchronized (LiveRoomManager.class) {
                if (instance == null) {
                    instance = new LiveRoomManager();
                }
            }
        }
        return instance;
    }

    /**
     * activity 用于在该 activity 上检查一些权限
     * 例如 Permission#CAMERA 权限
     * @param activity 权限所在的activity
     * @param roomId 直播间ID
     */
    public void enterRoom(Activity activity, String roomId) {
        if (controller != null) {
            // Fresh parameters are built on every call, pairing the room id with the current
            // user's uid; the controller compares room ids to decide whether this is a new room.
            LiveRoomInfo roomInfo = new LiveRoomInfo();
            roomInfo.setRoomId(roomId);
            roomInfo.setUserId(MeowApp.getInstance().getUid());
            controller.enterRoom(activity,  roomInfo);
        }
    }

    /**
     * 资源回收
     */
    public void release() {
        if (controller != null) {
            controller.destroy();
        }
    }

    public void toggleCamera() {
        if (controller != null) {
            controller.toggleCamera();
        }
    }

    /**
     * 视频交换方向 所有者视频 和 播放者视频方向交换
     */
    public void swapViews() {
        if (controller != null) {
            controller.swapViews();
        }
    }

    /**
     * 播放指定的流
     * @param streamId 流ID
     */
    public void playStream(String streamId) {
        if (controller != null) {
            controller.startPlayer(streamId);
        }
    }

    /**
     * 设置视图持有者
     * @param viewHolder 视图持有者
     */
    public void setRoomInfo(LiveRoomCallback viewHolder) {
        if (controller != null) {
            controller.setRoomInfo(viewHolder);
        }
    }

    /**
     * 设置播放状态锁定
     * @param playLocked 是否播放状态锁定
     */
    public void setPlayLocked(boolean playLocked) {
        if (controller != null) {
            controller.setPlayLocked(playLocked);
        }
    }

    /**
     * 尝试设置播放的流, 在允许播放的情况下才设置成功
     * @param pendingStream 给播放器设置播放的流
     * @return 设置播放的流id 是否成功
     */
    public boolean trySetPendingStream(String pendingStream) {
        if (controller != null){
            return controller.trySetPendingStream(pendingStream);
        }
        return false;
    }
}
