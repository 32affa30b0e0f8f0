package unnamed;

/**
 * Music tracks, by the index SoundPlayer.playTrack takes.
 */
public final class SoundFiles {
    public static final String[] paths = { "/music0.mid", "/music1.mid" };
}
