package com.lorrania.foreign.widget.chatkit.audio;

import android.media.MediaPlayer;

/**
 * Plays one voice clip at a time; starting another stops the one playing.
 */
public class MQAudioPlayerManager {

    public interface Callback {
        void onError();

        void onCompletion();
    }

    private static MediaPlayer mediaPlayer;

    public static synchronized void playSound(String path, final Callback callback) {
        stop();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release(mp);
                if (callback != null) callback.onCompletion();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release(mp);
                if (callback != null) callback.onError();
                return true;
            }
        });
        try {
            player.setDataSource(path);
            player.prepare();
            player.start();
        } catch (Exception e) {
            release(player);
            if (callback != null) callback.onError();
        }
    }

    public static synchronized void stop() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            release(mediaPlayer);
        }
    }

    private static synchronized void release(MediaPlayer mp) {
        mp.release();
        if (mediaPlayer == mp) mediaPlayer = null;
    }
}
