/*
 * Plays MIDI music through one shared MMAPI Player. Starting a different track closes the old
 * player and builds a new one, while a request for the loaded track reuses its player. Every
 * request is ignored while GameCanvas2.soundEnabled is false.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer
{
    private Player player;
    private static MusicPlayer instance;
    private String currentTrack;

    protected MusicPlayer()
    {
        currentTrack = "";
    }

    private static MusicPlayer getInstance()
    {
        if(instance == null)
            instance = new MusicPlayer();
        return instance;
    }

    public static void play(String name) throws IOException, MediaException
    {
        getInstance().startTrack(name, 1);
    }

    public static void playLooped(String name, int count) throws IOException, MediaException
    {
        getInstance().startTrack(name, count);
    }

    private void startTrack(String name, int loopCount) throws IOException, MediaException
    {
        if (!GameCanvas2.soundEnabled) return;
        // A player closed at the end of its track counts as none: the next track builds a new one.
        if(player != null && player.getState() == Player.CLOSED)
        {
            player = null;
            currentTrack = "";
        }
        // For the same name, the existing player is stopped and started again instead of being
        // rebuilt.
        if(currentTrack.equals(name))
        {
            player.stop();
            player.start();
        } else{
        if(player != null)
        {
            player.stop();
            player.close();
        }
        player = Manager.createPlayer(ResourceManager.openSound(name), "audio/midi");
        player.realize();
        VolumeControl volumeControl = (VolumeControl)player.getControl("VolumeControl");
        volumeControl.setLevel(100);
        // setLoopCount comes before start because MMAPI rejects it on a started player; play
        // passes a count of 1.
        player.setLoopCount(loopCount);
        player.prefetch();
        player.start();
        currentTrack = name;
    }
    }

    /**
     * Stops without closing, so a later request for the same track reuses this player.
     */
    public static void stop() throws MediaException
    {
        MusicPlayer musicPlayer = getInstance();
        if(musicPlayer.player != null && musicPlayer.player.getState() != Player.CLOSED)
            musicPlayer.player.stop();
    }
}
