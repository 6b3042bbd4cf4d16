/*
 * Static state that the MIDlet, canvas, engine and tests all read and write. It holds the display,
 * the game screen, the string table, and flags for suspension, soft keys and the camera snapshot.
 * The helpers work through gameScreen or Engine.
 */
import javax.microedition.lcdui.Display;

/**
 * The game's shared state.
 */
public final class GameState {

    public static Display display;

    public static Main midlet;

    public static CameraCanvas gameScreen;

    /**
     * The game's string table: 238 is the camera screen's title, 239 the shoot command's label.
     */
    public static final String texts[] = new String[240];

    static {
        texts[238] = "Camera";
        texts[239] = "Shoot";
    }

    public static Engine activeScreen;

    public static boolean suspended;

    public static boolean wasHidden;

    public static boolean softKeysSwapped;

    public static boolean snapshotFailed;

    public static SnapshotImage photo;

    public static int mode;

    public static int fontHeight(final int i) {
        return CameraCanvas.smallFont[i].getHeight();
    }

    public static void refresh() {
        if (gameScreen != null)
            gameScreen.repaint();
    }

    public static void restoreScreen() {
        // Unlike refresh, there is no null check, so this throws before Main.startApp has set
        // gameScreen.
        gameScreen.switchDisplay(gameScreen);
    }

    public static void resumeGame() {
        Engine.resume();
    }
}
