/*
 * Runs one camera session on a Form, with a live video item and a shoot command. handleEvent(22)
 * builds the session when none exists: the constructor closes any earlier player, then opens,
 * realizes and starts a new one and shows the form. The shoot command starts a thread whose run
 * goes through CameraCanvas.handleRequest(24) back to handleEvent(24). That call takes the
 * snapshot, stores it in GameState.photo and returns to the game screen in mode 3. Event 23 drops
 * the instance, stops and closes the player and resumes the game. The static snapshotTaken flag
 * allows one capture per session.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public final class CameraPlayer implements Runnable, CommandListener, Palette {

    private static VideoControl videoControl;

    private static Player player;

    private static CameraPlayer instance;

    /**
     * Reset by each constructor and set by takeSnapshot before capturing, so a failed attempt also
     * blocks further captures until a new session starts.
     */
    private static boolean snapshotTaken;

    public CameraPlayer() {
        snapshotTaken = false;
        form = new Form(GameState.texts[238]);

        try {
            instance = this;
            photoShootCommand = new Command(GameState.texts[239], Command.SCREEN, 0);
            form.addCommand(photoShootCommand);
            form.setCommandListener(instance);
            System.out.println("initialisePlayer");

            try {

                // Any earlier player is closed before a new one is created, so two players never
                // hold the camera at once.
                if (player != null) {
                    videoControl = null;
                    player.close();
                }

                player = Manager.createPlayer(CameraCanvas.cameraURL);
                // The player must be realized before getControl, because controls are only
                // available from a realized player.
                player.realize();
                videoControl = (VideoControl) player
                        .getControl("VideoControl");
                // USE_GUI_PRIMITIVE with a null argument returns an Item that can be appended to
                // the Form.
                videoItem = (Item) videoControl
                        .initDisplayMode(VideoControl.USE_GUI_PRIMITIVE, null);
                videoItem.setLayout(Item.LAYOUT_CENTER | Item.LAYOUT_VCENTER);

                form.append(videoItem);

                videoControl.setDisplayLocation(0, 0);

                // The preview size is fixed at 136 by 184 pixels, whatever deviceW and deviceH
                // are.
                videoControl.setDisplaySize(136, 184);
                videoControl.setVisible(true);
                player.start();

                try {
                    Thread.sleep(500);
                    System.gc();
                } catch (final Exception e) {
                }

            } catch (final Exception e) {
                e.printStackTrace();
            }
            // The form is shown even when player setup threw, because the inner catch only logs
            // the error.
            GameState.display.setCurrent(form);

        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

    public static void handleEvent(final int event) {
        switch (event) {

            case 22:
                // A repeated code 22 while a session exists does nothing, so the camera is not
                // reopened.
                if (instance == null) {
                    new CameraPlayer();
                    GameState.refresh();
                }
                break;
            case 23:
                GameState.refresh();
                System.out.println("getImage Successful4");
                try {
                    // Clearing instance lets the next code 22 build a fresh session.
                    instance = null;
                    // The player is stopped and closed here, so the camera is not held.
                    stopPlayer();
                } catch (final Exception e) {
                    e.printStackTrace();
                }
                System.out.println("getImage Successful5");
                GameState.restoreScreen();
                GameState.resumeGame();

                break;

            case 24:
                System.out.println("CAMERA_GOFROMCAMERA");
                // photo is null when a snapshot was already taken, getSnapshot returned null or
                // capture threw; mode 3 is set in every case.
                GameState.photo = takeSnapshot();
                System.out.println("getImage Successful2");
                GameState.display.setCurrent(GameState.gameScreen);
                GameState.suspended = false;
                GameState.mode = 3;
                GameState.refresh();
                break;
        }
    }

    private static Form form;

    private static Item videoItem;

    private static Command photoShootCommand;

    // Only one snapshot is taken per camera session.
    private static SnapshotImage takeSnapshot() {
        try {
            GameState.snapshotFailed = false;
            if (snapshotTaken)
                return null;

            snapshotTaken = true;
            // A null encoding asks for the device's default snapshot format.
            final byte snapshotByte[] = videoControl.getSnapshot(null);
            if (snapshotByte == null)
                return null;

            final SnapshotImage image = new SnapshotImage(snapshotByte, true,
                    52, 70);
            return image;
        } catch (final Exception e) {
            // snapshotFailed becomes true only for this exact message, ignoring case; other
            // failures leave it false because it was cleared at the start.
            if ("Failed to take snapshot".equalsIgnoreCase(e.getMessage()))
                GameState.snapshotFailed = true;
            e.printStackTrace();

            return null;
        }

    }

    private static void stopPlayer() {
        try {

            try {
                // A failing stop is logged and close is still tried; a failing close, such as a
                // null player, is swallowed silently.
                player.stop();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            player.close();
        } catch (final Exception e) {

        }
    }

    public final void commandAction(final Command c, final Displayable s) {
        if (!snapshotTaken) {
            (new Thread(this)).start();
            GameState.suspended = false;

        }

    }

    /**
     * Synchronisation serialises run calls on this object, and any exception from the capture path
     * is discarded.
     */
    public final synchronized void run() {
        if (!snapshotTaken) {
            try {
                CameraCanvas.handleRequest(24, null);
            } catch (final Exception e) {
            }
        }

    }

}
