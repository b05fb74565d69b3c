/*
 * Plays sound resources through Android MediaPlayer instances created from the stored Context.
 * Each started player is added to a list, and its completion callback releases that player and
 * removes it from the list.
 */
package net.jalmenix.collect.main.lottery.audio;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class SoundPlayer {

    private List<MediaPlayer> players = new ArrayList<MediaPlayer>();
    private Context           context;

    public SoundPlayer(Context context) {
        this.context = context;
    }

    /**
     * The sound argument is a resource id passed to MediaPlayer.create. The started player is
     * returned so the caller can control it.
     */
    public MediaPlayer play(int sound, boolean looping) {
        MediaPlayer player = MediaPlayer.create(context, sound);
        player.setLooping(looping);
        player.start();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // The player is released before it is removed, so a player that has finished is
                // not kept in the list.
                mp.release();
                players.remove(mp);
            }
        });

        players.add(player);
        return player;
    }

}
