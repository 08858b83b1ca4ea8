/*
 * Holds one shared LiveRoom instance and at most one media player, both built lazily and cleared
 * on release. initSDK and initZegoMediaPlayer create their object only when it is absent, so
 * calling them again changes nothing. setCallBack and startPlayer do nothing until the player
 * exists, so initZegoMediaPlayer has to run first. releaseSDK releases the player before it logs
 * out of the room and drops the room.
 */
package com.brarano.app.logic.videogame;

import com.zego.zegoavkit2.IZegoMediaPlayerCallback;
import com.zego.zegoavkit2.ZegoMediaPlayer;
import com.zego.zegoliveroom.ZegoLiveRoom;

/**
 * Owns the Zego LiveRoom SDK instance and the one media player used for recorded videos.
 */
public class ZegoApiManager {
    /**
     * Built eagerly when the class loads; the room and player fields stay null until their init
     * methods run.
     */
    private static ZegoApiManager instance = new ZegoApiManager();

    public static ZegoApiManager getInstance() {
        return instance;
    }

    private ZegoLiveRoom zegoLiveRoom;
    private ZegoMediaPlayer mediaPlayer;

    private ZegoApiManager() {
    }

    public ZegoLiveRoom getZegoLiveRoom() {
        return zegoLiveRoom;
    }

    public void initSDK() {
        if (zegoLiveRoom == null) {
            zegoLiveRoom = new ZegoLiveRoom();
        }
    }

    public void releaseSDK() {
        // The player is stopped and dropped before the room is left.
        releaseZegoMediaPlayer();
        if (zegoLiveRoom != null) {
            zegoLiveRoom.logoutRoom();
            zegoLiveRoom = null;
        }
    }

    public void initZegoMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new ZegoMediaPlayer();
        }
    }

    public void setCallBack(IZegoMediaPlayerCallback callback) {
        if (mediaPlayer != null) {
            mediaPlayer.setCallback(callback);
        }
    }

    public void startPlayer(String path, boolean repeat) {
        if (mediaPlayer != null) {
            mediaPlayer.start(path, repeat);
        }
    }

    public void releaseZegoMediaPlayer() {
        if (mediaPlayer != null) {
            // Stop, then uninit, then null the field, so that a later initZegoMediaPlayer builds a
            // fresh player.
            mediaPlayer.stop();
            mediaPlayer.uninit();
            mediaPlayer = null;
        }
    }
}
