// Stand-in for the ZEGO LiveRoom SDK's media player callback: the player's state changes.
package com.zego.zegoavkit2;

public interface IZegoMediaPlayerCallback {
    void onPlayStart();

    void onPlayPause();

    void onPlayStop();

    void onPlayResume();

    void onPlayError(int errorCode);

    void onVideoBegin();

    void onAudioBegin();

    void onPlayEnd();

    void onBufferBegin();

    void onBufferEnd();

    void onSeekComplete(int errorCode, long timeStamp);
}
