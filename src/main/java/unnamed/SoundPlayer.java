/*
 * Plays MIDI tracks through a single shared player. playTrack records the requested track and loop
 * count in statics. When music is on and that track is not already playing, it starts a thread
 * that loads and plays the track. stopInBackground stops and releases the player on a new thread,
 * and stopNow does the same on the caller's thread.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Holds one shared player, which one thread at a time loads, plays, stops or releases. The static
 * methods switch tracks on background threads and keep `switching` true while a load-and-play or a
 * stop runs.
 */
public final class SoundPlayer {
    public static boolean switching;
    /**
     * True only after a load that created and realized a player; release clears it.
     */
    private boolean loaded = false;
    private Player player;
    private static SoundPlayer instance = new SoundPlayer();
    /**
     * -1 means no track is playing.
     */
    private static int currentTrack = -1;
    public static int trackIndex = 0;
    private static int loopCount = 0;

    /**
     * Releases any earlier player first, so at most one player is open. If the track can't be
     * opened, no player is left.
     */
    public final synchronized void load(String file) {
        if (loaded) {
            release();
        }
        // The lookup goes through String's class, so a path needs a leading slash to be found from
        // the jar root. A missing resource gives a null stream, which makes createPlayer throw and
        // ends in release.
        InputStream stream = file.getClass().getResourceAsStream(file);

        try {
            this.player = Manager.createPlayer(stream, "audio/midi");
            // realize blocks the calling thread until the player has acquired its resources.
            this.player.realize();
        } catch (Exception e) {
            release();
            return;
        }

        VolumeControl volume = (VolumeControl) this.player.getControl("VolumeControl");
        if (volume != null) {
            // The level is on a 0 to 100 scale. The control may be missing, hence the null check.
            volume.setLevel(70);
        }

        this.loaded = true;
    }

    public final synchronized void play(int loops) {
        try {
            // With no player loaded, setLoopCount throws and the catch releases. A loop count of
            // -1 repeats without end, while 0 is rejected and also ends in release.
            if (!this.isPlaying()) {
                this.player.setLoopCount(loops);
                this.player.start();
            }
        } catch (Exception e) {
            release();
        }
    }

    public final synchronized void stop() {
        try {
            if (this.isPlaying()) {
                this.player.stop();
                this.player.close();
                // Leaves `loaded` true; callers follow this with release to clear it.
                this.player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final synchronized void release() {
        if (this.player != null) {
            try {
                this.player.stop();
            } catch (MediaException e) {
                e.printStackTrace();
            }

            // close still runs when stop fails.
            this.player.close();
        }

        this.player = null;
        this.loaded = false;
    }

    public final boolean isPlaying() {
        return this.player != null && this.player.getState() == Player.STARTED;
    }

    public static void playTrack(int track, int loops) {
        trackIndex = track;
        loopCount = loops;
        // With music off, the request is only recorded in trackIndex and loopCount.
        if (MainCanvas.musicEnabled) {
            if (instance.isPlaying()) {
                // If the requested track is already the one playing, nothing happens.
                if (currentTrack != trackIndex) {
                    (new Thread() {
                        public final void run() {
                            switching = true;
                            // The thread reads trackIndex and loopCount only when it runs, so a
                            // newer playTrack call made in the meantime decides what gets loaded.
                            SoundPlayer.setCurrentTrack(SoundPlayer.trackIndex);
                            SoundPlayer.getInstance().load(SoundFiles.paths[SoundPlayer.trackIndex]);
                            SoundPlayer.getInstance().play(SoundPlayer.getLoopCount());
                            switching = false;
                        }
                    }).start();
                }
            } else {
                (new Thread() {
                    public final void run() {
                        switching = true;
                        SoundPlayer.setCurrentTrack(SoundPlayer.trackIndex);
                        SoundPlayer.getInstance().load(SoundFiles.paths[SoundPlayer.trackIndex]);
                        SoundPlayer.getInstance().play(SoundPlayer.getLoopCount());
                        switching = false;
                    }
                }).start();
            }

        }
    }

    public static void stopInBackground() {
        (new Thread() {
            public final void run() {
                // When nothing is playing, `switching` is never set.
                if (!SoundPlayer.getInstance().isPlaying()) {
                    return;
                }

                SoundPlayer.switching = true;
                if (SoundPlayer.getInstance() != null) {
                    SoundPlayer.getInstance().stop();
                    // After a normal stop the player is already closed and null, so release just
                    // clears `loaded`.
                    SoundPlayer.getInstance().release();
                }

                SoundPlayer.setCurrentTrack(-1);
                SoundPlayer.switching = false;
            }
        }).start();
    }

    public static void stopNow() {
        // Runs on the caller's thread, so it returns only after the player is stopped and
        // released.
        if (instance.isPlaying()) {
            switching = true;
            if (instance != null) {
                instance.stop();
                instance.release();
            }

            currentTrack = -1;
            switching = false;
        }
    }

    public static int setCurrentTrack(int track) {
        return currentTrack = track;
    }

    public static SoundPlayer getInstance() {
        return instance;
    }

    public static int getLoopCount() {
        return loopCount;
    }
}
