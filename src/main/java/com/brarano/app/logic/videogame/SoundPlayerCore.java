/*
 * Plays a chain of audio items with one MediaPlayer at a time. startLoopPlay begins with one id;
 * on each completion the audio getter is asked for the next id, and a null or empty id, an error
 * or a failed setup ends the chain and reports it stopped to the getter. Every player callback
 * first checks that its player is still the current one, so callbacks from a player already
 * released are ignored.
 */
package com.brarano.app.logic.videogame;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.brarano.app.common.AppLog;

/**
 * Plays chat voice messages one after another: when one ends, the audio getter names the next
 * one, until it has none.
 */
public class SoundPlayerCore {
    private static SoundPlayerCore instance = new SoundPlayerCore();

    public static SoundPlayerCore getInstance() {
        return instance;
    }

    /**
     * Non-null from creation until release, including while preparing, so isPlaying is true before
     * sound starts.
     */
    private MediaPlayer player;
    private String currentAudioId;
    private VideoGameSoundPlayer.AudioIdProvider audioGetter;
    private VideoGameSoundPlayer.SoundEventListener listener;

    private SoundPlayerCore() {
    }

    public void setListener(VideoGameSoundPlayer.SoundEventListener listener) {
        this.listener = listener;
    }

    public void setAudioGetter(VideoGameSoundPlayer.AudioIdProvider getter) {
        this.audioGetter = getter;
    }

    public VideoGameSoundPlayer.AudioIdProvider getAudioGetter() {
        return audioGetter;
    }

    public String getCurrentAudioId() {
        return currentAudioId;
    }

    public boolean isPlaying() {
        return player != null;
    }

    /**
     * Releases any current player first; the getter is not told that the old chain stopped.
     */
    public void startLoopPlay(String firstAudioId) {
        releasePlayer();
        playAudio(firstAudioId);
    }

    public void stopLoopPlay() {
        boolean wasPlaying = player != null;
        releasePlayer();
        currentAudioId = null;
        // Reports the stop only if a player was playing or preparing.
        if (wasPlaying && audioGetter != null) {
            audioGetter.LogicAudioGetter_audioPlayStoped();
        }
    }

    private void playAudio(final String audioId) {
        if (audioId == null || audioId.length() == 0) {
            finishLoop();
            return;
        }
        currentAudioId = audioId;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != player) {
                    return;
                }
                mp.start();
                if (audioGetter != null) {
                    // The item is marked read once sound actually starts.
                    audioGetter.LogicAudioGetter_setAudioMsgReaded(audioId);
                }
                if (listener != null) {
                    listener.onPlayStarted();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != player) {
                    return;
                }
                releasePlayer();
                if (listener != null) {
                    listener.onPlayCompleted(audioId);
                }
                // Asked only after the finished player is released and reported; a null or empty
                // answer ends the chain through playAudio.
                String next = audioGetter != null ? audioGetter.LogicAudioGetter_getNextAudioId(audioId) : null;
                playAudio(next);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp != player) {
                    return true;
                }
                releasePlayer();
                if (listener != null) {
                    listener.onPlayError(what, audioId);
                }
                finishLoop();
                // Returning true marks the error handled, so the completion listener does not also
                // run and no next item is started.
                return true;
            }
        });
        try {
            // The id itself is used as the path or URL to play.
            player.setDataSource(audioId);
            player.prepareAsync();
        } catch (Exception e) {
            AppLog.logMessage("SoundPlayerCore cannot play " + audioId + ": " + e);
            releasePlayer();
            if (listener != null) {
                // Setup failures are reported with code -1.
                listener.onPlayError(-1, audioId);
            }
            finishLoop();
        }
    }

    private void finishLoop() {
        currentAudioId = null;
        if (audioGetter != null) {
            audioGetter.LogicAudioGetter_audioPlayStoped();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            // The field is cleared before stopping so any later callback from this player fails
            // the mp != player check.
            MediaPlayer p = player;
            player = null;
            try {
                p.stop();
            } catch (IllegalStateException e) {
                // not prepared yet
            }
            // Release runs whether or not stop succeeded.
            p.release();
        }
    }
}
