/*
 * Plays one looping ringtone at a time from raw app resources, at half volume on the music stream,
 * through a lazily created shared instance. Each start releases any earlier MediaPlayer first, so
 * only one player is held at a time. An error releases the player, while stop only halts playback
 * and keeps the player.
 */
package com.brarano.app.logic.videogame;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.brarano.app.R;
import com.brarano.app.core.MeowApp;

public class CallRingPlayer {
    private MediaPlayer player;
    private static CallRingPlayer instance;

    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (player != null) {
                player.start();
            }
        }
    };

    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Returning false from onError makes MediaPlayer also call its completion listener,
            // and none is set here.
            releasePlayer();
            return false;
        }
    };

    public void playCallingTone() {
        startPlayer(R.raw.game_calling);
    }

    public void playTone(boolean gift) {
        if (gift) {
            startPlayer(R.raw.rich_man);
        } else {
            startPlayer(R.raw.video_call);
        }
    }

    /**
     * MediaPlayer.create returns an already prepared player or null. With null, the setVolume call
     * throws, the catch only prints the trace, and player stays null.
     */
    private void startPlayer(int resId) {
        try {
            releasePlayer();
            player = MediaPlayer.create(MeowApp.getAppContext(), resId);
            player.setVolume(0.5f, 0.5f);
            player.setLooping(true);
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnPreparedListener(preparedListener);
            player.setOnErrorListener(errorListener);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
        }
        // Cleared even when it is already null, so this can be called repeatedly.
        player = null;
    }


    /**
     * The player is stopped but not released; the next startPlayer call releases it.
     */
    public void stop() {
        try {
            if (player != null) {
                player.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static CallRingPlayer getInstance() {
        if (instance == null) {
            instance = new CallRingPlayer();
        }
        return instance;
    }

}
