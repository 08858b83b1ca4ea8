/*
 * Plays a raw sound resource a given number of times through one shared MediaPlayer. play first
 * stops any current sound, creates a player for the parsed resource id, and restarts it from the
 * completion listener until the count runs out. stop releases the player. play, stop and the
 * listener all lock this instance.
 */
package com.brarano.app.logic.videogame;

import android.media.MediaPlayer;

import com.brarano.app.core.MeowApp;
import com.brarano.app.common.AppLog;

/**
 * Plays one short sound from the app's raw resources; the id is the resource id as text and
 * times is how often it is played in a row.
 */
public class AudioPlayerCore {
    private static AudioPlayerCore instance = new AudioPlayerCore();

    public static AudioPlayerCore getInstance() {
        return instance;
    }

    private MediaPlayer player;
    private int timesLeft;

    private AudioPlayerCore() {
    }

    /**
     * A times value of 1 or less plays once. With times 3, timesLeft goes 3, 2, 1, 0 across
     * completions, so the sound starts three times and is then stopped.
     */
    public synchronized void play(String soundId, int times) {
        stop();
        int resId;
        try {
            resId = Integer.parseInt(soundId);
        } catch (NumberFormatException e) {
            AppLog.logMessage("AudioPlayerCore bad sound id " + soundId);
            return;
        }
        // MediaPlayer.create returns null when the resource cannot be prepared, and then nothing
        // plays.
        player = MediaPlayer.create(MeowApp.getAppContext(), resId);
        if (player == null) {
            return;
        }
        timesLeft = times;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                synchronized (AudioPlayerCore.this) {
                    timesLeft--;
                    if (timesLeft > 0 && mp == player) {
                        mp.seekTo(0);
                        mp.start();
                    } else {
                        stop();
                    }
                }
            }
        });
        player.start();
    }

    public synchronized void stop() {
        if (player != null) {
            // stop throws IllegalStateException in some player states; catching it lets release
            // still run.
            try {
                player.stop();
            } catch (IllegalStateException e) {
                // not started yet
            }
            player.release();
            player = null;
        }
        timesLeft = 0;
    }
}
