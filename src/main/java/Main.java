/*
 * Sets up the shared display and canvas only once. Any later startApp returns at once, because
 * GameState.midlet is already set.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: on its first start it makes the game canvas the game screen and shows it.
 */
public class Main extends MIDlet {

    protected void startApp() {
        if (GameState.midlet != null)
            return;
        GameState.midlet = this;
        GameState.display = Display.getDisplay(this);
        // The canvas receives this MIDlet; the tests check that CameraCanvas.midlet is the same
        // object.
        GameState.gameScreen = new CameraCanvas(this);
        GameState.display.setCurrent(GameState.gameScreen);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(final boolean unconditional) {
    }
}
