/*
 * Static facade over two players: AudioPlayerCore plays single sounds and SoundPlayerCore runs
 * loop playback, where an AudioIdProvider supplies each next audio id. Blocking saves the current
 * id and provider and stops both players, and unblocking restores and restarts them. Starting a
 * loop is also skipped while a call session is busy or AudioPlaybackState is running.
 */
package com.brarano.app.logic.videogame;

import com.brarano.app.common.AppLog;
import com.brarano.app.logic.AudioPlaybackState;

public class VideoGameSoundPlayer {

    public interface AudioIdProvider {
        String LogicAudioGetter_getNextAudioId(String previousId);

        void LogicAudioGetter_audioPlayStoped();

        void LogicAudioGetter_setAudioMsgReaded(String audioId);
    }

    public interface SoundEventListener {
        void onPlayStarted();

        void onPlayError(int what, String audioId);

        void onPlayCompleted(String audioId);
    }

    /**
     * Checked only by startLoopPlay; playSound still plays while blocked.
     */
    private static boolean blocked;
    private static String blockedSoundId;
    private static VideoGameSoundPlayer.AudioIdProvider blockedGetter;

    public static void playSound(int soundId) {
        playSoundById("" + soundId, 1);
    }

    /**
     * Null or empty ids are ignored, and a single sound is dropped rather than queued while the
     * loop player reports that it is playing.
     */
    private static void playSoundById(String soundId, int position) {
        if (soundId != null && soundId.length() > 0) {
            if (isPlaying()) return;
            AudioPlayerCore.getInstance().play(soundId, position);
        }
    }

    public static void stopSound() {
        AudioPlayerCore.getInstance().stop();
    }

    public static void setPlaybackListener(SoundEventListener listener) {
        SoundPlayerCore.getInstance().setListener(listener);
    }

    public static void setAudioGetter(AudioIdProvider getter) {
        SoundPlayerCore.getInstance().setAudioGetter(getter);
    }

    public static void startLoopPlay(String firstAudioId) {
        if (blocked) return;
        // If either check fails, the request is dropped without a retry.
        if (!CallSessionManager.getInstance().isBusy() && !AudioPlaybackState.getInstance().isRunning()) {
            AppLog.logMessage("LogicSoundPlayer startLoopPlayWithGetter. firstAudioId=" + firstAudioId);
            SoundPlayerCore.getInstance().startLoopPlay(firstAudioId);
        }
    }

    public static boolean isPlaying() {
        return SoundPlayerCore.getInstance().isPlaying();
    }

    public static String getCurrentAudioId() {
        return SoundPlayerCore.getInstance().getCurrentAudioId();
    }

    public static void stopLoopPlay() {
        AppLog.logMessage("LogicSoundPlayer stopLoopPlay. ");
        setAudioGetter(null);
        SoundPlayerCore.getInstance().stopLoopPlay();
    }

    /**
     * Only the provider currently registered can stop the loop; a call from any other provider
     * leaves it running.
     */
    public static void stopLoopPlayIfOwner(AudioIdProvider owner) {
        AppLog.logMessage("LogicSoundPlayer stopLoopPlay. ");
        if (SoundPlayerCore.getInstance().getAudioGetter() == owner) {
            setAudioGetter(null);
            SoundPlayerCore.getInstance().stopLoopPlay();
        }
    }

    public static void blockLoopSoundPlay() {
        // The current id and getter are saved before stopLoopPlay clears the getter, for
        // unblockLoopSoundPlay to start them again.
        blockedSoundId = getCurrentAudioId();
        blockedGetter = SoundPlayerCore.getInstance().getAudioGetter();
        stopLoopPlay();
        stopSound();
        blocked = true;
        AppLog.logMessage("blockLoopSoundPlayEvent over. blockedSoundId=" + blockedSoundId);
    }

    public static void unblockLoopSoundPlay() {
        // The flag is cleared first because startLoopPlay returns early while blocked; the restart
        // still goes through its busy and running checks, so the loop may not resume.
        blocked = false;
        if (blockedSoundId != null) {
            setAudioGetter(blockedGetter);
            startLoopPlay(blockedSoundId);
        }
        blockedSoundId = null;
        blockedGetter = null;
    }

    public static void resetSoundPlayer() {
        stopLoopPlay();
        setPlaybackListener(null);
        stopSound();
    }
}
