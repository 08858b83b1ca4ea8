/*
 * Interface through which one live video SDK is driven, generic over its own LiveRoomParams type,
 * so each controller receives its own room parameters.
 */
package com.brarano.app.logic.liveroom;

import android.app.Activity;

/**
 * Drives one live video SDK for LiveRoomManager.
 */
public interface LiveRoomController<P extends LiveRoomParams> {

    void enterRoom(Activity activity, P roomParams);

    void destroy();

    void toggleCamera();

    void swapViews();

    void startPlayer(String currentId);

    void setRoomInfo(LiveRoomCallback viewHolder);

    void setPlayLocked(boolean playLocked);

    boolean trySetPendingStream(String pendingStream);
}
