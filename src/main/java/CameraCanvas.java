/*
 * Serves as a full-screen game canvas and as the holder of shared static settings: the camera
 * locator, the device size, layout tables and a one-row pixel buffer. Numeric command codes are
 * routed to the Engine or to CameraPlayer, key codes are turned into bit masks, and solid
 * rectangles are drawn through the buffer. Class initialisation creates an Engine. The constructor
 * must run before fillRowColor, because it sizes the shared buffer from deviceW. showNotify and
 * hideNotify switch GameState's suspended state and pause the Engine, but do nothing while
 * isPaused is set.
 */
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class CameraCanvas extends GameCanvas implements Palette {

    /**
     * CameraPlayer passes this locator to Manager.createPlayer when it opens a camera session.
     */
    public static String cameraURL = "capture://video";

    /**
     * The constructor copies deviceW and deviceH into levelW/levelH and tileW/tileH, and uses
     * deviceW as the length of rowPixels.
     */
    public static int deviceW = 240;
    public static int deviceH = 320;

    /**
     * Set by handleRequest code 1, which makes it true only when the string is exactly "1".
     */
    public static boolean backCam = true;

    public static final Font[] smallFont = { Font.getFont(0, 1, 0), Font.getFont(0, 1, 0),
            Font.getFont(0, 1, 0), Font.getFont(0, 1, 0),

            Font.getFont(0, 1, 0), Font.getFont(0, 1, 0), Font.getFont(0, 1, 0),
            Font.getFont(0, 1, 0), Font.getFont(0, 1, 0), Font.getFont(0, 1, 0),
            Font.getFont(0, 1, 0), Font.getFont(0, 1, 0),

            Font.getFont(0, 1, 0), Font.getFont(0, 1, 0), Font.getFont(0, 1, 0),
            Font.getFont(0, 1, 0) };

    public static final int fire[] = { -1, 0, -1, 0, -1, 0, -1, 0, -1, 0, -1,
            0, -1, 0, -1, 0, -1, 0, -1, 0, -1, 0, -1, 0, -1, 0, -1, 0, -1, 0,
            -1, 0 };

    public static int bigHeight5[] = { 0, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0,
            0, 0, 0 };

    public static int level[] = { 4, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12,
            13, 14, 15 };

    public static final int bigWidth[] = { 65633, 65634, 65633, 65634, 65633,
            65634, 65633, 65634, 65633, 65634, 65633, 65634, 65633, 65634,
            65633, 65634, 65633, 65634, 65633, 65634, 65633, 65634, 65635,
            65636, 65635, 65636, 65635, 65636, 65633, 65634, 65633, 65634 };

    public static final int bigWidth2[] = { 0, -1, 1, -1, 2, -1, 3, -1, 4,
            65642, 5, 65638, 6, 65637, 7, 65644, 8, 65640, 9, 65648, 10, 65645,
            11, 65642, 12, 65638, 13, 65640, 14, 65639, 15, 65649 };

    /**
     * Both heights are computed once, during class initialisation, by GameState.fontHeight with
     * indices 0 and 13.
     */
    public static final int detailsFontNormal = GameState.fontHeight(0);

    public static final int detailsFontSmall = GameState.fontHeight(13);

    public static final byte thresholds[] = { 6, 14, 20, 20, 20, 20 };

    public static int tileW;

    public static int tileH;

    public static int levelW;

    public static int levelH;

    /**
     * Element 0 gates code 3 of dispatchWithArg: Engine.play runs only while it is true.
     */
    public static boolean visibleMap[] = { true, true, true, true };

    public static String smallButtonLabels[];

    /**
     * Evaluated once at class initialisation from deviceH's initial 320, giving 220; later changes
     * to deviceH do not update it.
     */
    public static final int SCROLL_X = deviceH - 100;

    public static Main midlet;

    static {
        // Static initialisers run in textual order, so fields declared below this block still hold
        // their defaults (false, 0, null) while the Engine constructor runs.
        new Engine();
    }

    public static boolean isPaused = false;

    public static int mapDeltaX = -23;

    public static int mapDeltaY = -23;

    public static boolean enabled = true;

    /**
     * Holds one row of ARGB pixels; fillRowColor can draw widths up to its length, which is
     * deviceW.
     */
    public static int rowPixels[];

    public CameraCanvas(final Main mid) {
        // Passing false keeps game-action key events flowing to the key callbacks instead of
        // suppressing them.
        super(false);
        setFullScreenMode(true);
        CameraCanvas.midlet = mid;

        levelW = deviceW;
        levelH = deviceH;

        tileW = levelW;
        tileH = levelH;

        rowPixels = new int[deviceW];

        // Logs the supported snapshot encodings; the property is null on devices that do not
        // report it.
        String media = System.getProperty("video.snapshot.encodings");
        System.out.println("media " + media);
    }

    /**
     * Null is ignored, and a displayable that is already current is not set again.
     */
    public final void switchDisplay(final Displayable disp) {
        if (disp == null)
            return;
        if (GameState.display.getCurrent() != disp)
            GameState.display.setCurrent(disp);
    }

    public void showNotify() {
        if (CameraCanvas.isPaused)
            return;

        if (GameState.activeScreen != null)
            GameState.activeScreen.onShow();

        GameState.suspended = false;
    }

    protected void hideNotify() {
        if (CameraCanvas.isPaused)
            return;
        // Code 1 pauses the Engine before the hidden and suspended flags are raised.
        dispatchWithArg(1, 0);

        GameState.wasHidden = true;
        GameState.suspended = true;

    }

    public void paint(final Graphics g) {
    }

    /**
     * Same as dispatchWithArg with an argument of 0.
     */
    public static int dispatch(final int i) {
        return dispatchWithArg(i, 0);
    }

    /**
     * Code 2 returns 1 while the Engine is running and 0 otherwise; every other code, including
     * unknown ones, returns 0.
     */
    public static int dispatchWithArg(final int i, final int arg) {
        switch (i) {
            case 0:
                Engine.resume();
                break;

            case 1:
                Engine.pause();
                break;

            case 2:
                return Engine.isRunning() ? 1 : 0;

            case 3:
                if (visibleMap[0])
                    Engine.play(arg);
                break;

        }
        return 0;
    }

    // Codes 22 to 24 are forwarded to the camera player.
    public static int handleRequest(final int i, final String s) {
        // Code 1 needs a non-null s, since s.equals on null throws NullPointerException; code 0
        // prints and swallows ConnectionNotFoundException; unlisted codes do nothing, and the
        // result is always 0.
        switch (i) {
            case 1:
                CameraCanvas.backCam = s.equals("1");
                break;

            case 0:
                try {
                    GameState.midlet.platformRequest(s);
                } catch (final ConnectionNotFoundException e) {
                    e.printStackTrace();
                }
                break;

            case 22:
                CameraPlayer.handleEvent(22);
                break;

            case 23:
                CameraPlayer.handleEvent(23);
                break;

            case 24:
                CameraPlayer.handleEvent(24);
                break;
        }
        return 0;
    }

    // Maps a key code to the game's key bit mask.
    public final int getKeyMask(int keyCode) {
        // Explicit key codes are checked before game actions, so KEY_NUM2 yields 1, the same bit
        // as UP. The codes -21 and -22 give 64 and 128, exchanged while GameState.softKeysSwapped
        // is set.
        if (keyCode == KEY_NUM5)
            return 16;
        if (keyCode == -21) {
            if (GameState.softKeysSwapped) {
                return 128;
            } else {
                return 64;
            }
        }
        if (keyCode == -22) {
            if (GameState.softKeysSwapped) {
                return 64;
            } else {
                return 128;
            }
        }
        if (keyCode == KEY_NUM2)
            return 1;
        if (keyCode == KEY_NUM8)
            return 2;
        if (keyCode == KEY_NUM4)
            return 4;
        if (keyCode == KEY_NUM6)
            return 8;
        if (keyCode == KEY_NUM1)
            return 256;
        if (keyCode == KEY_NUM3)
            return 512;
        if (keyCode == KEY_NUM7)
            return 1024;
        if (keyCode == KEY_NUM9)
            return 2048;
        if (keyCode == KEY_STAR)
            return 4096;

        // Keys not matched above fall back to their game action, and anything still unmatched
        // returns 8192.
        switch (getGameAction(keyCode)) {
            case UP:
                return 1;

            case DOWN:
                return 2;

            case LEFT:
                return 4;

            case RIGHT:
                return 8;

            case FIRE:
                return 16;
        }
        return 8192;
    }

    // Draws a block of one color through the shared pixel buffer.
    public static void fillRowColor(Graphics g, int color, int x,
            int y, int width, int height) {
        // Only the first width entries are filled, so width must not exceed deviceW or the array
        // index overflows.
        for (int i = 0; i < width; i++)
            rowPixels[i] = color;
        // A scanlength of 0 makes drawRGB reuse the same row for all height rows, so one row is
        // enough for the block. With processAlpha true, the top byte is the alpha, and a plain
        // 0xRRGGBB colour draws fully transparent.
        g.drawRGB(rowPixels, 0, 0, x, y, width, height, true);
    }
}
