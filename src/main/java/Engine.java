/*
 * Keeps one static running flag that resume, pause and onShow set and isRunning reads, and plays
 * effects through the MIDP Manager; making an Engine registers it as GameState.activeScreen.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;

/**
 * The game engine: it keeps whether it runs and sounds the effects. It is the game's active
 * screen, and showing it resumes it.
 */
public final class Engine {

    /**
     * Static, so every Engine and the static calls share this one flag.
     */
    private static boolean running;

    public Engine() {
        GameState.activeScreen = this;
    }

    public static void resume() {
        running = true;
    }

    public static void pause() {
        running = false;
    }

    public static boolean isRunning() {
        return running;
    }

    // Effect id sounds as a short tone, id semitones above middle C.
    public static void play(final int id) {
        try {
            // Each tone lasts 100 ms at volume 100, the top of the MIDP scale; a MediaException is
            // printed, never passed on to the caller.
            Manager.playTone(60 + id, 100, 100);
        } catch (final MediaException e) {
            e.printStackTrace();
        }
    }

    public void onShow() {
        resume();
    }
}
